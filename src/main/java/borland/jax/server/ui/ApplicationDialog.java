package borland.jax.server.ui;

import borland.jax.server.AppDescriptor;
import borland.jax.server.AppManager;
import borland.jax.server.MatrixOnAVector;
import borland.jax.server.Server;
import borland.jax.server.ServerUtil;
import borland.jbcl.control.ButtonControl;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;
import borland.jbcl.model.WritableVectorModel;

import com.objectspace.jgl.Array;
import javax.swing.JPanel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Create and modify AppDescriptors. 
 * If no selection is given on entry,
 * the dialog initializes a blank AppDescriptor, otherwise
 * it edits a copy of the selected AppDescriptor.
 */
public 
class ApplicationDialog extends java.awt.Dialog implements FocusListener {

  //-----------------------------
  // who I am

  ADTabPanel tabPanel;
  JPanel mainPanel = new JPanel();
  ButtonControl okButton      = ButtonFactory.create(ButtonFactory.OK);
  ButtonControl cancelButton  = ButtonFactory.create(ButtonFactory.CANCEL);
  AppDescriptor localCopy;
  VectorModel   model;
  int           itemIndex;
  Date          lastDate;
  StatusDisplay status;
  String        dstFilename; // name filled in when the filename is not given
  boolean       acceptedChanges = false;

  //---------------------------------------------------------
  //----------  Constructor and support ---------------------
  //---------------------------------------------------------

