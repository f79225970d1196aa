// Stand-in for the outside UI component library.
package borland.jbcl.model;

import borland.jbcl.util.EventMulticaster;

/**
 * A list selection held as an array of indexes, in the order they were selected.
 */
public class BasicVectorSelection implements WritableVectorSelection
{
  private int[] selection;
  private EventMulticaster selectionListeners;

  public BasicVectorSelection() {
    this(new int[0]);
  }

  public BasicVectorSelection(int[] selection) {
    this.selection = (int[])selection.clone();
  }

  public boolean contains(int index) {
    return indexOf(index) >= 0;
  }

  public int getCount() {
    return selection.length;
  }

  public int[] getAll() {
    return (int[])selection.clone();
  }

  public void add(int index) {
    if (contains(index))
      return;
    int[] s = new int[selection.length + 1];
    System.arraycopy(selection, 0, s, 0, selection.length);
    s[selection.length] = index;
    selection = s;
    fire(VectorSelectionEvent.ITEM_CHANGE, index);
  }

  public void remove(int index) {
    int i = indexOf(index);
    if (i < 0)
      return;
    int[] s = new int[selection.length - 1];
    System.arraycopy(selection, 0, s, 0, i);
    System.arraycopy(selection, i + 1, s, i, s.length - i);
    selection = s;
    fire(VectorSelectionEvent.ITEM_CHANGE, index);
  }

  public void set(int[] indexes) {
    selection = (int[])indexes.clone();
    fire(VectorSelectionEvent.SELECTION_CHANGED, indexes.length > 0 ? indexes[0] : -1);
  }

  public void removeAll() {
    selection = new int[0];
    fire(VectorSelectionEvent.SELECTION_CHANGED, -1);
  }

  public void addSelectionListener(VectorSelectionListener listener) {
    selectionListeners = EventMulticaster.add(selectionListeners, listener);
  }

  public void removeSelectionListener(VectorSelectionListener listener) {
    selectionListeners = EventMulticaster.remove(selectionListeners, listener);
  }

  private int indexOf(int index) {
    for (int i = 0; i < selection.length; i++)
      if (selection[i] == index)
        return i;
    return -1;
  }

  private void fire(int change, int location) {
    if (selectionListeners != null)
      selectionListeners.dispatch(new VectorSelectionEvent(this, change, location));
  }
}
