/*
 * Paints the grid by column: each cell in column x uses the ColumnCracker's painter for x,
 * whatever its row, value or mode, and getEditor always returns null.
 */
package borland.jax.server.ui;

import borland.jbcl.model.ItemEditor;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.MatrixViewManager;

class GridViewManager implements MatrixViewManager {
    ColumnCracker columnCracker;

    GridViewManager(ColumnCracker columnCracker) {
        this.columnCracker = columnCracker;
    }

    public ItemPainter getPainter(int y, int x, Object value, int mode) {
        return columnCracker.getItemPainter(x);
    }

    public ItemEditor getEditor(int y, int x, Object value, int flags) {
        return null;
    }
}
