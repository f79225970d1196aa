package borland.jax.client;

import borland.jax.protocol.ApplicationInfo;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * A dialog for choosing an application to start.
 * <p>
 *
 * <b>Usage</b><br>
 * This class must be instantiated and shown modally (not from within
 * the awt thread) and the return value of the modal show should be
 * examined.  If the value is not -1, it is the index of the chosen
 * application in the array passed to the constructor.
 */

public class AppSelector extends Dialog implements WindowListener, ActionListener, ItemListener, KeyListener {
    OkCancelPanel buttonPanel = new OkCancelPanel(this);
    Panel headerPanel = new Panel();
    Panel controlPanel = new Panel();
    Label headerLabel = new SizedLabel();
    TextArea descriptionTextArea = new DescriptionTextArea();
    List applicationList = new SizedList();

    String serverName;
    boolean firstTime = true;

    boolean alreadyClosed = false;
    Object indexWaiter = new Object();
    int theIndex = -1;


    int longestLine = -1;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    ApplicationInfo appInfo[];
    BorderLayout borderLayout1 = new BorderLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();


    /**
     * The owner is a new, never-shown Frame. List entries are added in array order, so a list
     * index is also an index into appInfo. Both the returned value and the description lookup rely
     * on that.
     */
    public AppSelector(String serverName, ApplicationInfo[] appInfo) {
        super(new Frame(), Res.getString(Res.avilable_applications), true);
        this.serverName = serverName;
        this.appInfo = appInfo;
        try {
            jbInit();
            for (int i = 0; i < this.appInfo.length; i += 1) {
                applicationList.add(this.appInfo[i].toString());
            }
        } catch (Exception e) {
            // If layout fails, the error is only printed and the listeners below are still
            // attached.
            e.printStackTrace();
        }

        addWindowListener(this);

        applicationList.addKeyListener(this);
        applicationList.addActionListener(this);
        applicationList.addItemListener(this);
    }

    private void jbInit() throws Exception {
        headerLabel.setText(serverName);
        headerLabel.setAlignment(Label.LEFT);
        descriptionTextArea.setEditable(false);
        applicationList.setBackground(SystemColor.control);
        controlPanel.setLayout(gridBagLayout2);
        setLayout(borderLayout1);
        add(buttonPanel, BorderLayout.SOUTH);
        add(headerPanel, BorderLayout.NORTH);
        headerPanel.add(headerLabel, null);
        add(controlPanel, BorderLayout.CENTER);
        controlPanel.add(descriptionTextArea, new GridBagConstraints2(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints2.CENTER, GridBagConstraints2.BOTH, new Insets(0, 8, 8, 8), 0, 50));
        controlPanel.add(applicationList, new GridBagConstraints2(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints2.CENTER, GridBagConstraints2.BOTH, new Insets(8, 8, 8, 8), 0, 150));
    }

    /**
     * Method to call to actually show the dialog and await user choice.
     * Process will wait until the dialog is dismissed with either
     * the OK or Cancel button.
     *
     * <p>Return value will be -1 if the user selects the Cancel button, or an
     * integer index into the array of applications passed to the constructor.
     */

    int showModally() {
        // The dialog is a third of the screen each way and is placed a third in, which centres it.
        // A 1200x900 screen gives a 400x300 dialog at (400,300).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(new Dimension(screenSize.width / 3, screenSize.height / 3));
        setLocation(screenSize.width / 3, screenSize.height / 3);
        setVisible(true);

        // this only works if it's not called on the awt-thread
        synchronized (indexWaiter) {
            try {
                // alreadyClosed is re-checked under the lock, so a notify sent before this wait
                // starts, or a spurious wakeup, does not leave the caller blocked.
                while (!alreadyClosed) {
                    indexWaiter.wait();
                }
            } catch (Exception e) {}
        }

        return (theIndex);
    }

    /**
     * signal that it's time to get rid of the dialog.
     */

