/*
 * Shows the server options in an AWT dialog and lets the user edit them on a clone of the option
 * handler the caller passes in. The constructor runs jbInit to label, wire and lay out the
 * controls. It then adds the OK and Cancel buttons, which also yields the status display,
 * registers for focus events, and fills the fields from the clone via init. focusGained shows help
 * text for the focused control in that status display. OK validates the two integer fields, copies
 * every field into the clone with collect, hands the clone to the server, saves it and resets the
 * connection manager; Cancel only closes.
 */
package borland.jax.server.ui;

import borland.jax.server.Server;
import borland.jax.server.WritableOptionHandler;
import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.CheckboxControl;
import borland.jbcl.control.GroupBox;
import borland.jbcl.control.LabelControl;
import borland.jbcl.control.TextFieldControl;
import borland.jbcl.layout.GridBagConstraints2;

import com.objectspace.jgl.Array;
import javax.swing.JPanel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Dialog for editing the server preferences.
 */
public class JaxPreferences extends Dialog implements FocusListener {
    /**
     * Separate grid-bag layouts for the main panel, the directories group box and the connections
     * group box, each installed in jbInit.
     */
    GridBagLayout mainGridBag = new GridBagLayout();
    GridBagLayout dirGrigBag = new GridBagLayout();
    GridBagLayout connectionsGrigBag = new GridBagLayout();
    JPanel mainPanel = new JPanel();
    LabelControl portLabel = new LabelControl();
    LabelControl jresLabel = new LabelControl();
    LabelControl applicationsLabel = new LabelControl();
    LabelControl databaseLabel = new LabelControl();
    LabelControl usersLabel = new LabelControl();
    LabelControl serversLabel = new LabelControl();
    TextFieldControl portTextField = new TextFieldControl();
    TextFieldControl jresTextField = new TextFieldControl();
    TextFieldControl applicationsTextField = new TextFieldControl();
    TextFieldControl databaseTextField = new TextFieldControl();
    TextFieldControl usersTextField = new TextFieldControl();
    TextFieldControl serversTextField = new TextFieldControl();
    /**
     * Both buttons are wired to their action adapters in jbInit and placed in mainPanel by
     * ButtonPanel.add in the constructor.
     */
    ButtonControl okButton = ButtonFactory.create(ButtonFactory.OK);
    ButtonControl cancelButton = ButtonFactory.create(ButtonFactory.CANCEL);
    GroupBox directoriesGroupbox = new GroupBox();
    /**
     * Assigned from ButtonPanel.add before any focus listener is registered, so focusGained always
     * has a display to write into.
     */
    StatusDisplay status;
    /**
     * Each pick-directory button is disabled in the constructor.
     */
    ButtonControl pickJREDirectoryButton =
        ButtonFactory.create(ButtonFactory.PICK_DIRECTORY);
    ButtonControl pickAppDirectoryButton =
        ButtonFactory.create(ButtonFactory.PICK_DIRECTORY);
    ButtonControl pickDatabaseDirectoryButton =
        ButtonFactory.create(ButtonFactory.PICK_DIRECTORY);
    ButtonControl pickUsersDirectoryButton =
        ButtonFactory.create(ButtonFactory.PICK_DIRECTORY);
    ButtonControl pickServersDirectoryButton =
        ButtonFactory.create(ButtonFactory.PICK_DIRECTORY);
    /**
     * Starts disabled together with the maximum field; the checkbox handler enables or disables
     * both at once.
     */
    LabelControl numAvailableConnectionsLabel = new LabelControl();
    /** Textfield for the maximum number of accepted tcp/ip connections */
    TextFieldControl maxNumberOfConnectionsTextFieldControl = new TextFieldControl();
    GroupBox connectionsGroupBox = new GroupBox();
    /**
     * Checked means unlimited, so init and collect store LimitConnections as the opposite of the
     * check state.
     */
    CheckboxControl unlimitedConnectionsCheckbox = new CheckboxControl();

    /**
     * Clone of the caller's options that receives every edit, so the caller's handler stays
     * untouched until OK passes it to the server. It stays null when the dialog is built without
     * options.
     */
    WritableOptionHandler localCopy;

