// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl;

public class Pair {
  public Object first;
  public Object second;

  public Pair() {
  }

  public Pair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
