// Stand-in for the outside UI component library.
package borland.jbcl.view;

import java.awt.AWTEventMulticaster;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Base panel of the views: keeps action listeners and gives a Graphics to measure with.
 */
public class BeanPanel extends JPanel
{
  protected transient ActionListener actionListener;

  public BeanPanel() {
  }

  public synchronized void addActionListener(ActionListener listener) {
    actionListener = AWTEventMulticaster.add(actionListener, listener);
  }

  protected void processActionEvent(ActionEvent e) {
    ActionListener l = actionListener;
    if (l != null)
      l.actionPerformed(e);
  }

  /**
   * A Graphics with this component's font, usable before the component is on screen.
   */
  protected Graphics getMeasureGraphics() {
    Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
    g.setFont(getFont());
    return g;
  }
}
