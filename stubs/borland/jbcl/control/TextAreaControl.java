// Stand-in for the outside UI component library.
package borland.jbcl.control;

import java.awt.TextArea;

/**
 * A text entry area of several lines; long lines wrap.
 */
public class TextAreaControl extends TextArea
{
  public TextAreaControl() {
    super("", 4, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
  }
}
