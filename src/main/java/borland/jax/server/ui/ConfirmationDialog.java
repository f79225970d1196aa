/*
 * Asks a yes-or-no question in a modal dialog and reports the answer. doIt builds a hidden parent
 * Frame and shows the dialog. Because the dialog is modal, setVisible returns only after a button
 * handler sets confirmed and calls done, which hides and disposes the dialog. confirmed starts
 * false and stays false if neither button handler runs.
 */
package borland.jax.server.ui;

import borland.jbcl.control.BevelPanel;
import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.TextControl;
import borland.jbcl.layout.XYConstraints;

import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

public class ConfirmationDialog extends Dialog
{
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BevelPanel bevelPanel1 = new BevelPanel();
  ButtonControl yesButton = ButtonFactory.create(ButtonFactory.YES);
  ButtonControl noButton = ButtonFactory.create(ButtonFactory.NO);
  TextControl textControl = new TextControl();
  boolean confirmed = false;

  public static boolean doIt(String s)
  {
    // The throwaway frame serves only as the owner and is disposed once the dialog returns.
    Frame parent = new Frame();

    ConfirmationDialog dialog =
      new ConfirmationDialog(parent, Res.getString(Res.Confirm),
        true, s);
    // This replaces the size chosen by pack in the constructor; it is wide enough for the No
    // button, which ends at x 302.
    dialog.setSize(320, 200);
    dialog.setVisible(true);
    parent.dispose();

    // This is read after the modal show has returned, so it holds the choice made by the button
    // pressed.
    return dialog.confirmed;
  }

  public ConfirmationDialog(Frame frame, String title, boolean modal, String confirmationQuestion)
  {
    super(frame, title, modal);
    try
    {
      jbInit();
      textControl.setText(confirmationQuestion);
      this.add(panel1);
      pack();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
    yesButton.addActionListener(new ConfirmationDialog_yesButton_actionAdapter(this));
    noButton.addActionListener(new ConfirmationDialog_noButton_actionAdapter(this));
    panel1.setLayout(borderLayout1);
    panel1.add(bevelPanel1, BorderLayout.SOUTH);
    // Each button is placed at a fixed x, y, width and height inside the bevel panel.
    bevelPanel1.add(yesButton, new XYConstraints(47, 12, 100, 27));
    bevelPanel1.add(noButton, new XYConstraints(205, 14, 97, 29));
    panel1.add(textControl, BorderLayout.CENTER);
  }

  /**
   * Hiding the modal dialog lets the blocked setVisible in doIt return.
   */
  void done()
  {
    this.setVisible(false);
    dispose();
  }

  void yesButton_actionPerformed(ActionEvent e)
  {
    confirmed = true;
    done();
  }

  void noButton_actionPerformed(ActionEvent e)
  {
    confirmed = false;
    done();
  }
}
