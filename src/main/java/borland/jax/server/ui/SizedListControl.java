/*
 * List control whose preferred width is kept between one fifth and one half of the screen width,
 * and whose height is capped at half the screen height. On a 1000-pixel-wide screen, a preferred
 * width of 150 becomes 200 and one of 700 becomes 500.
 */
package borland.jax.server.ui;

import borland.jbcl.control.ListControl;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;

class SizedListControl extends ListControl {
	public Dimension getPreferredSize() {
	    Dimension dimension = super.getPreferredSize();
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	    if (dimension.width < screen.width/5)
		dimension.width = screen.width/5;
	    if (dimension.width >screen.width/2)
		dimension.width = screen.width/2;
	    if (dimension.height > screen.height/2)
		dimension.height = screen.height/2;
	    return dimension;
	}

        private synchronized int lineHeight() {
	    FontMetrics metrics = getGraphics().getFontMetrics();
	    return metrics.getHeight();
        }
}
