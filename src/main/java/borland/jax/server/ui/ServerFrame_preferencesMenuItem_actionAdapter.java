/*
 * Forwards each action event from the Preferences menu item to
 * ServerFrame.preferencesMenuItem_actionPerformed, which opens the preferences dialog.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerFrame_preferencesMenuItem_actionAdapter implements ActionListener {
    ServerFrame adaptee;

    ServerFrame_preferencesMenuItem_actionAdapter(ServerFrame adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.preferencesMenuItem_actionPerformed(e);
    }
}
