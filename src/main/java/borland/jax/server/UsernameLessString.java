package borland.jax.server;

import com.objectspace.jgl.BinaryPredicate;

class UsernameLessString implements BinaryPredicate {

   /**
    * This assumes that both operands can be cast to UsernamePWPair objects
    */
   public boolean execute(Object a, Object b) {

      UsernamePWPair one = (UsernamePWPair)a;
      UsernamePWPair two = (UsernamePWPair)b;

      String one_lower = ((String)one.first).toLowerCase();
      String two_lower = ((String)two.first).toLowerCase();

      return one_lower.compareTo(two_lower) < 0;
   }
}
