package borland.jax.server;

import borland.jax.util.ArrayResourceBundle;

public class ResTable extends ArrayResourceBundle
{
  /**
   * This equals the fully qualified name of this class, which is the base name
   * java.util.ResourceBundle uses to find a bundle class. If the class is moved or renamed and
   * this string is not changed, a lookup by this name no longer finds it. Under the ResourceBundle
   * naming rule, a translated table for a locale is a class whose name adds a suffix to this one,
   * for example ResTable_fr for French.
   */
  static String resourceName = "borland.jax.server.ResTable";
    
  /**
   * Builds a fresh array on every call. The array's runtime type is String[] although the method
   * declares Object[], so storing a non-String element into it throws ArrayStoreException; every
   * entry must stay a String. Entries between LOCALIZE THIS and END OF MATERIAL TO LOCALIZE are
   * text for translators. Entries between DO NOT LOCALIZE THIS and END OF NON-LOCALIZABLE MATERIAL
   * stay in English in every locale. The lone comma after each closing marker separates that entry
   * from the next. Java does not join adjacent string literals, so dropping one of these commas is
   * a compile error rather than a silent merge.
   */
  protected Object[] getContents()
  {
    // Strings with {n} slots are written in java.text.MessageFormat pattern syntax: {0} takes the
    // first argument and {1} the second. A single apostrophe opens a quoted run in which braces
    // print literally, so an apostrophe meant to appear is doubled. For example, entry 66, "{0}
    // doesn''t exist", with the argument "a.txt" gives "a.txt doesn't exist". A Number argument is
    // formatted with the locale's digit grouping, so 1234 in a "[{1} ms]" slot prints as "[1,234
    // ms]" in an English locale. A translation may put the slots in a different order as long as
    // each keeps its number. Leading and trailing spaces are part of the text and show in the
    // output. Examples are the indents in entries 8, 9, 11 and 13 to 17, the leading space of
    // entry 54, and the edges of entries 89 and 90.
    return new String[] {
        // LOCALIZE THIS
        /*0*/    "load app from {0} [{1} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*1*/     "combined load for apps [{0} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*2*/     "create internal representation [{0} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*3*/     "database persist [{0} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*4*/     "AppMgr ctr [{0} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*5*/     "application {0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*6*/     "locale extension for {0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*7*/     "operating system extension for {0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*8*/     "  redundant check of {0} [{1} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*9*/     "  looking for extenders of {0} [{1} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*10*/     "Are you certain that you want to remove the selected Application from the system?  Choosing yes will permanently remove the application information file"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*11*/     "    pm.addPackages [{0} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*12*/     "{0} {1}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*13*/     "    createAppDescriptor [{0} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*14*/     "      readAppInfo [{0} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*15*/     "      addPackagesToInfoFile [{0} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*16*/     "      getPackages from {0} [{1} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*17*/     "      grokPackages [{0} ms]"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*18*/     "unexpected package name format ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*19*/     "{0} resource descriptors remain to be fixed up"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*20*/     "{0} resource byte arrays were not matched"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*21*/     "can't insert at arbitrary location"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*22*/     "removeAll not supported (I didn't think anyone would care...)"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*23*/     "Are you certain that you want to remove the selected Java Runtime Environment from the system?  Choosing yes will permanently remove the all associated files and directories."
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*24*/     "MatrixOnVector.find() not implemented"
        // END OF MATERIAL TO LOCALIZE
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */  
        /*25*/     "not implemented"
        // END OF NON-LOCALIZABLE MATERIAL
        ,

        // LOCALIZE THIS
        /*26*/     "empty package name encountered! - will fail on reread"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*27*/     "{0} {1}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */  
        /*28*/    "something is wrong, duplicates are expected, but they should be true dupes - not simple collisions..."
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // LOCALIZE THIS
        /*29*/    "Application ''{0}'' is unservable because package ''{1}'' is not in the database.  All packages associated only with this application will be tagged for removal."
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*30*/     "overwriting existing group entry"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*31*/     "group does not exist:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*32*/     "group not found:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*33*/     "Group conflict on name:''{0}'', entry ignored."
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*34*/     "Unrecognized command specified:{0}.  Command ignored"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*35*/     "overwriting existing user entry"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*36*/     "user does not exist:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*37*/     "username not found:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*38*/     "Username conflict on name:''{0}'', entry ignored."
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*39*/     "overwriting existing group entry"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*40*/     "Groupname conflict on name:''{0}'', entry ignored."
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*41*/     "Application's name not specified"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*42*/     "Application's main class not specified"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*43*/     "Application's classpath not specified"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*44*/     "Application's version date not specified"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*45*/     "{0}{1}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*46*/     ", extended for locale ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*47*/     ", extended for os ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*48*/     "the specified path ({0}) does not exist"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*49*/     "the specified path ({0}) is not a directory"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*50*/     "the specified path ({0}) is not readable"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*51*/     "looking for installed applications..."
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*52*/     "unable to re-read application"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*53*/     "no Applications are installed on this server"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*54*/     " -- Installed Applications  --"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*55*/     "Writing the package dependency database"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*56*/     "unable to access ''{0}'' for loading application information"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*57*/     "Reading application information file ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*58*/     "The application info file {0} does not specify a {1} value"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*59*/     "calculating package dependencies for {0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*60*/     "No packages were found in the scan of the classpath:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*61*/     "Application {0} will not be served properly"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*62*/     "{0}. {1}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*63*/     "invalid servername port # specified:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*64*/     "Bad range specified for IP range accessor.  First address must be less than second:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*65*/     "unexpected line:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*66*/     "{0} doesn''t exist"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*67*/     "determining dependencies for classpath entry:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*68*/     "using cached dependencies for classpath entry:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*69*/     "can''t read the entry {0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*70*/     "expecting a PackageEntry!!"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*71*/     "unable to locate mate for {0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*72*/     "something is messing around with the data member!"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // LOCALIZE THIS
        /*73*/     "fixed"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*74*/     "entry not yet converted"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*75*/     "most recent"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*76*/     "Client Connections"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*77*/     "no longer accepting new connections"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*78*/     "DSJ client connector"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*79*/     "IO error on server acceptance thread, will attempt reset."
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*80*/     "waiting for connection on port {0}..."
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*81*/     "Idle"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*82*/    "Collecting servers"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*83*/    "Collecting applications"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*84*/    "Connecting"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*85*/    "Reconnecting"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*86*/    "Disconnecting"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*87*/    "Fetching resource"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*88*/    "Fetching file"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*89*/    "expected to read "
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*90*/    ", actually read "
        // END OF MATERIAL TO LOCALIZE
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*91*/    "unexpected entry found in model"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*92*/    "don't expect to be asked to read a file we've already read"
        // END OF NON-LOCALIZABLE MATERIAL
        ,

        // LOCALIZE THIS
        /*93*/     "range error processing:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*94*/     "unrecognized line encountered while processing group file ''{0}''. Line is:{1}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*95*/     "{0} stored in {1}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*96*/     "looking for installed JREs"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*97*/     "unable to satisfy client''s request for JRE ''{0}'' because file ''{1}'' does not exist"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*98*/     "unable to satisfy client''s request for JRE ''{0}'' because file ''{1}'' is not readable"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*99*/     "no Java Runtime Environments are installed on this server"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*100*/     " -- Installed Java Runtime Environments --"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*101*/     "failed to load data from JRE data file ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*102*/     "installed new JRE:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*103*/     "unable to read file during construction of JRE packet ({0})"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // LOCALIZE THIS
        /*104*/     "rouge path name:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*105*/     "unable to create ResourceDescriptor for {0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*106*/     "expected to store {0} bytes, actually stored {1} bytes"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*107*/     "not expecting that there would be anything here yet!"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // LOCALIZE THIS
        /*108*/     "Hey sport, only one package manager at a time - OK?"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*109*/     "unable to locate package descriptor for package: ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*110*/     "unable to locate package: ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*111*/     "unable to determine DSJ client classes requested by client in order to synchronize client and server DSJ versions"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*112*/     "unable to restart!"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*113*/     "no value specified for ''{0}'', JRE serving disabled"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*114*/     "no value specified for ''{0}'', no applications will be auto-installed"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*115*/     "{0} port {1}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*116*/     "unexpected"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*117*/     "The specified server directory can''t be read:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*118*/     "unrecognized line encountered while processing server group file ''{0}'' line is:{1}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*119*/     "Unable to overwrite existing group file named:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*120*/     "too few tokens to describe server name and port number in string:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // LOCALIZE THIS
        /*121*/     "too many tokens to describe server name and port number in string:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,
        // DO NOT LOCALIZE THIS
        /*122*/     "The value ''{0}'' is not recognized as a valid IP address. It should be 12 characters in length."
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // DO NOT LOCALIZE THIS
        /*123*/     "The value ''{0}'' is not recognized as a valid IP address. IP addresses cannot contain negative numbers."
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // DO NOT LOCALIZE THIS
        /*124*/     "The value ''{0}'' is not recognized as a valid IP address. It should consist of four three-digit numbers."
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // DO NOT LOCALIZE THIS
        /*125*/     "Each of the four numbers that comprise the IP address must be less than 256."
        // END OF NON-LOCALIZABLE MATERIAL
        ,

        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*126*/     "didn't think we could ever get a null from newData"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*127*/     "don't ever expect to find something the new way when it couldn't be found the old way"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */

        /*128*/     "data mismatch in sizes for resource {0}"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */

        /*129*/     "data mismatch at offset {0} in data for resource {1}"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*130*/     "!unable to locate data for ''{0}''"
        // END OF NON-LOCALIZABLE MATERIAL
        ,
        // LOCALIZE THIS
        /*131*/      "Client has terminated gracefully."
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*132*/      "Ignoring unrecognized request:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,

        // DO NOT LOCALIZE THIS
        /**
         * This message is never seen by either the vendor or the end user. It
         * represents a case that should not occur.  If it has not occurred,
         * it never will. You don't need to translate it. Really.
         */
        /*133*/     "error! done with client"
        // END OF NON-LOCALIZABLE MATERIAL
        ,

        // LOCALIZE THIS
        /*134*/      "unknown"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*135*/      "Failed to create client communication streams during session initialization."
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*136*/      "negotiating connection with {0}"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*137*/      "Unable to interpret data stream from client during determination of server list -- server list not returned"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*138*/      "Unable to locate servers capable of serving application ''{0}''."
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*139*/      "Unable to interpret data stream from client during determination of application list -- application list not returned"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*140*/      "No applications to serve"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*141*/      "Format error in handshake information supplied by client. Can't determine list of available JREs on client."
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*142*/      "Format error in handshake information supplied by client. Can't determine version of JRE currently running on client."
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*143*/      "from {0}"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*144*/      "commencing communication with client"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*145*/      "client {0} has disconnected"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*146*/      "unable to find the specified user file:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*147*/     "unable to fully process user file:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*148*/     "request for nonexistent group ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*149*/     "unable to read user file ''{0}'', {1}"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*150*/     "File specifies a directory ({0})"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*151*/     "File is not readable ({0})"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*152*/     "reading user data file ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*153*/     "Bad entry in user data file({0}):''{1}''"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*154*/     "Username conflict on name: ''{0}'', entry ignored."
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*155*/     "loaded {0} users from ''{1}''"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*156*/     "Unable to delete backup file:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*157*/     "Unable to create backup file:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*158*/     "Unable to write user file:{0}"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*159*/     "empty file"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*160*/     "file header missing, assumed not to be an Access file specification"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*161*/     "attempt to remove nonexistent group file ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*162*/     "error removing group file ''{0}''"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*163*/     "Unrecognizable version date format"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*164*/     "Version date must be formatted as {0} (e.g. {1})"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*165*/     "Version date must be formatted as {0} (e.g. {1}) or {2} (e.g. {3})"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*166*/     "Application version date ({0}) must be formatted as {1} (e.g. {2})"
        // END OF MATERIAL TO LOCALIZE
        ,

        // LOCALIZE THIS
        /*167*/     "Application version date ({0}) is in an unrecognized format"
        // END OF MATERIAL TO LOCALIZE
    };
  }
}
