package borland.jax.server;

import com.objectspace.jgl.BinaryPredicate;

/**
 * Callback for comparing IPRangeAccessors based on lowIP values.
 *
 */
class LesserLowerBoundIP implements BinaryPredicate {

  /**
   * Strict comparison, so ranges sharing an ipLow count as equivalent.
   */
  public boolean execute(Object lhs, Object rhs) {
    IPRangeAccessor left = (IPRangeAccessor) lhs;
    IPRangeAccessor right = (IPRangeAccessor) rhs;
    return (left.ipLow < right.ipLow);
  }
}
