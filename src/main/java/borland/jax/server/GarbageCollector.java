package borland.jax.server;

/**
 * Mark and sweep operations.
 */
public interface GarbageCollector {
	/**
	 * Mark and sweep are separate calls, so callers decide when each phase runs.
	 */
	public void mark();
	public void sweep();
}
