/*
 * Looks up message text for the server by integer id and fills in arguments with MessageFormat.
 * The bundle is loaded once, when the class initializes. getString fetches an entry by id, and
 * each format overload uses that entry as the pattern, so {0}, {1} and so on in the text take the
 * arguments in order. A null argument is shown as the text (null) instead of being passed through.
 * The int constants are the ids that callers hand to these methods.
 */
package borland.jax.server;

import borland.jax.util.ArrayResourceBundle;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 *  Convenience to embed specifics about location of the text
 *  resource, to avoid hard code.
 */


class Res {
	/**
	 * Printed in place of a null argument; format(int, Object[]) also uses this exact instance as
	 * a marker when it restores the caller's array.
	 */
	private static final String nullString = "(null)";

	/**
	 * Resolved by ResourceBundle.getBundle for the default locale during class initialization, and
	 * cast to ArrayResourceBundle; a bundle of another type fails here, before any lookup runs.
	 */
	static final ArrayResourceBundle bundle = (ArrayResourceBundle)ResourceBundle.getBundle("borland.jax.server.ResTable");

	/**
	 * Entries are reached by integer position, not by string key, so an id must match its entry's
	 * place in the bundle table; the entry found is cast to String.
	 */
	static String getString(int id)
	{
		return ((String)bundle.getObject(id));
	}

	/**
	 * Formats with the caller's array in place: nulls are swapped for nullString, the text is
	 * formatted, and the slots are swapped back, so the array ends up as it was given. For args
	 * {"app", null} the pattern sees {"app", "(null)"} and the array returns to {"app", null}. An
	 * empty array formats the pattern with no arguments.
	 */
	static String format(int id, Object[] args)
	{
		for (int i = 0; i < args.length; i++)
			if (args[i] == null)
				args[i] = nullString;
		String ret = MessageFormat.format(getString(id), args);
		// Restores by reference comparison, matching slots that hold the nullString instance
		// itself rather than any equal string.
		for (int i = 0; i < args.length; i++)
			if (args[i] == nullString)
				args[i] = null;
		return ret;
	}

	/**
	 * The fixed-arity forms build a fresh array, so the null substitution needs no undoing; a null
	 * arg1 appears as (null) where {0} stands.
	 */
	public static String format(int id, Object arg1)
	{
		return MessageFormat.format(getString(id),
			new Object[] { arg1 == null ? nullString : arg1});
	}

	/**
	 * Same as the one-argument form, with arg2 filling {1}.
	 */
	public static String format(int id, Object arg1, Object arg2)
	{
		return MessageFormat.format(getString(id),
			new Object[] { arg1 == null ? nullString : arg1, arg2 == null ? nullString : arg2});
	}

	/**
	 * arg3 fills {2}; a pattern with fewer placeholders ignores the extra arguments, as
	 * MessageFormat does.
	 */
	public static String format(int id, Object arg1, Object arg2, Object arg3)
	{
		return MessageFormat.format(getString(id),
			new Object[] { arg1 == null ? nullString : arg1, arg2 == null ? nullString : arg2, arg3 == null ? nullString : arg3});
	}


	/**
	 * Exposes ResTable's resource name through Res.
	 */
	static final String resourceName = ResTable.resourceName;

