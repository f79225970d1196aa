/*
 * Passes each action event from the commit button that BasicModeler registers it on to that
 * modeler's commitButton_actionPerformed.
 */
package borland.jax.server.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicModeler_commitButton_actionAdapter implements ActionListener {
  BasicModeler adaptee;

  BasicModeler_commitButton_actionAdapter(BasicModeler adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.commitButton_actionPerformed(e);
  }
}
