// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Map;

/** One value per key, keys matched by equals; every method locks the map. */
public class HashMap extends Dictionary {
  private final java.util.HashMap<Object, Object> map = new java.util.HashMap<Object, Object>();

  public synchronized Object get(Object key) {
    return map.get(key);
  }

  /** Adds only when the key is absent: returns the value already held, or null after adding. */
  public synchronized Object add(Object key, Object value) {
    Object held = map.get(key);
    if (held == null)
      map.put(key, value);
    return held;
  }

  /** Adds or replaces; returns the value replaced, or null. */
  public synchronized Object put(Object key, Object value) {
    return map.put(key, value);
  }

  public synchronized Object remove(Object key) {
    return map.remove(key);
  }

  public synchronized int size() {
    return map.size();
  }

  public synchronized boolean isEmpty() {
    return map.isEmpty();
  }

  public synchronized Enumeration keys() {
    return new HashMapIterator(map.keySet().toArray());
  }

  public synchronized HashMapIterator elements() {
    return new HashMapIterator(map.values().toArray());
  }

  /** Walks the entries as Pair(key, value). */
  public synchronized ForwardIterator start() {
    Object[] pairs = new Object[map.size()];
    int i = 0;
    for (Map.Entry<Object, Object> e : map.entrySet())
      pairs[i++] = new Pair(e.getKey(), e.getValue());
    return new HashMapIterator(pairs);
  }
}
