/*
 * Builds a panel that holds only the action buttons a bit mask asks for, each made by
 * ButtonFactory at an offset from an icon base. The constructor creates the buttons, jbInit
 * attaches one adapter per button, and ButtonPanel lays them into mainPanel. A click passes
 * through its adapter to the matching *_actionPerformed method. That method calls the abstract
 * doEdit or doRemove, or the empty doMark, doSweep or doCommit, which subclasses may override.
 */
package borland.jax.server.ui;

import borland.jbcl.control.ButtonControl;
import borland.jbcl.model.VectorSelection;

import com.objectspace.jgl.Array;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A panel with buttons to perform common actions (add, edit, remove, mark,
 * sweep, commit) on a model.
 */
public abstract class BasicModeler extends JPanel implements KeyListener {
  /**
   * The flags are distinct powers of two, so they combine by adding or or-ing: 2 + 4 + 1 = 7 asks
   * for remove, edit and add.
   */
  public static int SUPPORT_NONE = 0;
  public static int SUPPORT_ADD = 1;
  public static int SUPPORT_REMOVE = 2;
  public static int SUPPORT_EDIT = 4;
  public static int SUPPORT_MARK = 8;
  public static int SUPPORT_SWEEP = 16;
  public static int SUPPORT_COMMIT = 32;

  JPanel mainPanel = new JPanel();
  GridBagLayout gridBag = new GridBagLayout();

  ButtonControl newButton;
  ButtonControl editButton;
  ButtonControl markButton;
  ButtonControl sweepButton;
  ButtonControl commitButton;
  ButtonControl removeButton;
  Class editor;

  public abstract void doRemove();

  public BasicModeler(Class editorClass, int supports, int buttonIconBase) {
    super(new BorderLayout());
    editor = editorClass;
    try {
      Array spb = new Array();
      // Each flag is tested with a mask, so other bits in supports do not matter; spb collects the
      // buttons in the order edit, remove, add, sweep, mark, commit.
      if (( supports & SUPPORT_EDIT) == SUPPORT_EDIT) {
        // Icon offsets from buttonIconBase: add and mark use +0, edit and sweep +2, remove +4 and
        // commit +6.
        editButton = ButtonFactory.create(buttonIconBase + 2);
        spb.add(editButton);
      }
      if (( supports & SUPPORT_REMOVE) == SUPPORT_REMOVE) {
        removeButton = ButtonFactory.create(buttonIconBase + 4);
        spb.add(removeButton);
      }
      if (( supports & SUPPORT_ADD) == SUPPORT_ADD) {
        newButton = ButtonFactory.create(buttonIconBase);
        spb.add(newButton);
      }
      if (( supports & SUPPORT_SWEEP) == SUPPORT_SWEEP) {
        sweepButton = ButtonFactory.create(buttonIconBase + 2);
        spb.add(sweepButton);
      }
      if (( supports & SUPPORT_MARK) == SUPPORT_MARK) {
        markButton = ButtonFactory.create(buttonIconBase);
        spb.add(markButton);
      }
      if (( supports & SUPPORT_COMMIT) == SUPPORT_COMMIT) {
        commitButton = ButtonFactory.create(buttonIconBase + 6);
        spb.add(commitButton);
      }
      // Runs after the buttons exist, because jbInit wires listeners only to buttons that are
      // non-null.
      jbInit();
      ButtonPanel.add(mainPanel, spb, 0, 1);
      if (newButton != null) {
        // Only the add and edit buttons get this key listener, and its three methods do nothing.
        newButton.addKeyListener(this);
      }
      if (editButton != null) {
        editButton.addKeyListener(this);
      }
      add(mainPanel);
    }
    catch (Exception exception) {
      // A failure here is only printed, and mainPanel may then never be added to this panel.
      exception.printStackTrace();
    }
  }

  public abstract void doEdit(boolean edit);

  public void doMark() {
  }

  public void doSweep() {
  }

  public void doCommit() {
  }

  /**
   * Initialize components.
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    if (newButton != null) {
      newButton.addActionListener(new BasicModeler_newButton_actionAdapter(this));
    }
    if (editButton != null) {
      editButton.addActionListener(new BasicModeler_editButton_actionAdapter(this));
    }
    if (removeButton != null) {
      removeButton.addActionListener(new BasicModeler_removeButton_actionAdapter(this)
          );
    }
    if (markButton != null) {
      markButton.addActionListener(new BasicModeler_markButton_actionAdapter(this));
    }
    if (sweepButton != null) {
      sweepButton.addActionListener(new BasicModeler_sweepButton_actionAdapter(this));
    }
    if (commitButton != null) {
      commitButton.addActionListener(new BasicModeler_commitButton_actionAdapter(this));
    }
    mainPanel.setLayout(gridBag);
    mainPanel.setDoubleBuffered(true);
  }

  /**
   * Buttons the mask left out are null and are skipped.
   */
  void enableAllButtons(boolean enable) {
    if (newButton != null) {
      newButton.setEnabled(enable);
    }
    if (editButton != null) {
      editButton.setEnabled(enable);
    }
    if (markButton != null) {
      markButton.setEnabled(enable);
    }
    if (sweepButton != null) {
      sweepButton.setEnabled(enable);
    }
    if (commitButton != null) {
      commitButton.setEnabled(enable);
    }
    if (removeButton != null) {
      removeButton.setEnabled(enable);
    }

  }

  public void keyTyped(KeyEvent e) {}

  public void keyPressed(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {}

  void editButton_actionPerformed(ActionEvent e) {
    // All buttons stay disabled while doEdit runs and are enabled again when it returns; if it
    // throws, they stay disabled.
    enableAllButtons(false);
    doEdit(true);
    enableAllButtons(true);
  }

  void newButton_actionPerformed(ActionEvent e) {
    enableAllButtons(false);
    // false tells doEdit to create a new entry rather than edit the selected one.
    doEdit(false);
    enableAllButtons(true);

  }

  void removeButton_actionPerformed(ActionEvent e) {
    doRemove();
  }

  void markButton_actionPerformed(ActionEvent e) {
    doMark();
  }

  void sweepButton_actionPerformed(ActionEvent e) {
    doSweep();
  }

  void commitButton_actionPerformed(ActionEvent e) {
    doCommit();
  }

  /**
   * Edits an existing entry if a selection is given, otherwise creates a new one.
   * @param existing selection to edit, <code>null</code> if is to be new.
   */
  void doNestedDialog(VectorSelection existing) {
    // Only whether a selection was given is passed on; the selection itself is not.
    doEdit((existing != null) ? true : false);
  }



}
