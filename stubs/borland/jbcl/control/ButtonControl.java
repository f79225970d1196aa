// Stand-in for the outside UI component library.
package borland.jbcl.control;

import borland.jbcl.view.ButtonView;

/**
 * A push button; a click fires an ActionEvent to its action listeners.
 */
public class ButtonControl extends ButtonView
{
  public ButtonControl() {
  }
}
