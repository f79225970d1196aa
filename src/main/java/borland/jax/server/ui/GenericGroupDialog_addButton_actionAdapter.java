/*
 * ActionListener that hands each Add button event, unchanged, to addButton_actionPerformed on the
 * GenericGroupDialog given to its constructor.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;

class GenericGroupDialog_addButton_actionAdapter implements java.awt.event.ActionListener {
    GenericGroupDialog adaptee;

    GenericGroupDialog_addButton_actionAdapter(GenericGroupDialog adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.addButton_actionPerformed(e);
    }
}
