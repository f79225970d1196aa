// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.TreeMap;

/** One value per key, kept in key order by a "less than" predicate; every method locks the map. */
public class OrderedMap extends Dictionary {
  private final TreeMap<Object, Object> map;

  public OrderedMap(final BinaryPredicate less) {
    map = new TreeMap<Object, Object>((a, b) -> less.execute(a, b) ? -1 : less.execute(b, a) ? 1 : 0);
  }

  public synchronized Object get(Object key) {
    return map.get(key);
  }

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

  public synchronized Enumeration elements() {
    return new HashMapIterator(map.values().toArray());
  }
}
