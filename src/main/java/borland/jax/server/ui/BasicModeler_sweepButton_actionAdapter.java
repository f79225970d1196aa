/*
 * Passes each action event from the sweep button that BasicModeler registers it on to that
 * modeler's sweepButton_actionPerformed.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicModeler_sweepButton_actionAdapter implements ActionListener {
  BasicModeler adaptee;

  BasicModeler_sweepButton_actionAdapter(BasicModeler adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.sweepButton_actionPerformed(e);
  }
}
