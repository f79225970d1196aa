// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

import java.util.LinkedList;

/** First in, first out; safe to share between threads. */
public class Queue {
  private final LinkedList<Object> items = new LinkedList<Object>();

  public synchronized void push(Object o) {
    items.addLast(o);
  }

  public synchronized Object pop() {
    return items.removeFirst();
  }

  public synchronized int size() {
    return items.size();
  }

  public synchronized boolean isEmpty() {
    return items.isEmpty();
  }
}
