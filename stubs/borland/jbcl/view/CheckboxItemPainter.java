// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * Paints an item as a check box of the given size, placed by the alignment bits of
 * TextItemPainter; a flat box is a plain outline, otherwise it is sunk. isChecked decides the
 * tick (by default: the item is Boolean.TRUE).
 */
public class CheckboxItemPainter implements ItemPainter
{
  protected Dimension boxSize;
  protected int alignment;
  protected boolean flat;
  private final TextItemPainter background = new TextItemPainter();

  public CheckboxItemPainter(Dimension boxSize, int alignment, boolean flat) {
    this.boxSize = boxSize;
    this.alignment = alignment;
    this.flat = flat;
  }

  protected boolean isChecked(Object data, int state, ItemPaintSite site) {
    return Boolean.TRUE.equals(data);
  }

  protected void drawBox(Graphics g, int x, int y, int width, int height, int state) {
    g.setColor(SystemColor.controlShadow);
    if (flat)
      g.drawRect(x, y, width - 1, height - 1);
    else
      g.draw3DRect(x, y, width - 1, height - 1, false);
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, ItemPaintSite site) {
    return new Dimension(boxSize.width + 4, boxSize.height + 2);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, ItemPaintSite site) {
    background.paintBackground(g, rect, site);
    int w = boxSize.width, h = boxSize.height;
    int x = TextItemPainter.alignX(alignment, rect.x + 2, rect.width - 4, w);
    int y = rect.y + (rect.height - h) / 2;
    drawBox(g, x, y, w, h, state);
    if (isChecked(data, state, site)) {
      g.setColor(site != null && site.getForeground() != null ? site.getForeground()
                                                                : SystemColor.windowText);
      for (int i = 0; i < 2; i++) {
        g.drawLine(x + 3, y + h / 2 - 1 + i, x + w / 2 - 1, y + h - 4 + i);
        g.drawLine(x + w / 2 - 1, y + h - 4 + i, x + w - 3, y + 3 + i);
      }
    }
  }
}
