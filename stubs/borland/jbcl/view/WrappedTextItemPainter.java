// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Paints text over several lines: at each newline, and wherever a word would run past the
 * width (never narrower than minWidth).
 */
public class WrappedTextItemPainter extends TextItemPainter
{
  /** The width the preferred size wraps at when minWidth is not larger. */
  static final int PREFERRED_WRAP = 300;

  protected int minWidth;
  protected boolean paintBackground = true;

  public WrappedTextItemPainter() {
    alignment = LEFT | TOP;
  }

  public Dimension getPreferredSize(Object data, Graphics g, int state, ItemPaintSite site) {
    FontMetrics fm = g.getFontMetrics(font(site, g));
    Insets m = margins(site);
    Vector lines = wrap(getText(data), fm, Math.max(minWidth, PREFERRED_WRAP));
    int width = 0;
    for (int i = 0; i < lines.size(); i++)
      width = Math.max(width, fm.stringWidth((String)lines.elementAt(i)));
    return new Dimension(width + m.left + m.right,
                         lines.size() * fm.getHeight() + m.top + m.bottom);
  }

  public void paint(Object data, Graphics g, Rectangle rect, int state, ItemPaintSite site) {
    FontMetrics fm = g.getFontMetrics(font(site, g));
    Insets m = margins(site);
    int a = alignment(site);
    int width = rect.width - m.left - m.right;
    if (paintBackground)
      paintBackground(g, rect, site);
    Vector lines = wrap(getText(data), fm, Math.max(minWidth, width));
    int y = alignY(a, rect.y + m.top, rect.height - m.top - m.bottom, lines.size() * fm.getHeight());
    g.setFont(fm.getFont());
    g.setColor(foreground(site));
    for (int i = 0; i < lines.size(); i++) {
      String line = (String)lines.elementAt(i);
      g.drawString(line, alignX(a, rect.x + m.left, width, fm.stringWidth(line)), y + fm.getAscent());
      y += fm.getHeight();
    }
  }

  static Vector wrap(String text, FontMetrics fm, int width) {
    Vector lines = new Vector();
    int start = 0;
    while (true) {
      int end = text.indexOf('\n', start);
      String paragraph = end < 0 ? text.substring(start) : text.substring(start, end);
      String line = "";
      StringTokenizer words = new StringTokenizer(paragraph, " ");
      while (words.hasMoreTokens()) {
        String word = words.nextToken();
        String longer = line.length() == 0 ? word : line + " " + word;
        if (line.length() > 0 && fm.stringWidth(longer) > width) {
          lines.addElement(line);
          line = word;
        }
        else
          line = longer;
      }
      lines.addElement(line);
      if (end < 0)
        return lines;
      start = end + 1;
    }
  }
}
