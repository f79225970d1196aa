package borland.jax.server;

import borland.jax.server.ui.ColumnCracker;
import borland.jax.server.ui.ConnectionColumnInfo;

import com.objectspace.jgl.ArrayIterator;

// ------------------------------------------------------------------------------------------------
/**
 * The vector model upon which all connections are stored
 */
class ConnectionsModel extends MatrixOnAVector
{

// ------------------------------------------------------------------------------------------------
///////////////////////////////////////////////////////////////////////////////////////////////////
// Class Variables

	private ColumnCracker	columnInfo	= new ConnectionColumnInfo(this.getVectorModel());

///////////////////////////////////////////////////////////////////////////////////////////////////
// Methods

	/**
	 * Must be instatiated with knowledge of how many columns the vector will hold
	 */
	ConnectionsModel()
	{
		// Eight is the number of columns each connection row holds.
		super(8);
	}
// -----------------------------------------------------------------------------------------------

	public Object get(int row, int column)
	{
		return columnInfo.getData(row, column);
	}
// -----------------------------------------------------------------------------------------------

	public ColumnCracker getColumnInfo()
	{
		return columnInfo;
	}
// -----------------------------------------------------------------------------------------------

	public boolean allowRemove(int i)
	{
		(( SessionInitializer ) this.getItem(i)).die();
		return true;
	}
// -----------------------------------------------------------------------------------------------

	public synchronized boolean allowRemoveAll()
	{
		// nextElement() advances the iterator. Every session is told to die before all rows are
		// removed, and the call always returns true.
		for ( ArrayIterator iter = this.start(); !iter.atEnd(); )
			(( SessionInitializer ) iter
			        .nextElement()).die();

		return true;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
}
