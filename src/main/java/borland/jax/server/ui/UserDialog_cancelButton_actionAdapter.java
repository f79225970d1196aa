/*
 * Forwards Cancel button action events to the dialog's cancel handler, which closes it without
 * changing the model.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Captures cancel button actions.
 *
 */
 
class UserDialog_cancelButton_actionAdapter implements ActionListener {
  UserDialog adaptee;

  UserDialog_cancelButton_actionAdapter(UserDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
