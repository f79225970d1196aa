package borland.jax.server.ui;

import java.awt.event.ActionEvent;

/**
 * ActionListener that hands each Test button event, unchanged, to testButton_actionPerformed on
 * the GenericGroupEntryDialog given at construction.
 */
class GenericGroupEntryDialog_testButton_actionAdapter implements java.awt.event.ActionListener {
  GenericGroupEntryDialog adaptee;

  GenericGroupEntryDialog_testButton_actionAdapter(GenericGroupEntryDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.testButton_actionPerformed(e);
  }
}
