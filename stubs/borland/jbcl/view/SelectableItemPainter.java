// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * Hands painting to another painter, in highlight colours when the item is selected.
 */
public class SelectableItemPainter implements ItemPainter
{
  protected ItemPainter painter;

  public SelectableItemPainter(ItemPainter painter) {
    this.painter = painter;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, ItemPaintSite site) {
    return painter.getPreferredSize(data, g, state, site);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, ItemPaintSite site) {
    if ((state & SELECTED) != 0)
      painter.paint(data, g, rect, state, new HighlightSite(site));
    else
      painter.paint(data, g, rect, state, site);
  }

  static class HighlightSite implements ItemPaintSite
  {
    final ItemPaintSite site;

    HighlightSite(ItemPaintSite site) {
      this.site = site;
    }

    public Color getBackground() {
      return SystemColor.textHighlight;
    }

    public Color getForeground() {
      return SystemColor.textHighlightText;
    }

    public Font getFont() {
      return site == null ? null : site.getFont();
    }

    public int getAlignment() {
      return site == null ? 0 : site.getAlignment();
    }

    public Insets getItemMargins() {
      return site == null ? null : site.getItemMargins();
    }

    public Component getSiteComponent() {
      return site == null ? null : site.getSiteComponent();
    }

    public boolean isTransparent() {
      return false;
    }
  }
}
