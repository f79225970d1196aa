// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints an item with two painters side by side: the first at its preferred width on the left,
 * the second in the rest.
 */
public class CompositeItemPainter implements ItemPainter
{
  protected ItemPainter first;
  protected ItemPainter second;

  public CompositeItemPainter(ItemPainter first, ItemPainter second) {
    this.first = first;
    this.second = second;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, ItemPaintSite site) {
    Dimension a = first.getPreferredSize(data, g, state, site);
    Dimension b = second.getPreferredSize(data, g, state, site);
    return new Dimension(a.width + b.width, Math.max(a.height, b.height));
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, ItemPaintSite site) {
    int w = Math.min(rect.width, first.getPreferredSize(data, g, state, site).width);
    first.paint(data, g, new Rectangle(rect.x, rect.y, w, rect.height), state, site);
    second.paint(data, g, new Rectangle(rect.x + w, rect.y, rect.width - w, rect.height), state, site);
  }
}