  public ApplicationDialog ( Frame frame, String title, boolean modal,
      VectorModel uimodel, VectorSelection sel ) {
    super(frame, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.model = uimodel;

    // Build the dialog

    try {
      // add the tab panel to the content panel
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.add(tabPanel = new ADTabPanel(this), new GridBagConstraints2(0, 0, 2, 1, 1.0, 1.0
                                                                            , GridBagConstraints.CENTER, GridBagConstraints.BOTH
                                                                            , new Insets(0, 0, 0, 0), 250, 200));
      add(mainPanel);

      // Add the buttons below the tabs.

      Array col = new Array();
      col.add(okButton);
      col.add(cancelButton);
      // The buttons and status line go in row 2, spanning three columns below the tab panel.
      status = ButtonPanel.add(mainPanel, col, 0, 2, 3, 1
                               , GridBagConstraints.HORIZONTAL, false);

      okButton.addFocusListener( this );
      cancelButton.addFocusListener( this );

      tabPanel.setStatusHandler(status);

      // add listeners to handle button actions

      okButton.addActionListener(new OkListener());
      cancelButton.addActionListener(new CancelListener());

      AppDescriptor ad;
      if ( sel != null ) {

        // UI selected an existing descriptor

        int selections[] = sel.getAll();
        // Editing needs exactly one selected row. Any other count throws, and the catch below only
        // prints it.
        if ( selections.length != 1 )
          throw new RuntimeException(Res.format(Res.expecteLengthOne, Integer.toString(selections.length)));
        itemIndex = selections[0];

        ad = (AppDescriptor) model.get(itemIndex);
      } else {

        // UI is creating a new application, so use an empty descriptor
        // to hold values.

        itemIndex = -1;
        // The new descriptor is its own working copy, so init() does not clone it.
        ad = localCopy = getNewEmptyAppDescriptor();
        localCopy.setLocalVersionDate(new Date());
      }
      init(ad);
      setSize(530, 480);
      Util.centerOnScreen(this);
    } catch (Exception e) {
      // Any failure while building is printed, and the dialog is left as far as it got.
      e.printStackTrace();
    }

  }
  class OkListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      ok();
    }
  }
  class CancelListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      cancel();
    }
  }
  AppDescriptor getNewEmptyAppDescriptor ( ) {
    return new AppDescriptor();
  }

  /**************
   * Makes the dialog's working copy of the given AppDescriptor (unless it
   * already is the working copy) and fills the tab panel from it.
   */
  private void init ( AppDescriptor ad ) {
    // For a new application, ad already is localCopy, so no clone is made. When editing, the clone
    // keeps the model's item untouched until the worker thread replaces it.
    if (localCopy != ad)
    localCopy = (AppDescriptor)ad.clone();
    tabPanel.init(localCopy);
  }

  /**************
   * Used to collect the inputs from the dialog's controls into the
   * dialog's stored AppDescriptor.
   */
  void collect ( ) throws IllegalArgumentException {
    tabPanel.collect(localCopy);
  }

  /**************
   * Return the filename that contains the application.
   */
  protected String getSourceFilename ( )
  {
    return localCopy.getLocalSourceFilename();
  }

  /**************
   * Adds the new descriptor to the server's set of descriptors.
   *
   * @param ad   the new AppDescriptor to be added
   */
  void addNewAppDescriptor ( AppDescriptor ad ) {
    Server.getApplicationManager().addAppDescriptor(ad);
  }

  /**************
   * Validates the entries - check for empty strings, validate filename &
   * main class.
   *
   * Advance name, main class, version, comments, and category to AppDescriptor held internally.
   * @return null on success, an empty string if the filename dialog was
   *         cancelled, else an error message.
   */
  String validateEntries () {

    try {
      collect();  // collect keys from the dialog UI into the appDescriptor
      // Required elements are validated only for base descriptors. The returned date becomes the
      // version date.
      if (localCopy.isBaseAppDescriptor()) {
        lastDate = localCopy.validateRequiredElements(
            localCopy.getLocalName(), localCopy.getLocalMainClass(),
            localCopy.getLocalClasspath(), localCopy.getLocalVersionDate());
        localCopy.setLocalVersionDate(lastDate);
      }
    } catch (IllegalArgumentException iae) {
      return iae.getMessage();
    }

    // bring up the GetFilenameDialog to get a base AppDescriptor filename, then
    // validate it.  this function adds the extension .app if none is provided
    String filename = getSourceFilename();
    if ( filename == null || filename.length() == 0 ) {
      // bring up the GetFilenameDialog to get the filename
      final Frame frame = new Frame();
      GetFilenameDialog fndlg = new GetFilenameDialog(frame, "", true, dstFilename);
      fndlg.setVisible(true);
      filename = fndlg.filename;
      // A null filename returns "", which ok() treats as a silent abort. An empty filename returns
      // a message instead.
      if(filename == null)
        return "";
      // Remembered so the next filename dialog starts with what the user last typed, even if
      // validation then fails.
      dstFilename = filename;
      boolean cancelled = filename.length() == 0;
      if ( cancelled )
        return Res.getString(Res.Must_specify_filename);

      // validate the filename, a path must lie in the
      // AppFileDirectory
      boolean addPrefix = true;
      File fPrefix = new File(Server.getOptionValue("AppFileDirectory"));
      String prefix = "";
      try {
        prefix = fPrefix.getCanonicalPath();
      } catch (IOException ioe) {
      }
      int seIndex = filename.indexOf(File.separator);
      if (seIndex != -1) {
        // A path containing a separator is accepted only when it starts with the canonical
        // AppFileDirectory path and its first separator falls within that prefix. Any other path
        // is rejected, and a bare name gets the prefix added below.
        if (filename.startsWith(prefix) && seIndex <= prefix.length())
          addPrefix = false;
        else
          return Res.format(Res.The_path_for_app, Server.getOptionValue("AppFileDirectory"));
      }

      if (addPrefix) {
        filename = prefix + File.separator + filename;
      }

      // if filename doesn't have .app then add it
      boolean addExtension = true;
      // ".app" is added unless the text after the last dot is exactly ".app". For example,
      // "foo.txt" becomes "foo.txt.app", and a bare "foo" becomes "<AppFileDirectory>/foo.app".
      if (filename.indexOf('.') != -1) {
        int lastDot = filename.lastIndexOf('.');
        if (filename.substring(lastDot).equals(".app")) {
          addExtension = false;
        }
      }
      if (addExtension) {
        filename = filename + ".app";
      }
      dstFilename = filename;

      if ( !ServerUtil.isALegalFilename(filename) )
        return Res.format(Res.is_not_a_legal_name, filename);

      // store the filename collected from the user
      localCopy.setLocalSourceFilename(filename);
    }

    return null;
  }

  /**
   * Called from both the event thread (cancel) and the worker thread (after ok). Not
   * synchronized: dispose waits for the event thread, which locks this dialog while disposing it.
   */
  void done() {
    setVisible(false);
    dispose();
  }

  void ok() {
    String msg = validateEntries();
    if (msg != null) {
      if ( msg.length() != 0)
        Message.inform(msg);
      return;
    }

    // Finish on another thread so that progress messages show.

    tabPanel.setStatusHandler(null);
    finishUpOnAnotherThreadSoThatStatusMessagesAppear();
  }

  void cancel() {
    done();
  }

  synchronized VectorModel retrieveNewUIModel( ) {
    return( ((MatrixOnAVector) Server.getApplicationManager().getModel()).getVectorModel());
  }

  AppManager.AppDescriptorConstructionArgs getAppDescCtrArgs() {
    AppManager.AppDescriptorConstructionArgs ctrArgs = new AppManager.AppDescriptorConstructionArgs(Server.getApplicationManager());
    // An itemIndex of -1 means a new application; any other value marks the construction as a
    // replacement.
    if(itemIndex != -1)
      ctrArgs.setIsAReplacement();
    return ctrArgs;
  }

  /**
   * Update the UI model with the newly created AppDescriptor.
   */
  protected synchronized void updateUIModelWithNewAddition ( AppDescriptor ad ) {
    // the callback can be from a modification or from an addition

    WritableVectorModel wmodel = (WritableVectorModel) model;
    // When editing, the selected row is replaced in place. When adding, the whole list is rebuilt
    // from the server's model with events off, so listeners are not told about each item.
    if (itemIndex != -1) {
      wmodel.set(itemIndex, ad);
    }
    else {

      wmodel.enableModelEvents(false);
      wmodel.removeAll();

      VectorModel vmodel = retrieveNewUIModel();
      int count = vmodel.getCount();
      for ( int i = 0; i < count; i++ )
        wmodel.addItem(vmodel.get(i));

      wmodel.enableModelEvents(true);
    }
  }

  /**
   * This method actually does the work of AppDescriptor construction
   * and reporting the progress into the UI.
   */
  void finishUpOnAnotherThreadSoThatStatusMessagesAppear ( ) {
    // The build runs off the event thread so the status display can repaint while writeAppInfo and
    // createApplicationDescriptor are running.
    new Thread("Status msg") {
      public void run() {
        StatusDisplay sd = Message.status(Res.getString(Res.collecting_values));
        if ( sd != null )
          sd.set(Res.getString(Res.writing_empty_app_file));

        // write the application info
        //
        AppManager mngr = Server.getApplicationManager();
        // The application info is written before the descriptor is created from the source
        // filename.
        mngr.writeAppInfo(localCopy);

        // create the new AppDescriptor using the filename and AppDescriptor's
        // internally held values for  name, main class, comments, and category.

        if ( sd != null )
          sd.set(Res.getString(Res.creating_app_descriptor));
        AppDescriptor ad = mngr.createApplicationDescriptor(getSourceFilename(), getAppDescCtrArgs(), true, sd);

        // copy the extenders from the dialog's AppDescriptor
        //
        ad.copyExtenders(localCopy);

        if ( sd != null )
          sd.clear();

        // The AppDescriptor for this application has been created.
        // Update the UI model so that the view will change now.

        updateUIModelWithNewAddition(ad);
        // Set only after the UI model has been updated. Cancel never sets it.
        acceptedChanges = true;

        // Close the dialog

        done();
      }
    }.start();
  }


  // implementation of FocusListener interface
  // allows me to set the modeline to indicate what keys can and do
  // do when pushed
  //

  public void focusLost( FocusEvent e ) {
  }
  public void focusGained( FocusEvent e ) {
    // Only the two buttons have messages. Any other source clears the status line to "".
    final Component source = e.getComponent();

    String msg = "";
    if ( source == okButton ) {
      msg = Res.getString(Res.accept_mods_and_close);
    }
    else if ( source == cancelButton) {
      msg = Res.getString(Res.close_dialog_without_saving);
    }

    if (status != null)
      status.set(msg);
  }
}
