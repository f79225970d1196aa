// Stand-in for the outside UI component library.
package borland.jbcl.model;

import java.util.EventListener;

public interface VectorModelListener extends EventListener
{
  /** Items were added or removed, or the whole list changed. */
  void modelStructureChanged(VectorModelEvent e);
  /** An item changed in place. */
  void modelContentChanged(VectorModelEvent e);
}
