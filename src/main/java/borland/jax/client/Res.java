/*
 * Looks up the client's user-visible strings by integer index and formats them with
 * java.text.MessageFormat. The bundle field loads the ResTable array once, when the class
 * initializes. getString returns the entry at an index, and the format methods use that entry as a
 * pattern, filling {0}, {1} and so on from their arguments. Each format method shows a null
 * argument as the text (null) rather than passing null to MessageFormat.
 */
package borland.jax.client;

import java.text.MessageFormat;
import java.util.ResourceBundle;

class Res {
    private static final String nullString = "(null)";
    /**
     * getBundle picks a ResTable class for the default locale. The cast means class initialization
     * fails through a ClassCastException if the bundle found is not an ArrayResourceBundle.
     */
    static final ArrayResourceBundle bundle = (ArrayResourceBundle)ResourceBundle.getBundle("borland.jax.client.ResTable");
    
    /**
     * The entry is cast to String, so any entry fetched this way must be a String; ResTable
     * supplies a String array.
     */
    static String getString(int i)   {
        return (String)bundle.getObject(i);
    }

    /**
     * Example: format(at, new Object[]{null, "x"}) formats "{0} at {1}" to "(null) at x", and the
     * array is back to {null, "x"} afterwards. A null array throws NullPointerException at
     * args.length, while an empty one formats the pattern with no arguments. MessageFormat prints
     * placeholders that have no argument as written, e.g. {1}.
     */
    static String format(int tag,Object[] args) {
        // replace null arguments with the string "(null)" while formatting,
        // then put the nulls back into the caller's array
        for (int i=0; i<args.length; i++)
            if (args[i]==null)
                args[i] = nullString;
        String result = MessageFormat.format(getString(tag),args);
        // The restore compares references with nullString rather than calling equals.
        for (int i=0; i<args.length; i++)
            if (args[i]==nullString)
                args[i] = null;
        return result;
    }
    
    /**
     * The fixed-arity forms build their own arrays, so no caller data is touched; e.g.
     * format(Session_denied, "host1") yields "session denied with host1".
     */
    public static String format(int tag,Object arg1) {
        return MessageFormat.format(getString(tag),new Object[]{arg1==null?nullString:arg1});
    }

    public static String format(int tag,Object arg1,Object arg2) {
        return MessageFormat.format(getString(tag),new Object[]{arg1==null?nullString:arg1,
                                                                arg2==null?nullString:arg2});
    }

    public static String format(int tag,Object arg1,Object arg2,Object arg3) {
        return MessageFormat.format(getString(tag),new Object[]{arg1==null ? nullString : arg1,
                                                                arg2==null ? nullString : arg2,
                                                                arg3==null ? nullString : arg3});
    }


    /**
     * Copied from ResTable.resourceName when this class initializes; it is the same base name
     * passed to getBundle above.
     */
    final static String resourceName = ResTable.resourceName;

    /**
     * Each constant is the position of its string in ResTable's array, e.g. Username is 71 and
     * entry 71 there is "Username:". The two lists must keep the same order and length: 86
     * entries, 0 to 85.
     */
    static final int avilable_applications = 0;
    static final int at = 1;
    static final int colon_seperated = 2;
    static final int unable_toInflate_jre = 3;
    static final int Ok = 4;
    static final int unable_to_install_jax_url_protocol = 5;
    static final int Cancel = 6;
    static final int padCancel = 7;
    static final int Application = 8;
    static final int There_are_no_accessible_apps = 9;
    static final int no_description_specified = 10;
    static final int Locating_servers = 11;
    static final int Servers_found = 12;
    static final int Attempting_connection_with = 13;
    static final int Attempt_session_with = 14;
    static final int Session_denied = 15;
    static final int Session_established_with_server = 16;
    static final int restarting = 17;
    static final int Destination_is_file_not_dir = 18;
    static final int Destination_cannot_be_created = 19;
    static final int Destination_is_not_writable = 20;
    static final int File_acquisition_failure = 21;
    static final int file = 22;
    static final int files = 23;
    static final int Files_found = 24;
    static final int Starting_connection = 25;
    static final int the_Jax_client_classes_file_isnot_specified_dont_know_what_to_update = 26;
    static final int Updating_ghost_file = 27;
    static final int Expected_ZIP_extension = 28;
    static final int Updating_DSJ_client = 29;
    static final int Cannot_update_DSJ_client = 30;
    static final int Replacing_older_backup = 31;
    static final int Unable_to_rewrite_backup = 32;
    static final int Unable_to_rename_file = 33;
    static final int Fetching_JRE_from_server = 34;
    static final int Unable_to_retrieve_JRE = 35;
    static final int JRE_destination_dir_exists = 36;
    static final int Unable_to_create_JRE_dest_dir = 37;
    static final int Decompressing_JRE_to = 38;
    static final int Unable_to_validate_JRE = 39;
    static final int Unable_to_update_JRE_info_file = 40;
    static final int Unable_to_inflate_the_JRE = 41;
    static final int Didnt_expect_that_file_exists = 42;
    static final int Unable_to_create_during_JRE_update = 43;
    static final int Inflating = 44;
    static final int Unable_to_extract_entry = 45;
    static final int Unable_to_identify_cur_JRE = 46;
    static final int unable_to_determine_home_dir = 47;
    static final int Looking_for_JRE_datafile = 48;
    static final int Creating_cause_it_doesnt_exist = 49;
    static final int Unable_to_read_JRE_info_file = 50;
    static final int Reading_install_file = 51;
    static final int Identifying_current_JRE = 52;
    static final int Checking_JRE = 53;
    static final int Current_JRE_identified_as = 54;
    static final int Unable_to_read_the_JRE_info = 55;
    static final int command_line_args = 56;
    static final int Unable_to_establish_longterm_connection_with_server = 57;
    static final int Invoking_method = 58;
    static final int multiple_classloaders = 59;
    static final int Protocol_not_recognized = 60;
    static final int Delegating_load = 61;
    static final int loadClass_checking_system_classes = 62;
    static final int loadClass_found_and_returning_system_class = 63;
    static final int JCL_unable_to_locate_class = 64;
    static final int JCL_failed_to_find_name = 65;
    static final int Must_be_only_class_files = 66;
    static final int exception_throw_during_resource_read = 67;
    static final int The_target_app_tried_to_exit_due_to_unhandled_exception = 68;
    static final int Press_Ctrl_c_to_close_console = 69;
    static final int Only_DSJ_classes_allowed_here = 70;
    static final int Username = 71;
    static final int Password = 72;
    static final int enter_password = 73;
    static final int user_canceled_out_of_dialog = 74;
    static final int fatal_error_caption = 75;
    static final int app_improperly_installed = 76;
    static final int data_error = 77;
    static final int app_not_found = 78;
    static final int too_many_server_connections = 79;
    static final int too_many_app_connections = 80;
    static final int refused_packageSignatureMisMatch = 81;
    static final int corrupted_cache = 82;
    static final int couldnt_find_main_class = 83;
    static final int unknwonFatalError = 84;
    static final int class_files_come_from = 85;
}
