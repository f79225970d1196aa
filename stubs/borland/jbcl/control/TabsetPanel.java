// Stand-in for the outside UI component library.
package borland.jbcl.control;

import borland.jbcl.view.TabsetView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * A tabset with a page for each tab. Each component added is a page, with the title it is added
 * under (add(title, page) or add(page, title)) as its tab caption; only the current page is
 * shown. The panel lays its pages out itself, so a layout set on it is not used.
 */
public class TabsetPanel extends TabsetView
{
  public TabsetPanel() {
  }

  public void setLayout(LayoutManager layout) {
  }

  protected void addImpl(Component page, Object title, int index) {
    if (index < 0)
      index = getComponentCount();
    labels.insertElementAt(title instanceof String ? (String)title : "", index);
    super.addImpl(page, null, index);
    if (subfocus < 0)
      subfocus = index;
    page.setVisible(index == subfocus);
  }

  public void setSelectedIndex(int index) {
    setSubfocus(index);
  }

  public void setSubfocus(int index) {
    super.setSubfocus(index);
    for (int i = 0; i < getComponentCount(); i++)
      getComponent(i).setVisible(i == index);
    validate();
  }

  public void doLayout() {
    int th = getTabHeight();
    for (int i = 0; i < getComponentCount(); i++)
      getComponent(i).setBounds(2, tabsOnTop ? th + 2 : 2, getWidth() - 4, getHeight() - th - 4);
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    int width = size.width, height = 0;
    for (int i = 0; i < getComponentCount(); i++) {
      Dimension page = getComponent(i).getPreferredSize();
      width = Math.max(width, page.width + 4);
      height = Math.max(height, page.height + 4);
    }
    return new Dimension(width, size.height + height);
  }
}
