package borland.jax.util;

import borland.jax.protocol.ResourceDescriptor;

import java.io.IOException;

/**
 * Storage mechanism for resources.
 * A Cache tracks all resources Jax downloads, whether they are kept in memory,
 * or on disk, or not kept at all.
 */

public interface Cache {

	/** Read contents of other cache and store them in this one */
	public void initializeFrom(String pathPrefix) throws IOException;

	/** Persist contents to permanent storage */
	public void persistTo(String pathPrefix) throws IOException;

	/** Put a resource in the cache */
	public void store(ResourceDescriptor rd);

	/** Retrieve the contents of a resource in the cache */
	public byte[] get(String name);

	/** Remove a resource from the cache */
	public byte[] remove(String name);

	/** Return true if resource is in cache */
	public boolean contains(String name);

	/** Return the number of entries in the cache */
	public int size();

	/**
	 * Return the contents of the cache.
	 * The result is sorted in order of increasing size of the resources.
	 */
	public CacheElement[] getContents();

}
