package borland.jax.server;

import borland.jax.protocol.UserConnectionInstance;

// ------------------------------------------------------------------------
interface Accessor
{
	/**
	 * Returns <code>true</code> if the specified connection instance
	 * is allowed access.
	 * Makes the best guess of allowing if allowed cannot be definitively
	 * determined.
	 * @param uci The intended recipient of a datum.
	 */
	public boolean allowed( UserConnectionInstance uci, boolean ifNoGroupDefined );

	/**
	 * Returns a string representation which can be used to re-instatiate this 
	 * object.
	 */
	public String persistentForm();
}
