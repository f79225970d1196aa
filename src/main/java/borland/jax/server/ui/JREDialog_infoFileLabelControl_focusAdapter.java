/*
 * Relays focus-gained events from its component to infoFileLabelControl_focusGained on the
 * JREDialog supplied to the constructor.
 */
package borland.jax.server.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

  class JREDialog_infoFileLabelControl_focusAdapter extends FocusAdapter {
    JREDialog adaptee;

    JREDialog_infoFileLabelControl_focusAdapter(JREDialog adaptee) {
      this.adaptee = adaptee;
    }


    public void focusGained(FocusEvent e) {
        adaptee.infoFileLabelControl_focusGained(e);
    }
  }
