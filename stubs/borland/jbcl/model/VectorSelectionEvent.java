// Stand-in for the outside UI component library.
package borland.jbcl.model;

import borland.jbcl.util.DispatchableEvent;

import java.util.EventListener;

public class VectorSelectionEvent extends DispatchableEvent
{
  public static final int ITEM_CHANGE = 12289;
  /** The selection was replaced or cleared, e.g. by a click in a list. */
  public static final int SELECTION_CHANGED = 12290;
  public static final int RANGE_CHANGE = 12292;

  protected int change;
  protected int location;

  public VectorSelectionEvent(VectorSelection source, int change, int location) {
    super(source);
    this.change = change;
    this.location = location;
  }

  public int getChange() {
    return change;
  }

  public int getLocation() {
    return location;
  }

  public void dispatch(EventListener listener) {
    VectorSelectionListener l = (VectorSelectionListener)listener;
    switch (change) {
    case ITEM_CHANGE:  l.selectionItemChanged(this); break;
    case RANGE_CHANGE: l.selectionRangeChanged(this); break;
    default:           l.selectionChanged(this);
    }
  }
}
