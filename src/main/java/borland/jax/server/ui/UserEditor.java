/*
 * Opens a UserDialog modally, so show blocks until it closes; a null selection means adding a user
 * and a one-row selection means editing that user.
 */
package borland.jax.server.ui;

import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

import java.awt.Frame;

/**
 * For username-password pairs.
 *
 */

public class UserEditor implements GenericEditor {

  /**
   * Invokes modally.
   */

  public void invoke(Frame parentFrame, VectorModel model, VectorSelection selection) {
    new UserDialog(parentFrame, Res.getString(Res.User), true, model, selection).show();
  }
}
