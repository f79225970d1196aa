// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * The selected cells of a grid.
 */
public interface MatrixSelection
{
  boolean contains(int row, int column);
  int getCount();
  MatrixLocation[] getAll();
}
