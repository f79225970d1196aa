/*
 * Shows a modal error dialog with a read-only text area and an OK button, blocks the calling
 * thread until it is dismissed, and then report exits the JVM. report builds the dialog, sets the
 * message and calls showModally, which centres it, fills in a stock message if none was set, shows
 * it and waits on modalityObject. OK, Enter and Escape all call dismiss, which sends a
 * WINDOW_CLOSED event to windowClosed; that disposes the dialog, sets alreadyClosed and notifies
 * the waiting thread.
 */
package borland.jax.client;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Put up a dialog box reporting an error message, wait for the user to
 * acknowledge it, and then exit.
 */

public class FatalError extends Dialog implements WindowListener, KeyListener {
	Panel errorPanel = new Panel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Set only in windowClosed, under no lock, and read by the wait loop, so a close that happens
	 * before the wait begins still lets showModally return at once.
	 */
	boolean alreadyClosed = false;
	TextArea errorTextArea = new TextArea();
	Button okButton = new Button();

	Object modalityObject = new Object();

	public FatalError(Frame frame, String title) {
		super(frame, title, true);
		try {
			jbInit();
			add(errorPanel);
			pack();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void showModally() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension mySize = getSize();
		
		// Centres the packed dialog, for example a 300x200 dialog on a 1024x768 screen goes to
		// (362, 284).
		setLocation((screenSize.width - mySize.width) / 2, (screenSize.height - mySize.height) / 2);

		// Keeps the dialog from appearing blank when report was given an empty message.
		if(errorTextArea.getText().length() == 0){
			setMessage(Res.getString(Res.unknwonFatalError));
		}

		setVisible(true);

		// this only works if it's not called on the awt-thread
		synchronized(modalityObject) {
			try {
				// The loop rechecks the flag after each wakeup; any exception, such as an
				// interrupt, also ends the wait and lets showModally return.
				while (!alreadyClosed) {
					modalityObject.wait(); // notified in windowClosed()
				}
			} catch (Exception e) {
			}
		}
	}
	
	void setMessage(String message) {
		errorTextArea.setText(message);
	}
	
	void jbInit() throws Exception {
		addWindowListener(this);
		okButton.addKeyListener(this);
		errorTextArea.addKeyListener(this);
		errorTextArea.setEditable(false);
		okButton.setLabel(Res.getString(Res.Ok));
		okButton.addActionListener(
				new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						okButton_actionPerformed(e);
					}
				});
		errorPanel.setLayout(gridBagLayout1);
		errorPanel.add(
				errorTextArea,
				new GridBagConstraints2(
						0,
						0,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints2.CENTER,
						GridBagConstraints2.BOTH,
						new Insets(8, 4, 4, 4), 0, 0));
		errorPanel.add(okButton,
					   new GridBagConstraints2(
							   	0,
							   	1,
							   	1,
							   	1,
							   	0.0,
							   	0.0,
							   	GridBagConstraints2.CENTER,
							   	GridBagConstraints2.NONE,
							   	new Insets(4, 4, 8, 4),
							   	0,
							   	0));
	}

	/**
     * dismiss the dialog.
     */
	
    void dismiss() {
        // Calling processEvent directly hands the event to this dialog's window listeners on the
        // current thread, so windowClosed runs without the window really being closed.
        processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSED));
    }

	void okButton_actionPerformed(ActionEvent e) {
		dismiss();
	}

	public void windowOpened(WindowEvent e) {}

	public void windowClosing(WindowEvent e) {}

	public void windowClosed(WindowEvent e) {
		// Guards against a second close, since dispose can itself deliver another WINDOW_CLOSED
		// event and dismiss can be reached from the button and from keys.
		if(alreadyClosed) return;
		alreadyClosed = true;
		dispose();

		// free anyone blocking
		synchronized(modalityObject) {
			modalityObject.notify();
		}
	}

	public void windowIconified(WindowEvent e) {}

	public void windowDeiconified(WindowEvent e) {
		toFront();
	}

	public void windowActivated(WindowEvent e) {}

	public void windowDeactivated(WindowEvent e) {}

	public void keyTyped(KeyEvent event) {}

	public void keyPressed(KeyEvent event) {
		switch(event.getKeyCode()) {
			// Enter and Escape share the same action, so from the text area or the button either
			// key dismisses the dialog.
			case KeyEvent.VK_ENTER :
			case KeyEvent.VK_ESCAPE :
				dismiss();
		}
	}

	public void keyReleased(KeyEvent event) {}

	public static void report(String message) {

		FatalError fatalError =
				new FatalError(new Frame(), Res.getString(Res.fatal_error_caption));
		fatalError.setMessage(message);
		fatalError.showModally();

		// Runs only after the wait in showModally returns, so the exit waits for the user to
		// dismiss the dialog.
		System.exit(0);
	}

	public static void main(String[] args) {
		// test driver

		report("something really bad happened");
	}
}
