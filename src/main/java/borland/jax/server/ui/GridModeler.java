package borland.jax.server.ui;

import borland.jax.server.GarbageCollector;
import borland.jax.server.MatrixOnAVector;
import borland.jax.server.Server;
import borland.jax.server.TransactionalEditor;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.model.MatrixModel;
import borland.jbcl.model.MatrixModelEvent;
import borland.jbcl.model.MatrixModelListener;
import borland.jbcl.model.VectorSelection;
import borland.jbcl.model.WritableMatrixModel;
import borland.jbcl.view.ButtonView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.util.EventObject;

/**
 * Panel showing the data of a page in a grid view, together with the
 * buttons used to perform administrative actions on that grid.
 *
 * The connections page is a special case, marked by the
 * specialTweakForConnectionsPage flag, which makes the edit button
 * behave differently.
 */
public class GridModeler extends BasicModeler implements MatrixModelListener {
    /**
     * The grid registers this panel as its key listener.
     */
    JaxGridView gridView = new JaxGridView();
    MatrixModel model = null;
    // see special case above in description comment
    boolean specialTweakForConnectionsPage = false;

    public GridModeler(Class editorClass, int supports, int buttonIconBase) {
        super(editorClass, supports, buttonIconBase);
        gridView.addKeyListener(this);
        mainPanel.add(gridView, new GridBagConstraints2(0, 0, 10, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0,0,8,0), 250, 200));
        // 102 identifies the connections page
        if (ButtonFactory.CONNECTIONS_BUTTONS_BASE == buttonIconBase) {
            // This flag keeps updateModelSensitiveButtons from touching the edit button, and lets
            // doEdit go on with zero or several selected rows.
            specialTweakForConnectionsPage = true;
            if (Server.isDisabledHackForConnectionTab)
                (new ConnectionEditor()).setLabel(editButton, false);
        }
    }

    /**
     * Sets up the view and model for the data displayed in the main data panel.
     */
    public void setup(MatrixOnAVector model) {
        // The model is stored before the listener is added, so a structure event arriving at once
        // already sees the new model.
        this.model = model;
        gridView.setupGrid(model.getColumnInfo(), model);
        model.addModelListener(this);
        // No structure event is fired for rows already present, so the initial button state is set
        // here.
        updateModelSensitiveButtons(this.model);
    }

    /**
     * An empty model disables edit and remove and clears the grid selection, so no old row index
     * survives into doRemove or doEdit. Either button may be absent, hence the null checks.
     */
    void updateModelSensitiveButtons(MatrixModel model) {
        boolean enable = true;
        if (model.getRowCount() == 0) {
            enable = false;
            gridView.getSelection().removeAll();
        }
        if (null != editButton && !specialTweakForConnectionsPage)
            editButton.setEnabled(enable);
        if (null != removeButton)
            removeButton.setEnabled(enable);
    }

    public void modelStructureChanged(MatrixModelEvent e) {
        // The event source is used rather than the stored field, so the buttons follow whichever
        // model fired.
        updateModelSensitiveButtons((MatrixModel) e.getSource());
    }

    /**
     * Content changes leave the row count alone, so button state needs no update.
     */
    public void modelContentChanged(MatrixModelEvent e) { }

    /**
     * Removes the selected item from view. If there are multiple items selected,
     * it removes NONE of them.
     */
    public void doRemove() {
        // Models that are not writable ignore remove.
        if (model instanceof WritableMatrixModel) {
            WritableMatrixModel wmodel = (WritableMatrixModel) model;
            int[] selectedIndices = (new VectorSelectionOnAMatrixSelection(
                    gridView.getSelection())).getAll();
            if (0 == selectedIndices.length)
                return;
            // With several rows selected nothing is removed, as the method comment says.
            if (selectedIndices.length > 1)
                return;
            // All buttons are off while the row is removed and kept, so no second action starts in
            // between.
            enableAllButtons(false);
            wmodel.removeRow(selectedIndices[0]);
            // A transactional model keeps the removal only once modifications are accepted.
            if (wmodel instanceof TransactionalEditor)
                ((TransactionalEditor) wmodel).acceptModifications();
            enableAllButtons(true);
            // edit and remove stay off once the grid is empty
            updateModelSensitiveButtons(model);
        }
    }
    public void doMark() {
        // Only garbage-collecting models take part. Mark runs before sweep so the sweep sees the
        // marks from this pass.
        if (model instanceof GarbageCollector) {
            enableAllButtons(false);
            ((GarbageCollector) model).mark();
            ((GarbageCollector) model).sweep();
            enableAllButtons(true);
        }
    }

    /**
     * Needs setup to have run with a MatrixOnAVector; the cast below assumes it.
     */
    public void doCommit() {
        enableAllButtons(false);
        Server.getApplicationManager().getPackageManager().commitEdits(
                ((MatrixOnAVector) model).getVectorModel());
        enableAllButtons(true);
    }

    /**
     * When no selection is required, selection stays null; the connection editor reads null as a
     * request to stop clients.
     */
    public void doEdit(boolean selectionRequired) {
        VectorSelection selection = null;

        if (selectionRequired) {
            selection = new VectorSelectionOnAMatrixSelection(gridView.getSelection());
            int[] selectedRows = selection.getAll();
            // On the connections page any selection count passes through to the editor.
            if (0 == selectedRows.length && !specialTweakForConnectionsPage)
                return;
            if (selectedRows.length > 1 && !specialTweakForConnectionsPage)
                return; // should display error dialog here
        }

        try {
            Object o = editor.newInstance();
            if (o instanceof GenericEditor) {
                GenericEditor genericEditor = (GenericEditor) o;
                // First get the frame so that the dialog can be created parented to it
                Component frame = getParent();
                // Walks up the parents to the nearest Frame so the editor dialog is owned by it.
                // The panel must sit inside a Frame, since the frame is raised and focused after
                // the editor returns.
                while (null != frame && !(frame instanceof Frame))
                    frame = frame.getParent();
                if (model instanceof MatrixOnAVector)
                    genericEditor.invoke((Frame) frame, ((MatrixOnAVector) model).getVectorModel(), selection);
                ((Window) frame).toFront();
                frame.requestFocus();

            // Connections are a special case: the edit button toggles the
            // acceptance of connections, or stops the clients when there
            // is no selection.
            } else if (o instanceof ConnectionEditor) {
                // Null here means doEdit was called with selectionRequired false.
                if (null == selection)
                    ((ConnectionEditor) o).stopClients();
                else
                    ((ConnectionEditor) o).toggleAcceptence(editButton);
            }
        } catch (InstantiationException e) {
            // The editor class is created reflectively, so both reflection failures are reported
            // the same way.
            borland.jax.util.Util.unexpectedException(e);
        } catch (IllegalAccessException e) {
            borland.jax.util.Util.unexpectedException(e);
        }
    }

}
