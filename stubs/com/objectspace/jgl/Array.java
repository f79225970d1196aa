// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

/** A growable sequence; every method locks the Array, so callers may lock it too. */
public class Array {
  private final ArrayList<Object> list;

  public Array() {
    list = new ArrayList<Object>();
  }

  /** n null elements, to be filled with put. */
  public Array(int n) {
    list = new ArrayList<Object>(Collections.nCopies(n, null));
  }

  public Array(Object[] items) {
    list = new ArrayList<Object>(Arrays.asList(items));
  }

  public Array(Array other) {
    list = new ArrayList<Object>(Arrays.asList(other.snapshot()));
  }

  public synchronized void add(Object o) {
    list.add(o);
  }

  public synchronized Object at(int i) {
    return list.get(i);
  }

  public synchronized void put(int i, Object o) {
    list.set(i, o);
  }

  public synchronized void insert(int i, Object o) {
    list.add(i, o);
  }

  public synchronized int size() {
    return list.size();
  }

  public synchronized Object remove(int i) {
    return list.remove(i);
  }

  public synchronized Object remove(ArrayIterator pos) {
    return list.remove(pos.index());
  }

  public synchronized void clear() {
    list.clear();
  }

  /** Replaces the contents with those of other. */
  public void copy(Array other) {
    Object[] items = other.snapshot();
    synchronized (this) {
      list.clear();
      list.addAll(Arrays.asList(items));
    }
  }

  /** Copies as many leading elements as fit into target. */
  public synchronized void copyTo(Object[] target) {
    for (int i = 0; i < target.length && i < list.size(); i++)
      target[i] = list.get(i);
  }

  public synchronized void trimToSize() {
    list.trimToSize();
  }

  public Enumeration elements() {
    return begin();
  }

  public ForwardIterator start() {
    return begin();
  }

  public ArrayIterator begin() {
    return new ArrayIterator(this, 0);
  }

  public synchronized ArrayIterator end() {
    return new ArrayIterator(this, list.size());
  }

  /** A shallow copy. */
  public Object clone() {
    return new Array(this);
  }

  /** Equal when both hold equal elements in the same order. */
  public boolean equals(Object o) {
    return o instanceof Array && Arrays.equals(snapshot(), ((Array) o).snapshot());
  }

  public synchronized int hashCode() {
    return list.hashCode();
  }

  private synchronized Object[] snapshot() {
    return list.toArray();
  }
}
