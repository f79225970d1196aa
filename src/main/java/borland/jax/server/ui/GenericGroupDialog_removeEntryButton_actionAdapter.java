/*
 * ActionListener that hands each remove-entry button event, unchanged, to
 * removeEntryButton_actionPerformed on the GenericGroupDialog given at construction.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;

class GenericGroupDialog_removeEntryButton_actionAdapter implements java.awt.event.ActionListener {
    GenericGroupDialog adaptee;

    GenericGroupDialog_removeEntryButton_actionAdapter(GenericGroupDialog adaptee) {
        this.adaptee= adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.removeEntryButton_actionPerformed(e);
    }
}
