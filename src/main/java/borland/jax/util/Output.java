/*
 * Receives output lines, normal or error, plain, with an exception, or tagged.
 */
package borland.jax.util;

public interface Output
{
	public abstract void println  (String linestr);
	public abstract void errln    (String linestr);
	public abstract void errln    (String linestr, Exception e);
	public abstract void errln    (Exception e);
	public abstract void outln    (OutputString ols);
}
