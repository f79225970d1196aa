// Stand-in for the outside UI component library.
package borland.jbcl.model;

import java.util.EventListener;

public class MatrixModelEvent extends ModelEvent
{
  /** A whole row was replaced; it goes out as a structure change, so views re-read every row. */
  public static final int ROW_CHANGED = 49;

  protected MatrixLocation location;

  public MatrixModelEvent(MatrixModel source, int id, MatrixLocation location) {
    super(source, id);
    this.location = location;
  }

  public MatrixLocation getLocation() {
    return location;
  }

  public void dispatch(EventListener listener) {
    if ((id & STRUCTURE) != 0 || id == ROW_CHANGED)
      ((MatrixModelListener)listener).modelStructureChanged(this);
    else
      ((MatrixModelListener)listener).modelContentChanged(this);
  }
}
