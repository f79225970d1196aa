// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorViewManager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * The row of column captions above a grid. Caption i is item i of the header's model, painted
 * by its view manager's painter; without a model the grid's column views give the captions.
 */
public class HeaderView extends BeanPanel implements ItemPaintSite
{
  static final ItemPainter DEFAULT_PAINTER = new TextItemPainter();

  protected GridView grid;
  protected VectorModel model;
  protected VectorViewManager viewManager;
  private int alignment;

  public HeaderView(GridView grid) {
    this.grid = grid;
    setBackground(SystemColor.control);
  }

  public void setModel(VectorModel model) {
    this.model = model;
    repaint();
  }

  public void setViewManager(VectorViewManager viewManager) {
    this.viewManager = viewManager;
    repaint();
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setFont(getFont());
    int h = getHeight();
    int x = -grid.hOffset;
    for (int i = 0; i < grid.getColumnCount(); i++) {
      int w = grid.columnSizes.getSize(i);
      ColumnView view = grid.getColumnView(i);
      Object data = model != null && i < model.getCount() ? model.get(i)
                    : view != null ? view.getCaption() : "";
      ItemPainter painter = viewManager == null ? null : viewManager.getPainter(i, data, 0);
      alignment = view != null ? view.getAlignment() : 0;
      g.setColor(SystemColor.control);
      g.draw3DRect(x, 0, w - 1, h - 1, true);
      Graphics cell = g.create();
      cell.clipRect(x + 1, 1, w - 2, h - 2);
      (painter == null ? DEFAULT_PAINTER : painter)
        .paint(data, cell, new Rectangle(x + 1, 1, w - 2, h - 2), 0, this);
      cell.dispose();
      x += w;
    }
  }

  // -- ItemPaintSite: the captions sit on the header's own background

  public int getAlignment() {
    return alignment;
  }

  public Insets getItemMargins() {
    return null;
  }

  public Component getSiteComponent() {
    return this;
  }

  public boolean isTransparent() {
    return true;
  }
}
