/*
 * Forwards each action event from the console's Clear context-menu item to
 * ServerFrame.consoleClearMenuItem_actionPerformed, which empties the console list.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerFrame_consoleClearMenuItem_actionAdapter implements ActionListener {
    ServerFrame adaptee;

    ServerFrame_consoleClearMenuItem_actionAdapter(ServerFrame adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.consoleClearMenuItem_actionPerformed(e);
    }
}
