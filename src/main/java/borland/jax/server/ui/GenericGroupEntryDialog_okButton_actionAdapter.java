package borland.jax.server.ui;

import java.awt.event.ActionEvent;

/**
 * ActionListener that hands each OK button event, unchanged, to okButton_actionPerformed on the
 * GenericGroupEntryDialog given at construction.
 */
class GenericGroupEntryDialog_okButton_actionAdapter implements java.awt.event.ActionListener {
  GenericGroupEntryDialog adaptee;

  GenericGroupEntryDialog_okButton_actionAdapter(GenericGroupEntryDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.okButton_actionPerformed(e);
  }
}
