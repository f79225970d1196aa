/*
 * ActionListener that hands each Cancel button event, unchanged, to cancelButton_actionPerformed
 * on the GenericGroupDialog given at construction.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;

class GenericGroupDialog_cancelButton_actionAdapter implements java.awt.event.ActionListener {
    GenericGroupDialog adaptee;

    GenericGroupDialog_cancelButton_actionAdapter(GenericGroupDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
