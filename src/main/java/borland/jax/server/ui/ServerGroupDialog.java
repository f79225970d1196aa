/*
 * Group dialog for server groups, built on GenericGroupDialog by filling in its hooks. Entries in
 * a group list are either group names, taken from the first half of Pair rows in the model, or
 * ServerDescriptor objects. Initial data comes from a ServerGroupData held in each Pair's second
 * half. Existence checks and group creation go to the server manager.
 */
package borland.jax.server.ui;

import borland.jax.server.Server;
import borland.jax.server.ServerDescriptor;
import borland.jax.server.ServerGroupData;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

import com.objectspace.jgl.Pair;

import java.awt.Frame;

public class ServerGroupDialog extends GenericGroupDialog {
	public ServerGroupDialog(Frame host, String title, boolean modal, 
					   VectorModel elementModel, VectorSelection elementSelection, 
					   boolean allowEdit)
	{
	    super(host, title, modal, elementModel, elementSelection, 
					ButtonFactory.SERVER_GROUP_BUTTON_BASE, allowEdit);
	}

	protected VectorModel getEmptyGroupModel() {
	    return new ServerGroupData("").getModel();
	}

	/**
	 * The object must be a Pair whose second half is a ServerGroupData; its model and name fill
	 * the list and name field.
	 */
	protected void init(Object object) {
	    ServerGroupData data = (ServerGroupData) ((Pair) object).second;

	    groupListControl.setModel(data.getModel());
	    groupNameTextField.setText(data.name);
	}

	protected boolean groupExists(String name)
	    { return Server.getServerManager().groupExists(name); }

	/**
	 * Only ServerDescriptor entries can be edited; group names and any other entries cannot.
	 */
	protected boolean allowEdit(Object object) {
	    if (object instanceof String) return false;
	    if (object instanceof ServerDescriptor) return true;
	    return false;
	}

	protected void createNewGroup(String name,
				      VectorModel groupModel,
				      VectorModel groupWriteModel) {
	    Server.getServerManager().
		createNewGroup(name, groupModel, groupWriteModel);
	}

	/**
	 * For each row chosen in the modal AddGroupDialog, the group name is read from that row's
	 * Pair. Names already in the list are reported on stderr and skipped. Returns true only if at
	 * least one was added; for example, two chosen with one already present adds one and returns
	 * true.
	 */
	protected boolean addGroup() {
	    AddGroupDialog dialog = 
		new AddGroupDialog(host, 
				   Res.getString(Res.Select_Groups_to_add), 
				   true, model);
	    dialog.show();
	    // a cancelled dialog has no selection
	    if (dialog.getSelection() == null) return false;

	    int selected[] = dialog.getSelection().getAll();
	    
	    boolean addedSome=false;

	    for(int i = 0; i < selected.length; i++) {
		//Get the selected element:
		String stringElement = (String) 
		    ((Pair) model.get(selected[i])).first;
		
		// report elements already in the list instead of adding them again
		if (listModel.find(stringElement) != -1) {
		    System.err.println(Res.format(Res.ignoring_group,stringElement));
		} else {
		    listModel.addItem(stringElement);
		    addedSome = true;
		}
	    }
	    return addedSome;
        }

        /**
         * A null descriptor asks ServerDialog for a new server. The result is inserted at
         * currentIndex unless an equal entry already exists. Returns false when the dialog yields
         * no server or the server is a duplicate.
         */
        protected boolean add() {
	    ServerDialog dialog = 
		new ServerDialog(host, Res.getString(Res.Add_new_server), true, 
				 null);
	    dialog.show();
	    ServerDescriptor server = dialog.getNewServer();
	    if (server != null) {
		if (listModel.find(server) == -1) {
		    listModel.addItem(currentIndex, server);
		    return true;
		} else {
		    System.err.println(Res.format(Res.ignoring_server,server));
		}
	    }
	    return false;
        }

        /**
         * Replaces the entry at currentIndex with the dialog's result; a null result or a
         * non-ServerDescriptor object leaves the list unchanged.
         */
        protected void edit(Object object) {
	    if (object instanceof ServerDescriptor) {
		ServerDialog dialog = 
		    new ServerDialog(host,
				     Res.getString(Res.Edit_exiting_server),
				     true,
				     (ServerDescriptor)object);
		dialog.show();
		ServerDescriptor server = dialog.getNewServer();

		if (server != null) {
		    listModel.set(currentIndex, server);
		}
	    }
        }
    }
