/*
 * Edits an application descriptor's identity: name, version, version date and description. init
 * fills the four controls from the descriptor's local values, rendering the date with a long-style
 * formatter for the default locale, and collect writes the texts back in a fixed order. Focus on
 * any of the four controls sends a matching hint to the status display, if one is set.
 */
package borland.jax.server.ui;

import borland.jax.server.AppDescriptor;
import borland.jbcl.control.LabelControl;
import borland.jbcl.control.TextAreaControl;
import borland.jbcl.control.TextFieldControl;
import borland.jbcl.layout.GridBagConstraints2;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;

public class ADIDPanel extends Panel implements FocusListener {
    LabelControl nameLabelControl = new LabelControl();
    TextFieldControl appNameTextFieldControl = new TextFieldControl();
    LabelControl versionLabelControl = new LabelControl();
    TextFieldControl versionTextFieldControl = new TextFieldControl();
    LabelControl versionDateLabelControl = new LabelControl();
    TextFieldControl versionDateTextFieldControl = new TextFieldControl();
    LabelControl descriptionLabelControl = new LabelControl();
    /**
     * Description editor; the only control that grows vertically.
     */
    TextAreaControl textAreaControl1 = new TextAreaControl();

    /**
     * Stays null until setStatusHandler is called; while null, focus hints are not shown.
     */
    StatusDisplay status;

/**
 * If jbInit throws, the trace is printed and the focus listeners are not added, so no hints
 * appear.
 */
public ADIDPanel() {
    try {
        jbInit();
        appNameTextFieldControl.addFocusListener(this);
        versionTextFieldControl.addFocusListener(this);
        textAreaControl1.addFocusListener(this);
        versionDateTextFieldControl.addFocusListener(this);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    void jbInit() throws Exception {
        nameLabelControl.setText(Res.getString(Res.Name));
        versionLabelControl.setText(Res.getString(Res.Version));
        versionDateLabelControl.setText(Res.getString(Res.Version_date));
        descriptionLabelControl.setText(Res.getString(Res.Description));

        // Four-column grid: the name field spans columns 1 to 3 with 200 pixels of internal
        // padding; on row 1 the weights 7.0 and 3.0 give the version field more of the spare width
        // than the date field; the description spans all four columns on row 3 with both weights
        // 1.0 so it takes the spare height.
        setLayout(new GridBagLayout());
        add(nameLabelControl, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));
        add(appNameTextFieldControl, new GridBagConstraints2(1, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.HORIZONTAL, new Insets(4, 4, 4, 4), 200, 0));
        add(versionLabelControl, new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));
        add(versionTextFieldControl, new GridBagConstraints2(1, 1, 1, 1, 7.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.HORIZONTAL, new Insets(4, 4, 4, 4), 75, 0));
        add(versionDateLabelControl, new GridBagConstraints2(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));
        add(versionDateTextFieldControl, new GridBagConstraints2(3, 1, 1, 1, 3.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.HORIZONTAL, new Insets(4, 4, 4, 4), 50, 0));
        add(descriptionLabelControl, new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints2.WEST, GridBagConstraints2.NONE, new Insets(4, 4, 4, 4), 0, 0));
        add(textAreaControl1, new GridBagConstraints2(0, 3, 4, 1, 1.0, 1.0
            ,GridBagConstraints2.NORTHWEST, GridBagConstraints2.BOTH, new Insets(4, 4, 4, 4), 200, 50));
    }

    void setStatusHandler(StatusDisplay handler) {
        status = handler;
    }

    void init(AppDescriptor ad) {
        appNameTextFieldControl.setText(ad.getLocalName());
        versionTextFieldControl.setText(ad.getLocalVersion());
        // The field shows the date as this formatter writes it, and collect hands the edited text
        // back unchanged.
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
        versionDateTextFieldControl.setText(ad.getLocalVersionDate(df));
        textAreaControl1.setText(ad.getLocalDescription());

    }

    /**
     * The version date is set last, so if that call throws the declared IllegalArgumentException,
     * the name, version and description have already been written to ad.
     */
    void collect(AppDescriptor ad) throws IllegalArgumentException {
        ad.setLocalName(appNameTextFieldControl.getText());
        ad.setLocalVersion(versionTextFieldControl.getText());
        ad.setLocalDescription(textAreaControl1.getText());
        ad.setLocalVersionDate(versionDateTextFieldControl.getText());
    }

    public void focusLost(FocusEvent event) {
    }

    /**
     * Picks the hint by reference equality with each control; any other component keeps the empty
     * string, which is still passed to status.set when a handler exists.
     */
    public void focusGained(FocusEvent event) {
        Component comp = event.getComponent();

        String statusString = "";
        if (comp == appNameTextFieldControl)
            statusString = Res.getString(Res.a_name_for_this_app);
        else if (comp == versionTextFieldControl)
            statusString = Res.getString(Res.a_version_id);
        else if (comp == textAreaControl1)
            statusString = Res.getString(Res.a_brief_app_description);
        else if (comp == versionDateTextFieldControl)
            statusString = Res.getString(Res.a_version_date);

        if (status != null)
            status.set(statusString);
    }
}
