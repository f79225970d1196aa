// Stand-in for the JDK's former sun.applet.AppletAudioClip (gone since JDK 9): plays the bytes through javax.sound.
package sun.applet;

import java.applet.AudioClip;
import java.io.ByteArrayInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class AppletAudioClip implements AudioClip {
    private Clip clip;

    public AppletAudioClip(byte[] data) {
        try {
            clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
        } catch (Exception e) {
            clip = null;   // no sound device or an unknown format: the clip stays silent
        }
    }

    public void play() {
        if (clip != null) { clip.stop(); clip.setFramePosition(0); clip.start(); }
    }

    public void loop() {
        if (clip != null) clip.loop(Clip.LOOP_CONTINUOUSLY);
    }

    public void stop() {
        if (clip != null) clip.stop();
    }
}
