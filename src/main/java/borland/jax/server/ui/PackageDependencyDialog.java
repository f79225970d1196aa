/*
 * Lists the packages found on a classpath inside a GenericGroupDialog; most group-editing hooks
 * are stubs with fixed results. init takes the model from the second element of a Pair. add
 * disables the dialog and rebuilds the list on a background thread. That thread shows a status
 * panel, replaces the model's contents with the packages gathered by the application manager, then
 * clears the status and re-enables the dialog.
 */
package borland.jax.server.ui;

import borland.jax.server.Server;
import borland.jax.server.VectorModeler;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;
import borland.jbcl.model.WritableVectorModel;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.Pair;

import java.awt.Frame;

/**
 * A dialog for showing the depencies of an application.
 */
public class PackageDependencyDialog
	extends GenericGroupDialog
{
	String classpath;

	public PackageDependencyDialog(Frame parent, String title, boolean modal, VectorModel gpModel,
						  VectorSelection gpChoice, String classpath)
	{
		super(parent, title, modal, gpModel, gpChoice, ButtonFactory.PACKAGE_DEPENDENTS_BUTTON_BASE, true);
		this.classpath = classpath;
	}

	/**
	 * Resets the model in the control.  The insures that the controls will respond to changes
	 * made by the owner of the control.
	 */
	void resetModel(VectorModel model)
	{
		super.resetModel(model);
		// Also points the list control at the new model, so the control shows changes made by the
		// model's owner.
		super.groupListControl.setModel(model);
	}

	protected VectorModel getEmptyGroupModel()
	{
		return null;
	}

	protected void init(Object groupId)
	{
		// groupId must be a Pair whose second element is a VectorModeler; any other type throws
		// ClassCastException.
		super.model = (VectorModeler) ((Pair) groupId).second;
		super.groupListControl.setModel(super.model);
	}

	protected boolean groupExists(String groupName)
	{
		return true;
	}

	protected boolean allowEdit(Object groupId)
	{
		return true;
	}

	protected void createNewGroup(String groupName, VectorModel gpModel, VectorModel userModel)
	{}

	protected boolean addGroup()
	{
		return false;
	}

	protected boolean add()
	{
		// The dialog stays disabled until the background thread finishes its run.
		enableDialog(false);
		recalcOnAnotherThreadSoThatStatusMessagesShowUp();
		return false;
	}

	protected void edit(Object groupId)
	{
		((WritableVectorModel) super.model).removeAll();
	}

	void recalcOnAnotherThreadSoThatStatusMessagesShowUp()
	{
		new Thread("Status msg")
		{
			public void run()
			{
				StatusDisplay sd = Message.status(Res.getString(Res.Calculating_dependencies));

				WritableVectorModel pkgModel = (WritableVectorModel) model;
				// Old entries are removed before the packages are gathered again.
				pkgModel.removeAll();

				Array packages = new Array();
				// The status display is passed into grokPackages and cleared after the list is
				// filled.
				Server.getApplicationManager().grokPackages(classpath, packages, sd);
				Server.getApplicationManager().addPackages(packages);

				// Model events are switched off while the packages are added one by one, then
				// switched back on.
				pkgModel.enableModelEvents(false);
				for (ForwardIterator i = packages.start(); !i.atEnd(); /* increment in body */)
					pkgModel.addItem(i.nextElement());
				pkgModel.enableModelEvents(true);

				if (sd != null) sd.clear();
				enableDialog(true);
			}
		}.start();
	}
}
