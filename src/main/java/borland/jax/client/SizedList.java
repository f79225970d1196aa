/*
 * An AWT List that sizes itself from its text. Its minimum size is 50 pixels by two rows, and its
 * preferred size fits the widest item and every row, up to half the screen height. longestOne
 * finds and caches the index of the widest item for getDimension.
 */
package borland.jax.client;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.List;
import java.awt.Toolkit;

class SizedList extends List {
    final static int MINIMUM_LIST_WIDTH_IN_PIXELS = 50;
    final static int MINIMUM_LIST_HEIGHT_IN_ITEMS = 2;
    
    /**
     * -1 means not yet measured; measuredItems is the item count at the last measurement, and a
     * different count triggers a new measurement.
     */
    int longestOne = -1, measuredItems;
    int longestOne() {
        // Kept until the number of items changes.
        if (longestOne==-1 || measuredItems!=getItemCount()) { // not yet determined, or stale
            longestOne = 0;
            measuredItems = getItemCount();
            int mx = MINIMUM_LIST_WIDTH_IN_PIXELS;
            int itemCount = getItemCount();
            if (itemCount==-1) itemCount =0; // treat -1 as empty
            FontMetrics fm = getGraphics().getFontMetrics();
            for (int i=0; i<itemCount; i++) {
                int sw = fm.stringWidth(getItem(i));
                // Only items wider than 50 pixels can become the longest, so if none is, index 0
                // is kept.
                if (mx<sw) {
                    mx = sw;
                    longestOne = i;
                }
            }
        }
        return longestOne;
    }
    
    Dimension getDimension(boolean justRequestingMinimum) {
        FontMetrics fm = getGraphics().getFontMetrics();
        int width  = 0;
        int height = 0;
        int longestOne = longestOne();
        if (justRequestingMinimum) {
            height = fm.getHeight() * MINIMUM_LIST_HEIGHT_IN_ITEMS;
            width  = MINIMUM_LIST_WIDTH_IN_PIXELS;
        }
        else {
            // preferred size, not minimum size
            int itemCount = getItemCount();
            if ((itemCount==-1) || (itemCount==0)) // empty list
                return getDimension(true);

            // list is populated, have to measure it
            height = fm.getHeight() * itemCount + fm.getAscent(); // extra ascent at bottom
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            int limit = screenSize.height / 2;
            if (height>limit) height = limit;
            width = fm.stringWidth(getItem(longestOne)); // width of the widest item only
        }
        return new Dimension(width,height);
    }

    public Dimension getMinimumSize() {
        return getDimension(true);
    }

    public Dimension getPreferredSize() {
        return getDimension(false);
    }
    
}
