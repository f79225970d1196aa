package borland.jax.server.ui;

import borland.jbcl.model.MatrixModel;
import borland.jbcl.model.NullMatrixSelection;
import borland.jbcl.model.RowMatrixSelection;
import borland.jbcl.util.ImageLoader;
import borland.jbcl.view.FixedSizeVector;
import borland.jbcl.view.GridView;
import borland.jbcl.view.VariableSizeVector;

// Defines a jax-like GridView.
//
class JaxGridView extends GridView
{
    static java.awt.Image texture;
    /**
     * The texture is loaded once per class and shared by every grid instance.
     */
    static
    {
        texture = borland.jbcl.util.ImageLoader.loadFromResource(
            "graphics/t150jx22.gif",
            borland.jax.server.ui.JaxGridView.class);
    }

    JaxGridView()
    {
        super();

        setColumnSizes(new VariableSizeVector());

        setColumnHeaderHeight(20);
        setColumnHeaderVisible(true);

        // Every row is a fixed 16 pixels tall, under a 20-pixel column header.
        setRowSizes(new FixedSizeVector(16));

        setRowHeaderVisible(false);
        setAutoAppend(false);

        setGridVisible(false);
        setMoveableColumns(false);
        setReadOnly(true);
        setVerticalLines(false);
        setDoubleBuffered(true);
    }

    public void setupGrid(ColumnCracker cracker, MatrixModel model)
    {
        if (model != null)
        {
            this.setModel(model);
        }

        borland.jbcl.view.ColumnView[] views = cracker.getColumnViews();

        // Each model column needs exactly one column view; a count mismatch aborts setup. A null
        // model keeps the grid's own, so the count is taken from that.
        if (views.length != this.model.getColumnCount())
            throw new RuntimeException(Res.getString(Res.numColsDoesntMatch));

        //////////////////////////////////////////////////
        // create one-off header and use it
        //
        ColumnHeaderManager headerManager = new ColumnHeaderManager(this);

        columnHeader.setModel(headerManager);
        columnHeader.setViewManager(headerManager);

        //////////////////////////////////////////////////
        // create one-off view manager and use it
        //
        GridViewManager gridManager = new GridViewManager(cracker);

        this.setViewManager(gridManager);

        //////////////////////////////////////////////////
        // create and set column views and sizes
        //
        this.setColumnViews(views);

        borland.jbcl.view.SizeVector columnSizes = new VariableSizeVector();

        // Widths come from each view, so entry i of the size vector matches column i of the model.
        for (int i = 0; i < views.length; i++)
            columnSizes.setSize(i, views[i].getWidth());

        this.setColumnSizes(columnSizes);

        // Rows can be selected only when the cracker asks for it; otherwise no selection is kept.
        if (cracker.showSelection())
        {
          setSelection(new RowMatrixSelection(views.length, 0));
       }
       else
       {
          setSelection(new NullMatrixSelection());
       }

        //////////////////////////////////////////////////
        // make sure we have the images we are using

        ImageLoader.waitForImage(this, texture);

        // Waits for the cracker's images too, after the shared texture, before setup returns.
        cracker.waitForImages(this);
    }

}
