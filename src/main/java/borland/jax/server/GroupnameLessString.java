package borland.jax.server;

import com.objectspace.jgl.BinaryPredicate;

class GroupnameLessString implements BinaryPredicate {
	public boolean execute(Object z, Object y) {
		// case-insensitive comparison of the group names
		String y1 = (String)((GroupnameGroupPair)z).first;
		String y2 = (String)((GroupnameGroupPair)y).first;
		// Case-insensitive, so "Admin" and "admin" compare equal and neither sorts first.
		return (y1.toLowerCase().compareTo(y2.toLowerCase()) < 0);
	}
}
