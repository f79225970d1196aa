/*
 * Relays focus-gained events from its component to javaSpecVersionTextField_focusGained on the
 * JREDialog supplied to the constructor.
 */
package borland.jax.server.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

  class JREDialog_javaSpecVersionTextField_focusAdapter extends FocusAdapter {
    JREDialog adaptee;

    JREDialog_javaSpecVersionTextField_focusAdapter(JREDialog adaptee) {
      this.adaptee = adaptee;
    }


    public void focusGained(FocusEvent e) {
        adaptee.javaSpecVersionTextField_focusGained(e);
    }
  }
