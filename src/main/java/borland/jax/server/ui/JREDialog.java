/*
 * Dialog for viewing and editing one JREDescriptor held in a VectorModel, either the row named by
 * a one-row selection or a new JRE created on the spot. The constructor builds the layout with
 * jbInit and attaches an OK/Cancel button panel; the focus handlers fill its status area with help
 * text. It then copies the descriptor into the text fields through init. On OK, validateEntries
 * checks the data file, collect builds a fresh descriptor from the fields, and that descriptor
 * replaces the model row before the dialog is disposed. If setup fails or the user backs out of
 * creating a JRE, show does nothing.
 */
package borland.jax.server.ui;

import borland.jax.server.JREDescriptor;
import borland.jax.server.Server;
import borland.jax.server.TransactionalEditor;
import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.GroupBox;
import borland.jbcl.control.LabelControl;
import borland.jbcl.control.TextFieldControl;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;
import borland.jbcl.model.WritableVectorModel;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.File;

public class JREDialog extends Dialog {
  BorderLayout borderLayout = new BorderLayout();
  GridBagLayout gridBagLayout = new GridBagLayout();
  GridBagLayout filesGridBagLayout = new GridBagLayout();
  GridBagLayout javaGridBagLayout = new GridBagLayout();
  GridBagLayout javaSpecGridBagLayout = new GridBagLayout();
  JPanel innerPanel = new javax.swing.JPanel();
  LabelControl dataFileLabel = new LabelControl();
  LabelControl javaPlatformLabel = new LabelControl();
  LabelControl javaVersionLabel = new LabelControl();
  LabelControl javaVendorLabel = new LabelControl();
  LabelControl javaSpecVersionLabel = new LabelControl();
  LabelControl javaSpecificationNameLabel = new LabelControl();
  LabelControl javaSpecificationVendorLabel = new LabelControl();
  LabelControl jaxClientDestinationDirectoryLabel = new LabelControl();
  LabelControl infoFileLabelControl = new LabelControl();
  GroupBox javaGroupBox = new GroupBox();
  GroupBox fileGroupBox = new GroupBox();
  GroupBox javaSpecGroupBox = new GroupBox();

  TextFieldControl infoFileTextField = new TextFieldControl();
  TextFieldControl dataFileTextField = new TextFieldControl();
  TextFieldControl jaxDestinationTextField = new TextFieldControl();
  TextFieldControl javaPlatformTextField = new TextFieldControl();
  TextFieldControl javaVendorTextField = new TextFieldControl();
  TextFieldControl javaVersionTextField = new TextFieldControl();
  TextFieldControl javaSpecNameTextField = new TextFieldControl();
  TextFieldControl javaSpecVendorTextField = new TextFieldControl();
  TextFieldControl javaSpecVersionTextField = new TextFieldControl();
  ButtonControl okButton = ButtonFactory.create(ButtonFactory.OK);
  ButtonControl cancelButton = ButtonFactory.create(ButtonFactory.CANCEL);
  /**
   * Row of the edited descriptor in model; set from the selection or from find on a newly added
   * descriptor, and read by init, validateEntries and the OK handler.
   */
  int itemIndex;
  /**
   * Rebuilt by collect on each accepted OK; it becomes the model's row at itemIndex, replacing the
   * descriptor the fields were loaded from.
   */
  JREDescriptor localCopy;
  VectorModel model;
  /**
   * Status area returned by ButtonPanel.add; the focus handlers write their help text into it.
   */
  StatusDisplay status;
  /**
   * Set when creating a new JRE is cancelled or fails, or the dialog cannot be set up; show then
   * does nothing.
   */
  boolean cancelledOutOFNewJRE = false;

