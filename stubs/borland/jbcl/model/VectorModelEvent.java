// Stand-in for the outside UI component library.
package borland.jbcl.model;

import java.util.EventListener;

public class VectorModelEvent extends ModelEvent
{
  public static final int STRUCTURE_CHANGED = 2;
  public static final int ITEM_CHANGED = 17;
  public static final int ITEM_ADDED = 18;
  public static final int ITEM_TOUCHED = 33;
  public static final int ITEM_REMOVED = 34;

  protected int location;

  public VectorModelEvent(VectorModel source, int id) {
    this(source, id, -1);
  }

  public VectorModelEvent(VectorModel source, int id, int location) {
    super(source, id);
    this.location = location;
  }

  public int getLocation() {
    return location;
  }

  public void dispatch(EventListener listener) {
    if ((id & STRUCTURE) != 0)
      ((VectorModelListener)listener).modelStructureChanged(this);
    else
      ((VectorModelListener)listener).modelContentChanged(this);
  }
}
