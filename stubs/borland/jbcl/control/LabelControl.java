// Stand-in for the outside UI component library.
package borland.jbcl.control;

import java.awt.Label;

/**
 * One line of text that the user cannot change.
 */
public class LabelControl extends Label
{
  public LabelControl() {
  }
}
