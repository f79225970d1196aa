// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

public interface ForwardIterator extends InputIterator {
}
