// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.VectorViewManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

/**
 * Shows one text value, painted by the painter its view manager gives, in a sunken frame unless
 * flat. There is no in-place editor here, so the value changes only through setText.
 */
public class FieldView extends BeanPanel implements ItemPaintSite
{
  static final ItemPainter DEFAULT_PAINTER = new TextItemPainter();

  protected String text = "";
  protected VectorViewManager viewManager;
  protected int alignment;
  protected boolean flat;
  protected boolean readOnly;

  public FieldView() {
    setBackground(SystemColor.window);
  }

  /**
   * Like an AWT label, the field keeps its laid-out size; a status line that changes its message
   * while the mouse is pressed must not move the button under it.
   */
  public void setText(String text) {
    this.text = text == null ? "" : text;
    invalidate();
    repaint();
  }

  public void setViewManager(VectorViewManager viewManager) {
    this.viewManager = viewManager;
    revalidate();
    repaint();
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
    repaint();
  }

  public void setFlat(boolean flat) {
    this.flat = flat;
    repaint();
  }

  /**
   * A field that is not selectable never takes the focus.
   */
  public void setSelectable(boolean selectable) {
    setFocusable(selectable);
  }

  /**
   * Kept for callers; fields are never edited in place here.
   */
  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  ItemPainter getPainter() {
    ItemPainter painter = viewManager == null ? null : viewManager.getPainter(0, text, 0);
    return painter == null ? DEFAULT_PAINTER : painter;
  }

  public Dimension getPreferredSize() {
    Dimension size = getPainter().getPreferredSize(text, getMeasureGraphics(), 0, this);
    return new Dimension(size.width + 8, size.height + 8);
  }

  /**
   * Narrow, but as high as the text wants (e.g. the lines a status area reserves).
   */
  public Dimension getMinimumSize() {
    return new Dimension(8, getPreferredSize().height);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int w = getWidth(), h = getHeight();
    if (!flat) {
      g.setColor(SystemColor.control);
      g.draw3DRect(0, 0, w - 1, h - 1, false);
    }
    g.setFont(getFont());
    Graphics inner = g.create();
    inner.clipRect(2, 2, w - 4, h - 4);
    getPainter().paint(text, inner, new Rectangle(4, 4, w - 8, h - 8), 0, this);
    inner.dispose();
  }

  // -- ItemPaintSite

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
    return false;
  }
}
