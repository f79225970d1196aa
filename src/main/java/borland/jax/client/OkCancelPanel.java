/*
 * Builds a panel that places OK and Cancel buttons at its right edge. The two buttons share one
 * equal-width grid row inside a nested panel anchored east, while an empty panel beside it absorbs
 * the spare width.
 */
package borland.jax.client;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionListener;

/**
used to embed a complex component to provide proper alignment of "ok"
and "cancel" in modal dialogs.
*/
public class OkCancelPanel extends Panel {
    Button okButton = new Button();
    Button cancelButton = new Button();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    Panel embeddedPanel = new Panel();
    /**
     * One row and two columns with a 4-pixel horizontal gap, so both buttons get the same width.
     */
    GridLayout gridLayout = new GridLayout(1, 2, 4, 8);
    
    /**
     * Both buttons report to the same listener, which must tell them apart by event source; if
     * jbInit throws, the stack trace is printed and no listener is attached.
     */
    public OkCancelPanel(ActionListener actionListener) { 
        try {
            jbInit();
            okButton.addActionListener(actionListener);
            cancelButton.addActionListener(actionListener);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        this.setSize(new Dimension(338, 51));
        okButton.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        okButton.setLabel(Res.getString(Res.Ok));
        cancelButton.setLabel(Res.getString(Res.padCancel));
        embeddedPanel.setLayout(gridLayout);
        embeddedPanel.add(okButton);
        embeddedPanel.add(cancelButton);
        this.setLayout(gridBagLayout1);
        
        // just gives us a right-justified placement
        Container panel = new Panel();
        panel.setLayout(new BorderLayout());
        panel.add(embeddedPanel, BorderLayout.EAST);
        // This empty filler has horizontal weight 1.0, so it takes all extra width and pushes the
        // buttons right.
        this.add(new Panel(), 
                new GridBagConstraints2(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        this.add(panel, 
                new GridBagConstraints2(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
    }
}
