// Stand-in for the outside UI component library.
package borland.jbcl.model;

public interface WritableVectorModel extends VectorModel
{
  boolean canSet(int index, boolean startingEdit);
  void set(int index, Object item);
  /** Says the item changed in place, so views redraw it. */
  void touched(int index);
  boolean isVariableSize();
  void addItem(Object item);
  void addItem(int index, Object item);
  void remove(int index);
  void removeAll();
  /** While disabled no events are sent; enabling again sends one structure event. */
  void enableModelEvents(boolean enable);
}
