/*
 * Centers a component on the default screen from its current size, so it must be sized first; a
 * 200x100 window on a 1024x768 screen lands at (412, 334).
 */
package borland.jax.server.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Utility methods.
 *
 * package-level access.
 */

class Util {


  static void centerOnScreen(Component c) {
    Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = c.getSize();
    c.setLocation((screenDimension.width - size.width) / 2,
            (screenDimension.height - size.height) / 2);
  }

}
