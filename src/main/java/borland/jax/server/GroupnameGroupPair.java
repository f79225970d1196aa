package borland.jax.server;

import com.objectspace.jgl.Pair;

//
// this class is to simplify sorting and provide uiModel access of GroupAccessors
class GroupnameGroupPair extends Pair {
	/**
	 * first holds the group name, used for sorting and display; second holds the group itself.
	 */
	GroupnameGroupPair(GroupAccessor ga) {
		super.first = ga.name;
		super.second = ga;
	}
	GroupnameGroupPair(Pair p) {
		super.first = p.first;
		super.second = p.second;
	}
	public String toString() {
		return (String)super.first;
	}
}
