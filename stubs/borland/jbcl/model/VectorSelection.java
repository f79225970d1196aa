// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * The selected indexes of a list.
 */
public interface VectorSelection
{
  boolean contains(int index);
  int getCount();
  int[] getAll();
  void addSelectionListener(VectorSelectionListener listener);
  void removeSelectionListener(VectorSelectionListener listener);
}
