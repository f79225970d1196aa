package borland.jax.server;

import com.objectspace.jgl.Pair;

/**
*
*       Servername Data Pair
*
*   "ServernameDataPair" is a Pair object that is used by the
*   HashModeler to store the data for a given server group entry:
*   the server group name as the first, and the server group data
*   as the second element.
*
*/


///////////////////////////////////////////////////////////////////////////
// SERVERNAME DATA PAIR


class ServernameDataPair extends Pair {

    /** create a new pair */
    ServernameDataPair(ServerGroupData sgd) {
        super.first = sgd.name;
        super.second = sgd;
    }

    /** used by the model to crate a new pair */
    ServernameDataPair(Pair p) {
        super.first = p.first;
        super.second = p.second;
    }

    // override to string -- make sure it comes off of the first arg
    public String toString() {
        return (String)super.first;
    }
}
