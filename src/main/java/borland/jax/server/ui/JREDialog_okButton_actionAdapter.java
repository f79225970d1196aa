/*
 * Routes each action event to okButton_actionPerformed on the JREDialog passed in; it keeps no
 * state besides that reference.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Implements listener for button actions.
 */
 class JREDialog_okButton_actionAdapter implements ActionListener {
    JREDialog adaptee;

    JREDialog_okButton_actionAdapter(JREDialog adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.okButton_actionPerformed(e);
    }
  }
