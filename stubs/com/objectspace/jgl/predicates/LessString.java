// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl.predicates;

import com.objectspace.jgl.BinaryPredicate;

/** Compares the toString() of both operands. */
public class LessString implements BinaryPredicate {
  public boolean execute(Object first, Object second) {
    return first.toString().compareTo(second.toString()) < 0;
  }
}
