// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.SystemColor;

/**
 * Hands painting to another painter, then draws a dotted focus frame round the focused item.
 */
public class FocusableItemPainter implements ItemPainter
{
  static final Stroke DOTTED = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
                                               1, new float[] {1, 1}, 0);

  protected ItemPainter painter;

  public FocusableItemPainter(ItemPainter painter) {
    this.painter = painter;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, ItemPaintSite site) {
    return painter.getPreferredSize(data, g, state, site);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, ItemPaintSite site) {
    painter.paint(data, g, rect, state, site);
    if ((state & FOCUSED) != 0) {
      Graphics2D g2 = (Graphics2D)g.create();
      g2.setStroke(DOTTED);
      g2.setColor(SystemColor.controlDkShadow);
      g2.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
      g2.dispose();
    }
  }
}
