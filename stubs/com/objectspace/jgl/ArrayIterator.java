// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

/** A position in an Array, from 0 (begin) to size (end). */
public class ArrayIterator implements ForwardIterator {
  private final Array array;
  private int index;

  ArrayIterator(Array array, int index) {
    this.array = array;
    this.index = index;
  }

  public boolean atBegin() {
    return index == 0;
  }

  public boolean atEnd() {
    return index >= array.size();
  }

  public boolean hasMoreElements() {
    return !atEnd();
  }

  public Object get() {
    return array.at(index);
  }

  /** Replaces the element at this position. */
  public void put(Object o) {
    array.put(index, o);
  }

  public void advance() {
    index++;
  }

  public void retreat() {
    index--;
  }

  public int index() {
    return index;
  }

  public Object nextElement() {
    return array.at(index++);
  }
}
