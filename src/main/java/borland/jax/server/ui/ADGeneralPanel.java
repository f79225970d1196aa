/*
 * Edits the general settings of an application descriptor: whether it is enabled, the connection
 * limit and idle timeout, plus buttons that open group dialogs for available servers, access
 * restrictions, extra files, extenders and package dependencies. init copies a descriptor's values
 * into the controls and collect writes them back; for a descriptor that is not a base one, the
 * three checkboxes show inherited effective values and are not written back. Each button handler
 * first calls getLocalCopy, which makes the owning ApplicationDialog collect the form into its
 * local copy, then runs groupDialogEngine and, on OK, stores the edited list in that copy. Focus
 * changes push a hint string to the optional status display.
 */
package borland.jax.server.ui;

import borland.jax.protocol.FileInfo;
import borland.jax.server.AppDescriptor;
import borland.jax.server.GroupAccessor;
import borland.jax.server.Server;
import borland.jax.server.ServerGroupData;
import borland.jax.server.VectorModeler;
import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.CheckboxControl;
import borland.jbcl.control.GroupBox;
import borland.jbcl.control.LabelControl;
import borland.jbcl.control.TextFieldControl;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;
import borland.jbcl.model.VectorSelectionListener;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.Pair;
import javax.swing.JPanel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Acts as its own focus listener, so a single focusGained can pick the hint for whichever control
 * received focus.
 */
public class ADGeneralPanel extends Panel implements FocusListener {

    /**
     * Layout of the panel itself; the two group boxes get their own GridBagLayouts in the next two
     * fields, so each grid is laid out on its own.
     */
    GridBagLayout gridBag = new GridBagLayout();

    GridBagLayout accessGridBag = new GridBagLayout();

    GridBagLayout connectionsGridBag = new GridBagLayout();

    /**
     * Holds the extra files, extenders and dependencies buttons stacked in a three-row grid,
     * placed to the right of the access group.
     */
    JPanel buttonPanel = new JPanel();

    /**
     * Stacks the available servers and restrictions buttons in a two-row grid inside
     * accessGroupBox.
     */
    JPanel accessButtonsPanel = new JPanel();

    GroupBox accessGroupBox = new GroupBox();

    ButtonControl availableServersButtonControl = new ButtonControl();

    ButtonControl restrictionsButtonControl1 = new ButtonControl();

    ButtonControl extraFilesButtonControl = new ButtonControl();

    ButtonControl extendersButtonControl = new ButtonControl();

    ButtonControl dependenciesButtonControl = new ButtonControl();

    CheckboxControl enabledCheckboxControl = new CheckboxControl();

    CheckboxControl limitConnectionsCheckboxControl = new CheckboxControl();

    GroupBox idleConnectionsGroupBox = new GroupBox();

    TextFieldControl numConnectionsTextFieldControl = new TextFieldControl();

    CheckboxControl dropIdleCheckboxControl = new CheckboxControl();

    TextFieldControl dropAfterMsTextFieldControl = new TextFieldControl();

    LabelControl msLabelControl = new LabelControl();

    /**
     * Target for focus hints; it stays null until setStatusHandler is called, and while it is null
     * focusGained shows nothing.
     */
    StatusDisplay status;

    /**
     * Owning dialog; it supplies collect() and the localCopy that every button handler edits, and
     * the tabPanel whose status handler dependencies() suspends.
     */
    ApplicationDialog localCopyGetter;

