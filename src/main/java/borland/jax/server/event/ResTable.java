/*
 * Supplies the English texts behind Res's keys as one fixed array. resourceName holds the same
 * name that Res passes to ResourceBundle.getBundle.
 */
package borland.jax.server.event;

import borland.jax.util.ArrayResourceBundle;

// Machine Generated Class
public class ResTable extends ArrayResourceBundle
{
	// This will equal "sourcefilename.ClassName"
	static String resourceName = "borland.jax.server.event.ResTable";

	/**
	 * Get the contents of this ResourceBundle, indexed by the keys in Res.
	 * @return the contents of this resource bundle.
	 */
	protected Object[] getContents()
	{
		// Position in this array is the key: entry 0 is "unknown" and entry 43 is "too many
		// application connections", matching Res.too_many_app_connections. Moving an entry breaks
		// every Res key after it. A new array is built on each call.
		return new String[]
		{
		// LOCALIZE THIS
		"unknown",
		"Application Manager initialized",
		"Server Manager initialized",
		"JRE Manager initialized",
		"User Manager initialized",
		"Package Manager intialized",
		"Package Database rewritten",
		"Package Database reloaded",
		"Connection Manager initialized",
		"Negotiating",
		"Failed collecting servers",
		"No servers located",
		"Collecting applications",
		"Failed collecting applications",
		"No applications located",
		"Applicatons collected",
		"Client Reconnecting",
		"Format error",
		"Connection denied",
		"Client must switch JRE versions",
		"Client may switch JRE versions",
		"Client must synchronize DSJ Client classes with server",
		"Commencing",
		"Disconnected",
		"Requested JRE not found on server",
		"Returned requested JRE",
		"Returned requested JRE description",
		"Returned compatible DSJ Client classes",
		"Returned file dependancy information",
		"Returned command line extensions",
		"Unable to locate requested file",
		"Returned requested file",
		"Unable to transfer file",
		"Client disconnected abnormally",
		"Alternate servers collected",
		" user:",
		" anoynmous connection #",
		", from ",
		", for ",
		"package not found",
		"data transfer error",
		"application not found",
		"too many server connections",
		"too many application connections",
		};
	}
}
