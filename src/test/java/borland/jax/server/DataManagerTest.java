/*
 * Checks that DataManager.getBytesFromStream returns every byte of a deflated zip entry: 200000
 * random bytes are stored as one entry, read back through ZipFile's stream and compared whole.
 */
package borland.jax.server;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

/** The bytes of a file the data manager finds in a zip. */
public class DataManagerTest {
    @Test
    public void compressedEntryIsReadWhole() throws Exception {
        byte[] data = new byte[200000];
        // Seed 1 makes the data the same on every run.
        new Random(1).nextBytes(data);
        File zip = Files.createTempFile("data", ".zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a/B.class"));
            out.write(data);
        }
        try (ZipFile zf = new ZipFile(zip)) {
            assertArrayEquals(data, new DataManager().getBytesFromStream(zf.getInputStream(zf.getEntry("a/B.class"))));
        }
    }
}
