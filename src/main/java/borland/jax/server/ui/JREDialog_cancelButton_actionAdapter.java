/*
 * Forwards the cancel button's action events to JREDialog.cancelButton_actionPerformed, which
 * closes the dialog.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JREDialog_cancelButton_actionAdapter implements ActionListener {
  JREDialog adaptee;

  JREDialog_cancelButton_actionAdapter(JREDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
