// Stand-in for the outside UI component library.
package borland.jbcl.model;

import borland.jbcl.util.EventMulticaster;

import java.util.Vector;

/**
 * A growable list model kept in a java.util.Vector.
 */
public class BasicVectorContainer implements WritableVectorModel
{
  private Vector items = new Vector();
  private EventMulticaster modelListeners;
  private boolean events = true;

  public BasicVectorContainer() {
  }

  public Object get(int index) {
    try {
      return items.elementAt(index);
    }
    catch (ArrayIndexOutOfBoundsException e) {
      return null;
    }
  }

  public int getCount() {
    return items.size();
  }

  public int find(Object item) {
    return items.indexOf(item);
  }

  public void addModelListener(VectorModelListener listener) {
    modelListeners = EventMulticaster.add(modelListeners, listener);
  }

  public void removeModelListener(VectorModelListener listener) {
    modelListeners = EventMulticaster.remove(modelListeners, listener);
  }

  protected void processModelEvent(VectorModelEvent e) {
    EventMulticaster m = modelListeners;
    if (events && m != null)
      m.dispatch(e);
  }

  public boolean canSet(int index, boolean startingEdit) {
    return index >= 0 && index < items.size();
  }

  public void set(int index, Object item) {
    items.setElementAt(item, index);
    processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_CHANGED, index));
  }

  public void touched(int index) {
    processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_TOUCHED, index));
  }

  public boolean isVariableSize() {
    return true;
  }

  public void addItem(Object item) {
    int index;
    synchronized (items) {
      items.addElement(item);
      index = items.size() - 1;
    }
    processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_ADDED, index));
  }

  public void addItem(int index, Object item) {
    items.insertElementAt(item, index);
    processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_ADDED, index));
  }

  public void remove(int index) {
    items.removeElementAt(index);
    processModelEvent(new VectorModelEvent(this, VectorModelEvent.ITEM_REMOVED, index));
  }

  public void removeAll() {
    items.removeAllElements();
    processModelEvent(new VectorModelEvent(this, VectorModelEvent.STRUCTURE_CHANGED));
  }

  public void enableModelEvents(boolean enable) {
    if (events != enable) {
      events = enable;
      if (enable)
        processModelEvent(new VectorModelEvent(this, VectorModelEvent.STRUCTURE_CHANGED));
    }
  }
}
