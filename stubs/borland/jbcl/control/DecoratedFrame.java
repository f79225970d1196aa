// Stand-in for the outside UI component library.
package borland.jbcl.control;

import java.awt.Frame;
import java.awt.event.WindowEvent;

/**
 * A frame whose close box ends the program (the default) or, after setExitOnClose(false), only
 * closes the frame. Window listeners hear of the closing first.
 */
public class DecoratedFrame extends Frame
{
  private boolean exitOnClose = true;

  public DecoratedFrame() {
    enableEvents(WindowEvent.WINDOW_EVENT_MASK);
  }

  public void setExitOnClose(boolean exitOnClose) {
    this.exitOnClose = exitOnClose;
  }

  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      if (exitOnClose)
        System.exit(0);
      dispose();
    }
  }
}
