/*
 * Modal dialog that edits one FileInfo: a source path, a destination name and a checkbox, with OK
 * and Cancel. It works on localCopy, which is either a new FileInfo or a clone of the one passed
 * in, so the caller's object is untouched until the caller copies the result; OK fills localCopy
 * from the fields and Cancel sets it to null. In directory mode the checkbox is labelled include,
 * the pick button is disabled and the destination gets a trailing separator. Otherwise the
 * checkbox is the classpath flag and the pick button opens a file chooser. Callers read localCopy
 * after setVisible(true) returns.
 */
package borland.jax.server.ui;

import borland.jax.protocol.FileInfo;
import borland.jax.server.ServerUtil;
import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.CheckboxControl;
import borland.jbcl.control.Filer;
import borland.jbcl.control.LabelControl;
import borland.jbcl.control.TextFieldControl;
import borland.jbcl.layout.GridBagConstraints2;

import com.objectspace.jgl.Array;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * The dialog responsible for adding and editing <code>FileInfo</code>
 * instances.
 */
public class FileInfoDialog extends java.awt.Dialog {

    GridBagLayout gridBag = new GridBagLayout();
    BorderLayout borderLayout = new BorderLayout();
    JPanel mainPanel = new JPanel();
    LabelControl sourceNameLabelControl = new LabelControl();
    TextFieldControl sourceTextFieldControl = new TextFieldControl();
    LabelControl destinationLabelControl = new LabelControl();
    TextFieldControl destTextFieldControl = new TextFieldControl();
    ButtonControl pickButtonControl;
    CheckboxControl includeCheckboxControl = new CheckboxControl();
    ButtonControl okButton = ButtonFactory.create(ButtonFactory.OK);
    ButtonControl cancelButton = ButtonFactory.create(ButtonFactory.CANCEL);
    /**
     * The result the caller reads once the dialog closes; null means the dialog was cancelled.
     */
    FileInfo localCopy;
    boolean directoryMode;
    StatusDisplay status;

    public FileInfoDialog(Frame frame, FileInfo myFileInfo,
                          boolean isNewDirectory) {
        super(frame, Res.getString(Res.extraFileDialogHeader), true);
        directoryMode = isNewDirectory;
        if (myFileInfo == null) {
            localCopy = new FileInfo();
        }
        else {
            localCopy = (FileInfo) myFileInfo.clone();
        }
        try {
            // init must run before jbInit because it creates pickButtonControl, which jbInit
            // places in the panel.
            init(localCopy);
            jbInit();
            Array buttons = new Array();
            buttons.add(okButton);
            buttons.add(cancelButton);
            // ButtonPanel adds the OK and Cancel buttons to mainPanel and returns the status
            // display kept in status.
            status = ButtonPanel.add(mainPanel, buttons, 1, 6, 1,
                                     5, 3, false);

            okButton.addActionListener(new OkListener());
            cancelButton.addActionListener(new CancelListener());
            add(mainPanel);
            pack();
            Util.centerOnScreen(this);
        }
        catch (Exception e) {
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

    private void jbInit() throws Exception {
        sourceNameLabelControl.setText(Res.getString(Res.Source));
        destinationLabelControl.setText(Res.getString(Res.Destination));
        mainPanel.setLayout(gridBag);
        // Rows 0 to 4 hold the source label, the source field with the pick button beside it in
        // column 2, the destination label, the destination field and the checkbox; both text
        // fields span two columns and take any extra width.
        mainPanel.add(sourceNameLabelControl,
                      new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(8, 8, 0, 4), 0, 0));
        mainPanel.add(sourceTextFieldControl,
                      new GridBagConstraints2(0, 1, 2, 1, 1.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(4, 8, 4, 4), 200, 0));

        mainPanel.add(pickButtonControl,
                      new GridBagConstraints2(2, 1, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(4, 4, 4, 4), 0, 0));

        mainPanel.add(destinationLabelControl,
                      new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(4, 8, 0, 4), 0, 0));
        mainPanel.add(destTextFieldControl,
                      new GridBagConstraints2(0, 3, 2, 1, 1.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(4, 8, 4, 4), 200, 0));
        mainPanel.add(includeCheckboxControl,
                      new GridBagConstraints2(0, 4, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(4, 8, 4, 4), 0, 0));
    }

    public static void main(String[] args) {
        Dialog d = new FileInfoDialog(new Frame(), null, true);
        d.setVisible(true);
    }

    final void init(FileInfo fileInfo) {
        sourceTextFieldControl.setText(fileInfo.name);
        destTextFieldControl.setText(fileInfo.destName);
        // In directory mode the checkbox keeps its default state; only file mode copies
        // onClasspath into it.
        if (directoryMode) {
            includeCheckboxControl.setLabel(Res.getString(Res.include));
            pickButtonControl = ButtonFactory.create(ButtonFactory.PICK_DIRECTORY);
            pickButtonControl.setEnabled(false);

        }
        else {
            includeCheckboxControl.setLabel(Res.getString(Res.add_to_classpath));
            pickButtonControl = ButtonFactory.create(ButtonFactory.PICK_FILE);
            if (fileInfo.onClasspath) {
                includeCheckboxControl.setChecked(true);
            }
               pickButtonControl.addActionListener(new PickListener());
        }
    }

    class PickListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            doFilePicker();
        }
    }

    /**
     * Runs the chooser on a temporary Frame and joins the chosen directory and file name; the
     * source field changes only when that path is a readable file.
     */
    void doFilePicker() {

        Frame frame = new Frame();
        Filer filer = new Filer(frame, Res.getString(Res.Choose_a_file_to_add));
        filer.setVisible(true);
        frame.dispose();
        String name = filer.getFile();
        String dir = filer.getDirectory();
        File selectedFile = new File(dir + name);
        if (ServerUtil.isReadableFile(selectedFile)) {
            sourceTextFieldControl.setText(selectedFile.getAbsolutePath());
        }
    }

    /**
     * Copies all three fields into localCopy; it is called only from ok, after validateEntries.
     */
    final void collect() {
        localCopy.name = sourceTextFieldControl.getText();
        localCopy.destName = destTextFieldControl.getText();
        localCopy.onClasspath = includeCheckboxControl.isChecked();
    }

    /**
     * If the path-entry refers to a directory, we need to append a file
     * separator if the user didn't supply one.
     */
    String validateEntries() {
        // For example, a destination of lib becomes lib followed by File.separator, and the field
        // itself is updated so that collect picks up the new value. The method always returns
        // null, so ok never shows a message.
        if (directoryMode) {
            String value = destTextFieldControl.getText();
            if (value.length() > 0
                    && value.charAt(value.length() - 1) != File.separatorChar) {
                value = value + File.separator;
                destTextFieldControl.setText(value);
            }
        }
        return null;
    }

    void done() {
        setVisible(false);
        dispose();
    }

    /**
     * A non-null message keeps the dialog open; otherwise the entries are collected and the dialog
     * closes.
     */
    void ok() {
        String msg = validateEntries();
        if (msg != null) {
            Message.inform(msg);
        }
        else {
            collect();
            done();
        }
    }

    /**
     * Setting localCopy to null before closing is how the caller learns the dialog was cancelled.
     */
    void cancel() {
        localCopy = null;
        done();
    }
}
