/*
 * Forwards each action event from the Restart menu item to
 * ServerFrame.restartMenuItem_actionPerformed, which counts down restarts and then shuts down.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerFrame_restartMenuItem_actionAdapter implements ActionListener {
    ServerFrame adaptee;

    ServerFrame_restartMenuItem_actionAdapter(ServerFrame adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.restartMenuItem_actionPerformed(e);
    }
}
