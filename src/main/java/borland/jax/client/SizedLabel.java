package borland.jax.client;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Label;

class SizedLabel extends Label  {
    /**
     * Needs a peer and its graphics, so it works only after the label is displayed.
     */
    Dimension getDimension() {
        FontMetrics fm = getGraphics().getFontMetrics();
        // the size is exactly the text extent; tabs are not accounted for
        return new Dimension(fm.stringWidth(getText()),fm.getHeight());
    }
    
    public Dimension getMinimumSize() {
        return getDimension();
    }

    public Dimension getPreferredSize() {
        return getDimension();
    }
    
}
