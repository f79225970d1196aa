// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * Gives the same painter and editor for every item of a list or cell of a grid.
 */
public class BasicViewManager implements VectorViewManager, MatrixViewManager
{
  private ItemPainter painter;
  private ItemEditor editor;

  public BasicViewManager(ItemPainter painter) {
    this(painter, null);
  }

  public BasicViewManager(ItemPainter painter, ItemEditor editor) {
    this.painter = painter;
    this.editor = editor;
  }

  public ItemPainter getPainter(int index, Object data, int state) {
    return painter;
  }

  public ItemEditor getEditor(int index, Object data, int state) {
    return editor;
  }

  public ItemPainter getPainter(int row, int column, Object data, int state) {
    return painter;
  }

  public ItemEditor getEditor(int row, int column, Object data, int state) {
    return editor;
  }
}
