package borland.jax.protocol;

import java.io.IOException;

/**
 * Told the signature of the packages a server serves when a session is established.
 */
public interface PackageSynchronizer {

    /**
     * Throws IOException when the local copy cannot be brought in line with the signature.
     */
    public void synchronize(PackageSignature signature) throws IOException;
}