  /**
   * A null selection starts the new-JRE path; otherwise the selection must hold exactly one row.
   * The new-JRE path and the OK handler both cast model to WritableVectorModel.
   */
  public JREDialog(Frame frame, String title, boolean modal,
                   VectorModel model, VectorSelection selection) {
    super(frame, title, modal);
    this.model = model;
    // Any failure while building the dialog is printed, and the dialog is then not shown.
    try  {
      jbInit();
      Array buttons = new Array();
      buttons.add(okButton);
      buttons.add(cancelButton);
      status = ButtonPanel.add(innerPanel, buttons, 0, 10, 3, 9, 10, false);
      add(innerPanel);
      // No selection: ask for a name and location first, create the JRE file, and insert its
      // descriptor at the top of the model.
      if (null == selection) {
        JRENameLocationDialog nameDialog = new JRENameLocationDialog(frame,
          Res.getString(Res.Enter_the_destination), true);
        nameDialog.show();
        Pair p;
        // A null pair means the name dialog was dismissed; the flag then keeps show from opening
        // this dialog.
        if (null == (p = nameDialog.getNameAndLocation())) {
          cancelledOutOFNewJRE = true;
        } else {
          // The pair carries the name as first and the client destination directory as second.
          JREDescriptor jre = createNewJRE((String) p.first, (File) p.second);
          if (null == jre) {
            Message.error(Res.getString(Res.Unable_to_create_the));
            cancelledOutOFNewJRE = true;
          } else {
            ((WritableVectorModel) model).addItem(0, jre);
            // The index comes from find on the inserted descriptor, and init and OK use it below.
            itemIndex = model.find(jre);
          }
        }
      } else {
        // Editing needs exactly one selected row. Any other count throws, and the catch below
        // prints the exception and keeps the dialog hidden; two selected rows give set.length 2
        // and the dialog never appears.
        int set[] = selection.getAll();
        if (set.length != 1)
          throw new RuntimeException(Res.getString(Res.expected_a_length_1) + set.length);
        itemIndex = set[0];
      }
      // For a new JRE this is the descriptor just inserted.
      init((JREDescriptor) model.get(itemIndex));
      // The information file is shown but cannot be changed, so collect reads back the source file
      // name that init put there.
      infoFileTextField.setReadOnly(true);
      infoFileTextField.setEnabled(false);
      // pack comes first because centering uses the dialog's packed size.
      pack();
      Util.centerOnScreen(this);
    } catch(Exception e) {
      e.printStackTrace();
      cancelledOutOFNewJRE = true;
    }
  }

  /**
   * Callers can construct and then call show unconditionally; when setup failed or was cancelled
   * the dialog stays hidden.
   */
  public void show() {
    if (cancelledOutOFNewJRE)
      return;
    super.show();
  }

  /**
   * The path is the JREDirectories option value, the platform file separator and desc; with option
   * /opt/jres and desc myjre on a system using '/', the file is /opt/jres/myjre. The constructor
   * treats a null result as failure.
   */
  JREDescriptor createNewJRE(String desc, File jaxClientDirectory) {
    String filename = Server.getOptionValue("JREDirectories") +
      File.separator + desc;
    return Server.getJREManager().createJREFile(filename, jaxClientDirectory);
  }

  /**
   * Only fills the fields; the descriptor passed in is left as it is, because OK stores a new
   * descriptor instead of changing this one.
   */
  private void init(JREDescriptor jre) {
    infoFileTextField.setText(jre.getSourceFileName());
    dataFileTextField.setText(jre.getDataFileName());
    jaxDestinationTextField.setText(jre.jaxDestinationDirectory);
    javaPlatformTextField.setText(jre.javaPlatform);
    javaVendorTextField.setText(jre.javaVendor);
    javaVersionTextField.setText(jre.javaVersion);
    javaSpecNameTextField.setText(jre.javaSpecificationName);
    javaSpecVendorTextField.setText(jre.javaSpecificationVendor);
    javaSpecVersionTextField.setText(jre.javaSpecificationVersion);
  }

  /**
   * Builds a new descriptor from the field texts rather than editing the one loaded by init, and
   * marks it modified. Only these nine values are set, so nothing else the loaded descriptor held
   * reaches localCopy.
   */
  private void collect() {
    localCopy = new JREDescriptor();
    localCopy.isModified = true;
    localCopy.setSourceFileName(infoFileTextField.getText());
    localCopy.setDataFileName(dataFileTextField.getText());
    localCopy.jaxDestinationDirectory = jaxDestinationTextField.getText();
    localCopy.javaPlatform = javaPlatformTextField.getText();
    localCopy.javaVendor = javaVendorTextField.getText();
    localCopy.javaVersion = javaVersionTextField.getText();
    localCopy.javaSpecificationName = javaSpecNameTextField.getText();
    localCopy.javaSpecificationVendor = javaSpecVendorTextField.getText();
    localCopy.javaSpecificationVersion = javaSpecVersionTextField.getText();
  }

