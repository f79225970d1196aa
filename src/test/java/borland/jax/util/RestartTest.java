/*
 * Checks that the input and output relay threads stop once the stream they read from has been
 * closed, so a restart's relay cannot keep running forever.
 */
package borland.jax.util;

import static org.junit.Assert.assertFalse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The restarting VM's relay of the new VM's input and output. */
public class RestartTest {
    @Test
    public void relayEndsWhenTheStreamItReadsIsClosed() throws Exception {
        InputStream closed = new BufferedInputStream(new ByteArrayInputStream(new byte[1]));
        // Reading a closed BufferedInputStream throws IOException, which is the case the relays
        // must end on.
        closed.close();
        PassThroughInputHandler in = new PassThroughInputHandler(new ByteArrayOutputStream(), closed);
        PassThroughOutputHandler out = new PassThroughOutputHandler(closed, new PrintStream(new ByteArrayOutputStream()));
        in.join(2000);
        out.join(2000);
        // Read before finish, so finish cannot change the result.
        boolean running = in.isAlive() || out.isAlive();
        in.finish();
        assertFalse(running);
    }
}
