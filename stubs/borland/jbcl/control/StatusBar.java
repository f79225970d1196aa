// Stand-in for the outside UI component library.
package borland.jbcl.control;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JPanel;

/**
 * The sunken bar along the bottom of a frame.
 */
public class StatusBar extends JPanel
{
  public StatusBar() {
  }

  public Dimension getPreferredSize() {
    return new Dimension(100, getFontMetrics(getFont()).getHeight() + 6);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setColor(SystemColor.control);
    g.draw3DRect(1, 1, getWidth() - 3, getHeight() - 3, false);
  }
}
