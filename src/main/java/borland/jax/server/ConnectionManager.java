package borland.jax.server;

import borland.jax.server.event.ServerEvent;
import borland.jbcl.model.MatrixModel;

// ------------------------------------------------------------------------------------------------
/**
 * The connection manager which starts/stops servicing client connections.
 */

public class ConnectionManager
{
// ------------------------------------------------------------------------------------------------
///////////////////////////////////////////////////////////////////////////////////////////////////
// Class Constants

	public static final int				INTERVAL_TO_WAIT_FOR_CLIENT_DISCONNECT_BETWEEN_POLLING_FOR_MANULA_RESTART	= 3000; // milliseconds

///////////////////////////////////////////////////////////////////////////////////////////////////
// Class varialbes

	JREManager							jreMgr;
	AppManager							appMgr;
	MatrixOnAVector						currentConnections;

	/**
	 * Thread Group all client initialization threads are grouped under
	 */
	ThreadGroup							clientConnectionThreads	= new ThreadGroup(
	                                                                    Res.getString(Res.Client_Connections));

	/**
	 * Object to use as semaphore for connection acceptor wait notification
	 */
	Object								acceptorHalt			= new Object();

	/**
	 * Thread object.  The thread should be killed to stop looking for connections.
	 */
	ConnectionAcceptor					acceptor;

	/**
	 * The connection limit flag allows you to restrict the number of connections to the Server
	 */
	boolean								limitConnections;

	/**
	 * The connection limit
	 */
	int									limitTo;

///////////////////////////////////////////////////////////////////////////////////////////////////
// Methods

	ConnectionManager(JREManager jreMgr, AppManager appMgr)
	{
		this.jreMgr = jreMgr;
		this.appMgr = appMgr;

		// Both the row count used for the connection limit and the UI matrix come from this model.
		currentConnections = new ConnectionsModel();

		resetOptions();

		Server.processStartupServerEvent(new ServerEvent(this,
		        ServerEvent.CONNECTIONMGR_INITIALIZED)); // notification
	}
// -----------------------------------------------------------------------------------------------

	/**
	 * re-get appropriate properties after Properties have been reset
	 */
	public final void resetOptions()
	{
		// MaximumConnections is read even when limiting is off. It only takes effect while
		// LimitConnections is true.
		limitConnections = Server.getOptionBooleanValue("LimitConnections", false);
		limitTo = Server.getOptionIntValue("MaximumConnections");
	}
// -----------------------------------------------------------------------------------------------

	/**
	 * Return true until you exceed the set maximum imposed
	 */
	public final boolean	anotherConnectionAllowed()
	{
		// The limit counts rows in the connections model, the asking client's own row included.
		// With limitTo 5, a sixth row blocks, and a limitTo of 0 blocks every connection.
		if ( !limitConnections )
			return true; // by default allow when limits not imposed
		else if ( this.currentConnections.getRowCount() <= limitTo )
			return true; // checks our numbers
		else
			return false; // never >
	}
// -----------------------------------------------------------------------------------------------

	/**
	 * Kills off all client threads
	 */
	public final void stopClients()
	{
		this.clientConnectionThreads.stop();
		this.currentConnections.removeAllRows();
	}
// -----------------------------------------------------------------------------------------------

	/**
	 * Toggles state of connections acceptance.
	 * @return true if the serve is now true
	 */
	public final boolean serveToggle()
	{
		// A null acceptor means nothing is being served, so the toggle turns serving on.
		boolean value = this.acceptor == null;
		this.serve(value);
		return value;
	}
// -----------------------------------------------------------------------------------------------

	/**
	 * Starts or stops serving connections on the configured port.
	 */
	public final void serve(boolean on)
	{
		// Repeating the current state does nothing, so at most one acceptor exists at a time.
		if ( on && this.acceptor != null )
			return;
		if ( !on && this.acceptor == null )
			return;

		if ( on )
		{
			int portNum = Server.getOptionIntValue("Port");

			// Create and start the Connection Acceptor

			acceptor = new ConnectionAcceptor(this.currentConnections, this.clientConnectionThreads
			        , portNum, this.jreMgr, this.appMgr);
			acceptor.start();
		}
		else
		{
			// The acceptor notices the interrupt at its next accept timeout, within about one
			// second. Waiting for hasSocket() to turn false means the port is closed once this
			// returns.
			acceptor.interrupt();

			while (acceptor.hasSocket())
			{ // loop until
			} // ok to release socket now

			acceptor = null; // release our stuff, also

			System.out.println(Res.getString(Res.no_longer_accepting_new_connections));
		}
	}
// -----------------------------------------------------------------------------------------------

	/**
	 * Return the model.
	 */
	public MatrixModel getModel()
	{
		return this.currentConnections;
	}
// -----------------------------------------------------------------------------------------------

	/**
	 * Loops and sleeps until all clients have gone or this is interrupted.
	 * @returns true if client-less; false if you have been interrupted
	 */
	final boolean	waitForAllClientsToFinish()
	{
		// Polls every 3 seconds until no thread in the client group is active.
		while (this.clientConnectionThreads.activeCount() != 0) // while clients exist
		{
			try
			{
				Thread.currentThread();
				Thread.sleep(INTERVAL_TO_WAIT_FOR_CLIENT_DISCONNECT_BETWEEN_POLLING_FOR_MANULA_RESTART);
			}
			catch (InterruptedException ie)
			{
				// Interruption kills all clients; serve(false) has already closed the listening
				// socket.
				stopClients();
				return false;
			}
		}
		return true; // I'd say we have left...
	}
// ------------------------------------------------------------------------------------------------
///////////////////////////////////////////////////////////////////////////////////////////////////
}
