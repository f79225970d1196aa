/*
 * Forwards each action event from the Administer menu item to
 * ServerFrame.administerMenuItem_actionPerformed, which opens or raises the administration frame.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerFrame_administerMenuItem_actionAdapter implements ActionListener {
    ServerFrame adaptee;

    ServerFrame_administerMenuItem_actionAdapter(ServerFrame adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.administerMenuItem_actionPerformed(e);
    }
}
