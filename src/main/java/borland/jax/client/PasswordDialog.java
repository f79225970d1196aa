/*
 * Asks for a user name and password in a modal AWT dialog and hands them back as a two-element
 * array, or null when the user cancels. invoke builds a hidden owner frame, opens the dialog with
 * the user name filled in, and blocks in setVisible(true) until an OK or Cancel handler sets
 * result and hides the dialog. Key presses in the two text fields become OK or Cancel button
 * actions, and actionPerformed sends button actions to the matching handler by their source. On
 * the first activation the focus goes to the password field, because the user name is already
 * there.
 */
package borland.jax.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class PasswordDialog extends Dialog implements WindowListener,KeyListener,ActionListener {
    Panel fieldPanel = new Panel();
    OkCancelPanel buttonPanel = new OkCancelPanel(this);
    TextField     usernameTextField = new TextField();
    TextField     passwordTextField = new TextField();
    Label         usernameLabel = new Label();
    Label         passwordLabel = new Label();
    /**
     * Null until a button is used and after Cancel; after OK it holds the user name at index 0 and
     * the password at index 1.
     */
    String[]      result;
    boolean       firstTime = true;
    
    GridBagLayout gridBagLayout = new GridBagLayout();

    public PasswordDialog(Frame owner,String title,String username) {
        // The true argument makes the dialog modal, which is what lets invoke block in setVisible
        // until a button handler hides it.
        super(owner, title, true);
        
        try  {
            jbInit();
            Container container = new Panel();
            container.setLayout(new BorderLayout());
            container.add(fieldPanel,"North");
            container.add(buttonPanel,"South");
            add(container);
            pack();
            usernameTextField.setText(username);
            usernameTextField.addKeyListener(this);
            passwordTextField.addKeyListener(this);
            addWindowListener(this);
        }
        catch(Exception exception) {
            // A failure during setup is only printed; the dialog is still built and may be missing
            // its contents or listeners.
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        passwordTextField.setEchoChar('*');
        usernameLabel.setText(Res.getString(Res.Username));
        passwordLabel.setText(Res.getString(Res.Password));
        fieldPanel.setLayout(gridBagLayout);
        // Read in GridBagConstraints constructor order, the labels sit in rows 0 and 2 and the
        // text fields in rows 1 and 3, each field spanning two columns. The fields take all extra
        // width (weightx 1.0), stretch horizontally and get 200 pixels of internal padding, so
        // each label sits directly above a wide field.
        fieldPanel.add(usernameTextField,    new GridBagConstraints2(0, 1, 2, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 4, 8), 200, 0));
        fieldPanel.add(passwordTextField,    new GridBagConstraints2(0, 3, 2, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 8, 8), 200, 0));
        fieldPanel.add(usernameLabel,        new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE      , new Insets(4, 8, 0, 4), 0, 0));
        fieldPanel.add(passwordLabel,        new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE      , new Insets(4, 8, 0, 4), 0, 0));
    }

    public void keyTyped(KeyEvent event) {
        
    }
    
    public void keyPressed(KeyEvent event) {
        Component component = getFocusOwner();
        if (component == null) { 
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.VK_TAB:
                component.nextFocus();
                event.consume();
                break;

            case KeyEvent.VK_ENTER:
                // On any other focus owner Enter acts as OK by dispatching an ACTION_PERFORMED
                // event to the OK button. The break sits inside the if, so when Cancel has focus,
                // control runs on into the Escape code.
                if (component != buttonPanel.cancelButton) {
                    buttonPanel.okButton.dispatchEvent(new ActionEvent(buttonPanel.okButton, ActionEvent.ACTION_PERFORMED, ""));
                    event.consume();
                    break;
                }
                // Enter on the cancel button cancels the dialog
            case KeyEvent.VK_ESCAPE:
                buttonPanel.cancelButton.dispatchEvent(new ActionEvent(buttonPanel.cancelButton, ActionEvent.ACTION_PERFORMED, ""));
                event.consume();
                break;

            default:
                break;
        }
    }
    
    public void keyReleased(KeyEvent event) {
        
    }
    
    public void windowOpened(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }
    
    public void windowDeiconified(WindowEvent e) {
        toFront();
    }

    public void windowActivated(WindowEvent e) {
        // Runs only on the first activation; later activations leave the focus wherever the user
        // put it.
        if (firstTime) {
            passwordTextField.requestFocus();
            firstTime = false;
        }
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == buttonPanel.okButton)
            okButton_actionPerformed(event);
        else if (event.getSource() == buttonPanel.cancelButton)
            cancelButton_actionPerformed(event);
    }
    
    void okButton_actionPerformed(ActionEvent actionevent) {
        result = new String[2];
        result[0] = usernameTextField.getText();
        result[1] = passwordTextField.getText();
        setVisible(false);
    }

    void cancelButton_actionPerformed(ActionEvent actionevent) {
        result = null;
        setVisible(false);
    }

    static String[] invoke(String args[]) {
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        Frame frame = new Frame();
        PasswordDialog dialog = new PasswordDialog(frame, Res.getString(Res.enter_password), args[0]);
        // The top-left corner goes to one third of each screen dimension, e.g. (640, 360) on a
        // 1920 by 1080 screen. args[0] above supplies the user name, so args needs at least one
        // element.
        dialog.setLocation(screensize.width / 3, screensize.height / 3);
        // Blocks here because the dialog is modal; execution resumes once a handler hides it, and
        // result then holds the outcome.
        dialog.setVisible(true);
        frame.dispose();
        return dialog.result;
    }

}
