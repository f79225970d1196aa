// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

import java.util.Enumeration;

/** Distinct elements matched by equals; every method locks the set. */
public class HashSet {
  private final java.util.HashMap<Object, Object> map = new java.util.HashMap<Object, Object>();

  /** Adds o unless an equal element is held: returns that held element, or null after adding. */
  public synchronized Object add(Object o) {
    Object held = map.get(o);
    if (held == null)
      map.put(o, o);
    return held;
  }

  /** Adds o, replacing any equal element; returns the one replaced, or null. */
  public synchronized Object put(Object o) {
    return map.put(o, o);
  }

  /** The held element equal to o, or null. */
  public synchronized Object get(Object o) {
    return map.get(o);
  }

  public synchronized int size() {
    return map.size();
  }

  public synchronized boolean isEmpty() {
    return map.isEmpty();
  }

  public synchronized Enumeration elements() {
    return new HashMapIterator(map.values().toArray());
  }
}
