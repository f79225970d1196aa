/*
 * Forwards the Cancel button's action to AddGroupDialog.cancelButton_actionPerformed, which closes
 * the dialog without a selection.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddGroupDialog_cancelButton_actionAdapter implements ActionListener
{
    AddGroupDialog adaptee;

    AddGroupDialog_cancelButton_actionAdapter(AddGroupDialog adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.cancelButton_actionPerformed(e);
    }
}
