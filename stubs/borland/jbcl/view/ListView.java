// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.BasicVectorSelection;
import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorModelEvent;
import borland.jbcl.model.VectorModelListener;
import borland.jbcl.model.VectorSelectionEvent;
import borland.jbcl.model.VectorSelectionListener;
import borland.jbcl.model.VectorViewManager;
import borland.jbcl.model.WritableVectorModel;
import borland.jbcl.model.WritableVectorSelection;
import borland.jbcl.util.EventMulticaster;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;

/**
 * A scrolling list of the items of a VectorModel, each painted by the painter its view manager
 * gives. The list is itself the component that gets the mouse and keys: a click or an arrow key
 * sets the selection (which tells the selection listeners) and moves the focused item
 * ("subfocus"). Events of the model and of the selection are passed on to the listeners added
 * here.
 */
public class ListView extends BeanPanel
  implements ItemPaintSite, VectorModelListener, VectorSelectionListener
{
  static final ItemPainter DEFAULT_PAINTER = new FocusableItemPainter(new SelectableTextItemPainter());

  protected VectorModel model;
  protected VectorViewManager viewManager;
  protected WritableVectorSelection selection = new BasicVectorSelection();
  protected boolean uniformHeight;
  protected boolean multiSelect;
  protected int alignment;
  protected Insets itemMargins;
  protected int subfocus;
  private int top;
  private EventMulticaster modelListeners;
  private EventMulticaster selectionListeners;
  private JScrollBar scrollBar = new JScrollBar(JScrollBar.VERTICAL);
  private Runnable updater = new Runnable() {
    public void run() {
      syncScrollBar();
      repaint();
    }
  };

  public ListView() {
    setLayout(null);
    setBackground(SystemColor.window);
    setFocusable(true);
    add(scrollBar);
    selection.addSelectionListener(this);
    scrollBar.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        if (top != e.getValue()) {
          top = e.getValue();
          repaint();
        }
      }
    });
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        requestFocus();
        int index = indexAt(e.getY());
        if (index >= 0)
          select(index, e.isControlDown());
      }
    });
    addMouseWheelListener(new MouseWheelListener() {
      public void mouseWheelMoved(MouseWheelEvent e) {
        top += 3 * e.getWheelRotation();
        update();
      }
    });
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        int page = Math.max(1, visibleCount() - 1);
        switch (e.getKeyCode()) {
          case KeyEvent.VK_UP:        select(subfocus - 1, false); break;
          case KeyEvent.VK_DOWN:      select(subfocus + 1, false); break;
          case KeyEvent.VK_PAGE_UP:   select(subfocus - page, false); break;
          case KeyEvent.VK_PAGE_DOWN: select(subfocus + page, false); break;
          case KeyEvent.VK_HOME:      select(0, false); break;
          case KeyEvent.VK_END:       select(getCount() - 1, false); break;
          case KeyEvent.VK_SPACE:     select(subfocus, true); break;
        }
      }
    });
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) { repaint(); }
      public void focusLost(FocusEvent e) { repaint(); }
    });
  }

  // -- model, view manager, selection

  public VectorModel getModel() {
    return model;
  }

  /**
   * The model as a writable one, or null when it cannot be written.
   */
  public WritableVectorModel getWriteModel() {
    return model instanceof WritableVectorModel ? (WritableVectorModel)model : null;
  }

  public void setModel(VectorModel model) {
    if (this.model != null)
      this.model.removeModelListener(this);
    this.model = model;
    if (model != null)
      model.addModelListener(this);
    top = 0;
    subfocus = 0;
    fixSelection();
    update();
  }

  public void setViewManager(VectorViewManager viewManager) {
    this.viewManager = viewManager;
    update();
  }

  public WritableVectorSelection getSelection() {
    return selection;
  }

  public void setSelection(WritableVectorSelection selection) {
    this.selection.removeSelectionListener(this);
    this.selection = selection;
    selection.addSelectionListener(this);
    update();
  }

  public void addModelListener(VectorModelListener listener) {
    modelListeners = EventMulticaster.add(modelListeners, listener);
  }

  public void addSelectionListener(VectorSelectionListener listener) {
    selectionListeners = EventMulticaster.add(selectionListeners, listener);
  }

  // -- appearance

  public void setUniformHeight(boolean uniformHeight) {
    this.uniformHeight = uniformHeight;
    update();
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
    repaint();
  }

  public void setItemMargins(Insets itemMargins) {
    this.itemMargins = itemMargins;
    update();
  }

  /**
   * The component that shows the items and gets the mouse: the list itself.
   */
  public Component getCoreComponent() {
    return this;
  }

  /**
   * Makes the item the focused one and scrolls it into view.
   */
  public void setSubfocus(int index) {
    subfocus = index;
    int visible = visibleCount();
    if (index < top)
      top = index;
    else if (index >= top + visible)
      top = index - visible + 1;
    update();
  }

  // -- ItemPaintSite: colours and font are the component's own

  public int getAlignment() {
    return alignment;
  }

  public Insets getItemMargins() {
    return itemMargins;
  }

  public Component getSiteComponent() {
    return this;
  }

  public boolean isTransparent() {
    return false;
  }

  // -- events of the model and the selection

  public void modelStructureChanged(VectorModelEvent e) {
    fixSelection();
    update();
    if (modelListeners != null)
      modelListeners.dispatch(e);
  }

  public void modelContentChanged(VectorModelEvent e) {
    update();
    if (modelListeners != null)
      modelListeners.dispatch(e);
  }

  public void selectionItemChanged(VectorSelectionEvent e) {
    selectionEvent(e);
  }

  public void selectionRangeChanged(VectorSelectionEvent e) {
    selectionEvent(e);
  }

  public void selectionChanged(VectorSelectionEvent e) {
    selectionEvent(e);
  }

  void selectionEvent(VectorSelectionEvent e) {
    repaint();
    if (selectionListeners != null)
      selectionListeners.dispatch(e);
  }

  // -- the work

  int getCount() {
    return model == null ? 0 : model.getCount();
  }

  /**
   * A list with items keeps a selected item inside it (the first one when none is selected); an
   * emptied list keeps none.
   */
  void fixSelection() {
    int count = getCount();
    if (count == 0) {
      if (selection.getCount() != 0)
        selection.removeAll();
      return;
    }
    subfocus = Math.max(0, Math.min(subfocus, count - 1));
    int[] selected = selection.getAll();
    int highest = -1;
    for (int i = 0; i < selected.length; i++)
      highest = Math.max(highest, selected[i]);
    if (selected.length == 0)
      selection.set(new int[] {subfocus});
    else if (highest >= count)
      selection.set(new int[] {count - 1});
  }

  void select(int index, boolean toggle) {
    int count = getCount();
    if (count == 0)
      return;
    index = Math.max(0, Math.min(index, count - 1));
    setSubfocus(index);
    if (toggle && multiSelect) {
      if (selection.contains(index))
        selection.remove(index);
      else
        selection.add(index);
    }
    else
      selection.set(new int[] {index});
  }

  void update() {
    if (EventQueue.isDispatchThread())
      updater.run();
    else
      EventQueue.invokeLater(updater);
  }

  ItemPainter getPainter(int index, Object data, int state) {
    ItemPainter painter = viewManager == null ? null : viewManager.getPainter(index, data, state);
    return painter == null ? DEFAULT_PAINTER : painter;
  }

  Dimension getItemSize(Graphics g, int index) {
    if (uniformHeight)
      index = 0;
    Object data = model.get(index);
    Dimension size = getPainter(index, data, 0).getPreferredSize(data, g, 0, this);
    size.height = Math.max(size.height, g.getFontMetrics(getFont()).getHeight());
    return size;
  }

  int visibleCount() {
    if (getCount() == 0)
      return 1;
    int height = getItemSize(getMeasureGraphics(), top < getCount() ? top : 0).height;
    return Math.max(1, getHeight() / Math.max(1, height));
  }

  int indexAt(int y) {
    Graphics g = getMeasureGraphics();
    int count = getCount();
    for (int i = top, itemY = 0; i < count && itemY < getHeight(); i++) {
      itemY += getItemSize(g, i).height;
      if (y < itemY)
        return i;
    }
    return -1;
  }

  void syncScrollBar() {
    int count = getCount();
    int visible = visibleCount();
    top = Math.max(0, Math.min(top, count - visible));
    scrollBar.setValues(top, visible, 0, Math.max(count, visible));
    scrollBar.setBlockIncrement(Math.max(1, visible - 1));
  }

  public void doLayout() {
    int w = scrollBar.getPreferredSize().width;
    scrollBar.setBounds(getWidth() - w, 0, w, getHeight());
    syncScrollBar();
  }

  public Dimension getPreferredSize() {
    Graphics g = getMeasureGraphics();
    int count = getCount();
    int width = 80;
    int height = g.getFontMetrics(getFont()).getHeight();
    for (int i = 0; i < count && i < 100; i++) {
      Dimension size = getItemSize(g, i);
      width = Math.max(width, size.width);
      height = size.height;
    }
    return new Dimension(width + scrollBar.getPreferredSize().width + 4,
                         height * Math.max(4, Math.min(count, 10)) + 4);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setFont(getFont());
    int width = getWidth() - scrollBar.getWidth();
    int count = getCount();
    for (int i = top, y = 0; i < count && y < getHeight(); i++) {
      Object data = model.get(i);
      int state = selection.contains(i) ? ItemPainter.SELECTED : 0;
      if (i == subfocus && hasFocus())
        state |= ItemPainter.FOCUSED;
      int height = getItemSize(g, i).height;
      Rectangle rect = new Rectangle(0, y, width, height);
      Graphics cell = g.create();
      cell.clipRect(0, y, width, height);
      getPainter(i, data, state).paint(data, cell, rect, state, this);
      cell.dispose();
      y += height;
    }
  }
}
