/*
 * Supplies the client's English texts as one array, position by position, for the
 * ArrayResourceBundle lookup that Res reads through. Res loads this class by its base name and
 * fetches entries by the integer constants it declares, so an entry's meaning is fixed only by its
 * index. The comment before each string records that index. Entries containing {0} or {1} are
 * MessageFormat patterns that Res.format fills in, while the rest are plain messages, button and
 * field labels, or text fragments.
 */
package borland.jax.client;

/**
 * Only provides contents; looking up an entry by index is left to the superclass. Because
 * ResourceBundle.getBundle tries locale-suffixed class names before the base name, a class such as
 * ResTable_de holding an array in the same order could supply translated texts with no change to
 * Res.
 */
public class ResTable extends ArrayResourceBundle {
    /**
     * Holds the same base name that Res passes to ResourceBundle.getBundle; Res copies this value
     * into its own resourceName when Res initializes.
     */
    static String resourceName = "borland.jax.client.ResTable";
    
    /**
     * Builds and returns a new array on each call: 86 strings at indexes 0 to 85, matching the 86
     * constants in Res. The order is the contract. Inserting or removing an entry shifts every
     * later index, so Res's constants, for example Username = 71 and Password = 72, would then
     * fetch the wrong text. A new text belongs at the end, with a new Res constant whose value
     * equals its index, 86 for the next one.
     */
    protected Object[] getContents() {
		// Doubled single quotes, as in didn''t or ''{0}'', are MessageFormat's escape and print as
		// one quote when the entry goes through Res.format; getString returns them doubled.
		// Example: index 18 formatted with "lib" yields "The destination directory specified for
		// the required file 'lib' already exists, but it is a file not a directory." Leading and
		// trailing spaces, as in indexes 7, 22 and 23, are part of the text and are kept. Entries
		// with no placeholders, such as 4 or 73, can be used through getString as they stand. Some
		// index comments are spelled differently from Res's constant names; only the numbers link
		// the two.
		return new String[]{
            /* index=0 APPLICATIONS_AVAILABLE_FROM_SERVER */ 
                "Applications available from server:",
            /* index=1 APP_DESCRIPTION_AT_URL */ 
                "{0} at {1}",
            /* index=2 COLON_SPACE */ 
                "{0} : {1}",
            /* index=3 UNABLE_TO_INFLATE_THE_JRE_RETREIVED_FROM_THE_SERVER */ 
                "Unable to inflate the JRE retreived from the server",
            /* index=4 OK */ 
                "OK",
            /* index=5 UNABLE_TO_INSTALL_JAX_URL_PROTOCOL */ 
                "Unable to install JAX URL protocol",
            /* index=6 CANCEL */ 
                "Cancel",
            /* index=7 PAD_CANCEL */ 
                "  Cancel  ",
            /* index=8 APPLICATION_0 */ 
                "Application {0}",
            /* index=9 THERE_ARE_NO_ACCESSIBLE_APPS_ON_THE_SERVER_FOR_USER */ 
                "There are no applications accessible to the current user on the server",
            /* index=10 NO_DESCRIPTION_SPECIFIED */ 
                "<no description specified>",
            /* index=11 LOCATING_SERVERS_FOR_USER{0}_TO_USE_TO_ACCESS_APPLICATION */ 
                "locating servers for user ''{0}'' to use to access application:{1}",
            /* index=12 GOT_SERVERS_TO_TRY_WITH_WHICH_A_CONNECTION_SHOULD */ 
                "got {0} servers to try with which a connection should be attempted",
            /* index=13 ATTEMPTING_CONNECTION_WITH*/ 
                "attempting connection with {0}",
            /* index=14 ATTEMPTING_TO_ESTABLISH_SESSION_WITH{0}*/ 
                "attempting to establish session with {0}",
            /* index=15 SESSION_DENIED_WITH{0} */ 
                "session denied with {0}",
            /* index=16 SESSION_ESTABLISHED_WITH{0} */ 
                "session established with {0}",
            /* index=17 RESTARTING */ 
                "restarting...",
            /* index=18 THE_DESTINATION_DIRECTORY_SPECIFIED_FOR_THE_REQUIRED_FILE */ 
                "The destination directory specified for the required file ''{0}'' already exists, but it is a file not a directory.",
            /* index=19 THE_DESTINATION_DIRECTORY_SPECIFIED_FOR_THE_REQUIRED_FILE_2 */ 
                "The destination directory specified for the required file ''{0}'' does not exist and cannot be created.",
            /* index=20 THE_DESTINATION_DIRECTORY_SPECIFIED_FOR_THE_REQUIRED_FILE_3 */ 
                "The destination directory specified for the required file ''{0}'' either cannot be created or is not writable.",
            /* index=21 FAILED_TO_ACQUIRE_REQUIRED_FILE_FROM_SERVER_NAMED */ 
                "failed to acquire required file from server named ''{0}'' destined for:{1}",
            /* index=22 FILE */ 
                " file",
            /* index=23 FILES */ 
                " files",
            /* index=24 REQUIRED_BY_THE_APPLICATION_WERE_FOUND_TO_ALREADY_EXIST */ 
                "{0} {1} required by the application were found to already exist.  These files were assumed to be up-to-date.",
            /* index=25 STARTING_CONNECTION_WITH{0} */ 
                "commencing long-term connection with {0}",
            /* index=26 JAXCLASSES */ 
                "the DSJ client classes file is not specified, don't know what to update",
            /* index=27 ATTEMPTING_TO_UPDATE_FILE_THAT_DOES_NOT_EXIST */ 
                "attempting to update file that does not exist:{0}",
            /* index=28 EXPECTED_FILE_TO_END_WITH_JAR */ 
                "expected file to end with ''.jar'' extension:{0}",
            /* index=29 FETCHING_NEW_DSJ_CLIENT_CLASSES_FROM_SERVER */ 
                "fetching new DSJ Client classes from server:{0}",
            /* index=30 UNABLE_TO_RETRIEVE_DSJ_CLIENT_CLASSES_FROM_SERVER */ 
                "unable to retrieve DSJ client classes from server",
            /* index=31 REPLACING_OLDER_VERSION_OF_BACKUP_FILE */ 
                "replacing older version of backup file with newer one:{0}",
            /* index=32 UNABLE_TO_REWRITE_BACKUP_FILE */ 
                "unable to rewrite backup file:{0}",
            /* index=33 UNABLE_TO_RENAME_FILE_FROM_TO */ 
                "unable to rename file ''{0}'' to ''{1}'' ",
            /* index=34 FETCHING_JRE_FROM_SERVER */ 
                "fetching JRE from server:{0}",
            /* index=35 UNABLE_TO_RETRIEVE_DESIRED_JRE_FROM_SERVER{0} */ 
                "Unable to retrieve desired JRE from server:{0}",
            /* index=36 JRE_DESTINATION_DIRECTORY_ALREADY_EXISTS */ 
                "JRE destination directory already exists:{0}",
            /* index=37 UNABLE_TO_CREATE_JRE_DEST_DIR_PATH */ 
                "Unable to create JRE destination directory:{0}",
            /* index=38 DECOMPRESSING_JRE_TO_{0} */ 
                "decompressing JRE to:{0}",
            /* index=39 UNABLE_TO_VALIDATE_JRE_DOWNLOADED_TO */ 
                "Unable to validate JRE downloaded to:{0}",
            /* index=40 UNABLE_TO_UPDATE_JRE_INSTALLATION_INFORMATION_FILE */ 
                "Unable to update JRE installation information file:{0}",
            /* index=41 UNABLE_TO_INFLATE_THE_JRE_RETRIEVED_FROM_THE_SERVER_2 */ 
                "Unable to inflate the JRE retrieved from the server:{0}",
            /* index=42 DIDNT_EXPECT_FILE{0}EXISTING_2 */ 
                "didn''t expect that ''{0}'' would exist yet, expected to have to create it",
            /* index=43 UNABLE_TO_CREATE{0}DURING_THE_JRE_UPDATE_OPERATION */ 
                "Unable to create ''{0}'' during JRE update.",
            /* index=44 INFLATING{0} */ 
                " inflating {0}",
            /* index=45 UNABLE_TO_EXTRACT_ENTRY_FROM_RESOURCE */ 
                "Unable to extract entry from resource stream:{0}",
            /* index=46 UNABLE_TO_IDENTIFY_CURRENTLY_RUNNING_JRE */ 
                "Unable to identify currently running JRE",
            /* index=47 UNABLE_TO_DETERMINE_HOME_DIRECTORY */ 
                "unable to determine home directory",
            /* index=48 LOOKING_FOR_JRE_INSTALLATION_DATA_FILE */ 
                "Looking for JRE installation data file:{0}",
            /* index=49 CREATING{0}BECAUSEITDOESNTEXIST */ 
                "{0} doesn''t exist, creating...",
            /* index=50 UNABLE_TO_READ_JRE_INFORMATION_FILE */ 
                "unable to read JRE installation information file:{0}",
            /* index=51 READING_INSTALLATION_INFORMATION_FROM */ 
                "Reading:{0}",
            /* index=52 IDENTIFYING_CURRENT_JRE */ 
                "identifying current JRE (Vendor={0},version={1})...",
            /* index=53 CHECKING */ 
                " checking:{0}",
            /* index=54 CURRENT_JRE_IDENTIFIED */ 
                "current JRE identified as {0}",
            /* index=55 UNABLE_TO_READ_THE_JRE_INFORMATION_FROM_FILE */ 
                "Unable to read the JRE info described by file:{0}",
            /* index=56 COMMAND_LINE_ARGUMENTS_2 */ 
                " -- command line arguments -- ",
            /* index=57 UNABLE_TO_ESTABLISH_LONGTERM_CONNECTION_WITH_SERVER */ 
                "Unable to establish long term connection with server",
            /* index=58 INVOKING */ 
                "invoking:{0}",
            /* index=59 JACCLASSLOADER_NOT_EXPECTING_MULTIPLE_LOADERS */ 
                "multiple JacClassLoaders!",
            /* index=60 SH_FACTORY_PROTOCOL_NOT_RECOGNIZED */ 
                "DSJ StreamHandlerFactory does not recognize protocol: {0}",
            /* index=61 DELEGATING_LOAD_TO_PARENT */ 
                "delegating load to the parent ClassLoader for class: {0}",
            /* index=62 LOADCLASS_CHECKING_SYSTEM_CLASSES */ 
                "loadClass: checking system classes",
            /* index=63 LOADCLASS_FOUND_AND_RETURNING_SYSTEM_CLASS */ 
                "loadClass found and returning system class=",
            /* index=64 JCL_UNABLE_TO_LOCATE_CLASS */ 
                "JCL.loadClass unable to locate Class {0}",
            /* index=65 JCL_FAILED_TO_FIND_NAME{0}RESOLVE{1} */ 
                "JCL.loadClass failed to find name={0} resolve={1}",
            /* index=66 Must_be_only_class_files */ 
                "not expecting anything but class files in the file:{0}",
            /* index=67 EXCEPTION_THROW_DURING_RESOURCE_READ */ 
                "exception throw during read of resource:",
            /* index=68 THE_TARGET_APP_TRIED_TO_EXIT_DUE_TO_UNHANDLED_EXCEPTION */ 
                "The target application tried to exit due to an unhandled Java Exception.",
            /* index=69 PRESS_CTRL_C_TO_CLOSE_CONSOLE */ 
                "Press Ctrl-C to close the console window",
            /* index=70 OUCH_ONLY_DSJ_CLASSES_ARE_SUPPOSED_TO_BE_HERE_NOT_THINGS_LIKE:0 */ 
                "Ouch! Only DSJ classes are supposed to be here, not things like:{0}",
            /* index=71 USERNAME: */ 
                "Username:",
            /* index=72 PASSWORD: */ 
                "Password:",
            /* index=73 ENTER_PASSWORD */ 
                "Enter Password",
            /* index=74 USER_CANCELED_OUT_OF_DIALOG */ 
                "user canceled out of dialog",
            /* index=75 FATAL_ERROR */ 
                "Fatal error",
            /* index=76 APPLICATION_IMPROPERLY_INSTALLED */ 
                "the application is not properly installed on the server.",
            /* index=77 ERROR_TRANSFERRING_DATA_BETWEEN_CLIENT_AND_SERVER */ 
                "error transferring data between client and server",
            /* index=78 APPLICATION_NOT_FOUND_ON_SERVER */ 
                "application not found on server",
            /* index=79 TOO_MANY_SERVER_CONNECTIONS */ 
                "the server's maximum number of connections has been reached",
            /* index=80 TOO_MANY_APP_CONNECTIONS */ 
                "the application's maximum number of connections has been reached",
            /* index=81 PAKCKAGE_SIGNATURE_MISMATCH_REFUSED */ 
                "client unable to synchronize cache with version served by {0}, connection refused by client",
            /* index=82 CORRUPTED_CACHE */ 
                "the cache file {0} is corrupt",
            /* index=83 COULDNT_FIND_MAIN_OR_MAIN+CLASS_METHOD */ 
                "unable to locate the application''s specified entrypoint:{0}",
            /* index=84 UNKNOWN_FATAL_ERROR */ 
                "unspecified fatal error",
            /* index=85 CLASS_FILES_COME_FROM */ 
                "Using ''{0}'' as source for jax client classes"
		};
	}
}
