// Stand-in for the outside UI component library.
package borland.jbcl.control;

import borland.jbcl.view.FieldView;

/**
 * A field that shows a text through its view manager's painter.
 */
public class FieldControl extends FieldView
{
  public FieldControl() {
  }
}