	/**
	 * Ids run consecutively from 0, and each is the index passed to bundle.getObject, so the text
	 * returned is whatever sits at that position. Inserting an id in the middle means renumbering
	 * every later id and moving the table entries in step.
	 */
	static final int appLoaded = 0;
	static final int combinedLoadTime = 1;
	static final int createInternalRepresentation = 2;
	static final int databasePersist = 3;
	static final int appMgrCtr = 4;
	static final int application = 5;
	static final int localeExtension = 6;
	static final int osExentsion = 7;
	static final int redundantCheck = 8;
	static final int lookingForExtenders = 9;
	static final int confirmAppRemoval = 10;
	static final int addPackages = 11;
	static final int appDescriptorDescription = 12;
	static final int createAppDescriptor = 13;
	static final int readAppInfo = 14;
	static final int addPackagesToInfoFile = 15;
	static final int getPackages = 16;
	static final int grokPackages = 17;
	static final int unexpectedPackageNameFormat = 18;
	static final int descriptorsRemainToFix = 19;
	static final int resourceByteArraysNotMatched = 20;
	static final int cantInsertAtArbitraryLocation = 21;
	static final int removeAllNotSupported = 22;
	static final int confirmRemoveJRE = 23;
	static final int matrixOnVectorFindNotImpl = 24;
	static final int notImplemented = 25;
	static final int emptyPackageWillFailOnReread = 26;
	static final int packageDescriptorToString = 27;
	/**
	 * Printed by ProxyModel.mark when two PackageDescriptors collide in the required set but are
	 * not equal.
	 */
	static final int somethingIsWrong = 28;
	/**
	 * Formatted by ProxyModel.mark with two arguments, the application's description as {0} and
	 * the missing package's text as {1}.
	 */
	static final int appIsUnservable = 29;
	static final int overwritingGroupEntry = 30;
	static final int groupDoesntExist = 31;
	static final int groupNotFound = 32;
	static final int groupConflict = 33;
	static final int unrecogniedCommand = 34;
	static final int overwriteExistingUser = 35;
	static final int userDoentExist = 36;
	static final int usernameNotFound = 37;
	static final int usernameConflict = 38;
	static final int overwritingExistingEntry = 39;
	static final int groupnameConflict = 40;
	static final int Applications_name_not_specified = 41;
	static final int Applications_main_class_not_specified = 42;
	static final int Applications_classpath_not_specified = 43;
	static final int Applications_version_date_not_specified = 44;
	static final int extended_for = 45;
	static final int extended_for_locale = 46;
	static final int extended_for_os = 47;
	static final int path_does_not_exist = 48;
	static final int path_is_not_dir = 49;
	static final int path_is_not_readable = 50;
	static final int looking_for_installed_apps = 51;
	static final int unable_to_reread_app = 52;
	static final int no_Applications_are_installed = 53;
	static final int Installed_apps = 54;
	static final int Writing_the_package_dependency_database = 55;
	static final int unable_to_access_for_loading_app_info = 56;
	static final int Reading_application_info_file = 57;
	static final int The_application_infofile = 58;
	static final int calculating_package_dependencies = 59;
	static final int No_packages_found_in_classpath = 60;
	static final int app_wont_serve = 61;
	static final int msgConcat = 62;
	static final int invalid_servername_port_num_specified = 63;
	static final int Bad_range_specified_for_IPRange_accessor = 64;
	static final int unexpected_line = 65;
	static final int doesnt_exist = 66;
	static final int determining_dependencies_for_classpath_entry = 67;
	static final int using_cached_dependencies = 68;
	static final int cant_read_the_entry = 69;
	static final int expecting_a_PackageEntry = 70;
	static final int unable_to_locate_mate = 71;
	static final int something_is_messing_around_with_the_data_member = 72;
	static final int fixed = 73;
	static final int entry_not_yet_converted = 74;
	static final int most_recent = 75;
	static final int Client_Connections = 76;
	static final int no_longer_accepting_new_connections = 77;
	static final int Jax_client_connector = 78;
	static final int IO_error_on_server_acceptance_thread = 79;
	static final int waiting_for_connection_on_port = 80;
	static final int Idle = 81;
	static final int Collecting_servers = 82;
	static final int Collecting = 83;
	static final int Connecting = 84;
	static final int Reconnecting = 85;
	static final int Disconnecting = 86;
	static final int Fetching_resource = 87;
	static final int Fetching_file = 88;
	static final int expected_to_read = 89;
	static final int _actually_read = 90;
	static final int unexpected_entry_in_model = 91;
	static final int dont_expect_to_be_asked_to_read_what_weve_already_read = 92;
	static final int range_error_processing = 93;
	static final int unrecognized_line_encountered_in_group_file = 94;
	static final int stored_in = 95;
	static final int looking_for_installed_JRES = 96;
	static final int cant_satisfy_jre_dne = 97;
	static final int cant_satisfy_jre_cantRead = 98;
	static final int no_Java_Runtime_Envs_installed = 99;
	static final int _Installed_JREs = 100;
	static final int failed_to_load_data_from_JREDatafile = 101;
	static final int installed_new_JRE = 102;
	static final int unable_to_read_file_during_ctr_of_JRE_packet = 103;
	static final int rouge_path_name = 104;
	static final int unable_to_create_ResDesc_for = 105;
	static final int expected_to_store = 106;
	static final int not_expecting_that_there_be_anything_here_yet = 107;
	/**
	 * Fetched by the PackageManager constructor when an instance already exists; it becomes the
	 * message of the RuntimeException thrown there.
	 */
	static final int Hey_sport_only_one_package_mgr_at_a_time = 108;
	/**
	 * Formatted by getPackageBytes with the package name as {0} when the lookup dictionary has no
	 * group under that name.
	 */
	static final int unable_to_locate_package_descriptor = 109;
	/**
	 * Formatted by getPackageBytes with the package name as {0} when no entries were produced for
	 * that name.
	 */
	static final int unable_to_locate_package = 110;
	static final int unable_to_determine_JAX_client_classes_requested_by_client = 111;
	static final int unable_to_restart = 112;
	static final int no_value_specified_for_jre = 113;
	static final int no_value_specified_for_app = 114;
	static final int serverDescriptorToString = 115;
	static final int unexpected = 116;
	static final int The_specified_server_dir_cant_be_read = 117;
	static final int unrecognized_line_encountered_while_processing_server_group_file = 118;
	static final int Unable_to_overwrite_existing_group_file_named = 119;
	static final int too_few_tokens_to_describe_servername_and_port_number = 120;
	static final int too_many_tokens_to_describe_servername_and_port_num = 121;
	static final int not_an_IP_addr = 122;
	static final int ip_cant_be_negative = 123;
	static final int ip_not_valid = 124;
	static final int Each_peice_of_the_IP_address_must_be_a_value_lt_1000 = 125;
	static final int didn_t_think_we_could_ever_get_null = 126;
	static final int don_t_ever_expect_to_find_something_this_way = 127;
	static final int data_mismatch_in_size = 128;
	static final int data_mismatch_at_offset = 129;
	static final int unable_to_locate_data_for = 130;
	static final int Client_has_terminated_gracefully = 131;
	static final int Ignoring_unrecognized_request = 132;
	static final int error_done_with_client = 133;
	static final int unknown = 134;
	static final int Failed_to_create_client_comm_streams = 135;
	static final int negotiating_connection_with = 136;
	static final int Unable_to_interpret_data_stream_during_server_list_determination = 137;
	static final int Unable_to_locate_servers_for_app = 138;
	static final int Unable_to_interpret_data_stream_during_app_list_determination = 139;
	static final int No_applications_to_serve = 140;
	/**
	 * This id and the next are separate table entries, so each has its own text even though the
	 * names nearly match.
	 */
	static final int Format_error_in_handshake_info = 141;
	static final int Format_error_in_handshke_info = 142;
	static final int from = 143;
	static final int commencing_communication_with_client = 144;
	static final int client_disconnect = 145;
	static final int unable_to_find_the_specified_users_file = 146;
	static final int unable_to_fully_process_user_file = 147;
	static final int request_for_non_existent_group = 148;
	static final int unable_to_read_user_file = 149;
	static final int File_specifies_a_dir = 150;
	static final int File_is_not_readable = 151;
	static final int reading_user_datafile = 152;
	static final int Bad_entry_in_user_datafile = 153;
	static final int Username_conflict_on_name = 154;
	static final int loaded = 155;
	static final int Unable_to_delete_backup_file = 156;
	static final int Unable_to_create_backup_file = 157;
	static final int Unable_to_write_user_file = 158;
	static final int empty_file = 159;
	static final int file_header_missing = 160;
	static final int attempt_to_remove_non_existent_group_file = 161;
	static final int error_removing_group = 162;
	static final int DateFormatRequired0 = 163;
	static final int DateFormatRequired1 = 164;
	static final int DateFormatRequired2 = 165;
	/**
	 * Ids follow the table order, not the digit in the name: BadDateFormat1 is 166 and
	 * BadDateFormat0 is 167.
	 */
	static final int BadDateFormat1 = 166;
	static final int BadDateFormat0 = 167;
}
