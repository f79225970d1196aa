package borland.jax.client;

import borland.jax.util.Cache;
import borland.jax.util.IdleListener;
import borland.jax.util.Util;

import java.io.IOException;

/**
 * Used to write the cache to its file when we have nothing better to do
 */

class BackgroundCacheWriter implements IdleListener {
    Cache cache;
    String filename;

    BackgroundCacheWriter(Cache cache, String filename) {
        this.cache = cache;
        this.filename = filename;
    }

	/**
	 * Writes the whole cache on every idle notification. An IOException is reported and not passed
	 * back to the caller.
	 */
	public void idle() {
		try {
			cache.persistTo(filename);
		} catch (IOException e) {
			Util.unexpectedException(e);
		}
	}
}
