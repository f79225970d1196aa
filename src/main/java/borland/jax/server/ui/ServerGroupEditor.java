/*
 * Opens a modal ServerGroupDialog over the given model and selection, with a resource title and
 * allowEdit false.
 */
package borland.jax.server.ui;

import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

import java.awt.Frame;

public class ServerGroupEditor implements GenericEditor {
	public void invoke(Frame host, 
			   VectorModel model, VectorSelection selection)
	{
	    (new ServerGroupDialog(host,
				   Res.getString(Res.Server_Group), 
				   true, 
				   model, selection,
				   false)).show();
	}
}
