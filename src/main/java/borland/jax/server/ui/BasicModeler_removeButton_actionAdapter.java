/*
 * Passes each action event from the remove button that BasicModeler registers it on to that
 * modeler's removeButton_actionPerformed.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicModeler_removeButton_actionAdapter implements ActionListener {
  BasicModeler adaptee;

  BasicModeler_removeButton_actionAdapter(BasicModeler adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.removeButton_actionPerformed(e);
  }
}
