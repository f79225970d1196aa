/*
 * Shows the groups of a model in a read-only list that allows several selections, with OK and
 * Cancel buttons. OK stores the list's selection in answer and closes the dialog; Cancel closes it
 * with answer left null. A caller therefore reads getSelection after show returns and treats null
 * as nothing chosen.
 */
package borland.jax.server.ui;

import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.ListControl;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

import com.objectspace.jgl.Array;
import javax.swing.JPanel;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

public class AddGroupDialog extends Dialog
{
    JPanel mainPanel = new JPanel();
    GridBagLayout gridBag = new GridBagLayout();
    ButtonControl okButton = ButtonFactory.create(ButtonFactory.OK);
    ButtonControl cancelButton = ButtonFactory.create(ButtonFactory.CANCEL);
    ListControl groupsList = new ListControl();
    VectorSelection answer = null;

    /**
     * Builds the list, adds OK and Cancel through ButtonPanel, then sizes the dialog with pack and
     * centers it. Any exception is printed, and the dialog is left as far as it was built.
     */
    public AddGroupDialog(Frame host, String title, boolean modal, VectorModel model)
    {
        super(host, title, modal);
        try
        {
            jbInit();
            Array buttons = new Array();
            buttons.add(okButton);
            buttons.add(cancelButton);
            ButtonPanel.add(mainPanel, buttons, 0, 1, 0,0,0, false);
            groupsList.setModel(model);
            this.add(mainPanel);
            this.pack();
            Util.centerOnScreen(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        groupsList.setEditInPlace(false);
        groupsList.setMultiSelect(true);
        groupsList.setReadOnly(true);
        okButton.addActionListener(new AddGroupDialog_okButton_actionAdapter(this));
        cancelButton.addActionListener(new AddGroupDialog_cancelButton_actionAdapter(this));
        mainPanel.setLayout(gridBag);
        mainPanel.add(groupsList, new GridBagConstraints2(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 200, 100));
     }

    VectorSelection getSelection()
    {
        return answer;
    }

    void okButton_actionPerformed(ActionEvent e)
    {
        answer = groupsList.getSelection();
        done();
    }

    void cancelButton_actionPerformed(ActionEvent e)
    {
        done();
    }

    /**
     * Hiding releases a modal show call, and dispose then frees the window's native resources.
     */
    void done()
    {
        this.setVisible(false);
        this.dispose();
    }
}
