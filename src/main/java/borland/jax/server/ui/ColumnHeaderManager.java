package borland.jax.server.ui;

import borland.jbcl.model.ItemEditor;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorModelListener;
import borland.jbcl.model.VectorViewManager;
import borland.jbcl.view.ColumnView;
import borland.jbcl.view.GridView;
import borland.jbcl.view.TextItemPainter;

/**
 * The column header of a grid: its model holds the caption of each of the grid's column views,
 * and its view manager paints them as text. The captions are read from the grid each time, so
 * column views set after this header still show.
 */
class ColumnHeaderManager implements VectorModel, VectorViewManager
{
	GridView grid;
	ItemPainter painter = new TextItemPainter();

	ColumnHeaderManager(GridView grid)
	{
		this.grid = grid;
	}

	public Object get(int index)
	{
		return grid.getColumnViews()[index].getCaption();
	}

	public int getCount()
	{
		ColumnView[] views = grid.getColumnViews();
		return views == null ? 0 : views.length;
	}

	public int find(Object data)
	{
		for (int i = 0; i < getCount(); i++)
			if (get(i).equals(data))
				return i;
		return -1;
	}

	// the captions never change, so there is nothing to tell a listener
	public void addModelListener(VectorModelListener listener)
	{
	}

	public void removeModelListener(VectorModelListener listener)
	{
	}

	public ItemPainter getPainter(int index, Object data, int state)
	{
		return painter;
	}

	public ItemEditor getEditor(int index, Object data, int state)
	{
		return null;
	}
}
