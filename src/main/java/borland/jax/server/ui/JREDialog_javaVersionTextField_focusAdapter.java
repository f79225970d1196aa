/*
 * Relays focus-gained events from its component to javaVersionTextField_focusGained on the
 * JREDialog supplied to the constructor.
 */
package borland.jax.server.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

  class JREDialog_javaVersionTextField_focusAdapter extends FocusAdapter {
    JREDialog adaptee;

    JREDialog_javaVersionTextField_focusAdapter(JREDialog adaptee) {
      this.adaptee = adaptee;
    }


    public void focusGained(FocusEvent e) {
        adaptee.javaVersionTextField_focusGained(e);
    }
  }
