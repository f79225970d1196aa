/*
 * Forwards OK button action events to the dialog's OK handler, which validates the fields and may
 * save the pair.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Captures OK button actions.
 *
 */

class UserDialog_okButton_actionAdapter implements ActionListener {
  UserDialog adaptee;

  UserDialog_okButton_actionAdapter(UserDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }
}
