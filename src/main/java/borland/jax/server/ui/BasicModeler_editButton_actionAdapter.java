/*
 * Passes each action event from the edit button that BasicModeler registers it on to that
 * modeler's editButton_actionPerformed.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicModeler_editButton_actionAdapter implements ActionListener {
  BasicModeler adaptee;

  BasicModeler_editButton_actionAdapter(BasicModeler adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }
}
