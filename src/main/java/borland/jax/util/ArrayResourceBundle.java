package borland.jax.util;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * ResourceBundle object that takes its resources from an array of Strings.
 * The keys are represented by their index in the array.
 * A subclass defines the actual array of resources to be hosted by a ResourceBundle
 * by overriding the getContents() method.
 */
public abstract class ArrayResourceBundle extends ResourceBundle {
	private Object[] contents;

	public final String getString(int index) throws MissingResourceException {
		return (String) getObject(index);
	}
	public final String[] getStringArray(int index) throws MissingResourceException {
		return (String []) getObject(index);
	}
	protected abstract Object[] getContents();
	/**
	 * Keys must be decimal index strings such as "3". Any other key makes parseInt throw
	 * NumberFormatException, not MissingResourceException.
	 */
	protected Object handleGetObject(String key) {
		return getObject(Integer.parseInt(key));
	}
	/**
	 * Contents are fetched lazily on first use. An index out of range returns null instead of
	 * throwing.
	 */
	public Object getObject(int index) {

		if (contents == null)
			contents = getContents();

		try {
			return contents[index];
		} catch (IndexOutOfBoundsException e) {
			return null;
		}

	}
	public Enumeration getKeys() {
		if (contents == null)
			contents = getContents();

		// Create an vector of keys.
		Vector v = new Vector(contents.length);
		// Keys are "0" to "n-1", so every key parses back through handleGetObject.
		for (int i = 0; i < contents.length; ++i)
			v.addElement(String.valueOf(i));
		return v.elements();
	}
}
