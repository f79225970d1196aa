/*
 * Forwards focus-gained events to cancelButton_focusGained on the JREDialog given at construction,
 * once registered as a focus listener.
 */
package borland.jax.server.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

  class JREDialog_cancelButton_focusAdapter extends FocusAdapter {
    JREDialog adaptee;

    JREDialog_cancelButton_focusAdapter(JREDialog adaptee) {
      this.adaptee = adaptee;
    }


    public void focusGained(FocusEvent e) {
        adaptee.cancelButton_focusGained(e);
    }
  }
