/*
 * Passes each action event from the mark button that BasicModeler registers it on to that
 * modeler's markButton_actionPerformed.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicModeler_markButton_actionAdapter implements ActionListener {
  BasicModeler adaptee;

  BasicModeler_markButton_actionAdapter(BasicModeler adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.markButton_actionPerformed(e);
  }
}
