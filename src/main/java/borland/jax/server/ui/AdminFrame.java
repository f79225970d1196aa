/*
 * Builds the server administration window as six tabs, each pairing an editor class, a bit mask of
 * supported actions and a button icon base. The applications and database tabs are grid based and
 * get a MatrixModel from getGridModel. The JRE, user, access group and server group tabs are model
 * based and get a VectorModel from getModel. Both lookups go through the static Server managers
 * and give null when a tab has no case or its manager is absent.
 */
package borland.jax.server.ui;

import borland.jax.server.Server;
import borland.jbcl.model.MatrixModel;
import borland.jbcl.model.VectorModel;
import borland.jbcl.util.ImageLoader;

import java.awt.Dimension;

public class AdminFrame extends BasicTabFrame {
  static final String iconName = "graphics/swin21jx.gif";

  public AdminFrame() {
    try {
      jbInit();
      // The masks add distinct powers of two from BasicModeler, so + acts as a bitwise or: REMOVE
      // + EDIT + ADD is 2 + 4 + 1 = 7.
      addGridBasedTab(APPS, ApplicationEditor.class, BasicModeler.SUPPORT_REMOVE +
                      BasicModeler.SUPPORT_EDIT + BasicModeler.SUPPORT_ADD,
                      ButtonFactory.APPLICATION_BUTTONS_BASE);
      addModelBasedTab(JRES, JREEditor.class, BasicModeler.SUPPORT_REMOVE +
                       BasicModeler.SUPPORT_EDIT + BasicModeler.SUPPORT_ADD,
                       ButtonFactory.JRE_BUTTONS_BASE);
      addModelBasedTab(USERS, UserEditor.class, BasicModeler.SUPPORT_REMOVE +
                       BasicModeler.SUPPORT_ADD + BasicModeler.SUPPORT_EDIT,
                       ButtonFactory.USER_BUTTONS_BASE);
      addModelBasedTab(ACCESS_GROUPS, AccessGroupEditor.class,
                       BasicModeler.SUPPORT_REMOVE + BasicModeler.SUPPORT_ADD +
                       BasicModeler.SUPPORT_EDIT, ButtonFactory.ACCESS_BUTTONS_BASE);
      addModelBasedTab(SERVER_GROUPS, ServerGroupEditor.class,
                       BasicModeler.SUPPORT_REMOVE + BasicModeler.SUPPORT_ADD +
                       BasicModeler.SUPPORT_EDIT, ButtonFactory.SERVER_BUTTONS_BASE);
      // Database rows get no editor class, and the mask is REMOVE + MARK + COMMIT, 2 + 8 + 32 =
      // 42, so there are no add or edit buttons.
      addGridBasedTab(DATABASE, null, BasicModeler.SUPPORT_REMOVE +
                      BasicModeler.SUPPORT_MARK + BasicModeler.SUPPORT_COMMIT,
                      ButtonFactory.DATABASE_BUTTONS_BASE);
      // Selects the first tab added, the applications tab.
      tabsPanel.setSubfocus(0);

      setSize(new Dimension(600, 300));
      setTitle(Res.getString(Res.JAX_Server));
      setExitOnClose(false);
      Util.centerOnScreen(this);
      setIconImage(ImageLoader.loadFromResource(iconName, this, getClass()));
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Initialize components.
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
  }

  /**
   * Only APPS and DATABASE have grid models, and the database one comes from the package manager
   * held by the application manager; each manager is checked for null first, so a missing one
   * gives null rather than an exception.
   */
  MatrixModel getGridModel(int iTab) {
    MatrixModel model = null;
    switch (iTab) {
      case APPS:
        if (Server.getApplicationManager() != null) {
          model = Server.getApplicationManager().getModel();
        }
        break;
      case DATABASE:
        if (Server.getApplicationManager() != null &&
            Server.getApplicationManager().getPackageManager() != null) {
          model = Server.getApplicationManager().getPackageManager().getModel();
        }
        break;
    }
    return model;
  }

  /**
   * The USERS and ACCESS_GROUPS tabs both read the user manager: its users and its accessors. Returns null
   * for any other tab or a missing manager.
   */
  VectorModel getModel(int iTab) {
    VectorModel model = null;
    switch (iTab) {
      case USERS:
        if (Server.getUserManager() != null) {
          model = Server.getUserManager().getModel();
        }
        break;
      case SERVER_GROUPS:
        if (Server.getServerManager() != null) {
          model = Server.getServerManager().getModel();
        }
        break;
      case JRES:
        if (Server.getJREManager() != null) {
          model = Server.getJREManager().getModel();
        }
        break;
      case ACCESS_GROUPS:
        if (Server.getUserManager() != null) {
          model = Server.getUserManager().getAccessorsModel();
        }
        break;
    }

    return model;
  }
}
