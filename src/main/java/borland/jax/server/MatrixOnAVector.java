package borland.jax.server;

import borland.jax.server.ui.ColumnCracker;
import borland.jbcl.model.MatrixLocation;
import borland.jbcl.model.MatrixModelEvent;
import borland.jbcl.model.MatrixModelListener;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorModelEvent;
import borland.jbcl.model.WritableMatrixModel;
import borland.jbcl.util.EventMulticaster;

import com.objectspace.jgl.ArrayIterator;
import com.objectspace.jgl.BinaryPredicate;

/**
 * A matrix model as view onto a <b>Vector</b>.
 *
 */

public abstract class MatrixOnAVector implements WritableMatrixModel {

  int numberOfColumns = 0;
  private boolean events = true;
  private EventMulticaster matrixModelListeners;
  protected VectorModeler v;

  public VectorModel getVectorModel() {
    return v;
  }

  //========================================================================
  // Constructors

  public MatrixOnAVector(BinaryPredicate comparer, int cols) {
    numberOfColumns = cols;
    v = new VectorModeler(comparer);
    // The back-reference routes vector events to this matrix. It must be set again whenever the
    // underlying model is replaced, as setUnderlyingModel does.
    v.proxyModel = this;
  }

  public MatrixOnAVector(int cols, Object stuff[]) {
    numberOfColumns = cols;
    v = new VectorModeler(stuff);
    v.proxyModel = this;
  }

  public MatrixOnAVector(int cols) {
    this(cols, null);
  }

  void setUnderlyingModel(Object collection[]) {
    v.setUnderlyingModel( collection );
    v.proxyModel = this;
  }

  ArrayIterator start() {
    return v.model.begin();
  }

  ArrayIterator end() {
    return v.model.end();
  }

  public int findItem(Object val) {
    return v.find(val);
  }

  // A shortcut to proxy a row update:
  public final void touched(int where) {
    v.touched(where);
  }


  public final Object getItem(int row) {
    return v.get(row);
  }



  //========================================================================

  public boolean allowRemove(int row) {
    return true;
  }

  public boolean allowRemoveAll() {
    return true;
  }

  public abstract Object get(int i, int j);

  // Translates vector event ids into matrix event ids.
  public void processEventFromVector(VectorModelEvent event) {
    // Only ITEM_CHANGED is changed, to ROW_CHANGED; every other id passes through unchanged, listed or not. The
    // vector position becomes the row, and the column is always 0.
    if (events) {
      int type = event.getID();
      int where = event.getLocation();
      switch (type) {
      case VectorModelEvent.ITEM_CHANGED: type = MatrixModelEvent.ROW_CHANGED; break;
      case 18: type = 18; break;
      case 33: type = 33; break;
      case 34: type = 34; break;
      }
      processMatrixModelEvent(new MatrixModelEvent(this, type,
          new MatrixLocation(where, 0)));
    }
  }

  /**
   * Gets the column headers etc.
   *
   * @return if <b>null</b>, default "Table View" settings are assumed
   */
  public ColumnCracker getColumnInfo(){
    return null;
  }
  
  //========================================================================
  // MatrixModel interface

  /**
   * Not supported.
   */
  public MatrixLocation find(Object item) {
    throw new RuntimeException(Res.getString(Res.matrixOnVectorFindNotImpl));
  }

  /**
   * Return the number of rows.
   */
  public int getRowCount () {
    return v.getCount();
  }

  /**
   * Return number of columns, defined when creating the model.
   */
  public final int getColumnCount() {
    return numberOfColumns;
  }

  //========================================================================


  /*
   * Sets a listener of changes.
   */
  public final void addModelListener(MatrixModelListener l) {
    matrixModelListeners = EventMulticaster.add(matrixModelListeners, l);
  }

  /*
   * Removes a listener of changes.
   */
  public final void removeModelListener(MatrixModelListener l) {
    matrixModelListeners = EventMulticaster.remove(matrixModelListeners, l);
  }

  final void processMatrixModelEvent(MatrixModelEvent event) {
    // Events are dispatched only when at least one listener is registered.
    if (events && matrixModelListeners != null)
      matrixModelListeners.dispatch(event);
  }

  public final void enableModelEvents(boolean enable) {
    v.enableModelEvents(enable);
  }

  //========================================================================

  public boolean canSet(int row, int col, boolean proposedVal) {
    // Column and proposedVal are ignored; editability depends on the row alone.
    return v.canSet(row, false);
  }

  /**
   * The column is ignored, and the whole row object is replaced.
   */
  public void set(int row, int col, Object value) {
    v.set(row, value);
  }


  public void touched(int row, int column) {
    v.touched(row);
  }

  //========================================================================

  /**
   * Does the number of rows vary?
   */
  public boolean isVariableRows() {
    return true;
  }

  /**
   * Not supported.
   */
  public void addRow() {
    throw new RuntimeException(Res.getString(Res.notImplemented));
  }

  public void addRow( int i ) {
    throw new RuntimeException(Res.getString(Res.notImplemented));
  }

  /**
   * Row removal is delegated to the vector, and allowRemove always permits it.
   */
  public void removeRow( int i ) {
    v.remove(i);
  }

  public void removeAllRows( ) {
    v.removeAll();
  }


  /**
   * Does the number of columns vary?
   */
  public boolean isVariableColumns() {
    return false;
  }

  public void addColumn() {
    throw new RuntimeException(Res.getString(Res.notImplemented));
  }

  public void addColumn( int i ) {
    throw new RuntimeException(Res.getString(Res.notImplemented));
  }

  public void removeColumn( int i ) {
    throw new RuntimeException(Res.getString(Res.notImplemented));
  }

  public void removeAllColumns( ) {
    throw new RuntimeException(Res.getString(Res.notImplemented));
  }

}
