// Stand-in for the outside UI component library.
package borland.jbcl.model;

import java.util.Vector;

/**
 * A grid selection of whole rows: selecting any cell selects every cell of its row.
 */
public class RowMatrixSelection implements WritableMatrixSelection
{
  private int columns;
  private Vector rows = new Vector();

  /**
   * row is selected to begin with; a negative row selects nothing.
   */
  public RowMatrixSelection(int columns, int row) {
    this.columns = columns;
    if (row >= 0)
      rows.addElement(Integer.valueOf(row));
  }

  public boolean contains(int row, int column) {
    return rows.contains(Integer.valueOf(row));
  }

  public int getCount() {
    return rows.size() * columns;
  }

  public MatrixLocation[] getAll() {
    MatrixLocation[] all = new MatrixLocation[rows.size() * columns];
    int n = 0;
    for (int i = 0; i < rows.size(); i++) {
      int row = ((Integer)rows.elementAt(i)).intValue();
      for (int column = 0; column < columns; column++)
        all[n++] = new MatrixLocation(row, column);
    }
    return all;
  }

  public void add(MatrixLocation location) {
    Integer row = Integer.valueOf(location.row);
    if (!rows.contains(row))
      rows.addElement(row);
  }

  public void remove(MatrixLocation location) {
    rows.removeElement(Integer.valueOf(location.row));
  }

  public void removeAll() {
    rows.removeAllElements();
  }
}
