package borland.jax.server.ui;

import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

import java.awt.Frame;

/**
 * Opens a modal ApplicationDialog on the given model and selection.
 */
public class ApplicationEditor implements GenericEditor {
  public void invoke(Frame parentFrame, VectorModel model, VectorSelection sel) {
    (new ApplicationDialog(parentFrame, Res.getString(Res.Application), true, model, sel)).show();
  }
}
