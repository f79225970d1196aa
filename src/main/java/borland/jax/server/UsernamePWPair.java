/*
 * Copies a user name and password pair so that list displays show only the name.
 */
package borland.jax.server;

import com.objectspace.jgl.Pair;

class UsernamePWPair extends Pair {

   UsernamePWPair(Pair p) {
      super.first = p.first;
      super.second = p.second;
   }
   public String toString() {
      // Throws ClassCastException if first does not hold a String.
      return (String)super.first;
   }
}
