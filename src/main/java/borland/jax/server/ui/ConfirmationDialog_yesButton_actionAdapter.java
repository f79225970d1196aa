/*
 * Forwards the Yes button's action events to the owning ConfirmationDialog, which records consent
 * and closes.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmationDialog_yesButton_actionAdapter implements ActionListener
{
  ConfirmationDialog adaptee;

  ConfirmationDialog_yesButton_actionAdapter(ConfirmationDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.yesButton_actionPerformed(e);
  }
}
