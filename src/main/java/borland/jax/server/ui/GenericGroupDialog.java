/*
 * Base dialog for building or editing one named group of entries, made of a name field, a list
 * control and a row of buttons. A subclass supplies the list model and decides how entries are
 * added, edited and removed and how a new group is stored. Button clicks arrive through the
 * adapter classes, and Tab, Enter and Escape arrive through keyPressed. Both end in handler
 * methods that act on the row at currentIndex. selectionChanged keeps currentIndex and the remove,
 * edit and move buttons in step with the list. OK either creates a group in model, when no
 * selection was passed in, or commits a TransactionalEditor list model, then sets accepted and
 * disposes the dialog.
 */
package borland.jax.server.ui;

import borland.jax.server.TransactionalEditor;
import borland.jbcl.control.ButtonControl;
import borland.jbcl.control.LabelControl;
import borland.jbcl.control.ListControl;
import borland.jbcl.control.TextFieldControl;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelectionEvent;
import borland.jbcl.model.VectorSelectionListener;
import borland.jbcl.model.WritableVectorModel;

import com.objectspace.jgl.Array;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public abstract class GenericGroupDialog extends java.awt.Dialog implements KeyListener,VectorSelectionListener {
  // Abstract methods to be implemented by inheriting classes

  protected abstract VectorModel getEmptyGroupModel ();
  /**
   * Called from the constructor only on edit sessions, with model's item at the selected index. It
   * must leave a WritableVectorModel on groupListControl, because the constructor casts the
   * control's model right afterwards.
   */
  protected abstract void init (Object selectedItem);
  /**
   * Checked only when OK creates a new group; true keeps the dialog open with an error.
   */
  protected abstract boolean groupExists (String groupName);
  /**
   * Decides whether the edit button is enabled for the row at currentIndex.
   */
  protected abstract boolean allowEdit (Object item);
  /**
   * Receives the name as typed, the list control's model and the dialog's model.
   */
  protected abstract void createNewGroup (String newGroupName, VectorModel newGroupEntries, VectorModel comprehensiveListModel);
  /**
   * Returns true when something changed, so the button states are recomputed from the list.
   */
  protected abstract boolean addGroup ();
  protected abstract boolean add ();
  protected abstract void edit (Object itemToEdit);
  /**
   * Hook called with the entry before it is taken out of the list.
   */
  protected void remove(Object itemToRemove) {
    // nothing by default.
  }

  JPanel mainPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  TextFieldControl groupNameTextField = new TextFieldControl();
  LabelControl groupNameLabel = new LabelControl();
  ListControl groupListControl = new SizedListControl();

  ButtonControl addButton;
  ButtonControl editButton;
  ButtonControl removeEntryButton;
  ButtonControl addGroupButton;
  ButtonControl moveUpButton;
  ButtonControl moveDownButton;
  ButtonControl okButton;
  ButtonControl cancelButton;

  Frame host;
  /**
   * Collection of groups: the item at itemIndex is the one edited, and createNewGroup receives it
   * on OK.
   */
  VectorModel model;
  WritableVectorModel listModel; // This points at the model for the ListControl
  boolean accepted; // set when OK closes the dialog
  /**
   * -1 while creating a new group, otherwise an index into model; OK branches on it.
   */
  int itemIndex;
  /**
   * Row that edit, remove and move act on, set by selectionChanged; it is 0 when nothing is
   * selected.
   */
  int currentIndex;

  /**
   * aSelection is null to create a group, or a selection of exactly one model index to edit one.
   * Any exception during setup is caught at the end and printed, and the rest of construction is
   * skipped.
   */
  public GenericGroupDialog(Frame aFrame,
			    String title,
                            boolean modal,
			    VectorModel model,
			    borland.jbcl.model.VectorSelection aSelection,
			    int dialogButtonBase,
			    boolean hideNameFields)
  {
    super(aFrame, title, modal);

    this.model = model;
    this.host = aFrame;
    try {
      moveUpButton	=ButtonFactory.create(ButtonFactory.MOVE_UP);
      moveDownButton	=ButtonFactory.create(ButtonFactory.MOVE_DOWN);
      okButton		=ButtonFactory.create(ButtonFactory.OK);
      cancelButton	=ButtonFactory.create(ButtonFactory.CANCEL);

      // The four entry buttons come from dialogButtonBase plus offsets 0, 2, 4 and 6.
      addButton		=ButtonFactory.create(dialogButtonBase);
      editButton	=ButtonFactory.create(dialogButtonBase+2);
      removeEntryButton	=ButtonFactory.create(dialogButtonBase+4);
      addGroupButton	=ButtonFactory.create(dialogButtonBase+6);

      // Runs before the name fields are removed, since jbInit is what adds them to mainPanel.
      jbInit();
      if(hideNameFields){
	mainPanel.remove(groupNameLabel);
	mainPanel.remove(groupNameTextField);
      }
      
      // These three bases drop buttons: the extenders and dependencies dialogs lose the add-group
      // button, and all three lose the move buttons.
      boolean isExtraFilesDialog = dialogButtonBase == ButtonFactory.EXTRA_FILES_BUTTON_BASE;
      boolean isExtendersDialog = dialogButtonBase == ButtonFactory.APPEXTENDERS_BUTTON_BASE;
      boolean isDependenciesDialog = dialogButtonBase == ButtonFactory.PACKAGE_DEPENDENTS_BUTTON_BASE;
      
      // Order of the button row. With every button kept, okButtonIndex is 6; the extra-files base
      // drops both move buttons, giving 4; the extenders and dependencies bases also drop
      // add-group, giving 3.
      Array buttonList = new Array();
      if (!isExtendersDialog && !isDependenciesDialog) {
	buttonList.add(addGroupButton);
      }
      buttonList.add(addButton);
      buttonList.add(editButton);
      buttonList.add(removeEntryButton);
      if (!isExtraFilesDialog && !isExtendersDialog && !isDependenciesDialog) {
	buttonList.add(moveUpButton);
      }
      if (!isExtraFilesDialog && !isExtendersDialog && !isDependenciesDialog) {
	buttonList.add(moveDownButton);
      }
      buttonList.add(okButton);
      int okButtonIndex = buttonList.size() - 1;
      buttonList.add(cancelButton);
      ButtonPanel.add(mainPanel, buttonList, 
                      2, 1,
                      0, 0,
                      0, true, okButtonIndex);
      
      // Lets list selection changes refresh the button states through selectionChanged.
      groupListControl.addSelectionListener(this);
      
      // == Key Listeners
      
      groupListControl.addKeyListener(this);
      addGroupButton.addKeyListener(this);
      removeEntryButton.addKeyListener(this);
      editButton.addKeyListener(this);
      addButton.addKeyListener(this);
      okButton.addKeyListener(this);
      cancelButton.addKeyListener(this);
      groupNameTextField.addKeyListener(this);
      
      add(mainPanel, BorderLayout.CENTER);
      
      // -- If this is an edit session, intialize the name and populate the list
      if (aSelection != null) {
	int[] selectedItems = aSelection.getAll();
	if (selectedItems.length != 1) {
	  throw new RuntimeException(Res.getString(Res.expected_a_length_1) + selectedItems.length);
	}
	itemIndex = selectedItems[0];
	// The subclass fills the list from the group being edited.
	init(model.get(itemIndex));
	
	// Disable our ability to change the group name
	groupNameTextField.setReadOnly(true);
	// An existing group keeps its name; OK does not read this field when itemIndex is set.
	groupNameTextField.setEnabled(false);
      } else {
	groupListControl.setModel(getEmptyGroupModel());
	itemIndex = -1;
      }
      // Cached only after the list's model is final; move and remove edit the list through this
      // reference.
      listModel = (WritableVectorModel) groupListControl.getModel();
      // listModel is now set, so this sets the buttons for the starting list.
      simulateInitialSelection();
      pack();
      Util.centerOnScreen(this);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Switches the name label, the list and every button together; the name text field is left as it
   * is.
   */
  void enableDialog(boolean onOff) {
    groupNameLabel.setEnabled(onOff);
    groupListControl.setEnabled(onOff);
    addButton.setEnabled(onOff);
    editButton.setEnabled(onOff);
    removeEntryButton.setEnabled(onOff);
    addGroupButton.setEnabled(onOff);
    moveUpButton.setEnabled(onOff);
    moveDownButton.setEnabled(onOff);
    okButton.setEnabled(onOff);
    cancelButton.setEnabled(onOff);
  }

  /**
   * Replaces the group collection that OK later hands to createNewGroup.
   */
  void resetModel(VectorModel aModel) {
    this.model = aModel;
  }

  /**
   * Recomputes the button states from the list's current selection, as if the user had just
   * selected it.
   */
  protected void simulateInitialSelection() {
    // Built with change code SELECTION_CHANGED so that selectionChanged does not ignore it.
    selectionChanged(new VectorSelectionEvent(groupListControl.getSelection(), VectorSelectionEvent.SELECTION_CHANGED, 0));
  }

  private void jbInit() throws Exception {
    addGroupButton.addActionListener(new GenericGroupDialog_addGroupButton_actionAdapter(this));
    removeEntryButton.addActionListener(new GenericGroupDialog_removeEntryButton_actionAdapter(this));
    okButton.addActionListener(new GenericGroupDialog_okButton_actionAdapter(this));
    cancelButton.addActionListener(new GenericGroupDialog_cancelButton_actionAdapter(this));

    groupNameLabel.setText(Res.getString(Res.groupName));
    groupListControl.setAutoEdit(false);
    groupListControl.setEditInPlace(false);
    groupListControl.setUniformHeight(true);
    groupListControl.setReadOnly(true);
    addButton.addActionListener(new GenericGroupDialog_addButton_actionAdapter(this));
    editButton.addActionListener(new GenericGroupDialog_editButton_actionAdapter(this));
    moveUpButton.addActionListener(new GenericGroupDialog_moveUpButton_actionAdapter(this));
    moveDownButton.addActionListener(new GenericGroupDialog_moveDownButton_actionAdapter(this));
    mainPanel.setLayout(gridBagLayout1);
    // Row 0 holds the label and a text field that stretches horizontally; row 1 holds the list,
    // spanning two columns and ten rows and filling both ways.
    mainPanel.add
        (
        groupNameLabel, 
        new GridBagConstraints2(0, 0, 1, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER,
                                GridBagConstraints.NONE,
                                new Insets(8, 8, 4, 4),
                                0, 0));
    mainPanel.add
        (
        groupNameTextField, 
        new GridBagConstraints2(1, 0, 1, 1, 1.0, 0.0,
                                GridBagConstraints.CENTER, 
                                GridBagConstraints.HORIZONTAL,
                                new Insets(4, 8, 4, 8),
                                150, 0));
    mainPanel.add
        (
        groupListControl, 
        new GridBagConstraints2(0, 1, 2, 10, 1.0, 1.0,
                                GridBagConstraints.CENTER, 
                                GridBagConstraints.BOTH,
                                new Insets(4, 8, 8, 8),
                                150, 100));
  }

  public void selectionItemChanged(VectorSelectionEvent e) {
    // unused
  }

  public void selectionRangeChanged(VectorSelectionEvent e) {
    // unused
  }

  public void selectionChanged(VectorSelectionEvent e) {
    // The dialog's own calls always build events with this code; any other change code leaves the
    // buttons as they are. The list may report a selection while the constructor sets its model,
    // before listModel is known; simulateInitialSelection sets the buttons afterwards.
    if (e.getChange() != VectorSelectionEvent.SELECTION_CHANGED || listModel == null) {
      return;
    }
    // With an empty list, no row exists for remove, edit or move to act on.
    int itemCount = listModel.getCount();
    if (itemCount == 0) {
      // Since no items are in the list, disable the remove group entry button
      // and the move buttons
      removeEntryButton.setEnabled(false);
      moveUpButton.setEnabled(false);
      moveDownButton.setEnabled(false);
      editButton.setEnabled(false);
    } else {
      removeEntryButton.setEnabled(true);
      // With no row selected the buttons act on the first one.
      int[] selected = groupListControl.getSelection().getAll();
      currentIndex = selected.length == 0 ? 0 : selected[0];
      // Example: with 3 items and row 2 selected, currentIndex is 2, so up is enabled and down is
      // disabled because 2 equals 3 - 1.
      moveUpButton.setEnabled(currentIndex != 0);
      moveDownButton.setEnabled(currentIndex != itemCount - 1);
      Object itemToCheck = listModel.get(currentIndex);
      editButton.setEnabled(allowEdit(itemToCheck));
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  /**
   * Tab moves focus forward. Escape cancels from any control. Enter does nothing on a disabled
   * control; it accepts from the list, the name field or OK, runs add-group, remove or cancel on
   * those buttons, and is swallowed on any other control.
   */
  public void keyPressed(KeyEvent e) {
    Component focus = getFocusOwner();
    // No focused component in this window, so there is nothing to route the key to.
    if (focus == null) {
      return;
    }
    
    switch (e.getKeyCode()) {
    case KeyEvent.VK_TAB:
      focus.nextFocus();
      e.consume();
      break;
    case KeyEvent.VK_ENTER:
      if (!focus.isEnabled()) {
	break;
      }
      if (focus == groupListControl ||
	  focus == groupNameTextField ||
          focus == okButton)
      {
        okButton_actionPerformed(null);
        e.consume();
      } else if (focus == addGroupButton) {
        addGroupButton_actionPerformed(null);
        e.consume();
      } else if (focus == removeEntryButton) {
        removeEntryButton_actionPerformed(null);
        e.consume();
      } else if (focus == okButton) {
        okButton_actionPerformed(null);
        e.consume();
      } else if (focus == cancelButton) {
        cancelButton_actionPerformed(null);
        e.consume();
      } else {
        e.consume();
      }
      break;
    case KeyEvent.VK_ESCAPE:
      cancelButton_actionPerformed(null);
      e.consume();
      break;
    }
  }
  
  public void keyReleased(KeyEvent e) {
  }

  // == End Key Listeners

  void done() {
    // Shared by OK and cancel; accepted stays false unless OK got this far.
    setVisible(false);
    dispose();
  }

  /**
   * direction is -1 or +1. Example: with A, B, C and currentIndex 1, +1 removes B to leave A, C,
   * inserts it at 2 to give A, C, B, then selects row 2. Model events stay off between the remove
   * and the insert so the view never shows the shortened list.
   */
  void move(int direction) {
    // Cancel notification until we're done
    listModel.enableModelEvents(false);

    // remember what we're moving
    Object movingDown = listModel.get(currentIndex);

    // remove the element and add it at the new position
    listModel.remove(currentIndex);
    listModel.addItem(currentIndex + direction , movingDown);

    // reenable model events (view should now become valid)
    listModel.enableModelEvents(true);

    // finally, make the new order the current selection
    groupListControl.getSelection().set(new int[] {currentIndex + direction});
  }

  /**
   * Calls the hook while the item is still in the list, then removes it and refreshes the buttons
   * for the shorter list.
   */
  void removeEntryButton_actionPerformed(ActionEvent e) {
    remove(listModel.get(currentIndex));
    listModel.remove(currentIndex);
    // Refreshes the button states for the shorter list.
    selectionChanged(new VectorSelectionEvent(groupListControl.getSelection(), VectorSelectionEvent.SELECTION_CHANGED, currentIndex));
  }

  void addGroupButton_actionPerformed(ActionEvent e) {
    // Add _one_ new group
    if (addGroup()) {
      selectionChanged(new VectorSelectionEvent(groupListControl.getSelection(), VectorSelectionEvent.SELECTION_CHANGED, currentIndex));
    }
  }

  void addButton_actionPerformed(ActionEvent e) {
    // Add one or more new entries
    if (add()) {
      selectionChanged (new VectorSelectionEvent(groupListControl.getSelection(), VectorSelectionEvent.SELECTION_CHANGED, currentIndex));
    }
  }

  /**
   * Hands the current row's item to the subclass; the buttons are not recomputed afterwards.
   */
  void editButton_actionPerformed(ActionEvent e) {
    edit(listModel.get(currentIndex));
  }

  void moveUpButton_actionPerformed(ActionEvent e) {
    move(-1);
  }

  void moveDownButton_actionPerformed(ActionEvent e) {
    move(1);
  }

  /**
   * For a new group, an empty or existing name shows an error and leaves the dialog open. For an
   * existing group, the list model's changes are committed only when it is a TransactionalEditor.
   */
  void okButton_actionPerformed(ActionEvent e) {
    VectorModel newModel = groupListControl.getModel();
    if (itemIndex == -1) { // create new group for real
      String groupName = groupNameTextField.getText();
      if (groupName.length() == 0) {
        Message.error(Res.getString(Res.emptyGroupNameIsInvalid));
        return;
      }
      if (groupExists(groupName)) {
        Message.error(Res.getString(Res.gorupnameAlreadyExists));
        return;
      }
      createNewGroup(groupName, newModel, model);
    } else if (newModel instanceof TransactionalEditor) {
      ((TransactionalEditor)newModel).acceptModifications();
    }
    accepted = true;
    done();
  }

  /**
   * Closes without touching the models and leaves accepted false.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    done();
  }
}
