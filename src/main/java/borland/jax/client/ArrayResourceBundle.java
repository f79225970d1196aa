package borland.jax.client;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Resource bundle class that implements handleGetObject by indexing an array
 * of objects.  The key is an integer converted to a String.
 */

public abstract class ArrayResourceBundle extends ResourceBundle {
	
	/**
	 * Loaded from getContents on the first lookup or key listing, then reused.
	 */
	private Object[] contents;

	public final String getString(int index) throws MissingResourceException {
		// Throws ClassCastException if the entry is not a String. Returns null for an out-of-range
		// index.
		return ((String)getObject(index));
	}

	public final String[] getStringArray(int index) throws MissingResourceException {
		return ((String[]) getObject(index));
	}
	

	protected abstract Object[] getContents();

	/**
	 * key is a String that represents index into the array.
	 */
	
	protected Object handleGetObject(String key) {
		// The key must be a decimal integer. Any other key makes parseInt throw
		// NumberFormatException rather than MissingResourceException.
		return (getObject(Integer.parseInt(key)));
	}
	
	public Object getObject(int index) {
		if(contents == null) {
			contents = getContents();
		}

		try {
			return(contents[index]);
		} catch (IndexOutOfBoundsException e) {
			// a message key out of bounds yields null
			return null;
		}
	}

	public Enumeration getKeys() {
		if (contents == null) {
			contents = getContents();
		}
		
		// Keys are the indices as strings, so three entries give "0", "1" and "2".
		Vector vector = new Vector(contents.length);
		for (int i = 0; i < contents.length; i++) {
			vector.addElement(String.valueOf(i));
		}
		return vector.elements();
	}

}
