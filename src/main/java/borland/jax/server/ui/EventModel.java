/*
 * Exposes the event vector as a five-column matrix and hands the column layout and each cell
 * lookup to EventColumnInfo.
 */
package borland.jax.server.ui;

import borland.jax.server.MatrixOnAVector;

class EventModel extends MatrixOnAVector {

    private ColumnCracker columnInfo = new EventColumnInfo(getVectorModel());

    EventModel() {
        super(5);
    }

    public ColumnCracker getColumnInfo() {
        return columnInfo;
    }

    public Object get(int row, int col) {
        return columnInfo.getData(row, col);
    }
}
