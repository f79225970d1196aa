/*
 * Edits the runtime settings of an AppDescriptor: main class, classpath, command-line arguments,
 * the console flag and which JRE the application needs. init copies the descriptor's local values
 * into the controls, and collect writes back whatever the controls and the three JRE strings hold
 * at that moment. The three JRE options share two text fields. requiredJRE, prefferredJRE and
 * alternateJRE hold each option's text, selectRadioButton loads them into the fields, and
 * copyOutTheEdits saves the fields back before every switch and every collect. Focus on any input
 * posts a hint to the StatusDisplay given through setStatusHandler.
 */
package borland.jax.server.ui;

import borland.jax.server.AppDescriptor;
import borland.jbcl.control.CheckboxControl;
import borland.jbcl.control.GroupBox;
import borland.jbcl.control.LabelControl;
import borland.jbcl.control.TextFieldControl;
import borland.jbcl.layout.GridBagConstraints2;

import javax.swing.JRadioButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class ADRuntimePanel extends Panel implements FocusListener
{
    GridBagLayout gridBag = new GridBagLayout();
    GridBagLayout jreGridBag = new GridBagLayout();

    LabelControl mainClassLabelControl = new LabelControl();
    TextFieldControl mainClassTextFieldControl = new TextFieldControl();
    LabelControl classPathLabelControl = new LabelControl();
    TextFieldControl classpathTextFieldControl = new TextFieldControl();
    LabelControl commandLineArgsLabelControl = new LabelControl();
    TextFieldControl commandLineArgumentsTextFieldControl = new TextFieldControl();
    CheckboxControl usesConsoleCheckboxControl = new CheckboxControl();
    GroupBox jreGroupBox = new GroupBox();
    JRadioButton requiredJrejRadioButton = new JRadioButton();
    JRadioButton prefJrejRadioButton = new JRadioButton();
    JRadioButton anyJrejRadioButton = new JRadioButton();
    LabelControl firstChoiceLabelControl = new LabelControl();
    TextFieldControl firstChoiceTextFieldControl = new TextFieldControl();
    LabelControl secondLabelControl = new LabelControl();
    TextFieldControl secondTextFieldControl = new TextFieldControl();

    /**
     * Where focus hints go. It is null until setStatusHandler is called, and while null,
     * focusGained posts nothing.
     */
    StatusDisplay status;

    /**
     * Builds the controls, then registers this panel as focus listener on each of the nine inputs
     * so focusGained can post hints. An exception from jbInit is printed and swallowed. The panel
     * is then built only as far as jbInit got, and no focus listeners are added.
     */
    public ADRuntimePanel()
    {
        try
        {
            jbInit();
            mainClassTextFieldControl.addFocusListener(this);
            classpathTextFieldControl.addFocusListener(this);
            commandLineArgumentsTextFieldControl.addFocusListener(this);
            usesConsoleCheckboxControl.addFocusListener(this);
            requiredJrejRadioButton.addFocusListener(this);
            prefJrejRadioButton.addFocusListener(this);
            anyJrejRadioButton.addFocusListener(this);
            firstChoiceTextFieldControl.addFocusListener(this);
            secondTextFieldControl.addFocusListener(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets resource-string labels, wires the radio buttons to their listener classes and lays out
     * both grids. In the group box, column 0 holds the three options, column 1 the labels and
     * column 2 the two fields, so the first and second fields sit beside Required and Preferred
     * and the Any row has no field. The ipadx values 150, 200 and 100 add minimum width to the
     * text fields.
     */
    void jbInit() throws Exception
    {
        mainClassLabelControl.setText(Res.getString(Res.mainclass));
        classPathLabelControl.setText(Res.getString(Res.Classpath));
        commandLineArgsLabelControl.setText(Res.getString(Res.Command_line_arguments));
        usesConsoleCheckboxControl.setLabel(Res.getString(Res.Uses_console_window));
        jreGroupBox.setLabel(Res.getString(Res.Java_Runtime_Environment));
        // setLabel on the next line replaces this placeholder text, so the resource string is what
        // shows.
        requiredJrejRadioButton.setText("jRadioButton1");
        requiredJrejRadioButton.setLabel(Res.getString(Res.Required));
        requiredJrejRadioButton.addActionListener(
            new RequiredJrejRadioButtonListener());
        anyJrejRadioButton.setText("jRadioButton1");
        anyJrejRadioButton.setLabel(Res.getString(Res.Any));
        anyJrejRadioButton.addActionListener(
            new AnyJrejRadioButtonListener());
        firstChoiceLabelControl.setText(Res.getString(Res.first));
        secondLabelControl.setText(Res.getString(Res.second));
        prefJrejRadioButton.setText("jRadioButton1");
        prefJrejRadioButton.setLabel(Res.getString(Res.Preferred));
        prefJrejRadioButton.addActionListener(
            new PrefJrejRadioButtonListener());
        jreGroupBox.setLayout(jreGridBag);
        jreGroupBox.add(requiredJrejRadioButton, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
        jreGroupBox.add(prefJrejRadioButton, new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        jreGroupBox.add(anyJrejRadioButton, new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
        jreGroupBox.add(firstChoiceLabelControl, new GridBagConstraints2(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
        jreGroupBox.add(firstChoiceTextFieldControl, new GridBagConstraints2(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 4), 150, 0));
        jreGroupBox.add(secondLabelControl, new GridBagConstraints2(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        jreGroupBox.add(secondTextFieldControl, new GridBagConstraints2(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 150, 0));
        this.setLayout(gridBag);
        this.add(mainClassLabelControl, new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 4, 4), 0, 0));
        // Text fields span columns 1 and 2 and take all extra width (weightx 1.0), while labels
        // keep their preferred size.
        this.add(mainClassTextFieldControl, new GridBagConstraints2(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 200, 0));
        this.add(classPathLabelControl, new GridBagConstraints2(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 4, 4), 0, 0));
        this.add(classpathTextFieldControl, new GridBagConstraints2(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        // This label spans columns 0 and 1, so its field sits alone in column 2.
        this.add(commandLineArgsLabelControl, new GridBagConstraints2(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 4, 4), 0, 0));
        this.add(commandLineArgumentsTextFieldControl, new GridBagConstraints2(2, 2, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 100, 0));
        this.add(usesConsoleCheckboxControl, new GridBagConstraints2(0, 3, 2, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 4, 4), 0, 0));
        this.add(jreGroupBox, new GridBagConstraints2(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    }

    /**
     * Forwards clicks on Required to the panel; the Any and Preferred listener classes below do
     * the same for their buttons.
     */
    class RequiredJrejRadioButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            ADRuntimePanel.this.requiredJrejRadioButton_actionPerformed(e);
        }
    }

    class AnyJrejRadioButtonListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            ADRuntimePanel.this.anyJrejRadioButton_actionPerformed(e);
        }
    }

    class PrefJrejRadioButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            ADRuntimePanel.this.prefJrejRadioButton_actionPerformed(e);
        }
    }

    /**
     * Each click handler ignores the event and hands its own button to selectRadioButton, which
     * also clears the other two.
     */
    void requiredJrejRadioButton_actionPerformed(ActionEvent e)
    {
        selectRadioButton(requiredJrejRadioButton);
    }

    void prefJrejRadioButton_actionPerformed(ActionEvent e)
    {
        selectRadioButton(prefJrejRadioButton);
    }

    void anyJrejRadioButton_actionPerformed(ActionEvent e)
    {
        selectRadioButton(anyJrejRadioButton);
    }

    /**
     * This is the button whose values the text fields currently hold, and copyOutTheEdits saves
     * into it. Each panel has its own, so an extender's panel leaves its base's alone.
     */
    Component lastSelected = null;
    /**
     * Makes buttonSelected the only selected option and clears the other buttons. Required enables
     * only the first field, showing requiredJRE. Preferred enables both fields with prefferredJRE
     * and alternateJRE. Any disables both and changes no text. A disabled field keeps its old
     * text, which copyOutTheEdits ignores. Example: on Preferred with 1.2 and 1.1 typed, clicking
     * Required stores both values, then shows requiredJRE in the first field while 1.1 stays
     * greyed in the second. Reselecting the current option saves and reloads the same values.
     */
    void selectRadioButton(JRadioButton buttonSelected)
    {
        JRadioButton buttons [] = {requiredJrejRadioButton, prefJrejRadioButton, anyJrejRadioButton};

        // save what was typed for the previously selected option before switching
        copyOutTheEdits();

        for(int i=0; i<buttons.length; i++)
        {
            if(buttonSelected == buttons[i])
            {
                buttons[i].setSelected(true);
                if(buttonSelected == requiredJrejRadioButton)
                {
                    firstChoiceTextFieldControl.setEnabled(true);
                    firstChoiceTextFieldControl.setText(requiredJRE);
                    secondTextFieldControl.setEnabled(false);
                }
                else if(buttonSelected == prefJrejRadioButton)
                {
                    firstChoiceTextFieldControl.setEnabled(true);
                    firstChoiceTextFieldControl.setText(prefferredJRE);

                    secondTextFieldControl.setEnabled(true);
                    secondTextFieldControl.setText(alternateJRE);
                }
                else if(buttonSelected == anyJrejRadioButton)
                {
                    firstChoiceTextFieldControl.setEnabled(false);
                    secondTextFieldControl.setEnabled(false);
                }

                // Recorded so the next copyOutTheEdits knows which strings the fields belong to.
                lastSelected = buttons[i];
            }
            else
                buttons[i].setSelected(false);
        }
    }

    /**
     * Saves the two fields into the strings of lastSelected. Required takes only the first field
     * and Preferred takes both. Any, or null before any selection, saves nothing, so text left in
     * disabled fields is never stored.
     */
    private final void copyOutTheEdits()
    {
        String editedFirPref = firstChoiceTextFieldControl.getText();
        String editedSecAlt = secondTextFieldControl.getText();

        {
            if(lastSelected == requiredJrejRadioButton)
                {requiredJRE = editedFirPref; }
            if(lastSelected == prefJrejRadioButton)
            {
                prefferredJRE = editedFirPref;
                alternateJRE = editedSecAlt;
            }
        }
    }

    /**
     * Loads the descriptor's local values. A descriptor that is not a base shows its effective
     * console flag, disabled, and collect never writes that flag back. The leading '!' that
     * collect adds is stripped from the required and preferred values only, so '!1.3' becomes
     * '1.3'; the alternate is never marked. Required is chosen when hasJRE(CHECK_REQUIRED_JRE) is
     * true, else Preferred when hasJRE(CHECK_PRFERRED_JRE) is, else Any.
     */
    void init(AppDescriptor app)
    {
        if(!app.isBaseAppDescriptor())
        {
            usesConsoleCheckboxControl.setChecked(app.getEffectiveUsesConsole());
            usesConsoleCheckboxControl.setEnabled(false);
        }
        else
            usesConsoleCheckboxControl.setChecked(app.getLocalUsesConsole());
        mainClassTextFieldControl.setText(app.getLocalMainClass());
        classpathTextFieldControl.setText(app.getLocalClasspath());
        commandLineArgumentsTextFieldControl.setText(app.getLocalCommandLineArgs());
        requiredJRE = app.getLocalRequiredJRE();
        prefferredJRE = app.getLocalPreferredJRE();
        alternateJRE = app.getLocalAlternateJRE();
        // Null and empty values pass unchanged. The length check keeps charAt(0) from throwing on
        // an empty string.
        if(requiredJRE != null && requiredJRE.length()>0 && requiredJRE.charAt(0)=='!')
            requiredJRE = requiredJRE.substring(1);
        if(prefferredJRE != null && prefferredJRE.length()>0 && prefferredJRE.charAt(0)=='!')
            prefferredJRE = prefferredJRE.substring(1);

        if(app.hasJRE(AppDescriptor.CHECK_REQUIRED_JRE))
            selectRadioButton(requiredJrejRadioButton);
        else if(app.hasJRE(AppDescriptor.CHECK_PRFERRED_JRE))
            selectRadioButton(prefJrejRadioButton);
        else
            selectRadioButton(anyJrejRadioButton);
    }

    /**
     * Writes the controls back into the descriptor. Example: with Preferred selected, requiredJRE
     * 1.3 and prefferredJRE 1.2, the descriptor gets '!1.3' as required and '1.2' as preferred.
     * With Any selected, both are marked. The alternate value is stored as is, whichever option is
     * selected.
     */
    void collect(AppDescriptor app)
    {
        // An extender's box shows the inherited value, disabled; it must not become its own.
        if(app.isBaseAppDescriptor())
            app.setLocalUsesConsole(new Boolean(usesConsoleCheckboxControl.isChecked()));
        app.setLocalMainClass(mainClassTextFieldControl.getText());
        app.setLocalClasspath(classpathTextFieldControl.getText());
        app.setLocalCommandLineArgs(commandLineArgumentsTextFieldControl.getText());

        // Runs before the JRE setters so text typed into the fields since the last option switch
        // is not lost.
        copyOutTheEdits();
        // a leading '!' marks a JRE setting that is kept but not in effect. The fields keep their
        // unmarked values, so a second collect adds no second '!'.
        app.setLocalRequiredJRE(requiredJrejRadioButton.isSelected() ? requiredJRE : notInEffect(requiredJRE));
        app.setLocalPreferredJRE(prefJrejRadioButton.isSelected() ? prefferredJRE : notInEffect(prefferredJRE));
        app.setLocalAlternateJRE(alternateJRE);
    }

    /**
     * An empty setting stays empty, so an extender keeps its base's JRE.
     */
    static String notInEffect(String jre)
    {
        // Example: null or an empty string gives an empty string, and 1.2 gives '!1.2'.
        return jre == null || jre.length() == 0 ? "" : "!" + jre;
    }

    /**
     * Each option's JRE text, held without a leading '!'. They are null until init and are updated
     * from the fields by copyOutTheEdits.
     */
    String requiredJRE;
    String prefferredJRE;
    String alternateJRE;

    void setStatusHandler(StatusDisplay display)
    {
        status = display;
    }

    /**
     * Hints are only replaced when focus is gained, so losing focus leaves the last one shown.
     */
    public void focusLost(FocusEvent e)
    {
    }

    /**
     * Picks the hint for the component that got focus and posts it. For the first field, the hint
     * depends on the selected option: Required gives its own hint and Any gives cant_get_here.
     * With Preferred selected, no branch matches and the empty message is posted. The second field
     * gives the second-choice hint only under Preferred. Focus on any component not listed also
     * posts the empty message.
     */
    public void focusGained(FocusEvent e)
    {
        String msg = "";
        Component comp = e.getComponent();
        if(comp == mainClassTextFieldControl)
            msg = Res.getString(Res.application_entry_point);
        else if(comp == classpathTextFieldControl)
            msg = Res.getString(Res.package_classpath);
        else if(comp == commandLineArgumentsTextFieldControl)
            msg = Res.getString(Res.Additional_arguments);
        else if(comp == usesConsoleCheckboxControl)
            msg = Res.getString(Res.Is_console_app);
        else if(comp == requiredJrejRadioButton)
            msg =  Res.getString(Res.Requires_JRE);
        else if(comp == prefJrejRadioButton)
            msg =  Res.getString(Res.Prefers_JRE);
        else if(comp == anyJrejRadioButton)
            msg =  Res.getString(Res.Any_JRE);
        else if(comp == firstChoiceTextFieldControl)
        {
            if(requiredJrejRadioButton.isSelected())
                msg =  Res.getString(Res.Name_required_JRE);
            else if(anyJrejRadioButton.isSelected())
                msg =  Res.getString(Res.cant_get_here);
        }
        else if(comp == secondTextFieldControl)
        {
            if(prefJrejRadioButton.isSelected())
                msg =  Res.getString(Res.JRE_second_choice);
            else
                msg =  Res.getString(Res.cant_get_here);
        }

        if(status != null)
            status.set(msg);
    }
}
