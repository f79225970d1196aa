// Stand-in for the outside UI component library.
package borland.jbcl.model;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints one item of a view. state is a set of the bits below.
 */
public interface ItemPainter
{
  int SELECTED = 1;
  int FOCUSED = 2;

  Dimension getPreferredSize(Object data, Graphics g, int state, ItemPaintSite site);
  void paint(Object data, Graphics g, Rectangle rect, int state, ItemPaintSite site);
}
