// Stand-in for the outside UI component library.
package borland.jbcl.model;

import java.util.EventListener;

public interface MatrixModelListener extends EventListener
{
  void modelStructureChanged(MatrixModelEvent e);
  void modelContentChanged(MatrixModelEvent e);
}
