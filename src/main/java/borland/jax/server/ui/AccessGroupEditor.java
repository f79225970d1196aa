/*
 * Opens an editable, modal AccessGroupDialog on the given model and selection for the
 * GenericEditor hook. Because the dialog is modal, invoke returns only once it is closed.
 */
package borland.jax.server.ui;

import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

import java.awt.Frame;

public class AccessGroupEditor implements GenericEditor
{
    public void invoke(Frame host, VectorModel model, VectorSelection selection)
    {
        AccessGroupDialog dialog = new AccessGroupDialog(host, Res.getString(Res.Access_Group), true, model, selection, false);
        dialog.show();
    }
}
