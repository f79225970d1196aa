// Stand-in for the outside UI component library.
package borland.jbcl.view;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A row of tabs with captions, along the top (or the bottom) edge. A click on a tab makes it the
 * current one ("subfocus").
 */
public class TabsetView extends BeanPanel
{
  protected Vector labels = new Vector();
  protected int subfocus = -1;
  protected boolean tabsOnTop = true;

  public TabsetView() {
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        int tab = tabAt(e.getX(), e.getY());
        if (tab >= 0)
          setSubfocus(tab);
      }
    });
  }

  public void setSubfocus(int index) {
    subfocus = index;
    repaint();
  }

  public void setTabsOnTop(boolean tabsOnTop) {
    this.tabsOnTop = tabsOnTop;
    revalidate();
    repaint();
  }

  protected int getTabHeight() {
    return getFontMetrics(getFont()).getHeight() + 8;
  }

  int getTabWidth(int index) {
    return getFontMetrics(getFont()).stringWidth((String)labels.elementAt(index)) + 16;
  }

  int tabAt(int x, int y) {
    int stripY = tabsOnTop ? 0 : getHeight() - getTabHeight();
    if (y < stripY || y >= stripY + getTabHeight())
      return -1;
    for (int i = 0, tabX = 2; i < labels.size(); i++) {
      tabX += getTabWidth(i);
      if (x < tabX)
        return i;
    }
    return -1;
  }

  public Dimension getPreferredSize() {
    int width = 4;
    for (int i = 0; i < labels.size(); i++)
      width += getTabWidth(i);
    return new Dimension(width, getTabHeight());
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int th = getTabHeight();
    int edge = tabsOnTop ? th - 1 : getHeight() - th;
    FontMetrics fm = g.getFontMetrics(getFont());
    g.setFont(getFont());
    g.setColor(tabsOnTop ? SystemColor.controlLtHighlight : SystemColor.controlDkShadow);
    g.drawLine(0, edge, getWidth() - 1, edge);
    for (int i = 0, x = 2; i < labels.size(); i++) {
      int w = getTabWidth(i);
      boolean current = i == subfocus;
      int top = tabsOnTop ? (current ? 0 : 2) : edge;
      int height = th - (current ? 0 : 2);
      g.setColor(SystemColor.control);
      g.fillRect(x, top, w, height);
      g.setColor(SystemColor.controlLtHighlight);
      g.drawLine(x, top, x, top + height - 1);
      if (tabsOnTop)
        g.drawLine(x, top, x + w - 1, top);
      g.setColor(SystemColor.controlDkShadow);
      g.drawLine(x + w - 1, top, x + w - 1, top + height - 1);
      if (!tabsOnTop)
        g.drawLine(x, top + height - 1, x + w - 1, top + height - 1);
      g.setColor(SystemColor.controlText);
      g.drawString((String)labels.elementAt(i), x + 8, top + (height - fm.getHeight()) / 2 + fm.getAscent());
      x += w;
    }
  }
}
