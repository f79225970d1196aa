// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

import java.util.Enumeration;

/** Walks a container once; nextElement() returns the current element and moves past it. */
public interface InputIterator extends Enumeration {
  boolean atEnd();
}
