// Stand-in for the outside UI component library.
package borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * Places each component at the position and size of its XYConstraints, inside the insets.
 * A component added without constraints goes to 0,0 at its preferred size.
 */
public class XYLayout implements LayoutManager2
{
  private Hashtable constraints = new Hashtable();

  public void addLayoutComponent(Component comp, Object constr) {
    if (constr instanceof XYConstraints)
      constraints.put(comp, constr);
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  private XYConstraints boundsOf(Component comp, boolean preferred) {
    XYConstraints c = (XYConstraints)constraints.get(comp);
    if (c == null)
      c = new XYConstraints(0, 0, 0, 0);
    Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
    return new XYConstraints(c.x, c.y, c.width > 0 ? c.width : d.width,
                             c.height > 0 ? c.height : d.height);
  }

  private Dimension size(Container parent, boolean preferred) {
    synchronized (parent.getTreeLock()) {
      int w = 0, h = 0;
      for (int i = 0; i < parent.getComponentCount(); i++) {
        Component comp = parent.getComponent(i);
        if (comp.isVisible()) {
          XYConstraints b = boundsOf(comp, preferred);
          w = Math.max(w, b.x + b.width);
          h = Math.max(h, b.y + b.height);
        }
      }
      Insets in = parent.getInsets();
      return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      for (int i = 0; i < parent.getComponentCount(); i++) {
        Component comp = parent.getComponent(i);
        XYConstraints b = boundsOf(comp, true);
        comp.setBounds(in.left + b.x, in.top + b.y, b.width, b.height);
      }
    }
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
