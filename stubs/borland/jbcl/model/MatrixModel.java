// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * A read-only grid of items, indexed by row and column from 0.
 */
public interface MatrixModel
{
  Object get(int row, int column);
  MatrixLocation find(Object item);
  int getRowCount();
  int getColumnCount();
  void addModelListener(MatrixModelListener listener);
  void removeModelListener(MatrixModelListener listener);
}
