/*
 * ActionListener that hands each Edit button event, unchanged, to editButton_actionPerformed on
 * the GenericGroupDialog given at construction.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;

class GenericGroupDialog_editButton_actionAdapter implements java.awt.event.ActionListener {
    GenericGroupDialog adaptee;

    GenericGroupDialog_editButton_actionAdapter(GenericGroupDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.editButton_actionPerformed(e);
    }
}
