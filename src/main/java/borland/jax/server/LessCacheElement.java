/*
 * Predicate that returns true when the first cache element's name sorts strictly before the
 * second's.
 */
package borland.jax.server;

import borland.jax.util.CacheElement;

import com.objectspace.jgl.BinaryPredicate;

class LessCacheElement implements BinaryPredicate {

  public boolean execute(Object lhs, Object rhs) {
    String l = ((CacheElement)lhs).getName();
    String r = ((CacheElement)rhs).getName();
    return (l.compareTo(r) < 0);
  }
}
