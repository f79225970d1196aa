/*
 * Shows a VectorModel in a list view inside BasicModeler's panel and enables edit and remove only
 * while the model has items. setModel attaches the view and registers this object as a model
 * listener, so each structure change rechecks the buttons. doRemove deletes one selected item from
 * a writable model and, for a TransactionalEditor, commits the change. doEdit creates an instance
 * of the configured editor class and either opens a GenericEditor under the enclosing Frame or
 * calls a ConnectionEditor.
 */
package borland.jax.server.ui;

import borland.jax.server.TransactionalEditor;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.BasicVectorSelection;
import borland.jbcl.model.BasicViewManager;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorModelEvent;
import borland.jbcl.model.VectorModelListener;
import borland.jbcl.model.WritableVectorModel;
import borland.jbcl.model.WritableVectorSelection;
import borland.jbcl.view.ListView;
import borland.jbcl.view.SelectableTextItemPainter;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;

public class ListModeler extends BasicModeler implements VectorModelListener {
    ListView listView = new JaxListView();
    /**
     * Stays null until setModel is called.
     */
    VectorModel model = null;

    //constructor

    public ListModeler(Class editorClass, int supports, int buttonIconBase) {
        super(editorClass, supports, buttonIconBase);

        // Add the components to the main panel of BasicModeler.
        listView.setViewManager(new BasicViewManager(
            new SelectableTextItemPainter()));
        listView.setUniformHeight(true);
        listView.addKeyListener(this);
        mainPanel.add(listView,
                      new GridBagConstraints2(0, 0, 10, 1, 1.0, 1.0
                                              , GridBagConstraints.CENTER
                                              , GridBagConstraints.BOTH
                                              , new Insets(0, 0, 8, 0), 250, 200));

        // set initial selection
        int[] sel = {0};

        listView.setSelection(new BasicVectorSelection(sel));

        if (model != null)
            listView.setModel(model);
    }

    /**
     * Rechecks the buttons at once, so a model that starts empty shows edit and remove disabled.
     */
    public void setModel(VectorModel m) {
        model = m;
        listView.setModel(model);
        model.addModelListener(this);
        updateModelSensitiveButtons(model);
    }

    /**
     * Enables both buttons only when the model has at least one item; a count of 0 disables them
     * and clears the selection. Each button is changed only when it exists.
     */
    void updateModelSensitiveButtons(VectorModel model) {
        boolean enable = true;

        if (model.getCount() == 0) {
            enable = false;
            // an empty model has nothing to select
            listView.getSelection().removeAll();
        }

        if (editButton != null) {
            editButton.setEnabled(enable);
        }

        if (removeButton != null) {
            removeButton.setEnabled(enable);
        }
    }

    public void modelStructureChanged(VectorModelEvent event) {
        // Uses the event's source rather than the field, so the check applies to whichever model
        // fired.
        VectorModel model = (VectorModel) event.getSource();

        updateModelSensitiveButtons(model);
    }

    public void modelContentChanged(VectorModelEvent event) {
    }

    /**
     * Does nothing for a model that is not writable or when the selection is not exactly one
     * index. With selection {2}, item 2 is removed, then committed when the model is a
     * TransactionalEditor.
     */
    public void doRemove() {
        if (model instanceof WritableVectorModel) {
            WritableVectorModel wvModel = (WritableVectorModel)model;

            int[] sel = listView.getSelection().getAll();

            if (sel.length == 0) {
                return;
            }
            else if (sel.length > 1) {
                // only a single selected item can be removed
                return;
            }
            // All buttons stay disabled while the removal and commit run; edit and remove are
            // narrowed again afterwards.
            enableAllButtons(false);
            wvModel.remove(sel[0]);
            if (wvModel instanceof TransactionalEditor) {
                // Make the correction permanent
                ((TransactionalEditor)wvModel).acceptModifications();
            }
            enableAllButtons(true);
            // edit and remove stay off once the list is empty
            updateModelSensitiveButtons(wvModel);
        }
    }

    /**
     * With useSelection false, sel stays null: a GenericEditor gets no selection and a
     * ConnectionEditor stops its clients. With true, exactly one item must be selected.
     */
    public void doEdit(boolean useSelection) {
        WritableVectorSelection sel = null;
        if (useSelection) {
            sel = listView.getSelection();
            int[] selectedItems = sel.getAll();

            if (selectedItems.length == 0) {
                return;
            }
            else if (selectedItems.length > 1) {
                // only a single selected item can be edited
                return;
            }
        }
        try {
            // Reflectively creates the editor class given to BasicModeler, which needs an
            // accessible no-argument constructor; either reflection failure goes to
            // unexpectedException below.
            Object obj = super.editor.newInstance();

            if (obj instanceof GenericEditor) {
                GenericEditor editor = (GenericEditor)obj;
                Component parent = getParent();
                // Walks up the component tree to the enclosing Frame, which becomes the editor's
                // parent.
                while (parent != null && !(parent instanceof Frame)) {
                    parent = parent.getParent();
                }

                // The frame is then brought to the front and takes focus.
                editor.invoke((Frame)parent, model, sel);
                ((Window)parent).toFront();
                parent.requestFocus();
            }
            else if (obj instanceof ConnectionEditor) {
                if (sel == null) {
                    // Stop listening for connections
                    ((ConnectionEditor)obj).stopClients();
                }
                else {
                    // Function as a toggle.
                    ((ConnectionEditor)obj).toggleAcceptence(editButton);
                }
            }
        }
        catch(InstantiationException ex) {
            borland.jax.util.Util.unexpectedException(ex);
        }
        catch(IllegalAccessException ex) {
            borland.jax.util.Util.unexpectedException(ex);
        }
    }
}
