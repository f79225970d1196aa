package borland.jax.server;

import borland.jax.util.Util;
import borland.jbcl.model.WritableVectorModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;

// ------------------------------------------------------------------------------------------------
/**
 * The ConnectionAcceptor is a thread which lives in the background listening for client
 * connections on a TCP/IP port.
 * Upon receipt of such a connection request it creates another worker thread which does
 * the work of initializing the client connection.
 */

class ConnectionAcceptor extends Thread
{

// ------------------------------------------------------------------------------------------------
///////////////////////////////////////////////////////////////////////////////////////////////////
// Class Constants

	/**
	 * How long the thread should wait for incoming sockets before throwing an exception.
	 * After each such timeout the thread checks itself for the interrupted state.
	 * The 1 second delay should be a way to react to explicit interrupt quickly w/o undue
	 * spinning.
	 */
	private static final int			SOCKET_ACCEPT_TIMEOUT	= 1000;		// 1 second in milliseconds

///////////////////////////////////////////////////////////////////////////////////////////////////
// Class variables

	/**
	 * The Thread Group in which the SessionInitializer threads we create go into
	 */
	ThreadGroup							group;

	/**
	 * The Socket we accept() connections on.
	 */
	private volatile ServerSocket		listenSocket;

	/**
	 * Convenience pointer to out JRE Manager
	 */
	JREManager							jreMgr;

	/**
	 * Convenience pointer to the App Manager
	 */
	AppManager							appMgr;

	/**
	 * Port we want to listen on for connection requests
	 */
	int									portNum;

	/**
	 * Point to the model which backs up the matrix that show the connections
	 */
	WritableVectorModel					model;

///////////////////////////////////////////////////////////////////////////////////////////////////
// Methods

	ConnectionAcceptor(MatrixOnAVector uiMatrix, ThreadGroup group, int portNum,
	        JREManager jreMgr, AppManager appMgr)
	{
		super(Res.getString(Res.Jax_client_connector));

		this.jreMgr = jreMgr;
		this.appMgr = appMgr;

		this.portNum = portNum;
		this.group = group;

		this.model = (WritableVectorModel) uiMatrix.getVectorModel();

		try
		{
			// On an IOException listenSocket stays null, so hasSocket() reports false right away.
			this.listenSocket = new ServerSocket(this.portNum);

			// We always should have a timeout so we can be halted and recognize it...
			if ( this.listenSocket.getSoTimeout() == 0 )
				this.listenSocket.setSoTimeout(SOCKET_ACCEPT_TIMEOUT);
		}
		catch (IOException ioe)
		{
			Util.unexpectedException(ioe);

			System.err.println(Res.getString(Res.IO_error_on_server_acceptance_thread));
		}
	}
// -----------------------------------------------------------------------------------------------

	/**
	 * That this thread still has a socket meaning it has not been clean halted
	 */
	boolean	hasSocket()
	{
		return this.listenSocket != null;
	}
// -----------------------------------------------------------------------------------------------
	/**
	 * Closes the listening socket, if any, and lets go of it.
	 */
	synchronized void releaseSocket()
	{
		if ( this.listenSocket != null )
		{
			try
			{
				this.listenSocket.close();
				// The field is cleared only after close succeeds. ConnectionManager.serve(false)
				// waits for hasSocket() to turn false.
				this.listenSocket = null;
			}
			catch (IOException ioe)
			{}
		}
	}
// -----------------------------------------------------------------------------------------------
	/**
	 * The thread which does the listening and servicing
	 */
	public final void	run()
	{
		System.out.println(Res.format(Res.waiting_for_connection_on_port, Integer.toString(portNum)));

		while (hasSocket()) // until released; without a socket there is nothing to accept
			try
			{
				// Each accepted socket goes to its own SessionInitializer in the shared thread
				// group, so this loop never handles a client itself.
				Socket theConnection = this.listenSocket.accept();

				// Create a new thread to carry out this connection initialization
				new SessionInitializer(
				        model, group, theConnection
				        , appMgr, jreMgr);

			}

			catch (InterruptedIOException iioe)
			{
				// Check to see of the interrupted state is still set
				// Use Thread.interrupted() to accomplish clearing of the interrupted state

				if ( Thread.interrupted() )
				// Release this class' hold on the socket and exit
				{
					releaseSocket();
					return;
				} // else keep on listening
			}

			catch (IOException ioe)
			{
				// Other I/O errors are logged and listening goes on.
				Util.unexpectedException(ioe);
			}

	}

///////////////////////////////////////////////////////////////////////////////////////////////////

}
