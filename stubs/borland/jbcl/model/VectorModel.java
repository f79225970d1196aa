// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * A read-only list of items, indexed from 0.
 */
public interface VectorModel
{
  Object get(int index);
  int getCount();
  /** Index of the item, or -1. */
  int find(Object item);
  void addModelListener(VectorModelListener listener);
  void removeModelListener(VectorModelListener listener);
}
