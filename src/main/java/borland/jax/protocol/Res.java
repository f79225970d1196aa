/*
 * Res turns integer message ids into display text: the id is an index into the string array that
 * ResTable supplies through a ResourceBundle, and the text is filled in with MessageFormat. Null
 * arguments are shown as "(null)" instead of being passed to MessageFormat. Each constant below
 * must equal the position of its string in ResTable, so the two files change together.
 */
package borland.jax.protocol;

import borland.jax.util.ArrayResourceBundle;

import java.text.MessageFormat;
import java.util.ResourceBundle;

class Res { 
    private static final String nullString = "(null)";

    /**
     * Loaded once, when the class is initialized. The cast to ArrayResourceBundle allows lookup by
     * int index. If the bundle cannot be found, getBundle throws MissingResourceException and
     * class initialization fails.
     */
    static final ArrayResourceBundle bundle = (ArrayResourceBundle) ResourceBundle.getBundle("borland.jax.protocol.ResTable");

    /**
     * Returns the array entry at position resId. The cast holds because ResTable stores only
     * strings.
     */
    static String getString(int resId) {
        return (String) bundle.getObject(resId);
    }

    /**
     * Works on the caller's array in place: nulls become the placeholder for the call to
     * MessageFormat and are put back afterwards, so the caller sees the array unchanged.
     */
    static String format(int resId, Object[] arguments) {
        for (int i = 0; i < arguments.length; ++i) {
            if (arguments[i] == null) {
                arguments[i] = nullString;
            }
        }
        String result = MessageFormat.format(getString(resId), arguments);
        for (int i = 0; i < arguments.length; ++i) {
            // The identity test matches the placeholder instance stored by the first loop.
            if (arguments[i] == nullString) {
                arguments[i] = null;
            }
        }
        return result;
    }
    public static String format(int resId, Object arg1) {
        // For example, format(fatalErrUnknownHost, null) gives "Unable to locate the specified
        // server:(null)".
        return MessageFormat.format(getString(resId), arg1 == null ? nullString : arg1);
    }
    public static String format(int resId, Object arg1, Object arg2) {
        return MessageFormat.format(getString(resId),
                                    arg1 == null ? nullString: arg1,
                                    arg2 == null ? nullString: arg2);            
    }
    public static String format(int resId, Object arg1, Object arg2, Object arg3) {
        return MessageFormat.format(getString(resId),
                                    arg1 == null ? nullString: arg1,
                                    arg2 == null ? nullString: arg2,
                                    arg3 == null ? nullString: arg3);
    }

    // constants


    static final String resourceName = ResTable.resourceName;
    
    /*
     * PackageSignature could not be constructed because the sizes of the
     * arrays passed to its constructor do not match.
     */
    static final int signatureMismatch = 0;
    /**
     * Index 1 selects "{0} version {1}", and jreversion at 2 selects the three-argument variant
     * that adds "for {2}".
     */
    static final int version = 1;
    static final int jreversion = 2;
    static final int toStringForConnectionInfo = 3;
    static final int bracketedDone = 4;
    static final int apps = 5;
    static final int alternates = 6;
    static final int establishSession = 7;
    static final int unable_to_thaw_ApplicationInfo_object = 8;
    static final int unable_to_thaw_ConnectionInfo = 9;
    static final int unable_to_thaw_FileInfo = 10;
    static final int exception_while_cleaning_up_Server_Stream = 11;
    static final int exception_while_cleaning_up_socket = 12;
    static final int destined_for = 13;
    static final int attempting_to_recover_lost_connection = 14;
    static final int connection_recovered = 15;
    static final int creating_server_connection = 16;
    static final int done = 17;
    static final int initializing_server_connection = 18;
    static final int disconnecting_from_server = 19;
    static final int connecting_to_server = 20;
    static final int commencing_resource_extraction = 21;
    static final int requesting_command_line_additions = 22;
    static final int additional_arguments = 23;
    static final int requesting_file_dependencies = 24;
    static final int dependant_files = 25;
    static final int attempting_to_read_file = 26;
    static final int requesting_resource_ = 27;
    static final int requesting_package_ = 28;
    static final int bytes = 29;
    static final int requesting_JRE = 30;
    static final int from_server = 31;
    static final int requesting_JREINFO = 32;
    static final int querying_the_number_of_bytes_read = 33;
    static final int notify_server_of_client_idle = 34;
    static final int checking_to_see_if_client_requires_update = 35;
    static final int checking_to_see_if_client_sb_restarted = 36;
    static final int collecting_available_apps = 37;
    static final int collecting_alternate_servers = 38;
    /**
     * Index 39 is "host:{0},port:{1}", which ServerImpl.toString fills in.
     */
    static final int serverToString = 39;
    static final int unknown = 40;
    static final int unable_to_thaw_JREINFO = 41;
    static final int unable_to_thaw_CRC = 42;
    static final int unable_to_thaw_PackageSignature = 43;
    static final int not_implemented = 44;
    static final int fatalErrUnknownHost = 45;
    /**
     * getting session denial details...
     */
    static final int get_session_denial_info = 46;
    /*
     * The server {0} is not responding to client requests.
     */
    static final int fatalErrConnectFailed = 47;
    /**
     * This is the last entry, so a new message goes at index 49 here and at the end of the
     * ResTable array.
     */
    static final int fatalErrNoProtocolHandler = 48;
}