    /**
     * Creates a new property dialog with the given parent frame, title, modalness, and initial data.
     *
     * @param frame the frame with this as a child
     * @param title the titel of the dialog
     * @param modal Should this dialog be modal or not?
     * @param wopts The initial option handler to be displayed by this property editor. The oh
     *              passed in is cloned such that changes will only be commited when OK is selected by
     *              the user.
     */
    public JaxPreferences(Frame frame, String title, boolean modal, WritableOptionHandler wopts) {
        super(frame, title, modal);
        try {
            // Runs first so that labels, listeners and the group-box layouts exist before the
            // button panel is added to mainPanel.
            jbInit();

            // init buttons
            Array buttons = new Array();
            buttons.add(okButton);
            buttons.add(cancelButton);
            // Puts OK and Cancel into mainPanel and returns the status display that focusGained
            // writes to, so it must come before the focus listeners below.
            status = ButtonPanel.add(mainPanel, buttons, 1, 3, 2, 2, 3,
                    false);
            add(mainPanel);

            // some listener
            portTextField.addFocusListener(this);
            jresTextField.addFocusListener(this);
            applicationsTextField.addFocusListener(this);
            databaseTextField.addFocusListener(this);
            usersTextField.addFocusListener(this);
            serversTextField.addFocusListener(this);
            okButton.addFocusListener(this);
            cancelButton.addFocusListener(this);

            // the directory pick buttons are disabled
            pickJREDirectoryButton.setEnabled(false);
            pickAppDirectoryButton.setEnabled(false);
            pickDatabaseDirectoryButton.setEnabled(false);
            pickUsersDirectoryButton.setEnabled(false);
            pickServersDirectoryButton.setEnabled(false);

            // Without options, the fields keep the state jbInit gave them: empty text, the
            // unlimited box checked and the maximum field disabled.
            if (wopts != null) {
                // Properties are not always passed in.  If they are not
                // we still want this window to "work".
                init(wopts);
            }

            // Packing comes after init and before centring, because centring needs the final size
            // and packing uses the fields' preferred sizes (they include the 200-pixel ipadx).
            this.pack();
            Util.centerOnScreen(this);
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Builds a modal dialog on a throwaway Frame and without options, so it shows the jbInit
     * defaults. Because the dialog is modal, setVisible blocks until it closes.
     */
    public static void main(String[] args) {
        JaxPreferences dlg =
                new JaxPreferences(new Frame(), "asdkj", true, null);
        dlg.setVisible(true);
    }

    /**
     * Cloning first means Cancel needs no undo. The port is read as an int and turned back into
     * text, e.g. 8080 becomes "8080".
     */
    private void init(WritableOptionHandler wopts) {
        localCopy = (WritableOptionHandler)wopts.clone();
        portTextField.setText("" + localCopy.getIntValue("Port"));

        jresTextField.setText(localCopy.getValue(
                "JREDirectories"));
                                  
        applicationsTextField.setText(localCopy.getValue(
                "AppFileDirectory"));

        databaseTextField.setText(localCopy.getValue(
                "DatabaseDirectory"));
        usersTextField.setText(localCopy.getValue(
                "UserManagerDatabaseDirectory"));
        serversTextField.setText(localCopy.getValue(
                "ServerManagerDatabaseDirectory"));

        // init connection Limit
        unlimitedConnectionsCheckbox.setChecked(
                localCopy.getValue(
                    "LimitConnections").equals("false"));

        // Shown as decimal text, so okButton_actionPerformed can parse it back with
        // Integer.parseInt.
        maxNumberOfConnectionsTextFieldControl.setText(Integer.toString(
                localCopy.getIntValue("MaximumConnections")));
    }

    /**
     * Patches the connection information in <code>localCopy</code>
     * with the user supplied information.
     */
    private void collect() {
        // Each field is stored as the raw text typed, even the port, which init reads back with
        // getIntValue.
        localCopy.put("Port", portTextField.getText());
        localCopy.put("JREDirectories", jresTextField.getText());
        localCopy.put("AppFileDirectory",
                                applicationsTextField.getText());

        localCopy.put("DatabaseDirectory", databaseTextField.getText());
        localCopy.put("UserManagerDatabaseDirectory", usersTextField.getText());
        localCopy.put("ServerManagerDatabaseDirectory", serversTextField.getText());

        // collect max connections
        localCopy.put("LimitConnections",
                unlimitedConnectionsCheckbox.isChecked()?"false":"true");

        // Stored as typed, even while unlimited is checked; okButton_actionPerformed has already
        // checked that it parses as an int.
        localCopy.put("MaximumConnections",
                maxNumberOfConnectionsTextFieldControl.getText());
    }

    /**
     * Sets the resource texts and initial enabled states, wires the OK, Cancel and checkbox
     * listeners, and builds the three grid-bag layouts.
     */
    private void jbInit() throws Exception {
        portLabel.setText(Res.getString(Res.Port));
        jresLabel.setText(Res.getString(Res.Installed_JREs));
        applicationsLabel.setText(Res.getString(Res.Applications));
        databaseLabel.setText(Res.getString(Res.Database));
        usersLabel.setText(Res.getString(Res.Users));
        serversLabel.setText(Res.getString(Res.Servers));
        directoriesGroupbox.setLabel(Res.getString(Res.Directories));
        // Disabled to match the checkbox, which starts checked below.
        numAvailableConnectionsLabel.setEnabled(false);
        numAvailableConnectionsLabel.setText(
                Res.getString(Res.Maximum_number_of));

        okButton.addActionListener(new JaxPreferences_okButton_actionAdapter(this));
        cancelButton.addActionListener(new JaxPreferences_cancelButton_actionAdapter(this));
        maxNumberOfConnectionsTextFieldControl.setEnabled(false);
        connectionsGroupBox.setLabel(Res.getString(Res.__Connections__));
        // Starting checked agrees with the disabled maximum field and label, which is the state
        // the item handler would produce for a checked box.
        unlimitedConnectionsCheckbox.setChecked(true);
        unlimitedConnectionsCheckbox.setLabel(
                Res.getString(Res.unlimited));
        // Forwards to unlimitedConnectionsCheckbox_itemStateChanged, which keeps the maximum
        // field's enabled state in step with the box.
        unlimitedConnectionsCheckbox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                unlimitedConnectionsCheckbox_itemStateChanged(e);
            }
        });
        // Five rows, with a label in column 0 and a text field in column 1. Only the fields have
        // weightx 1.0 and horizontal fill, so any extra width goes to them, and each also gets 200
        // pixels of ipadx.
        directoriesGroupbox.setLayout(dirGrigBag);
        directoriesGroupbox.add(jresLabel,
                new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        directoriesGroupbox.add(jresTextField,
                new GridBagConstraints2(1, 0, 1, 1, 1.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 200, 0));
        directoriesGroupbox.add(applicationsLabel,
                new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        directoriesGroupbox.add(applicationsTextField,
                new GridBagConstraints2(1, 1, 1, 1, 1.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 200, 0));
        directoriesGroupbox.add(databaseLabel,
                new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        directoriesGroupbox.add(databaseTextField,
                new GridBagConstraints2(1, 2, 1, 1, 1.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 200, 0));
        directoriesGroupbox.add(usersLabel,
                new GridBagConstraints2(0, 3, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        directoriesGroupbox.add(usersTextField,
                new GridBagConstraints2(1, 3, 1, 1, 1.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 200, 0));
        directoriesGroupbox.add(serversLabel,
                new GridBagConstraints2(0, 4, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        directoriesGroupbox.add(serversTextField,
                new GridBagConstraints2(1, 4, 1, 1, 1.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 200, 0));
        // The checkbox sits alone on row 0; the maximum label and its 50-pixel-padded field share
        // row 1.
        connectionsGroupBox.setLayout(connectionsGrigBag);
        connectionsGroupBox.add(unlimitedConnectionsCheckbox,
                new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        connectionsGroupBox.add(numAvailableConnectionsLabel,
                new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        connectionsGroupBox.add(maxNumberOfConnectionsTextFieldControl,
                new GridBagConstraints2(1, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 50, 0));
        // The directories box spans all three columns of row 0. Row 1 holds the connections box in
        // column 0, then the port label and field in columns 1 and 2, anchored north-west.
        mainPanel.setLayout(mainGridBag);
        mainPanel.add(directoriesGroupbox,
                new GridBagConstraints2(0, 0, 3, 1, 1.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        mainPanel.add(connectionsGroupBox,
                new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.WEST
                    , GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        mainPanel.add(portLabel,
                new GridBagConstraints2(1, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.NORTHWEST
                    , GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        mainPanel.add(portTextField,
                new GridBagConstraints2(2, 1, 1, 1, 0.0, 0.0
                    , GridBagConstraints.NORTHWEST
                    , GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 8), 50, 0));
    }



    /**
     * Does nothing, so the status keeps its last text until another registered control gains
     * focus.
     */
    public void focusLost(FocusEvent e) {
    }

    /**
     * Matches the focused component by identity against each of the eight registered controls and
     * writes its resource text to the status display.
     */
    public void focusGained(FocusEvent e) {
        // Set the status text
        Component c = e.getComponent();
        String text = "";
        if (c == portTextField) {
            text = Res.getString(Res.The_port_on_which_the);
        }
        else if (c == jresTextField) {
            text = Res.getString(Res.The_location_where);
        }
        else if (c == applicationsTextField) {
            text = Res.getString(Res.The_location_where1);
        }
        else if (c == databaseTextField) {
            text = Res.getString(Res.The_location_where2);
        }
        else if (c == usersTextField) {
            text = Res.getString(Res.The_location_where3);
        }
        else if (c == serversTextField) {
            text = Res.getString(Res.The_location_where4);
        }
        else if (c == okButton) {
            text = Res.getString(Res.Accept_the);
        }
        else if (c == cancelButton) {
            text = Res.getString(Res.Discard_the);
        }
        status.set(text);
    }


    /**
     * Shared by OK and Cancel. It hides the dialog and then releases its native resources.
     */
    void done() {
        setVisible(false);
        dispose();
    }

    /**
     * The port and the maximum are validated. "8080" passes, while "" or "80a" shows a message and
     * leaves the dialog open with nothing changed. localCopy is set only by init, so this needs a dialog
     * built with options.
     */
    void okButton_actionPerformed(ActionEvent e) {
        // First validate the data...
        try {
            // The parsed value is discarded because collect stores the text. parseInt does no
            // trimming, so " 8080" is rejected as well as "80a".
            Integer.parseInt(portTextField.getText());
        }
        catch (NumberFormatException ex) {
            Message.inform(Res.getString(Res.The_value_specified1));
            return;
        }
        try {
            // Checked even while unlimited is ticked, because collect stores this text in both
            // cases.
            Integer.parseInt(maxNumberOfConnectionsTextFieldControl.getText());
        }
        catch (NumberFormatException ex) {
            Message.inform(Res.getString(Res.The_value_specified_for_the_maximum));
            return;
        }

        // Patch back in the local data
        collect();

        // Reset the options
        Server.theServer.resetOptionHandler(localCopy);
        // The server receives localCopy first; the same object is then saved, and only after that
        // is the connection manager told to reset its options.
        localCopy.save();
        Server.getConnectionManager().resetOptions();

        // The confirmation is shown before the dialog closes.
        Message.inform(Res.getString(Res.The_newly_entered));
        done();
    }

    /**
     * Closes without calling collect, so neither localCopy nor the caller's options change.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        done();
    }

    void unlimitedConnectionsCheckbox_itemStateChanged(ItemEvent e) {
        // Checked disables the maximum field and its label; unchecked enables both.
        boolean value = ((CheckboxControl)e.getSource()).isChecked();
        maxNumberOfConnectionsTextFieldControl.setEnabled(!value);
        numAvailableConnectionsLabel.setEnabled(!value);
    }
}
