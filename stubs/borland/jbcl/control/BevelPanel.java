// Stand-in for the outside UI component library.
package borland.jbcl.control;

import borland.jbcl.layout.XYLayout;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JPanel;

/**
 * A panel in a bevelled frame with margins inside it. The inner bevel is FLAT (none), RAISED or
 * LOWERED; components are placed by XYConstraints until another layout is set.
 */
public class BevelPanel extends JPanel
{
  public static final int FLAT = 0, RAISED = 1, LOWERED = 2;

  private int bevelInner = LOWERED;
  private Insets margins = new Insets(0, 0, 0, 0);

  public BevelPanel() {
    super(new XYLayout());
  }

  public void setBevelInner(int bevelInner) {
    this.bevelInner = bevelInner;
    repaint();
  }

  public void setMargins(Insets margins) {
    this.margins = margins;
    revalidate();
  }

  public Insets getInsets() {
    int bevel = bevelInner == FLAT ? 0 : 2;
    return new Insets(margins.top + bevel, margins.left + bevel,
                      margins.bottom + bevel, margins.right + bevel);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (bevelInner != FLAT) {
      g.setColor(SystemColor.control);
      g.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, bevelInner == RAISED);
      g.draw3DRect(1, 1, getWidth() - 3, getHeight() - 3, bevelInner == RAISED);
    }
  }
}
