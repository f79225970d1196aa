package borland.jax.server.ui;

import borland.jax.util.CacheElement;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.VectorModel;
import borland.jbcl.view.ColumnView;
import borland.jbcl.view.SelectableItemPainter;
import borland.jbcl.view.TextItemPainter;

import java.awt.Component;

/**
 * Column layout for the package database grid: size, version and package name.
 */
public class PackageDBColumnInfo
	implements ColumnCracker
{
	protected ItemPainter textPainter = new SelectableItemPainter(new TextItemPainter());
	VectorModel model;

	public PackageDBColumnInfo(VectorModel model)
	{
		this.model = model;
	}

	public ColumnView[] getColumnViews()
	{
		// Three columns, size, version and package name, are 80, 110 and 350 pixels wide.
		ColumnView[] cols = new ColumnView[3];

		cols[0] = new ColumnView();
		cols[0].setAlignment(33);
		cols[0].setCaption(Res.getString(Res.Size));
		cols[0].setWidth(80);

		cols[1] = new ColumnView();
		cols[1].setAlignment(33);
		cols[1].setCaption(Res.getString(Res.Version));
		cols[1].setWidth(110);

		cols[2] = new ColumnView();
		cols[2].setAlignment(33);
		cols[2].setCaption(Res.getString(Res.Name));
		cols[2].setWidth(350);

		return cols;
	}

	/**
	 * Returns the itemPainter associated with a column. the itemPainter knows how to
	 * paint items of any type within a column, fit its items into specified
	 * column dimensions, and provide size info about the items it paints.
	 */
	public ItemPainter getItemPainter(int colIndex)
	{
		// Every column uses the same text painter.
		return textPainter;
	}

	/**
	 * Returns <code>false</code> if selections initiated by pointing events
	 * should not be displayed.  Returns <code>true</code> to display such selections.
	 */
	public boolean showSelection()
	{
		return true;
	}

	/**
	 * Returns the data object stored at the specified row and column of the grid.
	 * The element name has the form "name#version".
	 */
	public Object getData(int row, int col)
	{
		// The row indexes straight into the model, whose elements are CacheElements.
		CacheElement ce = (CacheElement) model.get(row);

		if (col == 0)
		{
			// The size is boxed as a Long so it can be returned as an Object.
			return new Long(ce.getSize());
		}
		else
		{
			String pname = ce.getName();
			// The name splits at its first '#', e.g. "foo#1.2" gives version "1.2" and name "foo".
			// Without a '#', pos is -1, so column 1 returns the whole name.
			int   pos = pname.indexOf('#');

			// Any column other than 0, 1 or 2 throws a RuntimeException.
			if (col == 1)
				return pname.substring(pos + 1);
			else
			if (col == 2)
				return pname.substring(0, pos);
			else
				throw new RuntimeException();
		}
	}

	public void waitForImages(Component component)
	{
	}
}
