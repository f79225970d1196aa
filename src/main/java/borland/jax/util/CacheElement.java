package borland.jax.util;

/** An element of a Cache */
public interface CacheElement {
	/** Remove the Object */
	public void remove() throws IllegalArgumentException;
	/** Return the nominal size of the Cache element */
	public int getSize(); 
	/** Return the name (e.g., key) of the Cache element */
	public String getName();
	/** Set user-defined data in the Cache element */
	public void setData(Object obj);
	/** Get user-defined data from the Cache (if none, returns null) */
	public Object getData();

}
