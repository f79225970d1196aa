/*
 * ActionListener that hands each move-down button event, unchanged, to
 * moveDownButton_actionPerformed on the GenericGroupDialog given at construction.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;

class GenericGroupDialog_moveDownButton_actionAdapter implements java.awt.event.ActionListener {
    GenericGroupDialog adaptee;

    GenericGroupDialog_moveDownButton_actionAdapter(GenericGroupDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.moveDownButton_actionPerformed(e);
    }
}
