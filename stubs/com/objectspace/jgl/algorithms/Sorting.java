// Stand-in for the outside collections library com.objectspace.jgl, written from its callers.
package com.objectspace.jgl.algorithms;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.adapters.ObjectArray;
import java.util.Arrays;
import java.util.Comparator;

/** Sorts in place, ascending by a "less than" predicate; equal elements keep their order. */
public final class Sorting {
  private Sorting() {
  }

  public static void sort(Array a, BinaryPredicate less) {
    synchronized (a) {
      Object[] items = new Object[a.size()];
      a.copyTo(items);
      Arrays.sort(items, order(less));
      for (int i = 0; i < items.length; i++)
        a.put(i, items[i]);
    }
  }

  public static void sort(ObjectArray a, BinaryPredicate less) {
    Arrays.sort(a.array, order(less));
  }

  private static Comparator<Object> order(final BinaryPredicate less) {
    return (a, b) -> less.execute(a, b) ? -1 : less.execute(b, a) ? 1 : 0;
  }
}
