// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl.adapters;

/** Lets an Object[] be sorted in place: the array is wrapped, not copied. */
public class ObjectArray {
  public final Object[] array;

  public ObjectArray(Object[] array) {
    this.array = array;
  }
}
