// Stand-in for the outside UI component library.
package borland.jbcl.model;

public class MatrixLocation
{
  public int row;
  public int column;

  public MatrixLocation(int row, int column) {
    this.row = row;
    this.column = column;
  }
}