    /**
     * Listeners are registered only after jbInit has labelled and placed the controls; if jbInit
     * throws, the trace is printed and none of the listeners are added, leaving a panel that shows
     * no hints and whose buttons do nothing.
     */
    public ADGeneralPanel(ApplicationDialog localCopyGetter) {
        this.localCopyGetter = localCopyGetter;
        try {
            jbInit();

            // Every focusable control reports to this panel, and focusGained tells them apart by
            // reference comparison.
            enabledCheckboxControl.addFocusListener(this);
            availableServersButtonControl.addFocusListener(this);
            restrictionsButtonControl1.addFocusListener(this);
            extraFilesButtonControl.addFocusListener(this);
            dependenciesButtonControl.addFocusListener(this);
            extendersButtonControl.addFocusListener(this);

            limitConnectionsCheckboxControl.addFocusListener(this);
            numConnectionsTextFieldControl.addFocusListener(this);
            dropIdleCheckboxControl.addFocusListener(this);
            dropAfterMsTextFieldControl.addFocusListener(this);

            // Each button gets its own small listener class that only forwards to the matching
            // method below.
            availableServersButtonControl.addActionListener(new ServersListener());
            restrictionsButtonControl1.addActionListener(new RestrictionsListener());
            extraFilesButtonControl.addActionListener(new ExtraFilesListener());
            extendersButtonControl.addActionListener(new ExtendersListener());
            dependenciesButtonControl.addActionListener(new DependenciesListener());

        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    class ServersListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            servers();
        }
    }

