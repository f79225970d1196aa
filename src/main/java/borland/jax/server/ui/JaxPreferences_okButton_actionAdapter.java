/*
 * Forwards the OK button's action events to JaxPreferences.okButton_actionPerformed, which
 * validates, stores and saves the edited options before closing.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JaxPreferences_okButton_actionAdapter implements ActionListener {
    JaxPreferences adaptee;

    JaxPreferences_okButton_actionAdapter(JaxPreferences adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
