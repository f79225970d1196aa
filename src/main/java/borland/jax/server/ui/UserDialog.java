/*
 * Shows a form for adding or editing one username-password pair held as a Pair in a vector model.
 * The constructor builds the fields through jbInit, appends OK and Cancel, and then either loads
 * the single selected Pair and locks the username, or sets itemIndex to -1 for adding. The OK
 * handler reads itemIndex to choose between addItem and set after validating; Cancel, Escape, an
 * empty username and a valid OK all end in done.
 */
package borland.jax.server.ui;

import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.LabelControl;
import borland.jbcl.control.TextFieldControl;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;
import borland.jbcl.model.WritableVectorModel;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;
import javax.swing.JPanel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Add/edit a user.
 *
 * For username-password pairs.
 *
 */

public class UserDialog extends Dialog implements KeyListener {

  /**
   * Source and target of the pairs, but written back only if it is also a WritableVectorModel.
   */
  VectorModel model;

  GridBagLayout gridBag = new GridBagLayout();
  JPanel mainPanel = new JPanel();

  TextFieldControl usernameTextFieldControl = new TextFieldControl();
  LabelControl usernameLabel = new LabelControl();
  LabelControl passwordLabelControl = new LabelControl();
  LabelControl confirmPasswordLabelControl = new LabelControl();
  TextFieldControl passwordTextFieldControl = new TextFieldControl();
  TextFieldControl confirmPasswordTextFieldControl = new TextFieldControl();
  ButtonControl okButton = ButtonFactory.create(ButtonFactory.OK);
  ButtonControl cancelButton = ButtonFactory.create(ButtonFactory.CANCEL);

  // index of the edited item, or -1 when adding a new one.
  int itemIndex;


  public UserDialog(Frame parent, String title, boolean modal, VectorModel model, VectorSelection selection) {
    super(parent, title, modal);
    this.model = model;

    try {
      // jbInit must run first because it gives mainPanel its GridBagLayout and rows before
      // ButtonPanel adds the buttons to that panel.
      jbInit();

      // put the OK/Cancel buttons in place.
      Array buttons = new Array();
      buttons.add(okButton); buttons.add(cancelButton);
      ButtonPanel.add(mainPanel, buttons, 0, 6, 0, 0, 0, false);

      usernameTextFieldControl.addKeyListener(this);
      passwordTextFieldControl.addKeyListener(this);
      confirmPasswordTextFieldControl.addKeyListener(this);
      okButton.addKeyListener(this); cancelButton.addKeyListener(this);

      // edit an existing item; don't allow editing the username.
      if (selection != null) {
        int indices[] = selection.getAll();
        if (indices.length != 1) {
          // Edit mode needs exactly one row; two selected rows give length 2 and throw here, and
          // the catch below only prints it, so add, pack and centering are skipped.
          throw new RuntimeException(Res.getString(Res.expected_a_length_1) + indices.length);
        }

        this.itemIndex = indices[0];

        // Items must be Pairs whose first and second are Strings, since init casts both.
        Pair pair = (Pair) this.model.get(itemIndex);
        init(pair);
        // The username stays fixed, so the OK handler replaces the pair at itemIndex with the same
        // username and a new password.
        usernameTextFieldControl.setReadOnly(true);
        usernameTextFieldControl.setEnabled(false);
      } else {
        // creating new item.
        this.itemIndex = -1;
      }

      add(mainPanel);
      // pack runs before centering because centerOnScreen uses the current size, which pack sets.
      pack();
      Util.centerOnScreen(this);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }


  /**
   * Initializes the dialog with data provided from the pair.
   */

 private void init(Pair pair) {
    usernameTextFieldControl.setText((String) pair.first);
    passwordTextFieldControl.setText((String) pair.second);
    confirmPasswordTextFieldControl.setText((String) pair.second);
  }


  /**
   * Sets the resource-string labels, masks both password fields and wires the buttons through
   * adapter objects. It then stacks label and field pairs in one GridBag column over rows 0 to 5,
   * where the fields take weightx 1.0 and horizontal fill plus 150 pixels of extra width.
   */
  private void jbInit() throws Exception {
    usernameLabel.setText(Res.getString(Res.Username));
    passwordLabelControl.setText(Res.getString(Res.Password));
    confirmPasswordLabelControl.setText(Res.getString(Res.Confirm_Password));

    passwordTextFieldControl.setEchoChar('*');
    confirmPasswordTextFieldControl.setEchoChar('*');

    okButton.setLabel(Res.getString(Res.Ok));
    okButton.addActionListener(new UserDialog_okButton_actionAdapter(this));
    cancelButton.setLabel(Res.getString(Res.Cancel));
    cancelButton.addActionListener(new UserDialog_cancelButton_actionAdapter(this));

    mainPanel.setLayout(gridBag);
    mainPanel.add(usernameLabel, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));
    mainPanel.add(usernameTextFieldControl, new GridBagConstraints2(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.HORIZONTAL, new Insets(4, 4, 4, 4), 150, 0));

    mainPanel.add(passwordLabelControl, new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));
    mainPanel.add(passwordTextFieldControl, new GridBagConstraints2(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.HORIZONTAL, new Insets(4, 4, 4, 4), 150, 0));

