package borland.jax.protocol.jax;

import borland.jax.client.JacClassLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import sun.applet.AppletAudioClip;

/**
 * Connection to a jax resource--downloads a resource as a byte array,
 * then treats it like a normal URLConnection. Strictly speaking, no more than 
 * one call to getContent or getInputStream should be made per connection,
 * in contrast to URLConnections for http.
 */
class JaxConnection extends URLConnection {
    /**
     * Holds a ByteArrayInputStream, an ImageProducer or an AppletAudioClip, depending on the
     * detected content.
     */
    Object resource;
    /** The resource's bytes, which getInputStream gives whatever the content type. */
    byte[] bytes;
    JaxConnection(URL url) throws IOException {
    super(url);
    }
    public void connect() throws IOException {
    // The guard prevents a second fetch when getContent and getInputStream are both called.
    if (!this.connected) {
        String resourceName = getURL().getFile();
        // remove initial slash, if any
        if (resourceName.startsWith("/")) {
        resourceName = resourceName.substring(1);
        }
        bytes = JacClassLoader.instance.getRemoteResource(resourceName, false);
        // Set before the null check, so a missing resource still counts as connected and yields an
        // empty stream.
        this.connected = true;
        if (bytes == null) {
        bytes = new byte[0];
        }
        this.resource = new ByteArrayInputStream(bytes);
        // assuming we have a resource, let's wrap it with a more specific class, based on
        // mime type
        if (bytes.length == 0) {
        // Empty content skips type detection and stays a plain empty stream.
        return;
        }
        try {
        // ByteArrayInputStream supports mark/reset, so the type check peeks at the bytes and
        // leaves the stream at its start.
        String mimeType = guessContentTypeFromStream((InputStream) resource);
        // unrecognized content stays a plain stream
        if (mimeType == null) {
            return;
        }
        if (mimeType.startsWith("image")) {
            // getContent gives the producer; getInputStream still gives the bytes.
            this.resource = Toolkit.getDefaultToolkit().createImage(bytes).getSource();
        }
        else if (mimeType.startsWith("audio")) {
            this.resource = new AppletAudioClip(bytes);
        }
        } catch (IOException e) {
        // A failed type check leaves the plain stream in place.
        return;
        }
    }
    }
    public Object getContent() throws IOException{
    connect();
    return resource;
    }
    /**
     * For plain content the same stream object is returned on every call, so a second reader
     * starts wherever the first stopped. An image or audio resource gets a new stream of its bytes.
     */
    public InputStream getInputStream() throws IOException{
    connect();
    if (resource instanceof InputStream) {
        return (InputStream) resource;
    }
    return new ByteArrayInputStream(bytes);
    }
}
