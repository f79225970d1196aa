// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * A list selection that stays empty: nothing in the list can be selected.
 */
public class NullVectorSelection implements WritableVectorSelection
{
  public boolean contains(int index) { return false; }
  public int getCount() { return 0; }
  public int[] getAll() { return new int[0]; }
  public void add(int index) {}
  public void remove(int index) {}
  public void set(int[] indexes) {}
  public void removeAll() {}
  public void addSelectionListener(VectorSelectionListener listener) {}
  public void removeSelectionListener(VectorSelectionListener listener) {}
}
