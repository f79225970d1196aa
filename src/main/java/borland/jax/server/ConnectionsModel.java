package borland.jax.server;

import borland.jax.server.ui.ColumnCracker;
import borland.jax.server.ui.ConnectionColumnInfo;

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

	/**
	 * A session told to die removes its own row as it ends, so only its own thread removes it.
	 */
	public boolean allowRemove(int i)
	{
		SessionInitializer session = ( SessionInitializer ) this.getItem(i);
		session.die();
		return session == Thread.currentThread();
	}
// -----------------------------------------------------------------------------------------------

	public synchronized boolean allowRemoveAll()
	{
		// Backwards, since a session told to die may remove its own row at once.
		for ( int i = this.getRowCount(); --i >= 0; )
			(( SessionInitializer ) this.getItem(i)).die();

		return false;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////
}
