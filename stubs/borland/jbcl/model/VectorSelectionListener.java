// Stand-in for the outside UI component library.
package borland.jbcl.model;

import java.util.EventListener;

public interface VectorSelectionListener extends EventListener
{
  /** One index was added to or taken from the selection. */
  void selectionItemChanged(VectorSelectionEvent e);
  /** A range of indexes was added or taken. */
  void selectionRangeChanged(VectorSelectionEvent e);
  /** The selection was replaced or cleared. */
  void selectionChanged(VectorSelectionEvent e);
}
