/*
 * Checks PackageSignature, built from parallel arrays of names and CRCs: equality and hash code do
 * not depend on the order of the CRCs, lookup and name extraction work, arrays of unequal length
 * are refused, and the value survives Java serialization. CRC and ConnectionInfo are also checked
 * as hash set keys.
 */
package borland.jax.protocol;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

public class PackageSignatureTest {

    /**
     * Seeds ("a", "b") give the names pkg/p0=1.0 and pkg/p1=1.0 with CRC("a") and CRC("b");
     * extractPackageName(1) then yields pkg/p1, the part before '='.
     */
    static PackageSignature signature(String... crcSeeds) {
        String[] names = new String[crcSeeds.length];
        CRC[] crcs = new CRC[crcSeeds.length];
        for (int i = 0; i < crcSeeds.length; i++) {
            names[i] = "pkg/p" + i + "=1.0";
            crcs[i] = new CRC(crcSeeds[i]);
        }
        return new PackageSignature(names, crcs);
    }

    @Test
    public void equalWhenTheSameCrcsInAnyOrderAndNotWhenOneChanges() {
        assertEquals(signature("a", "b"), signature("b", "a"));
        assertEquals(signature("a", "b").hashCode(), signature("b", "a").hashCode());
        assertNotEquals(signature("a", "b"), signature("a", "c"));
        assertNotEquals(signature("a", "b"), signature("a"));
        assertTrue(signature("a", "b").contains(new CRC("b")));
        assertEquals("pkg/p1", signature("a", "b").extractPackageName(1));
    }

    @Test
    public void equalCrcsAndConnectionInfosAreFoundInHashSets() {
        assertTrue(new HashSet<>(Arrays.asList(new CRC("a"))).contains(new CRC("a")));
        // A hash set finds an equal element only when equal values also hash alike.
        assertTrue(new HashSet<>(Arrays.asList(new ConnectionInfo("host", 7))).contains(new ConnectionInfo("host", 7)));
    }

    @Test(expected = RuntimeException.class)
    public void refusesArraysOfDifferentLength() {
        new PackageSignature(new String[] {"a=1"}, new CRC[0]);
    }

    @Test
    public void survivesSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(signature("a", "b"));
        out.close();
        // Reads the bytes back as a new object, so the equality and name checks below run on a
        // separate copy.
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(signature("a", "b"), back);
        assertEquals("pkg/p0", ((PackageSignature) back).extractPackageName(0));
    }
}
