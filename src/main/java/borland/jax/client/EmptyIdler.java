package borland.jax.client;

import borland.jax.util.IdleListener;
import borland.jax.util.IdleWatcher;

/**
 * used when we're not sitting between a client and server, such as might be
 * the case with Local.
 */

class EmptyIdler implements IdleWatcher {

	/**
	 * Every method is a no-op, so listeners added here are never called.
	 */
	public void suspendIdleNotifications() {}
	public void resumeIdleNotifications() {}
	public void somethingHappened() {}
	public void addIdleListener(IdleListener listener) {}
}
