/*
 * Sends focus-gained events to okButton_focusGained on the JREDialog given when the adapter was
 * built.
 */
package borland.jax.server.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

  class JREDialog_okButton_focusAdapter extends FocusAdapter {
    JREDialog adaptee;

    JREDialog_okButton_focusAdapter(JREDialog adaptee) {
      this.adaptee = adaptee;
    }


    public void focusGained(FocusEvent e) {
        adaptee.okButton_focusGained(e);
    }
  }
