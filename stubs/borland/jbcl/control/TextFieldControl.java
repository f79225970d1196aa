// Stand-in for the outside UI component library.
package borland.jbcl.control;

import java.awt.TextField;

/**
 * A one-line text entry field.
 */
public class TextFieldControl extends TextField
{
  public TextFieldControl() {
  }

  public void setReadOnly(boolean readOnly) {
    setEditable(!readOnly);
  }
}
