/*
 * Forwards the Cancel button's action events to JaxPreferences.cancelButton_actionPerformed, which
 * closes the dialog without saving anything.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JaxPreferences_cancelButton_actionAdapter implements ActionListener {
    JaxPreferences adaptee;

    JaxPreferences_cancelButton_actionAdapter(JaxPreferences adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
