/*
 * Forwards the OK button's action to AddGroupDialog.okButton_actionPerformed, which records the
 * list selection and closes the dialog.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddGroupDialog_okButton_actionAdapter implements ActionListener
{
    AddGroupDialog adaptee;

    AddGroupDialog_okButton_actionAdapter(AddGroupDialog adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.okButton_actionPerformed(e);
    }
}
