// Stand-in for the outside UI component library.
package borland.jbcl.view;

import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.MatrixLocation;
import borland.jbcl.model.MatrixModel;
import borland.jbcl.model.MatrixModelEvent;
import borland.jbcl.model.MatrixModelListener;
import borland.jbcl.model.MatrixViewManager;
import borland.jbcl.model.RowMatrixSelection;
import borland.jbcl.model.WritableMatrixSelection;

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
 * Shows the cells of a MatrixModel in rows under a header of column captions, each cell painted
 * by the painter its view manager gives, with scroll bars. A click or an arrow key selects the
 * row (the grid repaints itself, since matrix selections tell no listeners). Cells are not
 * edited here, and columns are neither moved nor resized by the mouse.
 */
public class GridView extends BeanPanel implements ItemPaintSite, MatrixModelListener
{
  static final ItemPainter DEFAULT_PAINTER = new SelectableTextItemPainter();

  protected HeaderView columnHeader = new HeaderView(this);
  protected MatrixModel model;
  protected MatrixViewManager viewManager;
  protected WritableMatrixSelection selection = new RowMatrixSelection(1, -1);
  protected ColumnView[] columnViews = new ColumnView[0];
  protected SizeVector columnSizes = new VariableSizeVector();
  protected SizeVector rowSizes = new FixedSizeVector(18);
  protected int columnHeaderHeight = 20;
  protected boolean columnHeaderVisible = true;
  protected boolean gridVisible = true;
  protected boolean verticalLines = true;
  protected boolean readOnly;
  protected boolean autoAppend;
  protected boolean moveableColumns;
  protected boolean rowHeaderVisible;
  protected int subfocus;
  int hOffset;
  private int topRow;
  private int alignment;
  private JScrollBar vBar = new JScrollBar(JScrollBar.VERTICAL);
  private JScrollBar hBar = new JScrollBar(JScrollBar.HORIZONTAL);
  private Runnable updater = new Runnable() {
    public void run() {
      doLayout();
      repaint();
      columnHeader.repaint();
    }
  };

