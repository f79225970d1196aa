package borland.jax.server;

import borland.jax.protocol.UserConnectionInstance;

/**
 * IPRangeAccessor is the most basic element of a group ACL (Access Control List).
 * It protects a range of IP addresses. A single IP address can be represented
 * here by specifying equivalent values for the low and high boundary
 * values. By enforcing ranges instead of discrete addresses here, ACLs need
 * less storage space.
 */
public class IPRangeAccessor implements Accessor {
	/**
	 * A single address is stored with ipLow equal to ipHigh.
	 */
	long ipLow;
	long ipHigh;
	public IPRangeAccessor(long low, long high) {
		this.ipLow = low;
		this.ipHigh = high;
	}
	/**
	 * accepts or rejects a connection by its IP address
	 * 
  	* @param who -- the connected who
  	* @return  if true, the user gets connected, else rejected
 	*/
	public boolean allowed(UserConnectionInstance who, boolean detailed) {
		// Both bounds are inclusive: low 10, high 20 allows 10 and 20. If low is greater than
		// high, nothing matches.
		if (who.ipAddr >= this.ipLow && who.ipAddr <= this.ipHigh) return true;
		return false;
	}
	/**
	 * Persistent form of the IPRangeAccessor.
	 * @return here, it's just a string in the form "low_IP_addr-high_IP_addr
	 */
	public String persistentForm() {
		// A single address is written twice, joined by '-'.
		return ServerUtil.getIPAddress(ipLow) + '-' + ServerUtil.getIPAddress(ipHigh);
	}

	public String getHighAsString(){ return ServerUtil.getIPAddress(ipHigh);  }
	public String getLowAsString() { return ServerUtil.getIPAddress(ipLow);   }
	
	public String toString() {
		return persistentForm();
	}
}
