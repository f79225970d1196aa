/*
 * A URLStreamHandler that serves each URL by opening a new JaxConnection on it.
 */
package borland.jax.protocol.jax;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {

    public URLConnection openConnection(URL u) throws IOException {
        return new JaxConnection(u);
    }
}
