/*
 * Edits a vector model: invoke builds a JREDialog over the parent frame, model and selection with
 * a resource-bundle title, then shows it.
 */
package borland.jax.server.ui;

import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

import java.awt.Frame;

public class JREEditor implements GenericEditor {

    public void invoke(Frame parent, VectorModel model, VectorSelection selection)
    {
        JREDialog dlg = new JREDialog(parent,
                                            Res.getString(Res.Java_Runtime_Env),
                                            true,
                                            model,
                                            selection);

        dlg.show();
    }
}
