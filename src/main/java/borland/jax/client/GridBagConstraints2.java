package borland.jax.client;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints with all of its fields given in one constructor call.
 */
class GridBagConstraints2 extends GridBagConstraints {
    GridBagConstraints2(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
                        int anchor, int fill, Insets insets, int ipadx, int ipady) {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
    }
}
