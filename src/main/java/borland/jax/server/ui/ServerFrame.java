/*
 * Main server window: a tabbed frame with a console list, an events grid and a connections grid,
 * plus File and Server menus. As an Output, it turns each printed message into an OutputString
 * appended to outputModel, which the console tab paints in a normal or bold font by message type.
 * Menu items reach the *_actionPerformed methods through one small adapter class each. Exit and
 * Restart both go through waitForClientsThenShutdown, which starts a ShutdownThread, pauses, then
 * interrupts it. The admin field holds at most one administration frame at a time and is cleared
 * when that window closes.
 */
package borland.jax.server.ui;

import borland.jax.server.EventMonitor;
import borland.jax.server.Server;
import borland.jax.server.WritableOptionHandler;
import borland.jax.server.event.JaxEvent;
import borland.jax.util.OptionHandler;
import borland.jax.util.Output;
import borland.jax.util.OutputString;
import borland.jbcl.model.BasicVectorContainer;
import borland.jbcl.model.BasicViewManager;
import borland.jbcl.model.MatrixModel;
import borland.jbcl.model.NullVectorSelection;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.WritableVectorModel;
import borland.jbcl.util.ImageLoader;
import borland.jbcl.view.CompositeItemPainter;
import borland.jbcl.view.FocusableItemPainter;
import borland.jbcl.view.ImageItemPainter;
import borland.jbcl.view.ListView;
import borland.jbcl.view.SelectableItemPainter;
import borland.jbcl.view.TextItemPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ServerFrame extends BasicTabFrame
    implements Output
{
    /**
     * Console tab; bound to outputModel by addListBasedTab and cleared from its context menu.
     */
    JaxListView  consoleList;
    WritableVectorModel outputModel;
    /**
     * Handed to the EventMonitor built in the constructor, and returned by getGridModel for
     * EVENTS.
     */
    EventModel		eventModel;

    MenuBar menuBar = new MenuBar();
    Menu serverMenu = new Menu();
    Menu fileMenu = new Menu();
    MenuItem administerMenuItem = new MenuItem();
    MenuItem preferencesMenuItem = new MenuItem();
    MenuItem restartMenuItem = new MenuItem();
    MenuItem fileExitMenuItem = new MenuItem();
    static final String iconName = "graphics/serv21jx.gif";

    /**
     * Administration frame opened from the Server menu; null while none is open, and reset to null
     * by AdminWindowListener.windowClosed.
     */
    BasicTabFrame admin;


    public ServerFrame(OptionHandler serverOptions)
    {
        super();

	// The models must exist before the tabs are added, because addListBasedTab binds the console
	// list to outputModel and getGridModel hands out eventModel.
	eventModel = new EventModel();
        consoleList = new JaxListView();
	outputModel = new BasicVectorContainer();
	new EventMonitor(eventModel);
	
	// Any exception during setup, including Class.forName failing for ConnectionEditor, is only
	// printed, and the constructor then returns a partly built frame.
	try
        {
            jbInit();
	    // hook popup menu events
	    {
		// The console's context menu holds a single Clear item, which routes to
		// consoleClearMenuItem_actionPerformed.
		MenuItem defaultItem = new MenuItem(Res.getString(Res.clear));
		defaultItem.setShortcut(new MenuShortcut(99));
		defaultItem.addActionListener(new ServerFrame_consoleClearMenuItem_actionAdapter(this));
		MenuItem [] items = { defaultItem };
		consoleList.setContextMenuContents(items);
	    }

	    // add tabs											
	    addListBasedTab(Res.getString(Res.console), consoleList,outputModel,true);
	    // Event grid tab with no editor and no edit support. EVENTS is resolved to eventModel
	    // by getGridModel.
	    addGridBasedTab(EVENTS, null, BasicModeler.SUPPORT_NONE, 0,true); 
	    addGridBasedTab(CONNECTIONS, 
			    Class.forName("borland.jax.server.ui.ConnectionEditor"),
			    BasicModeler.SUPPORT_REMOVE + BasicModeler.SUPPORT_EDIT + BasicModeler.SUPPORT_ADD, 
			    ButtonFactory.CONNECTIONS_BUTTONS_BASE,false);
	    // Gives subfocus to the first tab added, the console.
	    tabsPanel.setSubfocus(0);
	    
	    this.setSize(new Dimension(400, 300));
            this.setTitle(Res.getString(Res.JAX_Server));
	    setIconImage(ImageLoader.loadFromResource(iconName,this, getClass()));
        }
        catch(Exception e)
        {
	    e.printStackTrace();
	}
    }
    
    /**
     * Closes any open administration frame before the superclass shutdown runs.
     */
    public void shutdown()
    {
	if (admin != null)
	    admin.shutdown();
	super.shutdown(); // wrap-up
    }

    /**
     * Binds the list to the model, chooses its painter, sets layout options and adds it as a named
     * tab. With the flag true, items are painted by SpecialWrappedTextItemPainter, which picks a
     * font by OutputString type. With it false, a composite painter draws an icon and then the
     * text, and each element must be a JaxEvent.
     */
    void addListBasedTab(String name, ListView list, WritableVectorModel model,boolean useSpecialWrappingItemPainter)
    {
        list.setModel(model);
	
	if (useSpecialWrappingItemPainter)
	    list.setViewManager(new BasicViewManager(new SpecialWrappedTextItemPainter(list)));
	else {
	    list.setViewManager(new BasicViewManager(
						     new CompositeItemPainter(
									      new EventIconItemPainter(this,this),
									      new FocusableItemPainter(
												       new SelectableItemPainter(
															 new EventTextItemPainter(this)			
															 )
												       )
									      )
						     )
				       );
	}
        list.setUniformHeight(true);

	list.setSelection(new NullVectorSelection());

	list.setAlignment(17);
	list.setItemMargins(new Insets(0, 8, 0, 2));

	list.setDoubleBuffered(true);
        list.
            addModelListener(
                             new SelectNewElement(list)
                             );
	
        tabsPanel.add(name, list);
    }

    /**
     * Draws one of three icons by the severity of a JaxEvent. The images start loading in the
     * constructor, but the wait for them is put off until the first paint.
     */
    static class EventIconItemPainter extends ImageItemPainter {
	
	EventIconItemPainter(Component thisComponent, ServerFrame owner) {
	    this.thisComponent = thisComponent;
	    this.owner = owner;
	    alreadyLoaded = false;
	    infoImage = ImageLoader.loadFromResource("graphics/g_info11.gif", thisComponent, getClass());
	    unusualImage = ImageLoader.loadFromResource("graphics/g_unus11.gif", thisComponent, getClass());
	    errorImage = ImageLoader.loadFromResource("graphics/g_eror11.gif", thisComponent, getClass());
	}
	
	final
	Component	thisComponent;
	
	final
	ServerFrame	owner;

	/**
	 * Waits for the three images only once; the flag is set first, so every later call returns at
	 * once.
	 */
	final void init() {
	    if (!alreadyLoaded) {
	        alreadyLoaded = true;
		ImageLoader.waitForImage(thisComponent, infoImage);
		ImageLoader.waitForImage(thisComponent, unusualImage);
		ImageLoader.waitForImage(thisComponent, errorImage);
	    }
	}

	boolean alreadyLoaded;
	Image infoImage, unusualImage, errorImage;

	/**
	 * A non-JaxEvent element throws ClassCastException. Info events get the info icon, otherwise
	 * unusual events get the unusual icon, and every other event gets the error icon.
	 */
	protected Image getImage(Object element,int index) {
	    JaxEvent event = (JaxEvent) element;
	    init();
	    if (event.isInfo())
		return infoImage;
	    else if (event.isUnusual())
		return unusualImage;
	    else
		return errorImage;
	}
    }

    static class EventTextItemPainter extends TextItemPainter {

	EventTextItemPainter(ServerFrame owner) { this.owner = owner; }

	final
	ServerFrame	owner;

	/**
	 * The element must be a JaxEvent; the painted text is its event description.
	 */
	protected String getText(Object element) {
	    JaxEvent event = (JaxEvent) element;

	    return event.getEventDescription();
	}
    }

    /**
     * File holds Exit; Server holds Restart, Administer and Preferences, split by separators. The
     * status bar goes south and the tabs centre, and each item's listener is an adapter that calls
     * back into this frame.
     */
    private void jbInit() throws Exception {
        serverMenu.setLabel(Res.getString(Res.server));
        serverMenu.setActionCommand(Res.getString(Res.Process));
        restartMenuItem.setLabel(Res.getString(Res.Restart_));
        serverMenu.add(restartMenuItem);
        serverMenu.addSeparator();
        serverMenu.add(administerMenuItem);
        serverMenu.addSeparator();
        serverMenu.add(preferencesMenuItem);
        menuBar.add(fileMenu);
        menuBar.add(serverMenu);
        this.setMenuBar(menuBar);
        this.add(statusBar, "South");
        this.add(tabsPanel, "Center");
        administerMenuItem.setLabel(Res.getString(Res.Administer));
        administerMenuItem.setActionCommand(Res.getString(Res.Administer));
        preferencesMenuItem.setLabel(Res.getString(Res.Preferences_));
        preferencesMenuItem.setActionCommand(Res.getString(Res.Preferences_));
        fileMenu.setLabel(Res.getString(Res.File));
        fileExitMenuItem.setLabel(Res.getString(Res.Exit));
        fileExitMenuItem.
            addActionListener(new ServerFrame_fileExitMenuItem_actionAdapter(this));
        restartMenuItem.
            addActionListener(new ServerFrame_restartMenuItem_actionAdapter(this));
        preferencesMenuItem.
            addActionListener(new ServerFrame_preferencesMenuItem_actionAdapter(this));
        administerMenuItem.
            addActionListener(new ServerFrame_administerMenuItem_actionAdapter(this));
        fileMenu.add(fileExitMenuItem);
    }

    /*
     **  Access to models
     */

    MatrixModel getGridModel (int modelConstant)
    {
        // CONNECTIONS and EVENTS match the constants passed to addGridBasedTab in the constructor.
        // CONNECTIONS gives null while there is no connection manager, as does any unknown constant.
        switch (modelConstant)
        {
	case CONNECTIONS:
	    if (Server.getConnectionManager() != null)
                return Server.getConnectionManager().getModel();
            break;
	case EVENTS:
	    return eventModel;
        default:
            break;
        }
        return null;
    }

    /**
     * Returns null for every constant.
     */
    VectorModel getModel (int modelConstant)
    {
        return null;
    }

    /**
     * Creates and shows an AdminFrame on the first request; later requests raise and focus the
     * existing one.
     */
    void showAdministrationFrame() {
	if (admin==null) {
	    admin = new AdminFrame();
	    admin.addWindowListener(new AdminWindowListener());
	    admin.setVisible(true);
	}
	else {
	    admin.toFront();
	    admin.requestFocus();
	}
    }

    /**
     * A close request shuts the administration frame down; once it has closed, admin is cleared so
     * the next Administer creates a new frame.
     */
    class AdminWindowListener implements WindowListener {
        public void windowOpened  (WindowEvent e) {}
        public void windowClosing (WindowEvent e) {
	    admin.shutdown();
	}
        public void windowClosed  (WindowEvent e) {
	    admin = null;
	}
        public void windowIconified   (WindowEvent e) {}
        public void windowDeiconified (WindowEvent e) {}
        public void windowActivated   (WindowEvent e) {}
        public void windowDeactivated (WindowEvent e) {}
    }
    
    // countdown until the console model is next trimmed
    static int checkModelSize=0;
    /**
     * checkModelSize counts down once per message and is static, so all instances share it. When
     * it reaches 0, Server.trimModelElementsAsNeeded is called and its result becomes the next
     * countdown. For example, if it returns 50, the next 50 messages skip trimming and the 51st
     * trims again. The first message trims, because the counter starts at 0.
     */
    private void println(OutputString msg) {
	if (checkModelSize-- == 0)
	    checkModelSize = Server.trimModelElementsAsNeeded("NumberOfConsoleEvents", outputModel);
	outputModel.addItem(msg);
    }
    public void outln(OutputString msg) { 
	println(msg);
    }
    /**
     * Plain messages get type NORMAL, which the console paints in the host's normal font.
     */
    public void println (String msg) {
	println(new OutputString(msg,OutputString.NORMAL));
    }
    /**
     * ERROR type makes the console paint this line in bold.
     */
    public void errln   (String msg) {
	println(new OutputString(msg,OutputString.ERROR));
    }
    public void errln   (String msg, Exception e) {
	println(new OutputString(msg,OutputString.ERROR));
    }
    /**
     * The message text is the exception's toString().
     */
    public void errln   (Exception e){
	println(new OutputString(e.toString(),OutputString.ERROR));
    }

    /**
     * Returns quietly when the server has no options. A non-writable options object throws
     * ClassCastException. The dialog is parented to a new, never-shown Frame, which is disposed
     * after show returns.
     */
    void preferencesMenuItem_actionPerformed(ActionEvent e) {
	WritableOptionHandler options = (WritableOptionHandler) Server.getOptions();
	if (options == null)
	    return;
	Frame f=new Frame();
	new JaxPreferences(f,Res.getString(Res.Jax_Server),
			     true, options).show();
	f.dispose();
    }

    void fileExitMenuItem_actionPerformed(ActionEvent e) {
	waitForClientsThenShutdown(false);
    }

    /**
     * Reads MaximumRestarts. If it is 1 or more, the decremented value is added to the server's
     * command-line arguments; for example, 3 adds "/MaximumRestarts=2". Below 1, the user is told
     * there have been too many restarts and no argument is added. The shutdown with restart
     * requested follows either way.
     */
    void restartMenuItem_actionPerformed(ActionEvent e) {
	{
	    int restarts = Server.getOptionIntValue("MaximumRestarts");
	    if (restarts < 1)
		Message.inform(Res.format(Res.too_many_restarts,"MaximumRestarts"));
	    else {
		restarts--;
		String [] options = 
		    new String [] {"/MaximumRestarts="+restarts};
		Server.theServer.cmdLineArgs.addJaxArgs(options);
	    }
	}
	waitForClientsThenShutdown(true);
    }

    void administerMenuItem_actionPerformed(ActionEvent e) {
	showAdministrationFrame();
    }

    /**
     * Disables this frame and starts the killer thread, which runs the server shutdown. It then
     * sleeps REMAINDER_OF_PAUSE = 3000*3/4 = 2250 ms, shows the waiting message and interrupts the
     * killer. When no restart is asked for, this method then exits the VM with status 0.
     */
    void waitForClientsThenShutdown(boolean andRestart) {
	this.setEnabled(false);

	// start asynchronous shutdown process
	Thread killer = new ShutdownThread(andRestart, this, "killer");
	killer.start();

	// pause to let clients quit
	final int TOTAL_PAUSE = 3000; //3 seconds
	final int REMAINDER_OF_PAUSE = TOTAL_PAUSE*3/4;
	try {
	    Thread.currentThread().sleep(REMAINDER_OF_PAUSE);
	} catch (InterruptedException ex) {}

	{
	    Message.inform(Res.getString(Res.Waiting_for_connections));
	}
	killer.interrupt();

	// if user did not request a restart, terminate VM; the killer thread does the restart
	if (!andRestart)
	    System.exit(0);
    }

    /**
     * Runs the server's shutdown with the restart flag given at construction, or exits the VM at
     * once when there is no server.
     */
    static class ShutdownThread extends Thread {
	public void run() {
	    if (Server.theServer != null) {
		Server.theServer.shutdown(andRestart);
	    } else 
		System.exit(0);
		
	}

	ShutdownThread(boolean andRestart, ServerFrame owner, String name) {
	    super(name);
	    this.andRestart = andRestart;
	    this.owner = owner;
	}
		    
	final
	boolean andRestart;

	final
	ServerFrame owner;
    }

    /**
     * Empties the console's write model; nothing happens when the list has none.
     */
    void consoleClearMenuItem_actionPerformed(ActionEvent e) {
	WritableVectorModel model = consoleList.getWriteModel();
	if (model != null)
	    model.removeAll();
    }

}
