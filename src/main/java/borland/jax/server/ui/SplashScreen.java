/*
 * Canvas that loads a splash image and waits for it as soon as it is constructed. It then shows
 * the image in an undecorated Window centred on the screen. The Window is owned by a hidden Frame
 * kept in frame, so done() disposes both. Its preferred and minimum size are the image's size. If
 * the image fails to load, nothing is shown, frame stays null and done does nothing.
 * getMinimumSize throws RuntimeException when the image's dimensions are still unknown.
 */
package borland.jax.server.ui;

import borland.jbcl.util.ImageLoader;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;

public class SplashScreen 
	extends Canvas 
	implements Runnable {

	public SplashScreen() {
		run();
	}
	
	public final void run() {
        //load image
        image = ImageLoader.loadFromResource("graphics/splh24jx.gif", this, getClass());
        ImageLoader.waitForImage(this, image);
        if(image == null)
            return;

		Window window = new Window(frame = new Frame());
        window.add(this, "Center");
        window.pack();
        Util.centerOnScreen(window);
        window.setVisible(true);
	}
	
	public final void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
	}

	public final Dimension getPreferredSize() {
        // Must override to return the size of the image
        return getMinimumSize();
	}

	public final Dimension getMinimumSize() {
        // Must override to return the size of the image
        ImageLoader.waitForImage(this, image);
        int h = image.getHeight(null);
        int w = image.getWidth(null);
        if(h != -1 && w != -1)
            return new Dimension(w, h);
        else
            throw new RuntimeException(Res.getString(Res.couldn_t_find_the));
	}
	
	public final void done() {
	    if (frame != null)
		frame.dispose();
	}

	Image          image;
	Frame		frame;
}
