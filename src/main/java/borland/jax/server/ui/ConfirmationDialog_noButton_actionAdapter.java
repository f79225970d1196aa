/*
 * Forwards the No button's action events to the owning ConfirmationDialog, which records a refusal
 * and closes.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmationDialog_noButton_actionAdapter implements ActionListener
{
  ConfirmationDialog adaptee;

  ConfirmationDialog_noButton_actionAdapter(ConfirmationDialog adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.noButton_actionPerformed(e);
  }
}
