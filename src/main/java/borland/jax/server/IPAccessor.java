package borland.jax.server;

import borland.jax.protocol.UserConnectionInstance;

/**
 * Matches exactly one address; only an exact match of the client's address is allowed.
 */
abstract class IPAccessor implements Accessor {
	long ipAddr;
	
	IPAccessor(long l) {
		ipAddr = l;
	}
	
	public abstract String persistentForm();
	
	/**
	 * Check to see if an IP address is allowed by this accessor
     *
     *@param who     User connection object that represents a connecting client. We need
     *                                 the IPAddress and the Usernames on this object
     * @param detailed  this parameter can be used to force Accessors to return more
     *                                  detailed results
     * @return    boolean indicating whether or not access is allowed
	 */
	public boolean allowed(UserConnectionInstance who, boolean detailed) {
		if (who.ipAddr==ipAddr) return true;
		return false;
	}
}
