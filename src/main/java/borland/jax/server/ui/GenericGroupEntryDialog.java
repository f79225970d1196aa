/*
 * Base dialog that asks for one or two text values. The constructor lays out both label and field
 * rows, takes label texts from the subclass, hides the second row when no second label is given,
 * adds OK and Cancel plus an optional Test button, and fills fields through initFrom when a
 * selection is passed. OK hands both field texts to validate: a non-null result is shown as an
 * error and the dialog stays open, while null closes it. Cancel calls cancelled and closes, and
 * Test calls doTest and leaves the dialog open.
 */
package borland.jax.server.ui;

import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.LabelControl;
import borland.jbcl.control.TextFieldControl;
import borland.jbcl.layout.GridBagConstraints2;

import com.objectspace.jgl.Array;
import javax.swing.JPanel;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

// Abstract base class for dialogs with one or two text fields

public abstract class GenericGroupEntryDialog extends Dialog {
  // Abstract methods that subclasses must implement.
  protected abstract void initFrom(Object aSelection);
  /**
   * Element 0 labels the first field and must exist; a missing or null element 1 hides the second
   * row.
   */
  protected abstract String[] getFieldLabels();
  /**
   * Returning null accepts and closes the dialog; any other string is shown as the error. The
   * second text is passed even when its row is hidden.
   */
  protected abstract String validate(String first, String second);
  protected abstract void cancelled();

  // Sub classes that wish to implement a "test" button should
  // return true here, and implement a doTest function

  protected boolean supportTestButton() {
    return false;
  }
  protected void doTest() {};

  GridBagLayout gridBag = new GridBagLayout();
  JPanel mainPanel = new JPanel();
    
  LabelControl fieldOneLabel = new LabelControl();
  LabelControl fieldTwoLabel = new LabelControl();
  TextFieldControl fieldOneTextField = new TextFieldControl();
  TextFieldControl fieldTwoTextField = new TextFieldControl();
  ButtonControl okButton = ButtonFactory.create(ButtonFactory.OK);
  ButtonControl cancelButton = ButtonFactory.create(ButtonFactory.CANCEL);
  ButtonControl testButton = ButtonFactory.create(ButtonFactory.TEST);
  StatusDisplay status;

  public GenericGroupEntryDialog(Frame frame,
                                 String title,
                                 boolean modal,
				 Object aSelection)
  {
    // getFieldLabels, supportTestButton and initFrom all run inside this constructor, before any
    // subclass field initializers have run.
    super(frame, title, modal);
    try {
      jbInit();

      String[] labels = getFieldLabels();
      // Overwrites the default label text set in jbInit.
      fieldOneLabel.setText(labels[0]);
      if (labels.length > 1 && labels[1] != null) {
	fieldTwoLabel.setText(labels[1]);
      } else {
	fieldTwoLabel.setVisible(false);
	fieldTwoTextField.setVisible(false);
      }

      Array buttonArray = new Array();
      // Test joins the button row only when supported; its listener is attached in jbInit either
      // way.
      if (supportTestButton()) {
	buttonArray.add(testButton);
      }
      buttonArray.add(okButton);
      buttonArray.add(cancelButton);
      status = ButtonPanel.add(mainPanel,
                               buttonArray,
                               1, 10,
                               1,
                               9, 10, false);

      // With a null selection the fields keep their empty starting text.
      if (aSelection != null) {
	initFrom(aSelection);
      }
      add(mainPanel);
      pack();
      Util.centerOnScreen(this);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setResizable(false);
    mainPanel.setLayout(gridBag);
    mainPanel.add(fieldOneLabel, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0,
						     GridBagConstraints.WEST, GridBagConstraints.NONE,
						     new Insets(8, 8, 4, 4), 0, 0));
    mainPanel.add(fieldOneTextField, new GridBagConstraints2(0, 1, 3, 1, 1.0, 0.0,
						     GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						     new Insets(4,8,4,8), 200, 0));
    mainPanel.add(fieldTwoLabel, new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0,
						     GridBagConstraints.WEST, GridBagConstraints.NONE,
						     new Insets(4, 8, 4, 4), 0, 0));
    mainPanel.add(fieldTwoTextField, new GridBagConstraints2(0, 3, 3, 1, 1.0, 0.0,
						    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						    new Insets(4,8,4,8), 200, 0));

    // Defaults only: the constructor replaces these texts with getFieldLabels.
    fieldOneLabel.setText(Res.getString(Res.fieldname1));
    fieldTwoLabel.setText(Res.getString(Res.fieldname2));
    okButton.addActionListener(new borland.jax.server.ui.GenericGroupEntryDialog_okButton_actionAdapter(this));
    cancelButton.addActionListener(new borland.jax.server.ui.GenericGroupEntryDialog_cancelButton_actionAdapter(this));
    testButton.addActionListener(new borland.jax.server.ui.GenericGroupEntryDialog_testButton_actionAdapter(this));
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Lets the subclass discard any value before the dialog closes.
    cancelled();
    done();
  }

  void okButton_actionPerformed(ActionEvent e) {
    String errorMessage = validate(fieldOneTextField.getText(), fieldTwoTextField.getText());
    if (errorMessage != null) {
      Message.error(errorMessage);
      return;
    }
    done();
  }

  void testButton_actionPerformed(ActionEvent e) {
    doTest();
  }

  void done() {
    setVisible(false);
    dispose();
  }
}
