package borland.jax.util;

/**
 * An exception that has a displayable message
 */
public class InformativeIOException extends Exception {

	/**
	 * This extends Exception, not IOException, so catch (IOException) will not catch it. The
	 * message is meant for display.
	 */
	public InformativeIOException(String message) {
		super(message);
	}

}
