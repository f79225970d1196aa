// Stand-in for the outside UI component library.
package borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel framed by a line with its label in it.
 */
public class GroupBox extends JPanel
{
  public GroupBox() {
    setLabel("");
  }

  public void setLabel(String label) {
    setBorder(BorderFactory.createTitledBorder(label));
  }
}
