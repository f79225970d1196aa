package borland.jax.util;

/**
 * Listener for idle notifications
 */
public interface IdleListener {
	/**
	 * Called when an IdleWatcher notices an idle period.
	 */
	public void idle();
};
