package borland.jax.server;

// ------------------------------------------------------------------------------------------------
/**
 * This interface is shared amongst the other ConnectionManager like objects
 * to enable them to talk about their current states.
 */

public interface ConnectionState
{

// ------------------------------------------------------------------------------------------------
///////////////////////////////////////////////////////////////////////////////////////////////////
// Class Variables

	/*
	   * The following constants are used by Connection objects for their
	   * current state
	   */
	public static final int	IDLE = 0, COLLECTING_SERVERS = 1, COLLECTING_APPS = 2, CONNECTING = 3,
	        RECONNECTING = 4, DISCONNECTING = 5, FETCHING_RESOURCE = 6, FETCHING_FILE = 7;

	/**
	 * The array is indexed by the state constants 0 to 7, so entries must stay in that order. A
	 * new state needs an entry at the matching index.
	 */
	public final static String stateDescriptions[] =
		{
		    Res.getString(Res.Idle), Res.getString(Res.Collecting_servers), Res.getString(Res.Collecting),
		    Res.getString(Res.Connecting), Res.getString(Res.Reconnecting), Res.getString(Res.Disconnecting),
		    Res.getString(Res.Fetching_resource), Res.getString(Res.Fetching_file), };

	/**
	 * Most implementing classes will post this message to their model.
	 */
	public void setState(int state);

///////////////////////////////////////////////////////////////////////////////////////////////////
}
