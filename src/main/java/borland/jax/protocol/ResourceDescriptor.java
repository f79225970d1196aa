package borland.jax.protocol;

import java.io.Serializable;

/**
 * The ResourceDescriptor class used to transport server side resources to 
 * the client.
 */
public class ResourceDescriptor implements Serializable 
{
    /**
     * Transient, so the name is not serialized and is null on the receiving side after
     * deserialization.
     */
    public transient String name;
    /**
     * the resource isn't returned as a stream. Rather, it is
     * loaded into a byte array.
     */
    byte[] bytes;
    /**
     * length of byte array, to support variable length arrays
     */
    int length;
    
    /**
     * Creates a ResourceDescriptor object.
     */
    public ResourceDescriptor (byte[] resourceBytes, int length) {
        // The array reference is stored as given, not copied.
        this.bytes = resourceBytes;
        // A length of 0 makes getBytes return null even when the array itself is non-empty.
        this.length = length;
    }
    /**
     * Creates a ResourceDescriptor object.
     */
    public ResourceDescriptor (byte[] resourceBytes, int length, String name) {
        this(resourceBytes, length);
        this.name = name;
    }

    /**
     * Gets the name of the java class represented by the ResourceDescriptor object.
     */
    public final String getName() {return this.name;}
    /**
     * Returns the byte array to represent the java class represented by the ResourceDescriptor object.
     */
    public final byte[] getBytes() {return this.length == 0? null : this.bytes;}
    /**
     * Returns the length of the byte array to represent the java class represented by the ResourceDescriptor object.
     */
    public final int getLength() {return this.length;}

}