  public GridView() {
    setLayout(null);
    setBackground(SystemColor.window);
    setFocusable(true);
    add(columnHeader);
    add(vBar);
    add(hBar);
    AdjustmentListener scroller = new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent e) {
        topRow = vBar.getValue();
        hOffset = hBar.getValue();
        repaint();
        columnHeader.repaint();
      }
    };
    vBar.addAdjustmentListener(scroller);
    hBar.addAdjustmentListener(scroller);
    addMouseListener(new MouseAdapter() {
      // In this stub a click selects only the row under the pointer. The column clicked is
      // ignored, and so are Shift and Ctrl. Any earlier selection is always replaced by that one
      // row.
      public void mousePressed(MouseEvent e) {
        requestFocus();
        int row = rowAt(e.getY());
        if (row >= 0)
          select(row);
      }
    });
    addMouseWheelListener(new MouseWheelListener() {
      public void mouseWheelMoved(MouseWheelEvent e) {
        vBar.setValue(topRow + 3 * e.getWheelRotation());
      }
    });
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        int page = Math.max(1, visibleRows() - 1);
        // Only whole rows are moved through in this stub: subfocus is a row number, and Left,
        // Right, Tab and Enter do nothing. The JBCL grid's subfocus is a single cell that these
        // keys move.
        switch (e.getKeyCode()) {
          case KeyEvent.VK_UP:        select(subfocus - 1); break;
          case KeyEvent.VK_DOWN:      select(subfocus + 1); break;
          case KeyEvent.VK_PAGE_UP:   select(subfocus - page); break;
          case KeyEvent.VK_PAGE_DOWN: select(subfocus + page); break;
          case KeyEvent.VK_HOME:      select(0); break;
          case KeyEvent.VK_END:       select(getRowCount() - 1); break;
        }
      }
    });
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) { repaint(); }
      public void focusLost(FocusEvent e) { repaint(); }
    });
  }

  // -- model, view manager, selection, columns

  public void setModel(MatrixModel model) {
    if (this.model != null)
      this.model.removeModelListener(this);
    this.model = model;
    if (model != null)
      model.addModelListener(this);
    topRow = 0;
    subfocus = 0;
    update();
  }

  public void setViewManager(MatrixViewManager viewManager) {
    this.viewManager = viewManager;
    update();
  }

  public WritableMatrixSelection getSelection() {
    return selection;
  }

  public void setSelection(WritableMatrixSelection selection) {
    this.selection = selection;
    fixSelection();
    update();
  }

  public ColumnView[] getColumnViews() {
    return columnViews;
  }

  public void setColumnViews(ColumnView[] columnViews) {
    this.columnViews = columnViews;
    update();
  }

  public void setColumnSizes(SizeVector columnSizes) {
    this.columnSizes = columnSizes;
    update();
  }

  public void setRowSizes(SizeVector rowSizes) {
    this.rowSizes = rowSizes;
    update();
  }

  // -- appearance and behaviour switches

  public void setColumnHeaderHeight(int height) {
    columnHeaderHeight = height;
    update();
  }

  public void setColumnHeaderVisible(boolean visible) {
    columnHeaderVisible = visible;
    update();
  }

  public void setGridVisible(boolean visible) {
    gridVisible = visible;
    repaint();
  }

  public void setVerticalLines(boolean verticalLines) {
    this.verticalLines = verticalLines;
    repaint();
  }

  /**
   * There is no row header here; only "hidden" is supported.
   */
  public void setRowHeaderVisible(boolean visible) {
    rowHeaderVisible = visible;
  }

  /**
   * Cells are never edited here, so a grid is always read-only.
   */
  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  /**
   * Rows are never appended from the grid (it does not edit).
   */
  public void setAutoAppend(boolean autoAppend) {
    this.autoAppend = autoAppend;
  }

  /**
   * Columns are never moved by the mouse here.
   */
  public void setMoveableColumns(boolean moveableColumns) {
    this.moveableColumns = moveableColumns;
  }

  // -- ItemPaintSite: the component's colours and font, the column's alignment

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

  // -- model events

  public void modelStructureChanged(MatrixModelEvent e) {
    fixSelection();
    update();
  }

  public void modelContentChanged(MatrixModelEvent e) {
    update();
  }

  // -- the work

  int getRowCount() {
    return model == null ? 0 : model.getRowCount();
  }

  int getColumnCount() {
    return model == null ? columnViews.length : model.getColumnCount();
  }

  ColumnView getColumnView(int column) {
    return column < columnViews.length ? columnViews[column] : null;
  }

  /**
   * Selected rows stay inside the model; a grid with rows keeps one selected.
   */
  void fixSelection() {
    int rows = getRowCount();
    if (rows == 0)
      return;
    subfocus = Math.max(0, Math.min(subfocus, rows - 1));
    MatrixLocation[] all = selection.getAll();
    for (int i = 0; i < all.length; i++)
      if (all[i].row >= rows)
        selection.remove(all[i]);
    if (selection.getCount() == 0)
      selection.add(new MatrixLocation(subfocus, 0));
  }

  void select(int row) {
    int rows = getRowCount();
    if (rows == 0)
      return;
    subfocus = Math.max(0, Math.min(row, rows - 1));
    selection.removeAll();
    selection.add(new MatrixLocation(subfocus, 0));
    if (subfocus < topRow)
      topRow = subfocus;
    else if (subfocus >= topRow + visibleRows())
      topRow = subfocus - visibleRows() + 1;
    update();
  }

  void update() {
    if (EventQueue.isDispatchThread())
      updater.run();
    else
      EventQueue.invokeLater(updater);
  }

  int headerHeight() {
    return columnHeaderVisible ? columnHeaderHeight : 0;
  }

  int totalWidth() {
    int width = 0;
    for (int i = 0; i < getColumnCount(); i++)
      width += columnSizes.getSize(i);
    return width;
  }

  int visibleRows() {
    int height = getHeight() - headerHeight() - (hBar.isVisible() ? hBar.getHeight() : 0);
    int rows = 0;
    for (int y = 0; y < height; rows++)
      y += Math.max(1, rowSizes.getSize(topRow + rows));
    return Math.max(1, rows - 1);
  }

  int rowAt(int y) {
    y -= headerHeight();
    if (y < 0)
      return -1;
    for (int row = topRow; row < getRowCount(); row++) {
      y -= rowSizes.getSize(row);
      if (y < 0)
        return row;
    }
    return -1;
  }

  public void doLayout() {
    int w = getWidth(), h = getHeight();
    int vw = vBar.getPreferredSize().width, hh = hBar.getPreferredSize().height;
    int header = headerHeight();
    boolean needH = totalWidth() > w - vw;
    hBar.setVisible(needH);
    columnHeader.setVisible(header > 0);
    columnHeader.setBounds(0, 0, w - vw, header);
    vBar.setBounds(w - vw, header, vw, h - header - (needH ? hh : 0));
    hBar.setBounds(0, h - hh, w - vw, hh);
    int rows = getRowCount(), visible = visibleRows();
    topRow = Math.max(0, Math.min(topRow, rows - visible));
    vBar.setValues(topRow, visible, 0, Math.max(rows, visible));
    vBar.setBlockIncrement(Math.max(1, visible - 1));
    int shown = Math.max(1, w - vw);
    hOffset = needH ? Math.max(0, Math.min(hOffset, totalWidth() - shown)) : 0;
    hBar.setValues(hOffset, shown, 0, Math.max(totalWidth(), shown));
    hBar.setUnitIncrement(16);
  }

  public Dimension getPreferredSize() {
    int rows = Math.max(4, Math.min(getRowCount(), 10));
    return new Dimension(totalWidth() + vBar.getPreferredSize().width,
                         headerHeight() + rows * rowSizes.getSize(0) + 2);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setFont(getFont());
    int width = getWidth() - vBar.getWidth();
    int bottom = getHeight() - (hBar.isVisible() ? hBar.getHeight() : 0);
    int columns = getColumnCount();
    int y = headerHeight();
    for (int row = topRow; row < getRowCount() && y < bottom; row++) {
      int height = rowSizes.getSize(row);
      int x = -hOffset;
      for (int column = 0; column < columns && x < width; x += columnSizes.getSize(column++)) {
        int w = columnSizes.getSize(column);
        if (x + w <= 0)
          continue;
        Object data = model.get(row, column);
        int state = selection.contains(row, column) ? ItemPainter.SELECTED : 0;
        if (row == subfocus && hasFocus())
          state |= ItemPainter.FOCUSED;
        ItemPainter painter = viewManager == null ? null : viewManager.getPainter(row, column, data, state);
        ColumnView view = getColumnView(column);
        alignment = view == null ? 0 : view.getAlignment();
        Graphics cell = g.create();
        cell.clipRect(x, y, Math.min(w, width - x), Math.min(height, bottom - y));
        (painter == null ? DEFAULT_PAINTER : painter).paint(data, cell, new Rectangle(x, y, w, height), state, this);
        cell.dispose();
        if (gridVisible && verticalLines) {
          g.setColor(SystemColor.controlShadow);
          g.drawLine(x + w - 1, y, x + w - 1, y + height - 1);
        }
      }
      if (gridVisible) {
        g.setColor(SystemColor.controlShadow);
        g.drawLine(0, y + height - 1, Math.min(width, x), y + height - 1);
      }
      y += height;
    }
  }
}
