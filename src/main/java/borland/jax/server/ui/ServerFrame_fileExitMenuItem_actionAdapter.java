/*
 * Forwards each action event from the File menu's Exit item to
 * ServerFrame.fileExitMenuItem_actionPerformed, which shuts down without restarting.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServerFrame_fileExitMenuItem_actionAdapter implements ActionListener {
    ServerFrame adaptee;

    ServerFrame_fileExitMenuItem_actionAdapter(ServerFrame adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.fileExitMenuItem_actionPerformed(e);
    }
}
