/*
 * Looks up message strings in the ResTable bundle by integer key and formats them with
 * MessageFormat, printing "(null)" for any null argument. Keys are positions in ResTable's string
 * array, so both lists must keep the same order. The bundle is loaded once, when the class
 * initializes.
 */
package borland.jax.server.event;

import borland.jax.util.ArrayResourceBundle;

import java.util.ResourceBundle;

// Machine Generated Class
/* package */ class Res
{
	private static final String nullString = "(null)";

	/**
	 * getBundle is given ResTable's class name, and the cast requires the loaded bundle to be an
	 * ArrayResourceBundle, or class initialization fails.
	 */
	static final ArrayResourceBundle bundle =
		(ArrayResourceBundle)ResourceBundle.getBundle("borland.jax.server.event.ResTable");

	/**
	 * The int key selects an entry of the bundle's array, e.g. Connection_Manager_initialized (8)
	 * gives "Connection Manager initialized". The cast holds because ResTable builds a String
	 * array.
	 */
	static String getString(int key)
	{
	    return (String)bundle.getObject(key);
	}
	
	//
	// Same signature as MessageFormat.format
	//
	static String format(int key, Object[] args)
	{
		// Check for nulls, and replace with nullString
		int len = args.length;
		// args must be non-null. Its null elements are overwritten in the caller's own array so
		// MessageFormat prints "(null)", and the second loop puts them back by identity comparison
		// with nullString.
		for (int i=0; i<len; i++)
			if (args[i] == null)
				args[i] = nullString;

		// format the string
		String returnMsg = java.text.MessageFormat.format(getString(key), args);
		
		// set any nullStrings back to null
		for (int i=0; i<len; i++)
			if (args[i] == nullString)
				args[i] = null;

		return returnMsg;
	}

	//
	// Special mods to MessageFormat.format
	//

	// format(int, Object)
	public static String format(int key, Object x)
	{
	   // Only the local parameter is replaced, so the caller's reference is untouched, and a null
	   // x prints as "(null)" wherever the pattern has {0}.
	   if (x == null)
		  x = nullString;
	   return java.text.MessageFormat.format(getString(key), x);
	}
	
	// format(int, Object, Object)
	public static String format(int key, Object x, Object y)
	{
	   if (x == null)
		  x = nullString;
	   if (y == null)
		  y = nullString;

	   return java.text.MessageFormat.format(getString(key), x, y);
	}

	// format(int, Object, Object, Object)
	public static String format(int key, Object x, Object y, Object z)
	{
	   if (x == null)
		  x = nullString;
	   if (y == null)
		  y = nullString;
	   if (z == null)
		  z = nullString;

	   return java.text.MessageFormat.format(getString(key), x, y, z);
	}


	// <<KEY GENERATION WIZARD>>

	// resource file name
	static final String resourceName                   = ResTable.resourceName;

	// KEY ASSIGNMENTS
	static final int unknown                           = 0;
	/**
	 * Each value is the index of its text in ResTable.getContents, e.g. 1 is "Application Manager
	 * initialized". Adding a key without adding its text at the same position shifts every later
	 * message.
	 */
	static final int Application_Manager_initialized   = 1;
	static final int Server_Manager_initialized        = 2;
	static final int JRE_Manager_initialized           = 3;
	static final int User_Manager_initialized          = 4;
	static final int Package_Manager_initialized       = 5;
	static final int Package_Database_rewritten        = 6;
	static final int Package_Database_reloaded         = 7;
	static final int Connection_Manager_initialized    = 8;
	static final int Negotiating                       = 9;
	static final int Failed_collecting_servers         = 10;
	static final int No_servers_located                = 11;
	static final int Collecting_apps                   = 12;
	static final int Failed_collecting_apps            = 13;
	static final int No_applications_located           = 14;
	static final int Applicatons_collected             = 15;
	static final int Client_Reconnecting               = 16;
	static final int Format_error                      = 17;
	static final int Connection_denied                 = 18;
	static final int Client_must_switch_JRE_versions   = 19;
	static final int Client_may_switch_JRE_versions    = 20;
	static final int Client_must_sync_JaxClient_with_server = 21;
	static final int Commencing                             = 22;
	static final int Disconnected                           = 23;
	static final int Requested_JRE_not_found                = 24;
	static final int Returned_requested_JRE                 = 25;
	static final int Returned_requested_description          = 26;
	static final int Returned_compatible_JaxClient_classes  = 27;
	static final int Returned_file_dependency_info          = 28;
	static final int Returned_command_line_extensions       = 29;
	static final int Unable_to_locate_requested_file        = 30;
	static final int Returned_requested_file                = 31;
	static final int Unable_to_transfer_file                = 32;
	static final int Client_disconnected_abnormally         = 33;
	static final int Alternate_servers_collected            = 34;
	/**
	 * These four texts are fragments with a leading space or punctuation, such as ", from ",
	 * suited to being appended to other text.
	 */
	static final int user                                   = 35;
	static final int anoynmous_connection                   = 36;
	static final int _from                                  = 37;
	static final int _for                                   = 38;
	static final int package_not_found                      = 39;
	static final int data_error                             = 40;
	static final int app_not_found                          = 41;
	static final int too_many_server_connections            = 42;
	static final int too_many_app_connections               = 43;
	// <</KEY GENERATION WIZARD>>
}
