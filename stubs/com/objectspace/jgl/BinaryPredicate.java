// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

/** A strict "less than" for sorting and ordered maps. */
public interface BinaryPredicate {
  boolean execute(Object first, Object second);
}