    void dismiss() {
        // The event goes through processEvent directly, so windowClosed runs on the calling
        // thread. That is what releases showModally.
        processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSED));
    }

    boolean eventEnabled(AWTEvent event) {
        if (event.getID() == ActionEvent.ACTION_PERFORMED) {
            return (true);
        }
        return (true);
    }

    /*---- Component events [Actions] ----------------------------------*/

    // application list was double-clicked, or a button pushed.

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == applicationList) {
            // With nothing selected this is -1, so OK with no selection looks the same as Cancel
            // to the caller.
            theIndex = applicationList.getSelectedIndex();
        } else if (event.getSource() == buttonPanel.okButton) {
            theIndex = applicationList.getSelectedIndex();
        } else if (event.getSource() == buttonPanel.cancelButton) {
            theIndex = -1;
        }

        // Every action event dismisses the dialog. One from an unlisted source leaves theIndex
        // unchanged.
        dismiss();
    }

    public void itemStateChanged(ItemEvent event) {
        final int selectedIndex = applicationList.getSelectedIndex();
        // A single space, not an empty string, keeps DescriptionTextArea from substituting its
        // placeholder. A null or empty description still gets the placeholder.
        final String s = (selectedIndex == -1) ? " " :
                appInfo[selectedIndex].description;
        descriptionTextArea.setText(s);
    }

    /*---- Window events ----------------------------------*/

    public void windowOpened(WindowEvent event) {}

    public void windowClosing(WindowEvent event) {}

    public void windowClosed(WindowEvent event) {
        // Dismissal can arrive more than once, for example by key and by button. Only the first
        // dispose and notify take effect.
        if (alreadyClosed) {
            return;
        }

        alreadyClosed = true;
        dispose();

        synchronized (indexWaiter) {
            indexWaiter.notify();
        }
    }

    public void windowIconified(WindowEvent event) {}

    public void windowDeiconified(WindowEvent event) {
        toFront();
    }

    public void windowActivated(WindowEvent event) {
        // Runs only on the first activation. A programmatic select fires no item event, so the
        // description is refreshed by hand. The event argument is not used, so null is accepted.
        if (firstTime) {
            applicationList.requestFocus();
            applicationList.select(0);
            itemStateChanged(null);
            firstTime = false;
        }
    }

    public void windowDeactivated(WindowEvent event) {}

    /*---- Keyboard events ---------------------------------------*/

    public void keyTyped(KeyEvent event) {
        final Component focusOwner = getFocusOwner();
        if (focusOwner == null) {
            return;
        }

        // The event's source, not the component it is dispatched to, decides the branch taken in
        // actionPerformed. Enter therefore records the selection and Escape records -1.
        switch (event.getKeyChar()) {
        case '\r':
            focusOwner.dispatchEvent(
                    new ActionEvent(buttonPanel.okButton, ActionEvent.ACTION_PERFORMED, ""));
            break;

        case KeyEvent.VK_TAB:
            focusOwner.nextFocus();
            // Consumed so the focused component does not also act on the Tab.
            event.consume();
            break;

        case KeyEvent.VK_ESCAPE:
            focusOwner.dispatchEvent(
                    new ActionEvent(buttonPanel.cancelButton, ActionEvent.ACTION_PERFORMED, ""));
            break;
        }
    }

    public void keyPressed(KeyEvent event) {}

    public void keyReleased(KeyEvent event) {}

    /**
     * test driver
     */

    public static void main(String args[]) {
        try {
            final int MAX = 15;
            ApplicationInfo[] applications = new ApplicationInfo[MAX];
            for (int i = 0; i < MAX; i += 1) {
                applications[i] = new ApplicationInfo(Res.format(Res.Application, new Integer(i)));
            }
            new AppSelector("appserver.example", applications).showModally();
            // Exits explicitly because the AWT event thread would otherwise keep the process
            // alive.
            System.exit(0);
        } catch (Throwable t) {
            Jax.waitForever(t);
        }
    }
}
