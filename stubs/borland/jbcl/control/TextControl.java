// Stand-in for the outside UI component library.
package borland.jbcl.control;

import java.awt.TextArea;

/**
 * A text of several lines, wrapped at the width.
 */
public class TextControl extends TextArea
{
  public TextControl() {
    super("", 3, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
  }
}
