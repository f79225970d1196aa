// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Paints the image getImage gives for an item (by default the item itself when it is an Image),
 * placed by the alignment bits of TextItemPainter.
 */
public class ImageItemPainter implements ItemPainter
{
  protected int alignment = TextItemPainter.CENTER | TextItemPainter.MIDDLE;
  private final TextItemPainter background = new TextItemPainter();

  public ImageItemPainter() {
  }

  protected Image getImage(Object data, int state) {
    return data instanceof Image ? (Image)data : null;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, ItemPaintSite site) {
    Image image = getImage(data, state);
    Component c = site == null ? null : site.getSiteComponent();
    if (image == null)
      return new Dimension(0, 0);
    return new Dimension(Math.max(0, image.getWidth(c)) + 4, Math.max(0, image.getHeight(c)));
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, ItemPaintSite site) {
    background.paintBackground(g, rect, site);
    Image image = getImage(data, state);
    if (image == null)
      return;
    Component c = site == null ? null : site.getSiteComponent();
    int a = site == null || site.getAlignment() == 0 ? alignment : site.getAlignment();
    int x = TextItemPainter.alignX(a, rect.x + 2, rect.width - 4, image.getWidth(c));
    int y = TextItemPainter.alignY(a, rect.y, rect.height, image.getHeight(c));
    g.drawImage(image, x, y, c);
  }
}
