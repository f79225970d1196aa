/*
 * Presents a matrix selection as a selection of rows. getAll and getCount work from the distinct
 * row numbers of the selected cells, contains tests column 0 only, and listener registration
 * throws.
 */
package borland.jax.server.ui;

import borland.jbcl.model.MatrixLocation;
import borland.jbcl.model.MatrixSelection;
import borland.jbcl.model.VectorSelection;
import borland.jbcl.model.VectorSelectionListener;

import com.objectspace.jgl.HashSet;

import java.util.Enumeration;

/**
 * Provides VectorSelection access to a MatrixSelection.
 *
 */

class VectorSelectionOnAMatrixSelection implements VectorSelection {
  MatrixSelection matrixSelection;


  VectorSelectionOnAMatrixSelection(MatrixSelection matrixSelection) {
    this.matrixSelection = matrixSelection;
  }

  // BEGIN VectorSelection interface

  public boolean contains(int i) {
    // A row selected only in column 2 reports false here, though getAll lists it.
    return matrixSelection.contains(i, 0);
  }

  /**
   * Counts distinct rows, as getAll lists them, not selected cells.
   */
  public int getCount() {
    return getAll().length;
  }


  public int[] getAll() {
    MatrixLocation mloc[] = matrixSelection.getAll();
    // hash to get unique row values.
    HashSet hashSet = new HashSet();
    for (int i = 0; i < mloc.length; i++) {
      hashSet.add(new Integer(mloc[i].row));
    }

    int result[] = new int[hashSet.size()];
    int i = 0;
    Enumeration e = hashSet.elements();

    while (e.hasMoreElements()) {
      result[i++] = (Integer) e.nextElement();
    }

    return result;
  }


  public void addSelectionListener(VectorSelectionListener l) {
    throw new RuntimeException(Res.getString(Res.notImplemented));
  }


  public void removeSelectionListener(VectorSelectionListener l) {
    throw new RuntimeException(Res.getString(Res.notImplemented));
  }

  // END VectorSelection interface
}
