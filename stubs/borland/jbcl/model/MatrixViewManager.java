// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * Chooses the painter and editor for each cell of a grid.
 */
public interface MatrixViewManager
{
  ItemPainter getPainter(int row, int column, Object data, int state);
  ItemEditor getEditor(int row, int column, Object data, int state);
}
