package borland.jax.server.ui;

import borland.jbcl.model.ItemPainter;
import borland.jbcl.view.ColumnView;

import java.awt.Component;

/**
 * Supplies column views, painters and cell values for a grid; row and column are zero-based.
 */
public interface ColumnCracker
{
  /**
   * The array length fixes the number of columns.
   */
  ColumnView[] getColumnViews();

  /**
   * Provide paintable values
   */
  ItemPainter getItemPainter(int column);

  /**
   * Provide cracked-out values
   */
  Object getData(int row, int column);

  /**
   * Whether the selection is shown
   */
  boolean showSelection();

  /**
   * Wait until the images in use are loaded
   */
  void waitForImages(Component c);
}
