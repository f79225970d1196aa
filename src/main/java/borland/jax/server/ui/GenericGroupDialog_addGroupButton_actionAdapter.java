/*
 * ActionListener that hands each add-group button event, unchanged, to
 * addGroupButton_actionPerformed on the GenericGroupDialog given at construction.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;

class GenericGroupDialog_addGroupButton_actionAdapter implements java.awt.event.ActionListener {
    GenericGroupDialog adaptee;

    GenericGroupDialog_addGroupButton_actionAdapter(GenericGroupDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.addGroupButton_actionPerformed(e);
    }
}