    mainPanel.add(confirmPasswordLabelControl, new GridBagConstraints2(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));
    mainPanel.add(confirmPasswordTextFieldControl, new GridBagConstraints2(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.HORIZONTAL, new Insets(4, 4, 4, 4), 150, 0));
  }


  /**
   * KeyListener.keyTyped()
   */

  public void keyTyped(KeyEvent e) {
  }


  /**
   * KeyListener.keyPressed()
   */

  public void keyPressed(KeyEvent e) {
    Component focus = getFocusOwner();
    if (focus == null) {
      return;
    }

    switch (e.getKeyCode()) {
      case KeyEvent.VK_TAB:
        // Tab moves focus to the next component and is consumed so no other listener acts on it.
        focus.nextFocus();
        e.consume();
        return;

      // Enter while the password field has focus runs the OK handler, but Enter on Cancel falls
      // into the Escape case below.
      case KeyEvent.VK_ENTER:
        // drop through for cancel button.
        if (focus != cancelButton) {
          okButton_actionPerformed(null);
          e.consume();
          return;
        }

      case KeyEvent.VK_ESCAPE:
        cancelButton_actionPerformed(null);
        e.consume();
        return;
    }
  }


  /**
   * KeyListener.keyReleased()
   */

  public void keyReleased(KeyEvent e) {
  }


  /**
   * Invoked when the "Ok" button is clicked.
   */

  void okButton_actionPerformed(ActionEvent e) {
    // An empty username closes the dialog without saving and without any message.
    String username = usernameTextFieldControl.getText();
    if (username.length() == 0) {
      done();
      return;
    }

    String password;
    // Mismatched entries, such as abc and abd, show an error and leave the dialog open for
    // correction.
    if ((password = passwordTextFieldControl.getText()).equals(
            confirmPasswordTextFieldControl.getText()) == false) {
      Message.error(Res.getString(Res.The_values_for_the));
      return;
    }

    // This is checked after the match test, so two empty fields pass that test and stop here.
    if (password.length() == 0) {
      Message.error(Res.getString(Res.No_password_was));
      return;
    }

    Pair pair = new Pair(username, password);

    // A model that is not writable leaves the pair unsaved, yet the dialog still closes below.
    if (model instanceof WritableVectorModel) {
      // -1 means adding, so the pair is appended; otherwise it overwrites the edited row.
      if (itemIndex == -1) {
        ((WritableVectorModel) model).addItem(pair);
      } else {
        ((WritableVectorModel) model).set(itemIndex, pair);
      }
    }

    done();
  }


  /**
   * Disposes the dialog.
   */

  void done() {
    // Hiding first lets a modal show() call return to its caller, and dispose then frees the
    // window.
    setVisible(false);
    dispose();
  }


  /**
   * Invoked when the "Cancel" button is clicked.
   */

  void cancelButton_actionPerformed(ActionEvent e) {
    done();
  }
}