  /**
   * Sets label texts, registers listeners and stacks three group boxes in rows 0 to 2 of
   * innerPanel, each spanning 10 columns: files, Java and Java specification.
   */
  private void jbInit() throws Exception {
    fileGroupBox.setLayout(filesGridBagLayout);
    javaGroupBox.setLayout(javaGridBagLayout);
    javaSpecGroupBox.setLayout(javaSpecGridBagLayout);
    innerPanel.setLayout(gridBagLayout);
    dataFileLabel.setText(Res.getString(Res.Datafile));
    javaPlatformLabel.setText(Res.getString(Res.Platform));
    javaVersionLabel.setText(Res.getString(Res.Version));
    javaVendorLabel.setText(Res.getString(Res.Vendor));
    javaSpecVersionLabel.setText(Res.getString(Res.Version));
    javaSpecificationNameLabel.setText(Res.getString(Res.Name));
    javaSpecificationVendorLabel.setText(Res.getString(Res.Vendor));
    jaxClientDestinationDirectoryLabel.setText(Res.getString(Res.Client_destination));
    javaGroupBox.setLabel(Res.getString(Res.Java));
    fileGroupBox.setLabel(Res.getString(Res.Files));
    javaSpecGroupBox.setLabel(Res.getString(Res.Java_Specification));
    // Each editable field, the info file label and both buttons get their own adapter holding this
    // dialog; the *_focusGained methods below each set the status help for one of these controls.
    javaSpecVersionTextField.addFocusListener(new JREDialog_javaSpecVersionTextField_focusAdapter(this));
    javaSpecVendorTextField.addFocusListener(new JREDialog_javaSpecVendorTextField_focusAdapter(this));
    javaSpecNameTextField.addFocusListener(new JREDialog_javaSpecNameTextField_focusAdapter(this));
    javaVersionTextField.addFocusListener(new JREDialog_javaVersionTextField_focusAdapter(this));
    javaVendorTextField.addFocusListener(new JREDialog_javaVendorTextField_focusAdapter(this));
    javaPlatformTextField.addFocusListener(new JREDialog_javaPlatformTextField_focusAdapter(this));
    jaxDestinationTextField.addFocusListener(new JREDialog_jaxDestinationTextField_focusAdapter(this));
    dataFileTextField.addFocusListener(new JREDialog_dataFileTextField_focusAdapter(this));
    okButton.addFocusListener(new JREDialog_okButton_focusAdapter(this));
    okButton.addActionListener(new JREDialog_okButton_actionAdapter(this));
    infoFileLabelControl.setText(Res.getString(Res.Information_File));
    infoFileLabelControl.addFocusListener(new JREDialog_infoFileLabelControl_focusAdapter(this));
    cancelButton.addFocusListener(new JREDialog_cancelButton_focusAdapter(this));
    cancelButton.addActionListener(new JREDialog_cancelButton_actionAdapter(this));
    innerPanel.add(fileGroupBox, new GridBagConstraints2(0, 0, 10, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 4, 4), 0, 0));
    fileGroupBox.add(infoFileLabelControl, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
    // Weight 1.0 and 200 pixels of internal width make this the wide column of the files group.
    fileGroupBox.add(infoFileTextField, new GridBagConstraints2(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 200, 0));
    fileGroupBox.add(dataFileLabel, new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    fileGroupBox.add(dataFileTextField, new GridBagConstraints2(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    // The destination label spans columns 0 and 1, so its field sits in column 2, the last column
    // that the info and data fields span.
    fileGroupBox.add(jaxClientDestinationDirectoryLabel, new GridBagConstraints2(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
    fileGroupBox.add(jaxDestinationTextField, new GridBagConstraints2(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
    innerPanel.add(javaGroupBox, new GridBagConstraints2(0, 1, 10, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    javaGroupBox.add(javaPlatformLabel, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
    // Column 0 in this group has weight 0 everywhere, so this 200.0 weight hands all extra width
    // to the field column.
    javaGroupBox.add(javaPlatformTextField, new GridBagConstraints2(1, 0, 1, 1, 200.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
    javaGroupBox.add(javaVendorLabel, new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    javaGroupBox.add(javaVendorTextField, new GridBagConstraints2(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    javaGroupBox.add(javaVersionLabel, new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
    javaGroupBox.add(javaVersionTextField, new GridBagConstraints2(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
    innerPanel.add(javaSpecGroupBox, new GridBagConstraints2(0, 2, 10, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    javaSpecGroupBox.add(javaSpecificationNameLabel, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
    javaSpecGroupBox.add(javaSpecNameTextField, new GridBagConstraints2(1, 0, 1, 1, 200.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 0, 0));
    javaSpecGroupBox.add(javaSpecificationVendorLabel, new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    javaSpecGroupBox.add(javaSpecVendorTextField, new GridBagConstraints2(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    javaSpecGroupBox.add(javaSpecVersionLabel, new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
    javaSpecGroupBox.add(javaSpecVersionTextField, new GridBagConstraints2(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
    // The dialog keeps the size that pack gives it.
    setResizable(false);
 }

  /**
   * Hides and then disposes the window; both OK and Cancel end here.
   */
  void done() {
    setVisible(false);
    dispose();
  }

  /**
   * Null means the entries are valid. When itemIndex is -1 only the directory check applies. Any
   * message gets Res.This_JRE_will_not_be appended.
   */
  String validateEntries() {
    String dataFileName = dataFileTextField.getText();
    File dataFile = new File(dataFileName);
    String message = null;
    // With itemIndex 3 and a data file name that does not exist, the first branch gives
    // The_data_file_dne and no later check runs; with itemIndex -1 the same name passes, because
    // isDirectory is false for a missing path.
    if (itemIndex != -1 && !dataFile.exists())
      message = Res.format(Res.The_data_file_dne, dataFileName);
    else if (itemIndex != -1 && !dataFile.canRead())
      message = Res.format(Res.The_data_file_cnt_be_read, dataFileName);
    else if (dataFile.isDirectory())
      message = Res.format(Res.The_data_file_is_a_dir, dataFileName);
    if (message != null)
      message += Res.getString(Res.This_JRE_will_not_be);
    return message;
  }

  void okButton_actionPerformed(ActionEvent e) {
    String message = validateEntries();
    // The message asks whether to keep the entries: Yes saves them as they are, No keeps the
    // dialog open so the user can correct them.
    if (message == null || Message.confirm(message)) {
      collect();
      // With itemIndex -1 the collected values are not stored in the model and the dialog just
      // closes.
      if (itemIndex != -1) {
        ((WritableVectorModel) model).set(itemIndex, localCopy);
        // Transactional models are told to accept the change at once; other models only get the
        // set.
        if (model instanceof TransactionalEditor)
          ((TransactionalEditor) model).acceptModifications();
      }
      done();
    }
  }

  /**
   * Closes without collecting; a JRE the constructor already added to the model stays there.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    done();
  }

  /**
   * Each focus handler puts the help string for its control into status.
   */
  void dataFileTextField_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Specifies_the_full));
  }

  void jaxDestinationTextField_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Specifies_the));
  }

  void javaPlatformTextField_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Specifies_the1));
  }

  void javaVendorTextField_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Specifies_the2));
  }

  void javaVersionTextField_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Specifies_the3));
  }

  void javaSpecNameTextField_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Specifies_the4));
  }

  void javaSpecVendorTextField_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Specifies_the5));
  }

  void javaSpecVersionTextField_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Specifies_the6));
  }

  void okButton_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Press_to_accept_the));
  }

  void cancelButton_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Press_to_cancel_any));
  }

  void infoFileLabelControl_focusGained(FocusEvent e) {
    status.set(Res.getString(Res.Specifies_the_full1));
  }
  /**
   * Opens the dialog with no model and no selection, which takes the new-JRE path and starts with
   * the name-and-location prompt.
   */
  public static void main(String[] args) {
    JREDialog dialog = new JREDialog(new Frame(), "lskdjasljdklj d", true, null, null);
    dialog.setVisible(true);
  }
}
