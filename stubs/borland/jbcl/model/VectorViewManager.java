// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * Chooses the painter and editor for each item of a list.
 */
public interface VectorViewManager
{
  ItemPainter getPainter(int index, Object data, int state);
  ItemEditor getEditor(int index, Object data, int state);
}
