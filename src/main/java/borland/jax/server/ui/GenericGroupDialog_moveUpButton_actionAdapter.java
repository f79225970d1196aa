/*
 * ActionListener that hands each move-up button event, unchanged, to moveUpButton_actionPerformed
 * on the GenericGroupDialog given at construction.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;

class GenericGroupDialog_moveUpButton_actionAdapter implements java.awt.event.ActionListener {
    GenericGroupDialog adaptee;

    GenericGroupDialog_moveUpButton_actionAdapter(GenericGroupDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.moveUpButton_actionPerformed(e);
    }
}
