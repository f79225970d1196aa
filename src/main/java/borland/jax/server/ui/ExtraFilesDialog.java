/*
 * Lets the user manage a list of FileInfo entries, each a source file and its destination name,
 * shown as a classpath checkbox beside "source  ->  destination" text. Adding a file, adding a
 * directory and editing each open a modal FileInfoDialog through doFileInfoDialog and act on the
 * FileInfo it returns, or do nothing if it was cancelled. A directory is walked to add one entry
 * per readable file, with model events switched off during the bulk insert. Groups are not created
 * here: groupExists always reports true and createNewGroup does nothing.
 */
package borland.jax.server.ui;

import borland.jax.protocol.FileInfo;
import borland.jax.server.ServerUtil;
import borland.jax.server.VectorModeler;
import borland.jbcl.model.BasicViewManager;
import borland.jbcl.model.ItemPaintSite;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;
import borland.jbcl.model.WritableVectorModel;
import borland.jbcl.view.CheckboxItemPainter;
import borland.jbcl.view.CompositeItemPainter;
import borland.jbcl.view.FocusableItemPainter;
import borland.jbcl.view.SelectableItemPainter;
import borland.jbcl.view.TextItemPainter;

import com.objectspace.jgl.Pair;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.File;

/**
 * The Dialog which manages extra files and their destination names
 */
public class ExtraFilesDialog extends GenericGroupDialog {

    public ExtraFilesDialog(Frame owner,
                            String title,
                            boolean modal,
                            VectorModel model,
                            VectorSelection selection) {

        super(owner, title, modal, model, selection, ButtonFactory.EXTRA_FILES_BUTTON_BASE, true);
    }

    protected VectorModel getEmptyGroupModel() {
        return null;
    }


    /**
     * The values argument must be a Pair whose second element is the VectorModeler to show; the
     * list control gets that model and a fresh checkbox-plus-text painter.
     */
    protected void init(Object values) {
        Pair p = (Pair) values;
        super.model = (VectorModeler) p.second;
        super.groupListControl.setModel(model);
        super.groupListControl.
            setViewManager(new BasicViewManager(new CompositeItemPainter(
                new ClasspathPainter(this, new Dimension(13, 13), 1, true),
                new FocusableItemPainter(
                    new SelectableItemPainter(new NamePainter(this)))
                )));
    }

    static class ClasspathPainter extends CheckboxItemPainter {

        final ExtraFilesDialog owner;

        ClasspathPainter(ExtraFilesDialog o, Dimension s, int i,
                                boolean b) {
            super(s, i, b);
            owner = o;
        }
        protected void drawBox(Graphics g, int i, int r, int c,
                                       int d, int e) {
            //-- Override default box drawing
        }
        /**
         * The check state comes straight from the entry's onClasspath flag.
         */
        protected boolean isChecked(Object o, int i,
                                            ItemPaintSite s) {
            return ((FileInfo) o).onClasspath;
        }
    }

    static class NamePainter extends TextItemPainter {

        final ExtraFilesDialog owner;

        NamePainter(ExtraFilesDialog o) {
            owner = o;
        }

        /**
         * For example, name /src/a.jar with destination lib/a.jar renders as "/src/a.jar  ->
         * lib/a.jar".
         */
        protected String getText(Object item) {
            FileInfo info = (FileInfo) item;
            return
                info.name + "  ->  " + info.destName;
        }
    }

//-- Define the necessary GenericGroupDialog implementation methods:

    void resetModel(VectorModel model) {
        // listModel is pointed at the new model so that later additions go into the list being
        // shown.
        super.resetModel(model);
        super.groupListControl.setModel(super.model);
        super.listModel = (WritableVectorModel) super.model;
        simulateInitialSelection();
    }

    /**
     * Returns true always, since we never create a new group with this type
     * of group dialog
     */
    protected boolean groupExists(String groupName) {
        return true;
    }

    protected boolean allowEdit(Object o) {
        return true;
    }

    protected void createNewGroup(String groupName,
                                  VectorModel listModel,
                                  VectorModel groupListModel) {
    }

    /**
     * Adds the files contained in the indicated directory (or subtree, if so
     * specified) recursively
     */
    void addDirectoryContents(File dir, String destSubdir, boolean recurse) {
        // Each child path is built from the directory's absolute path, so entries record absolute
        // source names. Readable subdirectories are entered only when recurse is set, with the
        // subdirectory name and a separator appended to the destination prefix; for example,
        // prefix lib/ and subdirectory sub give lib/sub/ for its files. Anything that is neither a
        // readable directory nor a readable file is skipped.
        String[] names = dir.list();
        for (int i = 0; i < names.length; i++) {
            File next = new File(dir.getAbsolutePath() +
                                 File.separator + names[i]);
            if (ServerUtil.isReadableDirectory(next)) {
                if (recurse) {
                    addDirectoryContents(next, destSubdir + names[i] +
                        File.separator, recurse);
                }
            }
            else if (ServerUtil.isReadableFile(next)) {
                FileInfo file = new FileInfo(next.getAbsolutePath(),
                                             destSubdir + names[i],
                                             false, 0);
                super.listModel.addItem(file);
            }
        }
    }

    /**
     * Add any file or files described by the new <code>FileInfo</code> object
     * to the model.
     */
    protected boolean addGroup() {
        boolean wasAdded = false;

        FileInfo file = doFileInfoDialog();

        if (file != null) {
//-- Disable model events so that our list doesn't get refreshed after each
//-- add
            super.listModel.enableModelEvents(false);
            // Comparing the counts before and after decides the return value, because the walk may
            // find no readable files.
            int c1 = super.listModel.getCount();
//-- The FileInfo object might actually be a directory name
            File newFile = new File(file.name);
            String destName = file.destName;
            // Only a readable directory adds entries here. The entry's onClasspath flag, which in
            // directory mode comes from the dialog's include checkbox, acts as the recurse switch.
            if (ServerUtil.isReadableDirectory(newFile)) {
                addDirectoryContents(newFile, destName, file.onClasspath);
            }
            int c2 = super.listModel.getCount();
            super.listModel.enableModelEvents(true);
            wasAdded = (c1 != c2);
        }
        return wasAdded;
    }

    /**
     * Add a new <code>FileInfo</code> object to the model.
     */
    protected boolean add() {
        FileInfo file = doFileInfoDialog(null); //-- null, since this isn't
        //-- an edit
        if (file != null && file.name.length() > 0 && file.destName.length() > 0) {
            super.listModel.addItem(file);
        }
        return file != null;
    }

    /**
     * Edit the current <code>FileInfo</code> object.
     */
    protected void edit(Object o) {
        FileInfo curFile = (FileInfo) o;
        FileInfo file = doFileInfoDialog(curFile);
        // The dialog worked on a clone, so the list item changes only when OK was pressed.
        if (file != null) {
            ((FileInfo) o).copy(file);
        }
    }

    FileInfo doFileInfoDialog() {
        return doFileInfoDialog(null, true);
    }

    FileInfo doFileInfoDialog(FileInfo curFile) {
        return doFileInfoDialog(curFile, false);
    }

    FileInfo doFileInfoDialog(FileInfo curFile, boolean isNewDir) {
        // A temporary Frame owns the modal dialog; setVisible blocks until the dialog closes,
        // after which localCopy holds the result, or null on cancel.
        Frame dummy = new Frame();
        FileInfoDialog dialog = new FileInfoDialog(dummy, curFile, isNewDir);
        dialog.setVisible(true);
        FileInfo file = dialog.localCopy;
        dummy.dispose();
        return file;
    }
}
