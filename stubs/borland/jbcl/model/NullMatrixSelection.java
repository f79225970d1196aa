// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * A grid selection that stays empty: no cell can be selected.
 */
public class NullMatrixSelection implements WritableMatrixSelection
{
  public boolean contains(int row, int column) { return false; }
  public int getCount() { return 0; }
  public MatrixLocation[] getAll() { return new MatrixLocation[0]; }
  public void add(MatrixLocation location) {}
  public void remove(MatrixLocation location) {}
  public void removeAll() {}
}