    class RestrictionsListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            restrictions();
        }
    }

    class ExtraFilesListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            extraFiles();
        }
    }

    class ExtendersListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            extenders();
        }
    }

    class DependenciesListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            dependencies();
        }
    }

    /**
     * Sets all labels from Res first, then fills the nested containers before adding them to this
     * panel.
     */
    void jbInit() throws Exception {

        accessGroupBox.setLabel(Res.getString(Res.Access));

        availableServersButtonControl.setLabel(Res.getString(Res.Available_Servers));

        restrictionsButtonControl1.setLabel(Res.getString(Res.Restrictions));

        extraFilesButtonControl.setLabel(Res.getString(Res.Extra_Files));

        extendersButtonControl.setLabel(Res.getString(Res.osLocaleExtenderLabel));

        dependenciesButtonControl.setLabel(Res.getString(Res.Package_Dependencies));

        enabledCheckboxControl.setLabel(Res.getString(Res.Enabled));

        limitConnectionsCheckboxControl.setLabel(Res.getString(Res.max_connections));

        dropIdleCheckboxControl.setLabel(Res.getString(Res.idle_connections_timeout));

        msLabelControl.setText(Res.getString(Res.milliseconds));

        idleConnectionsGroupBox.setLabel(Res.getString(Res.Connections));

        // Prepare nested idle connections group
        idleConnectionsGroupBox.setLayout(connectionsGridBag);
        // The connections group is a two-row grid: checkboxes in column 0, text fields in column 1
        // with weightx 1.0 so they take the spare width, and the milliseconds label alone in
        // column 2 of the second row.
        idleConnectionsGroupBox.add(limitConnectionsCheckboxControl,
                                  new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));
        idleConnectionsGroupBox.add(numConnectionsTextFieldControl,
                                  new GridBagConstraints2(1, 0, 1, 1, 1.0, 0.0
                                                        , GridBagConstraints2.WEST, GridBagConstraints2.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        idleConnectionsGroupBox.add(dropIdleCheckboxControl,
                                  new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));
        idleConnectionsGroupBox.add(dropAfterMsTextFieldControl,
                                  new GridBagConstraints2(1, 1, 1, 1, 1.0, 0.0
                                                        , GridBagConstraints2.WEST, GridBagConstraints2.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        idleConnectionsGroupBox.add(msLabelControl,
                                  new GridBagConstraints2(2, 1, 1, 1, 0.0, 0.0
                                                        , GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));

        // Prepare nested access group
        accessGroupBox.setLayout(accessGridBag);
        accessGroupBox.add(accessButtonsPanel,
                         new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
                                               , GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));

        // Prepare nested button panel
        buttonPanel.setLayout(new GridLayout(3, 1, 4, 8));
        buttonPanel.add(extraFilesButtonControl);
        buttonPanel.add(extendersButtonControl);
        buttonPanel.add(dependenciesButtonControl);

        // Prepare nested access button panel
        accessButtonsPanel.setLayout(new GridLayout(2, 1, 4, 8));
        accessButtonsPanel.add(availableServersButtonControl);
        accessButtonsPanel.add(restrictionsButtonControl1);

        // Add access group and button panel to (this) panel
        setLayout(gridBag);
        // Row 0 pairs the access group on the left with the button stack anchored east; the
        // enabled checkbox is placed at gridy 2, and since nothing occupies gridy 1, GridBagLayout
        // gives that row no height.
        add(accessGroupBox,
            new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
                                  , GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(0, 4, 0, 4), 0, 0));
        add(buttonPanel,
            new GridBagConstraints2(1, 0, 1, 1, 0.0, 0.0
                                  , GridBagConstraints2.EAST, GridBagConstraints2.NONE, new Insets(0, 0, 0, 8), 0, 0));

        // Add enabled checkbox
        add(enabledCheckboxControl,
            new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0
                                  , GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 8, 4, 4), 0, 0));

        // Add idle connections group
        add(idleConnectionsGroupBox,
            new GridBagConstraints2(0, 3, 2, 1, 1.0, 0.0
                                  , GridBagConstraints2.NORTHWEST, GridBagConstraints2.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));

    }

   /**
    * A null handler makes focusGained show nothing.
    */
   void setStatusHandler(StatusDisplay status) {
        this.status = status;
    }

    /**
     * Fills the controls from a descriptor; collect later reads back whatever the controls then
     * hold, so this should run before the panel is edited.
     */
    void init(AppDescriptor appDescriptor) {

        // Enabled checkbox
        if (!appDescriptor.isBaseAppDescriptor()) {
            // Extend enabled value from base AD
            boolean enabled = appDescriptor.getEffectiveEnabled();
            // For an extending descriptor each checkbox shows the effective value and is disabled;
            // collect skips these three for such a descriptor, so inherited values are never
            // stored as local ones.
            enabledCheckboxControl.setChecked(enabled);
            // Disable enabled checkbox to imply that setting is inherited from AD extended
            enabledCheckboxControl.setEnabled(false);

            // Extend limited value from base AD
            boolean limited = appDescriptor.getEffectiveLimited();
            limitConnectionsCheckboxControl.setChecked(limited);
            // Disable limited checkbox to imply that setting is inherited from AD extended
            limitConnectionsCheckboxControl.setEnabled(false);

            // Extend drop idle value from base AD
            boolean dropIdle = appDescriptor.getEffectiveDropIdle();
            dropIdleCheckboxControl.setChecked(dropIdle);
            // Disable drop idle checkbox to imply that setting is inherited from AD extended
            dropIdleCheckboxControl.setEnabled(false);

        } else {
            // No need for values in base AD to be extended from base AD
            enabledCheckboxControl.setChecked(appDescriptor.getLocalEnabled());
            // A base descriptor shows its own local values, which collect writes back.
            limitConnectionsCheckboxControl.setChecked(appDescriptor.getLocalLimited());
            dropIdleCheckboxControl.setChecked(appDescriptor.getLocalDropIdle());
        }

        // Number of connections
        numConnectionsTextFieldControl.setText("" + appDescriptor.getLocalConnectionLimit());

        // Idle timeout
        dropAfterMsTextFieldControl.setText("" + appDescriptor.getLocalIdleTimeout());

        // Extender files are named after the application's file, which a new application has
        // only once it is saved.
        extendersButtonControl.setEnabled(appDescriptor.getLocalSourceFilename() != null);

    }

    /**
     * Writes the controls into a descriptor; only a base descriptor receives the three checkbox
     * values, boxed as Boolean.
     */
    void collect(AppDescriptor appDescriptor) {
        if (appDescriptor.isBaseAppDescriptor()) {
            appDescriptor.setLocalEnabled(new Boolean(enabledCheckboxControl.isChecked()));
            appDescriptor.setLocalLimited(new Boolean(limitConnectionsCheckboxControl.isChecked()));
            appDescriptor.setLocalDropIdle(new Boolean(dropIdleCheckboxControl.isChecked()));
        }

        // The text is parsed without trimming and any failure leaves 0: for the limit, "", "abc",
        // " 5" and "3000000000" (beyond the int range) all store 0, while "-1" stores -1. The
        // timeout is parsed as a long, so "3000000000" is kept there.
        int connectionLimit = 0;
        try {
            connectionLimit = Integer.parseInt(numConnectionsTextFieldControl.getText());
        } catch (Exception e) {
        }
        long idleTimeout = 0;
        try {
            idleTimeout = Long.parseLong(dropAfterMsTextFieldControl.getText());
        } catch (Exception e) {
        }
        // Both numeric values are written for base and extending descriptors alike.
        appDescriptor.setLocalConnectionLimit(connectionLimit);
        appDescriptor.setLocalIdleTimeout(idleTimeout);
    }

    /**
     * Makes the owning dialog collect every tab into its local copy before returning it, so each
     * group dialog starts from the values currently on screen. An IllegalArgumentException from
     * collect is swallowed and the copy is returned regardless, so the button action still goes
     * ahead.
     */
    AppDescriptor getLocalCopy() {
        try {
            localCopyGetter.collect();
        } catch(IllegalArgumentException exception) {
        }
        return localCopyGetter.localCopy;
    }

    public void focusLost(FocusEvent event) {
    }

    /**
     * Picks the hint by reference equality with each control; a component not listed keeps the
     * empty string, which is still passed to status.set when a handler exists.
     */
    public void focusGained(FocusEvent event) {
        Component comp = event.getComponent();

        String statusString = "";
        if (comp == enabledCheckboxControl)
            statusString = Res.getString(Res.Is_concurrent);
        else if (comp == availableServersButtonControl)
            statusString = Res.getString(Res.Server_list);
        else if (comp == restrictionsButtonControl1)
            statusString = Res.getString(Res.user_list);
        else if (comp == extraFilesButtonControl)
            statusString = Res.getString(Res.aux_file_list);
        else if (comp == dependenciesButtonControl)
            statusString = Res.getString(Res.list_of_packages);
        else if (comp == extendersButtonControl)
            statusString = Res.getString(Res.extender_list);
        else if (comp == limitConnectionsCheckboxControl)
            statusString = Res.getString(Res.max_users);
        else if (comp == numConnectionsTextFieldControl)
            statusString = Res.getString(Res.sl_max_connections);
        else if (comp == dropIdleCheckboxControl)
            statusString = Res.getString(Res.sl_idle_connections);
        else if (comp == dropAfterMsTextFieldControl)
            statusString = Res.getString(Res.sl_idle_connection_timeout);

        if (status != null)
            status.set(statusString);
    }

    /**
     * Wraps the descriptor's editable server group as the single group element and lets the dialog
     * offer every server in the server manager's model for adding. On OK, the array has been
     * refilled by groupDialogEngine with the dialog's entries and is stored as the available
     * servers.
     */
    void servers() {
        Array srvGroupArray = new Array();
        ServerGroupData serverGroupData = getLocalCopy().getEditableAvailableServers();
        srvGroupArray.add(Server.getServerManager().getSingleGroupModelElement(serverGroupData));
        // getLocalCopy runs collect once more here, after the dialog has closed and before the
        // result is stored.
        if (groupDialogEngine(srvGroupArray, new ServersDialogFactory(), Server.getServerManager().getModel()))
            getLocalCopy().setLocalAvailableServers(srvGroupArray);
    }

    /**
     * Builds the server group dialog for groupDialogEngine, titled from Res and bound to the
     * engine's list model and selection.
     */
    class ServersDialogFactory implements GenericGroupDialogFactory {
        public GenericGroupDialog getDialog(Frame frame, VectorModeler model, VectorSelection sel) {
            return new ServerGroupDialog(frame, Res.getString(Res.Add_alternate_servers), true,
                                         model, sel, true);
        }
    }

    /**
     * Same pattern as servers(), over the descriptor's editable accessor group, with the user
     * manager's accessors as the entries offered for adding.
     */
    void restrictions() {
        Array groupArray = new Array();
        GroupAccessor groupAccessor = getLocalCopy().getEditableAccessors();
        groupArray.add(Server.getUserManager().getSingleGroupAccessorModelElement(groupAccessor));
        if (groupDialogEngine(groupArray, new RestrictionsDialogFactory(), Server.getUserManager().getAccessorsModel()))
            getLocalCopy().setLocalAccessors(groupArray);
    }

    class RestrictionsDialogFactory implements GenericGroupDialogFactory {
        public GenericGroupDialog getDialog(Frame frame, VectorModeler model, VectorSelection sel) {
            return new AccessGroupDialog(frame, Res.getString(Res.Add_authorized_accessor), true,
                                         model, sel, true);
        }
    }

    /**
     * Unlike servers(), the file list model is both the group's content and the model handed to
     * the engine; on OK the result is read from that model's underlying data rather than from
     * groupArray, so the dialog's edits must end up in the model.
     */
    void extraFiles() {
        Array groupArray = new Array();
        FileInfo[] fileInfos = getLocalCopy().getLocalFileDependancies();
        VectorModeler model = new VectorModeler(fileInfos, new FileInfoComparator());
        groupArray.add(new Pair(Res.getString(Res.nameless), model));
        // Replace existing entries in file dependencies
        if (groupDialogEngine(groupArray, new ExtraFilesDialogFactory(), model))
            getLocalCopy().setLocalFileDependancies(model.getUnderlyingModel());
    }

    /**
     * Strict less-than on FileInfo names: ("a.jar", "b.jar") gives true, equal names give false,
     * and a null name throws a NullPointerException.
     */
    class FileInfoComparator implements BinaryPredicate {
        public boolean execute(Object a, Object b) {
            return ((FileInfo)a).name.compareTo(((FileInfo)b).name) < 0;
        }
    }

    class ExtraFilesDialogFactory implements GenericGroupDialogFactory {
        public GenericGroupDialog getDialog(Frame frame, VectorModeler model, VectorSelection sel) {
            return new ExtraFilesDialog(frame, Res.getString(Res.Specify_extra_files), true,
                                        model, sel);
        }
    }

    /**
     * Depth-first pre-order walk: each extender is added, then all of its own extenders, before
     * the next sibling. Root extenders [A, B], where A has extenders [C], give the order A, C, B.
     */
    final void unrollExtenders(Array array, AppDescriptor[] exts) {
        for (int i = 0; i < exts.length; i++) {
            array.add(exts[i]);
            unrollExtenders(array, exts[i].getLocalExtenders());
        }
    }

    /**
     * Lists every descendant extender of root, but not root itself, in a model sorted by effective
     * name.
     */
    VectorModel getExtendersModel(AppDescriptor root) {
        Array array = new Array();
        unrollExtenders(array, root.getLocalExtenders());
        return new VectorModeler(array, new AppDescriptorComparator());
    }

    /**
     * Strict less-than on effective names, used to sort the extenders model.
     */
    class AppDescriptorComparator implements BinaryPredicate {
        public boolean execute(Object a, Object b) {
            return ((AppDescriptor)a).getEffectiveName().compareTo(((AppDescriptor)b).getEffectiveName()) < 0;
        }
    }

    /**
     * The engine's boolean result is not read back here; the extenders dialog is given the local
     * copy itself through its factory.
     */
    void extenders() {
        Array groupArray = new Array();
        VectorModel model = getExtendersModel(getLocalCopy());
        groupArray.add(new Pair(Res.getString(Res.nameless), model));
        groupDialogEngine(groupArray, new ExtendersDialogFactory(), model);
    }

    /**
     * Hands the current local copy to the extenders dialog along with the engine's list model and
     * selection.
     */
    class ExtendersDialogFactory implements GenericGroupDialogFactory {
        public GenericGroupDialog getDialog(Frame frame, VectorModeler model, VectorSelection sel) {
            return new AppExtendersDialog(frame, Res.getString(Res.Specify_application_extensions), true,
                                      model, sel, getLocalCopy());
        }
    }

    /**
     * The dependencies model is built without a comparator, unlike the file and extender models.
     */
    void dependencies() {
        Array groupArray = new Array();
        VectorModeler model = new VectorModeler(getLocalCopy().getLocalPackageDependencies(), null);
        groupArray.add(new Pair(Res.getString(Res.nameless), model));
        // Suspend status messages while the dialog is open
        StatusDisplay statusbar = status;
        // The handler saved is this panel's own; it is reinstated on the tab panel once the dialog
        // has returned.
        localCopyGetter.tabPanel.setStatusHandler(null);
        boolean accepted = groupDialogEngine(groupArray, new DependenciesDialogFactory(), model);
        localCopyGetter.tabPanel.setStatusHandler(statusbar);
        // Replace existing entries in package dependencies
        if (accepted)
            getLocalCopy().setLocalPackageDependencies(groupArray);
    }

    /**
     * Gives the package dialog the local copy's effective classpath, read when the dialog is
     * built.
     */
    class DependenciesDialogFactory implements GenericGroupDialogFactory {
        public GenericGroupDialog getDialog(Frame frame, VectorModeler model, VectorSelection sel) {
            return new PackageDependencyDialog(frame, Res.getString(Res.Set_package_dependencies), true,
                                               model, sel, getLocalCopy().getEffectiveClasspath());
        }
    }

    /**
     * Lets groupDialogEngine build whichever dialog a button needs from the same frame, list model
     * and selection.
     */
    interface GenericGroupDialogFactory {
        final ADGeneralPanel owner = null;
        GenericGroupDialog getDialog(Frame frame, VectorModeler model, VectorSelection sel);
    }

    /**
     * Runs one modal edit for a list of groups. The dialog edits a list model built over
     * groupArray. When it is closed with OK, its final entries are copied back into that same
     * array and true is returned; Cancel returns false and leaves the array as it was. servers(),
     * restrictions() and dependencies() read their results from the array they passed in, so the
     * write-back must stay in place.
     */
    boolean groupDialogEngine(Array groupArray, GenericGroupDialogFactory factory, VectorModel model) {
        // The list model wraps groupArray, so the dialog sees the one group element prepared by
        // the caller.
        VectorModeler listModel = new VectorModeler(groupArray);
        // Preselects index 0, the single group, as the one being edited.
        VectorSelection listSel = new EmptySelection();
        // A fresh hidden frame serves as the dialog's owner and is disposed as soon as show
        // returns.
        Frame frame = new Frame();
        GenericGroupDialog dialog = factory.getDialog(frame, listModel, listSel);
        // The dialog edits the group it was built on; Add Group offers the entries of model.
        dialog.resetModel(model);
        dialog.show();
        frame.dispose();
        // Cancel returns here before anything is copied, so groupArray stays untouched.
        if (!dialog.accepted)
            return false;
        // Update underlying collection
        VectorModel newModel = dialog.listModel;

        // Copy the dialog's resulting entries back into the group array
        Array newList = new Array();
        // Entries are copied by index into a new Array; a count of 0 leaves groupArray empty after
        // the copy.
        int size = newModel.getCount();
        for (int i=0; i<size; i++)
            newList.add(newModel.get(i));
        groupArray.copy(newList);
        return true;
    }
    /**
     * A fixed selection whose getAll always reports index 0 and whose count is 1, while contains
     * answers false for every row; the listener methods do nothing because the selection never
     * changes.
     */
    class EmptySelection implements VectorSelection {
        public boolean contains(int row) {
            return false;
        }
        public int getCount() {
            return 1;
        }
        public int[] getAll() {
            return new int[] {0};
        }
        public void addSelectionListener(VectorSelectionListener listener) {
        }
        public void removeSelectionListener(VectorSelectionListener listener) {
        }
    }
}
