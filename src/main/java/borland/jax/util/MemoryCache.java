package borland.jax.util;

import borland.jax.protocol.ResourceDescriptor;

import java.io.IOException;
import java.util.Hashtable;

/**
 * A Cache that just keeps everything in memory.
 * Keyed by names of resources.
 */

public class MemoryCache implements Cache {

	/**
	 * Maps each resource name to the ResourceDescriptor that was stored under it.
	 */
	Hashtable map = new Hashtable();

	/** Read contents of other cache and store them in this one */
	public void initializeFrom(String pathPrefix) throws IOException {
		// Nothing to do for an in-memory cache
	}

	/** Persist contents to permanent storage */
	public void persistTo(String pathPrefix) throws IOException {
		// Nothing to do for an in-memory cache
	}

	/** Put a resource in the cache */
	public void store(ResourceDescriptor rd) {
		// The descriptor itself is kept, so get() returns whatever rd.getBytes() yields at that
		// time. A later store under the same name replaces it.
		map.put(rd.getName(), rd);
	}

	/** Retrieve the contents of a resource in the cache */
	public byte [] get(String name) {
		ResourceDescriptor rd = (ResourceDescriptor) map.get(name);
		if (rd == null) return null;
		else return rd.getBytes();
	}

	/** Remove a resource from the cache */
	public byte [] remove(String name) {
		ResourceDescriptor rd = (ResourceDescriptor) map.remove(name);
		if (rd == null) return null;
		else return rd.getBytes();
	}

	/** Return true if resource is in cache */
	public boolean contains(String name) {
		// A stored resource whose getBytes() returns null counts as absent.
		return get(name) != null;
	}

	/** Return the number of entries in the cache */
	public int size() {
		return map.size();
	}

	/**
	* Not supported; always returns null.
	*/
	public CacheElement [] getContents() {
		// Callers must handle null here, unlike FileCache, which returns an array.
		return null;
	}

}
