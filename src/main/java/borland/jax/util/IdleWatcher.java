package borland.jax.util;

/**
 * Watches for idle periods and notifies IdleListeners
 */
public interface IdleWatcher {
	public void suspendIdleNotifications();
	public void resumeIdleNotifications();
	public void somethingHappened();
	/**
	 * Registered listeners receive idle() notifications from this watcher.
	 */
	public void addIdleListener(IdleListener l);
};
