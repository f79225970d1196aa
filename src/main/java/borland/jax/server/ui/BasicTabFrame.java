/*
 * Builds a frame with a tab panel in its center and a status bar along its bottom edge, and gives
 * subclasses two ways to add a tab backed by a model they return from getModel or getGridModel.
 * Each add call registers a ModelFixerUpper as a server listener before asking for the model. If
 * the model already exists, the listener is removed and the view is bound at once; otherwise the
 * prepared view is handed to the fixer-upper, which stays registered. Tab titles come from
 * uiElems, indexed by the tab constants.
 */
package borland.jax.server.ui;

import borland.jax.server.MatrixOnAVector;
import borland.jax.server.Server;
import borland.jbcl.control.DecoratedFrame;
import borland.jbcl.control.StatusBar;
import borland.jbcl.control.TabsetPanel;
import borland.jbcl.model.BasicVectorContainer;
import borland.jbcl.model.MatrixModel;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.WritableVectorModel;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * Basic tabbed display
**/
public abstract class BasicTabFrame extends DecoratedFrame
{
  BorderLayout borderLayout1 = new BorderLayout();
  TabsetPanel tabsPanel = new TabsetPanel();
  StatusBar statusBar = new StatusBar();
  BorderLayout borderLayout2 = new BorderLayout();

  WritableVectorModel outputModel = new BasicVectorContainer();
  WritableVectorModel eventModel = new BasicVectorContainer();

  /**
   * These indices select both the tab title in uiElems and the model a subclass returns, so their
   * order must match the entries of uiElems; EVENTS, 7, is the last slot.
   */
  static final int APPS            = 0;
  static final int USERS           = 1;
  static final int SERVER_GROUPS   = 2;
  static final int JRES            = 3;
  static final int DATABASE        = 4;
  static final int ACCESS_GROUPS   = 5;
  static final int CONNECTIONS     = 6;
  static final int EVENTS          = 7;

  protected static final String[] uiElems = new String[] {
    Res.getString(Res.Available),
    Res.getString(Res.Known_Users),
    Res.getString(Res.Server_Groups),
    Res.getString(Res.Known_Java_Runtime),
    Res.getString(Res.Package_Database2),
    Res.getString(Res.Access_Groups),
    Res.getString(Res.Connections),
    Res.getString(Res.Events),
  };

  /**
   * Construct the frame
   */
  public BasicTabFrame()
  {
    try
    {
      // The first tab is selected only when jbInit returns normally. This runs inside the
      // superclass constructor, before any subclass constructor body, so tabs a subclass adds
      // there come after it.
      jbInit();

      //select the first tab
      tabsPanel.setSubfocus(0);
    }

    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Close window
   */
  public void shutdown()
  {
    this.setVisible(false);
    dispose();
  }

  abstract VectorModel getModel(int which);

  /**
   * which also indexes uiElems, which has eight entries, so it must lie in 0 to 7.
   */
  void addModelBasedTab(int which, Class editor, int supports, int buttonIconBase)
  {
    ModelFixerUpper fixup = new ModelFixerUpper(which);
    Server.addServerListener(fixup);

    ListModeler lm = new ListModeler(editor, supports, buttonIconBase);

    //fire up the panel
    VectorModel vm = getModel(which);
    // A null model means none exists yet: the ListModeler stays unbound and goes to the
    // fixer-upper, which remains a server listener.
    if(vm != null)
    {
      //previously started, use it
      Server.removeServerListener(fixup);
      lm.setModel(vm);
    }

    else
    {
      //pass our preparation to the fixer-upper
      fixup.setFixup(lm);
    }

    //add the panel
    tabsPanel.add(uiElems[which], lm);
  }

  /**
   * Component initialization.
   *
   * @throws Exception if the Component cannot be initialize.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    tabsPanel.setTabsOnTop(true);
    tabsPanel.setLayout(borderLayout2);
    this.add(statusBar, BorderLayout.SOUTH);
    this.add(tabsPanel, BorderLayout.CENTER);
  }

  abstract MatrixModel getGridModel(int which);

  /**
   * Same as the five-argument form with download set to false.
   */
  void addGridBasedTab(int which, Class editor, int supports, int buttonIconBase)
  {
    addGridBasedTab(which, editor, supports, buttonIconBase, false);
  }

  void addGridBasedTab(
    int which, Class editor, int supports, int buttonIconBase, boolean download)
  {
    ModelFixerUpper fixup = new ModelFixerUpper(which);
    Server.addServerListener(fixup);

    GridModeler gm = new GridModeler(editor, supports, buttonIconBase);

    //fire up the panel
    MatrixModel mm = getGridModel(which);
    if(mm != null)
    {
      //previously started, use it
      Server.removeServerListener(fixup);
      // An existing grid model that is not a MatrixOnAVector leaves the GridModeler without setup,
      // although the listener has already been removed.
      if(mm instanceof MatrixOnAVector)
        gm.setup((MatrixOnAVector)mm);
    }
    else
    {
      //pass our preparation to the fixer-upper
      fixup.setFixup(gm);
    }

    // The GridModeler sits in the center of a BorderLayout panel, so it fills the tab.
    Panel p = new Panel(new BorderLayout());
    p.add(gm, BorderLayout.CENTER);
    tabsPanel.add(uiElems[which], p);
  }
}
