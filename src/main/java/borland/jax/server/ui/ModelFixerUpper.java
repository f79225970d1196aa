/*
 * Listens for server-manager initialization events and hands the matching manager's model to the
 * list or grid modeler registered through setFixup. The constructor picks one BasicTabFrame
 * constant. Each handler acts only when its event matches that constant and a modeler is already
 * set; it then removes itself with Server.removeServerListener, so the handoff happens once. If
 * setFixup has not been called when the event arrives, the event is ignored and the listener stays
 * registered for later ones.
 */
package borland.jax.server.ui;

import borland.jax.server.AppManager;
import borland.jax.server.ConnectionManager;
import borland.jax.server.JREManager;
import borland.jax.server.MatrixOnAVector;
import borland.jax.server.PackageManager;
import borland.jax.server.Server;
import borland.jax.server.ServerManager;
import borland.jax.server.UserManager;
import borland.jax.server.event.NullServerListener;
import borland.jax.server.event.ServerEvent;

/**
 * Waits for a server manager to be initialized and then hands its model
 * to the registered list or grid modeler.
 */
class ModelFixerUpper
	extends NullServerListener
{
	ListModeler fixup;
	GridModeler gridFixup;
	/**
	 * BasicTabFrame tab constant that selects which manager's initialization this listener
	 * responds to.
	 */
	int         watchFor;

	ModelFixerUpper(int watchFor)  // AppMgr, UserMgr, etc.
	{
		this.watchFor = watchFor;
	}

	void setFixup(ListModeler fixup)
	{
		this.fixup = fixup;
	}

	void setFixup(GridModeler gridFixup)
	{
		this.gridFixup = gridFixup;
	}

	public void applicationMgrInitialized(ServerEvent e)
	{
		if (watchFor == BasicTabFrame.APPS && (fixup != null || gridFixup != null))
		{
			// For the APPS tab the model is always given to the grid modeler, cast to
			// MatrixOnAVector.
			gridFixup.setup((MatrixOnAVector) ((AppManager) e.getSource()).getModel());
			Server.removeServerListener(this);
		}
	}

	public void serverMgrInitialized(ServerEvent e)
	{
		if (watchFor == BasicTabFrame.SERVER_GROUPS && (fixup != null || gridFixup != null))
		{
			// When both modelers are set, the list modeler takes precedence and the grid modeler
			// is never called.
			if (fixup != null)
				fixup.setModel(((ServerManager) e.getSource()).getModel());
			else
				gridFixup.setup((MatrixOnAVector) ((ServerManager) e.getSource()).getModel());

			// Unregistering after the handoff stops later server events from setting the model
			// again.
			Server.removeServerListener(this);
		}
	}

	public void jreMgrInitialized(ServerEvent e)
	{
		if (watchFor == BasicTabFrame.JRES && (fixup != null || gridFixup != null))
		{
			if (fixup != null)
				fixup.setModel(((JREManager) e.getSource()).getModel());
			else
				gridFixup.setup((MatrixOnAVector) ((JREManager) e.getSource()).getModel());

			Server.removeServerListener(this);
		}
	}

	public void userMgrInitialized(ServerEvent e)
	{
		if (watchFor == BasicTabFrame.USERS && (fixup != null || gridFixup != null))
		{
			if (fixup != null)
				fixup.setModel(((UserManager) e.getSource()).getModel());
			else
				gridFixup.setup((MatrixOnAVector) ((UserManager) e.getSource()).getModel());

			Server.removeServerListener(this);
		}

		// ACCESS_GROUPS uses the same user-manager event but passes on the accessors model.
		if (watchFor == BasicTabFrame.ACCESS_GROUPS && (fixup != null || gridFixup != null))
		{
			// The ACCESS_GROUPS tab receives the accessors model rather than the user model.
			if (fixup != null)
				fixup.setModel(((UserManager) e.getSource()).getAccessorsModel());
			else
				gridFixup.setup((MatrixOnAVector) ((UserManager) e.getSource()).getAccessorsModel());

			Server.removeServerListener(this);
		}
	}

	public void packageMgrInitialized(ServerEvent e)
	{
		if (watchFor == BasicTabFrame.DATABASE && (fixup != null || gridFixup != null))
		{
			// The DATABASE tab takes the package manager's model, always through the grid modeler.
			gridFixup.setup((MatrixOnAVector) ((PackageManager) e.getSource()).getModel());
			Server.removeServerListener(this);
		}
	}

	public void connectionMgrInitialized(ServerEvent e)
	{
		if (watchFor == BasicTabFrame.CONNECTIONS && (fixup != null || gridFixup != null))
		{
			gridFixup.setup((MatrixOnAVector) ((ConnectionManager) e.getSource()).getModel());
			Server.removeServerListener(this);
		}
	}
}
