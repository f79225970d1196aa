package borland.jax.server.ui;

import java.awt.event.ActionEvent;

/**
 * ActionListener that hands each Cancel button event, unchanged, to cancelButton_actionPerformed
 * on the GenericGroupEntryDialog given at construction.
 */
class GenericGroupEntryDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener {
  GenericGroupEntryDialog adaptee;

  GenericGroupEntryDialog_cancelButton_actionAdapter(GenericGroupEntryDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
