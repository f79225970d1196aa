package borland.jax.server.ui;

import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.FieldControl;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.BasicViewManager;
import borland.jbcl.view.WrappedTextItemPainter;

import com.objectspace.jgl.Array;
import javax.swing.JPanel;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A class for displaying simple information, query or error messages.  There are various
 * static methods that create different types of dialogs, centered on the screen.  The
 * <code>inform()</code>, <code>confirm()</code>, and <code>error()</code> methods are
 * modal. <p>
 *
 * The <code>status()</code> method creates a non-modal dialog type (basically a floating panel)
 * that can be used to show a message on simple status lines.
 */
public class Message
	extends Dialog
	implements StatusDisplay
{
	/**
	 * Button IDs are distinct bits, so they can be OR'd into a button set and also returned alone
	 * as the ID of the button pressed.
	 */
	private static final int YES    = 0x0001;
	private static final int NO     = 0x0002;
	private static final int OK     = 0x0004;
	private static final int CANCEL = 0x0008;

	private static final int YESNO    = (YES | NO);
	private static final int OKCANCEL = (OK  | CANCEL);

	//==========
	//== CONTROLS (WIDGETRY)
	ButtonControl yesButton    = ButtonFactory.create(ButtonFactory.YES);
	ButtonControl noButton     = ButtonFactory.create(ButtonFactory.NO);
	ButtonControl okButton     = ButtonFactory.create(ButtonFactory.OK);
	ButtonControl cancelButton = ButtonFactory.create(ButtonFactory.CANCEL);
	JPanel        mainPanel    = new JPanel();
	FieldControl  textControl  = new FieldControl();

	Frame  host;
	int    exitValue       = -1;  // the ID of the button pressed that caused the dialog to exit
	/**
	 * Every constructor stores itself here; status() reads it straight after doIt, so it returns
	 * the panel that call just built.
	 */
	private static Message lastMessage;

	public static void main(String[] args)
	{
		testInform();
		System.exit(0);
	}

	private static void testError()
	{
		error(
			"asldkjdljalkdjalkjdakljd lk\n" +
			"\n" +
			"\n" +
			"lkj ljsdfl jslkf lksj fsdjf sdfjslk sdfjs sdlfj sjlsfl skfljsdl fjsdlkfjsdlkfjskdfj lsdasdjlkajdlka alkdjaskldj aslkdjla sjdlkas dja ladjals dsaljdlkasjdlka slkajdlkaj"
		);
	}

	private static void testConfirm()
	{
		confirm("hi");
	}

	private static void testInform()
	{
		inform("\n\nWaiting for existing clients to disconnect.\n\nPress OK to terminate existing connections and proceed without waiting.");
	}

	private static void testStatus()
	{
		StatusDisplay d = status("nnmary had a little lambnn");
		try { Thread.currentThread().sleep(2000); } catch (Exception e) { }
		d.set("whose fleece was white as snow");
		try { Thread.currentThread().sleep(2000); } catch (Exception e) { }
		d.clear();
	}

	static int numStupidDialogs = 0;

	private static void stupidDialog()
	{
		Frame sh = new Frame();
		Dialog d = new Dialog(sh, "stupid dialog", true);

		//--create controls

		ButtonControl bc1 = new ButtonControl();
		bc1.setLabel("recurse");
		bc1.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event)
				{
					stupidDialog();
				}
			}
		);

		ButtonControl bc2 = new ButtonControl();
		bc2.setLabel("inform");
		bc2.addActionListener(
			new ActionListener() {
				public void actionPerformed(final ActionEvent event)
				{
					// inform() runs on its own thread, so this handler returns at once while the
					// modal inform dialog waits; the parent dialog closes only after OK is
					// pressed.
					new Thread()
					{
						public void run()
						{
							Message.testInform();

							// The buttons were added directly to the dialog, so the source's
							// parent is the dialog itself.
							Dialog d = (Dialog) ((java.awt.Component) event.getSource()).getParent();
							d.setVisible(false);
							d.dispose();
						}
					}.start();
				}
			}
		);

		ButtonControl bc3 = new ButtonControl();
		bc3.setLabel("done");
		bc3.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event)
				{
					Dialog d = (Dialog) ((java.awt.Component) event.getSource()).getParent();
					d.setVisible(false);
					d.dispose();
				}
			}
		);

		//--add controls

		d.setLayout(new GridLayout());
		d.add(bc1);
		d.add(bc2);
		d.add(bc3);
		d.pack();

		// Each new test dialog is offset 20 pixels further down and right, e.g. the third one
		// opens at (40, 40).
		int incr = 20 * (numStupidDialogs++);
		d.setLocation(incr, incr);
		// For this modal dialog, show() blocks until it is closed, so the hidden frame is disposed
		// only afterwards.
		d.show();

		sh.dispose();
	}

	/**
	 *  Shows a non-modal status panel with the specified message and returns it,
	 *  so that the message can be changed or the panel cleared later.
	 */
	public static synchronized StatusDisplay status(String message)
	{
		// Button set 0 and modal false give a panel with no visible buttons that does not block.
		doIt(Res.getString(Res.Status), message,  0, false, false);
		return Message.lastMessage;
	}

	/**
	 *  Creates a dialog (centered on screen) with the specified message and
	 *  shows it modally.  The user is asked to respond &quot;Yes&quot; or
	 *  &quot;No&quot; to the query.<p>
	 *
	 * @param message Text to display under the title.  '\n' is a line break.
	 * @return <code>true</code> if the user responded &quot;Yes&quot;. <code>false</code>
	 * otherwise.
	 */
	public static boolean confirm(String message)
	{
		// Closing the dialog without a button leaves exitValue at -1, which also yields false.
		return (doIt(Res.getString(Res.Confirmation), message, YESNO) == YES);
	}

	/**
	 *  Creates a dialog with the specified message and shows it modally.  The
	 *  method returns after the user responds &quot;OK&quot; to the message.
	 *
	 * @param message Text to display under the title.  '\n' is a line break.
	 */
	public static void inform(String message)
	{
		doIt(Res.getString(Res.Information), message, OK);
	}

	/**
	 *  Creates a dialog with the specified error message and shows it modally.  The
	 *  method returns after the user responds &quot;OK&quot; to the message.
	 *
	 * @param message Text to display under the title.  '\n' is a line break.
	 */
	public static void error(String message)
	{
		doIt(Res.getString(Res.Error), message, OK);
	}

	//========
	// private stuff
	//========

	private static int doIt(String title, String message, int buttonOptions)
	{
		return doIt(title, message, buttonOptions, false, true);
	}

	/**
	 * Each call makes its own hidden host frame. The modal path blocks until done() hides the
	 * dialog and then reports the button pressed. The non-modal path returns -1 at once.
	 */
	private static int doIt(String title, String message, int buttonOptions, boolean beep, boolean modal)
	{
		Frame shell = new Frame();
		Message slm = new Message(shell, title, modal, message, buttonOptions);

		if (modal)
		{
			Util.centerOnScreen(slm);

			if (beep)  // alert the ringer
				Toolkit.getDefaultToolkit().beep();
			// Blocks until done() hides the dialog.
			slm.setVisible(true);
			return slm.exitValue;
		}

		// non-modal: show the message panel in its own frame
		shell.add(slm.mainPanel);
		shell.pack();
		shell.setVisible(true);
		Util.centerOnScreen(shell);
		return -1;
	}

	/**
	 *  Creates (but does not show) a dialog with the specified title and message,
	 *  hosted by the given frame.
	 *
	 * @param message Text to display under the title.  '\n' is a line break.
	 */
	private Message(Frame shell, String title, boolean modal, String message, int buttonOptions)
	{
		super(shell, title, modal);
		this.host = shell;
		Message.lastMessage = this;

		try {
			jbInit();

			// Replaces the WrappedTextItemPainter view manager that jbInit set.
			textControl.setViewManager(new BasicViewManager(new MyItemPainter(), null));

			Array buttons = new Array();

			// With no buttons requested, one hidden button is still passed, so the button panel
			// gets a component but shows nothing.
			if (buttonOptions == 0)
			{
				noButton.setVisible(false);
				buttons.add(noButton);
			}

			// The order of these adds sets the on-screen order: Yes, No, OK, Cancel.
			if ((buttonOptions & YES) == YES)
				buttons.add(yesButton);

			if ((buttonOptions & NO) == NO)
				buttons.add(noButton);

			if ((buttonOptions & OK) == OK)
				buttons.add(okButton);

			if ((buttonOptions & CANCEL) == CANCEL)
				buttons.add(cancelButton);

			ButtonPanel.add(
				mainPanel,
				buttons,
				0,
				10, 0, 0, 0, false
			);
			textControl.setText(message);
			add(mainPanel);
			pack();
		}
		catch(Exception e) {
			// Setup failures are only printed; the caller still gets this dialog, possibly half
			// built.
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		textControl.setViewManager(new BasicViewManager(new WrappedTextItemPainter()));

		textControl.setFlat(true);
		textControl.setBackground(SystemColor.control);
		textControl.setSelectable(false);
		textControl.setAlignment(2);
		textControl.setFont(new Font("Dialog", Font.BOLD, 12));

		//==========
		//== EVENTS
		yesButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event)
				{
					done(YES);
				}
			}
		);
		noButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event)
				{
					done(NO);
				}
			}
		);
		okButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event)
				{
					done(OK);
				}
			}
		);
		cancelButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent event)
				{
					done(CANCEL);
				}
			}
		);

		//==========
		//== ARRANGEMENT
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.add(textControl,
			new GridBagConstraints2(0, 0, 10, 10, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));
	}

	public void set(String message)
	{
		textControl.setText(message);
	}

	public void clear()
	{
		done(OK);
	}

	void done(int exitValue)
	{
		// Stored before hiding, because hiding releases the blocked setVisible in doIt, which then
		// reads exitValue.
		this.exitValue = exitValue;
		setVisible(false);
		dispose();
		// The host frame was made for this message alone, so it is disposed along with it.
		host.dispose();
	}
}
