/*
 * ResTable supplies the 49 message patterns by position, numbered 0 to 48, and Res looks them up
 * by those indices. Placeholders such as {0} take the MessageFormat arguments, and a doubled
 * apostrophe prints as a single quote.
 */
package borland.jax.protocol;

import borland.jax.util.ArrayResourceBundle;

public class ResTable extends ArrayResourceBundle {

    /**
     * This matches the base name that Res passes to getBundle.
     */
    static String resourceName = "borland.jax.protocol.ResTable";

    /**
     * A new array is built on each call. Order is the contract: entry 26 with "a.jar" and "b.jar"
     * renders "attempting to read file 'a.jar' from server into local file 'b.jar'...".
     */
    protected Object[] getContents() {
        return new String[] {
            "mismatch in sizes of arrays passed to PackageSignature ctr", // 0
            
            "{0} version {1}",
            "{0} version {1} for {2}",
            "server:{0},port:{1},protocol:{2}",
            "done [{0}]",
            "{0} applications located",
            "{0} alternate servers located",
            "establishing session for user:{0} to access application:{1}",
            "unable to thaw ApplicationInfo object from input stream",
            "unable to thaw ConnectionInfo object from input stream",
            "unable to thaw FileInfo object from input stream",
            "exception while cleaning up fromServer Stream",
            "exception while cleaning up socket",
            "{0} destined for:{1}",
            "attempting to recover lost connection...",
            "connection recovered",
            "creating server connection...",
            "done",
            "initializing server connection...",
            "disconnecting from server...",
            "connecting to server...",
            "commencing resource extraction from server...",
            "requesting command Line additions from server...",
            "{0} additional arguments",
            "requesting file dependencies from server...",
            "{0} dependent files",
            "attempting to read file ''{0}'' from server into local file ''{1}''...",
            "requesting resource ''{0}'' from server...",
            "requesting package ''{0}'' from server...",
            "{0} bytes",
            "requesting JRE ''{0}'' from server...",
            "'' from server...",
            "requesting JREINFO ''{0}'' from server...",
            "querying the number of bytes read from server...",
            "notify server of client idle...",
            "checking to see if client requires updating...",
            "checking to see if client should be restarted...",
            "collecting available applications...",
            "collecting alternate servers...",
            "host:{0},port:{1}",
            "unknown",
            "unable to thaw JREInfo object from input stream",
            "unable to thaw CRC object from input stream",
            "unable to thaw PackageSignature object from input stream",
            "not implemented",
            "Unable to locate the specified server:{0}",
            "getting Sesson denial details...",
            "The server ''{0}'' is not responding to DSJ client requests",
            "Unable to make the protocol handler ''{0}''"
        };
    }
}
