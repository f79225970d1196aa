// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

/** Walks a copy of a map's keys, values or pairs taken when the walk began. */
public class HashMapIterator implements ForwardIterator {
  private final Object[] items;
  private int index;

  HashMapIterator(Object[] items) {
    this.items = items;
  }

  public boolean atEnd() {
    return index >= items.length;
  }

  public boolean hasMoreElements() {
    return !atEnd();
  }

  public Object nextElement() {
    return items[index++];
  }
}
