/*
 * Orders GroupnameGroupPair entries by group name, lowercasing both sides, so "admin" sorts before
 * "Beta".
 */
package borland.jax.server;

import com.objectspace.jgl.BinaryPredicate;

class GroupnameLessString implements BinaryPredicate {
	public boolean execute(Object lhs, Object rhs) {
		// case-insensitive comparison of the group names
		String l = (String)((GroupnameGroupPair)lhs).first;
		String r = (String)((GroupnameGroupPair)rhs).first;
		return (l.toLowerCase().compareTo(r.toLowerCase()) < 0);
	}
}
