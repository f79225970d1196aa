// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * Paints an item as one line of text. Alignment bits: LEFT 1, CENTER 2, RIGHT 4 across, and
 * TOP 16, MIDDLE 32, BOTTOM 64 down (no vertical bit means top). Whatever the site answers
 * (font, colours, alignment, margins) wins over the painter's own values.
 */
public class TextItemPainter implements ItemPainter
{
  public static final int LEFT = 1, CENTER = 2, RIGHT = 4;
  public static final int TOP = 16, MIDDLE = 32, BOTTOM = 64;

  protected int alignment = LEFT | MIDDLE;
  protected Insets margins = new Insets(0, 2, 0, 2);
  protected Color background = SystemColor.window;
  protected Color foreground = SystemColor.windowText;

  public TextItemPainter() {
  }

  public int getAlignment() {
    return alignment;
  }

  public Insets getMargins() {
    return margins;
  }

  public Color getBackground() {
    return background;
  }

  public Color getForeground() {
    return foreground;
  }

  protected String getText(Object data) {
    return data == null ? "" : data.toString();
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, ItemPaintSite site) {
    FontMetrics fm = g.getFontMetrics(font(site, g));
    Insets m = margins(site);
    return new Dimension(fm.stringWidth(getText(data)) + m.left + m.right,
                         fm.getHeight() + m.top + m.bottom);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, ItemPaintSite site) {
    Font font = font(site, g);
    Insets m = margins(site);
    int a = alignment(site);
    paintBackground(g, rect, site);
    FontMetrics fm = g.getFontMetrics(font);
    String text = getText(data);
    int x = alignX(a, rect.x + m.left, rect.width - m.left - m.right, fm.stringWidth(text));
    int y = alignY(a, rect.y + m.top, rect.height - m.top - m.bottom, fm.getHeight());
    g.setFont(font);
    g.setColor(foreground(site));
    g.drawString(text, x, y + fm.getAscent());
  }

  // -- the site's value when it gives one, else the painter's

  Font font(ItemPaintSite site, Graphics g) {
    Font f = site == null ? null : site.getFont();
    return f != null ? f : g.getFont();
  }

  Insets margins(ItemPaintSite site) {
    Insets m = site == null ? null : site.getItemMargins();
    return m != null ? m : getMargins();
  }

  int alignment(ItemPaintSite site) {
    int a = site == null ? 0 : site.getAlignment();
    return a != 0 ? a : getAlignment();
  }

  Color foreground(ItemPaintSite site) {
    Color c = site == null ? null : site.getForeground();
    return c != null ? c : getForeground();
  }

  void paintBackground(Graphics g, Rectangle rect, ItemPaintSite site) {
    if (site != null && site.isTransparent())
      return;
    Color c = site == null ? null : site.getBackground();
    g.setColor(c != null ? c : getBackground());
    g.fillRect(rect.x, rect.y, rect.width, rect.height);
  }

  static int alignX(int alignment, int x, int width, int size) {
    if ((alignment & CENTER) != 0)
      return x + (width - size) / 2;
    if ((alignment & RIGHT) != 0)
      return x + width - size;
    return x;
  }

  static int alignY(int alignment, int y, int height, int size) {
    if ((alignment & MIDDLE) != 0)
      return y + (height - size) / 2;
    if ((alignment & BOTTOM) != 0)
      return y + height - size;
    return y;
  }
}
