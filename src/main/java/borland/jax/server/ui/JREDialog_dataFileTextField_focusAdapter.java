/*
 * Passes each focus-gained event to dataFileTextField_focusGained on the JREDialog held since
 * construction.
 */
package borland.jax.server.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

  class JREDialog_dataFileTextField_focusAdapter extends FocusAdapter {
    JREDialog adaptee;

    JREDialog_dataFileTextField_focusAdapter(JREDialog adaptee) {
      this.adaptee = adaptee;
    }


    public void focusGained(FocusEvent e) {
        adaptee.dataFileTextField_focusGained(e);
    }
  }
