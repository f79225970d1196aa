/*
 * Passes each action event from the new button that BasicModeler registers it on to that modeler's
 * newButton_actionPerformed.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicModeler_newButton_actionAdapter implements ActionListener {
  BasicModeler adaptee;

  BasicModeler_newButton_actionAdapter(BasicModeler adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newButton_actionPerformed(e);
  }
}
