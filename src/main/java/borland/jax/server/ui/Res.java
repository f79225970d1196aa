/*
 * Turns integer message indexes into user-interface text for this package. Each int constant
 * selects an entry by its position in the ResTable array. That bundle is loaded once, into bundle,
 * when the class initializes. getString returns an entry exactly as stored. The format overloads
 * pass the entry through java.text.MessageFormat and show each null argument as "(null)". Callers
 * pass a constant such as Res.Servername instead of a literal, so the constants and the ResTable
 * array must stay aligned index for index.
 */
package borland.jax.server.ui;

import borland.jax.util.ArrayResourceBundle;

import java.text.MessageFormat;
import java.util.ResourceBundle;

class Res {
 /**
  * Placeholder text put in place of null arguments before formatting. format(int, Object[])
  * compares slots against this exact object, by reference, to find the ones to set back to null.
  */
 private final static String nullString = "(null)";
 /**
  * Loaded during class initialization for the default locale. ResourceBundle.getBundle throws
  * MissingResourceException when no bundle is found, and Res then fails to initialize. The cast
  * requires the loaded bundle to be an ArrayResourceBundle, which ResTable is.
  */
 final static ArrayResourceBundle bundle = (ArrayResourceBundle) ResourceBundle.getBundle("borland.jax.server.ui.ResTable");
 /**
  * Returns the entry at index without formatting, so doubled single quotes and {n} placeholders
  * come back literally. For example, getString(Res.Servername) reads entry 176 and gives
  * "Servername:".
  */
 static String getString(int index) {
  return (String) bundle.getObject(index);
 }
 /**
  * Formats with any number of arguments, modifying the caller's array during the call. Null slots
  * are set to nullString, and afterwards every slot that holds nullString is set back to null.
  * args must not be null, because args.length is read first.
  */
 static String format(int index, Object [] args) {
  // temporarily replace all nulls with "(null)"
  for (int i = 0; i < args.length; i++)
   if (args[i] == null) args[i] = nullString;
  // With args {"x"} and index ignoring_group (49), this yields: ignoring group 'x' because it is
  // already specified in the current group. MessageFormat prints each doubled single quote in the
  // pattern as one quote.
  String ret = MessageFormat.format(getString(index), args);
  // now replace all "(null)"s with null
  for (int i = 0; i < args.length; i++)
   if (args[i] == nullString) args[i] = null;
  return ret;
 }
 /**
  * Single-argument form that uses no array: a null arg0 is swapped for nullString inline. For
  * example, format(Res.too_many_restarts, null) shows "(null)" where {0} stands in the restart
  * message.
  */
 public static String format(int index, Object arg0) {
  return MessageFormat.format(getString(index),
                              arg0 == null ? nullString : arg0);
 }
 /**
  * Each argument is checked for null on its own, so format(i, "a", null) passes "a" and "(null)".
  */
 public static String format(int index, Object arg0, Object arg1) {
  return MessageFormat.format(getString(index),
                              arg0 == null ? nullString : arg0,
                              arg1 == null ? nullString : arg1);
 }
 /**
  * Suits Specify_extender_for_app (73), whose pattern fills {0}, {1} and {2} in that order.
  */
 public static String format(int index, Object arg0, Object arg1, Object arg2) {
  return MessageFormat.format(getString(index),
                              arg0 == null ? nullString : arg0,
                              arg1 == null ? nullString : arg1,
                              arg2 == null ? nullString : arg2);
 }
 /**
  * Initialized from ResTable.resourceName when Res initializes. That field is not final, so this
  * value is copied at run time and is not a compile-time constant.
  */
 final static String resourceName = ResTable.resourceName;
 /**
  * Each constant below is a position in the ResTable array: value N selects entry N. The values
  * run from 0 through 279 with none skipped.
  */
 final static int server = 0;
 final static int console = 1;
 final static int clear = 2;
 final static int numColsDoesntMatch = 3;
 final static int notImplemented = 4;
 final static int fieldname2 = 5;
 /**
  * Entry 47 holds a {0} placeholder, so it is read through format. expected_a_length_1 (122) is
  * the same sentence with no placeholder and a trailing space, so it can be read with getString
  * and have a length appended.
  */
 final static int fieldname1 = 6;
 final static int gorupnameAlreadyExists = 7;
 final static int emptyGroupNameIsInvalid = 8;
 final static int groupName = 9;
 /**
  * Like ignoring_group, the {0} sits inside doubled quotes and prints as 'value' only when the
  * entry goes through format.
  */
 final static int extraFileDialogHeader = 10;
 final static int message = 11;
 final static int ipAddr = 12;
 final static int user = 13;
 final static int time = 14;
 final static int commit = 15;
 final static int remove = 16;
 final static int sweep = 17;
 final static int coalesce = 18;
 final static int disconnect = 19;
 final static int refuseNewConnections = 20;
 final static int removeServerGroup = 21;
 /**
  * Description (63) is the label form with a trailing colon, and Description2 (78) is the bare
  * word. Locale/Locale2, Version/Version2, Name/Name2 and Username/Username2 pair up the same way.
  */
 final static int editServerGroup = 22;
 final static int newServerGroup = 23;
 /**
  * Wraps {0} in doubled quotes, so getString returns them doubled and format prints single quotes.
  */
 final static int newAccessGroup = 24;
 final static int removeAccessGroup = 25;
 final static int editAccessGroup = 26;
 final static int closeAll = 27;
 final static int removeJRE = 28;
 final static int editJRE = 29;
 final static int newJRE = 30;
 final static int emoveUser = 31;
 final static int editUser = 32;
 final static int newUser = 33;
 final static int removeUser = 34;
 final static int removeApp = 35;
 final static int editApp = 36;
 final static int newApp = 37;
 final static int removeDependent = 38;
 final static int clearAll = 39;
 final static int recalculate = 40;
 final static int editAccesser = 41;
 final static int addServer = 42;
 final static int runtime = 43;
 final static int general = 44;
 final static int identification = 45;
 final static int osLocaleExtenderLabel = 46;
 final static int expecteLengthOne = 47;
 final static int Select_Groups_to_add = 48;
 final static int ignoring_group = 49;
 final static int Add_new_IPRange = 50;
 final static int ignoring_IPRange_descriptor = 51;
 final static int Edit_existing_IPRange = 52;
 final static int Access_Group = 53;
 final static int createNewGroup_is_stubbed_out = 54;
 final static int Specify_desired_locale_andor_OS_for_extender = 55;
 final static int Must_specify_either_a_locale_or_OS = 56;
 final static int a_name_for_this_app = 57;
 final static int a_version_id = 58;
 final static int a_brief_app_description = 59;
 final static int a_version_date = 60;
 final static int Size = 61;
 final static int Version_date = 62;
 final static int Description = 63;
 final static int The_filename = 64;
 final static int is_not_a_legal_name = 65;
 final static int any = 66;
 final static int writing_empty_app_file = 67;
 final static int creating_app_descriptor = 68;
 final static int accept_mods_and_close = 69;
 final static int close_dialog_without_saving = 70;
 final static int collecting_values = 71;
 final static int Date = 72;
 /**
  * Takes three arguments: the application in {0}, the locale in {1} and the running OS in {2}.
  */
 final static int Specify_extender_for_app = 73;
 final static int Application = 74;
 final static int Unknown = 75;
 final static int mainclass = 76;
 final static int Classpath = 77;
 final static int Description2 = 78;
 final static int Ok = 79;
 final static int Cancel = 80;
 final static int Yes = 81;
 final static int No = 82;
 /**
  * Available_Servers through Package_Dependencies (83 to 86) have the same texts as
  * Available_Servers2 through Package_Dependencies2 (233 to 236), but they are held in separate
  * entries.
  */
 final static int Available_Servers = 83;
 final static int Restrictions = 84;
 final static int Extra_Files = 85;
 final static int Package_Dependencies = 86;
 final static int OS_Extensions = 87;
 final static int OS_Locale_Extenders = 88;
 final static int OS = 89;
 final static int Test = 90;
 final static int Move_Up = 91;
 final static int Move_Down = 92;
 final static int Close = 93;
 final static int Pick_Directory = 94;
 final static int Pick_File = 95;
 final static int Edit_Server = 96;
 /**
  * Its pattern puts the application directory in {0} between doubled quotes, so it is read through
  * format.
  */
 final static int Remove_Server = 97;
 final static int Add_Group = 98;
 final static int Add_Accessor = 99;
 final static int Remove_Accessor = 100;
 final static int Add_Accessor_Group = 101;
 final static int Add_File = 102;
 final static int Edit_File = 103;
 final static int Remove_File = 104;
 final static int Add_Directory = 105;
 final static int Add_Extender = 106;
 final static int Edit_Extender = 107;
 final static int Remove_Extender = 108;
 final static int Confirm = 109;
 final static int Allow_New_Connections = 110;
 final static int Locale = 111;
 final static int Locale2 = 112;
 final static int Operating_System = 113;
 final static int Source = 114;
 final static int Destination = 115;
 final static int include = 116;
 final static int add_to_classpath = 117;
 final static int Choose_a_file_to_add = 118;
 /**
  * Add (119), Group (120) and Edit (121) are fragments with a leading or trailing space, meant to
  * be joined with other text rather than shown alone.
  */
 final static int Add = 119;
 final static int Group = 120;
 final static int Edit = 121;
 final static int expected_a_length_1 = 122;
 final static int IP_Low = 123;
 final static int IP_High = 124;
 final static int No_lower_IP_adress = 125;
 final static int context = 126;
 final static int Port = 127;
 final static int Installed_JREs = 128;
 final static int Applications = 129;
 final static int Database = 130;
 final static int Users = 131;
 final static int Servers = 132;
 final static int Directories = 133;
 final static int start_disabled = 134;
 final static int Maximum_number_of = 135;
 final static int The_port_on_which_the = 136;
 final static int The_location_where2 = 137;
 /**
  * The pattern contains {0}, so it needs format to fill in the directory.
  */
 final static int The_path_for_app = 138;
 final static int Accept_the = 139;
 final static int Discard_the = 140;
 final static int The_value_specified1 = 141;
 final static int Enter_the_destination = 142;
 final static int Unable_to_create_the = 143;
 final static int Datafile = 144;
 final static int Platform = 145;
 final static int Version = 146;
 final static int Version2 = 147;
 final static int Vendor = 148;
 final static int Name = 149;
 final static int Name2 = 150;
 final static int Client_destination = 151;
 final static int Java = 152;
 final static int Files = 153;
 final static int Java_Specification = 154;
 final static int Information_File = 155;
 /**
  * The_data_file_dne, The_data_file_cnt_be_read and The_data_file_is_a_dir (156 to 158) each take
  * the file path in {0}. The_specified, The_specified1 and The_specified2 (168 to 170) do the same
  * for a directory.
  */
 final static int The_data_file_dne = 156;
 final static int The_data_file_cnt_be_read = 157;
 final static int The_data_file_is_a_dir = 158;
 final static int Specifies_the_full = 159;
 final static int Press_to_accept_the = 160;
 final static int Press_to_cancel_any = 161;
 final static int Java_Runtime_Env = 162;
 final static int JRE_Name = 163;
 final static int JRE_Location = 164;
 final static int Must_specify_filename = 165;
 final static int Must_specify_a_name = 166;
 final static int Must_specify_a = 167;
 final static int The_specified = 168;
 final static int The_specified1 = 169;
 final static int The_specified2 = 170;
 final static int Status = 171;
 final static int Confirmation = 172;
 final static int Information = 173;
 final static int Error = 174;
 final static int Calculating_dependencies = 175;
 /**
  * Servername and Port_Number label the two fields of ServerDialog. No_server_name_was,
  * No_port_name_was and Unable_to_interpret are the texts its validate returns.
  */
 final static int Servername = 176;
 final static int Port_Number = 177;
 final static int No_server_name_was = 178;
 final static int No_port_name_was = 179;
 final static int Unable_to_interpret = 180;
 final static int Available = 181;
 final static int Known_Users = 182;
 final static int Server_Groups = 183;
 final static int Known_Java_Runtime = 184;
 final static int Package_Database2 = 185;
 final static int Events = 186;
 final static int Access_Groups = 187;
 final static int Connections = 188;
 final static int Connection = 189;
 final static int JAX_Server = 190;
 final static int Process = 191;
 final static int Terminate_without = 192;
 final static int Administer = 193;
 final static int Restart_ = 194;
 final static int File = 195;
 final static int Preferences_ = 196;
 final static int Exit = 197;
 final static int Jax_Server = 198;
 final static int Add_new_server = 199;
 /**
  * The server descriptor goes in {0}, between doubled quotes.
  */
 final static int ignoring_server = 200;
 final static int Edit_exiting_server = 201;
 final static int Server_Group = 202;
 final static int couldn_t_find_the = 203;
 final static int Username = 204;
 final static int Username2 = 205;
 final static int Password = 206;
 final static int Confirm_Password = 207;
 final static int Waiting_for_connections = 208;
 final static int No_password_was = 209;
 final static int __Connections__ = 210;
 final static int unlimited = 211;
 final static int Filename = 212;
 final static int Command_line_arguments = 213;
 final static int Uses_console_window = 214;
 final static int Java_Runtime_Environment = 215;
 final static int Required = 216;
 final static int Any = 217;
 final static int first = 218;
 final static int second = 219;
 final static int Preferred = 220;
 final static int application_entry_point = 221;
 final static int package_classpath = 222;
 final static int Additional_arguments = 223;
 final static int Is_console_app = 224;
 final static int Requires_JRE = 225;
 final static int Prefers_JRE = 226;
 final static int Any_JRE = 227;
 final static int Name_required_JRE = 228;
 final static int JRE_first_choice = 229;
 final static int cant_get_here = 230;
 final static int JRE_second_choice = 231;
 final static int Access = 232;
 final static int Available_Servers2 = 233;
 final static int Restrictions2 = 234;
 final static int Extra_Files2 = 235;
 final static int Package_Dependencies2 = 236;
 final static int Enabled = 237;
 final static int max_connections = 238;
 final static int idle_connections_timeout = 239;
 final static int milliseconds = 240;
 final static int Connections2 = 241;
 final static int Is_concurrent = 242;
 final static int Server_list = 243;
 final static int user_list = 244;
 final static int aux_file_list = 245;
 final static int list_of_packages = 246;
 final static int extender_list = 247;
 final static int max_users = 248;
 final static int sl_max_connections = 249;
 final static int sl_idle_connections = 250;
 final static int sl_idle_connection_timeout = 251;
 final static int Add_alternate_servers = 252;
 final static int Add_authorized_accessor = 253;
 final static int nameless = 254;
 final static int Specify_extra_files = 255;
 final static int Specify_application_extensions = 256;
 final static int Set_package_dependencies = 257;
 final static int User = 258;
 final static int The_location_where = 259;
 final static int The_location_where1 = 260;
 final static int The_location_where3 = 261;
 final static int The_location_where4 = 262;
 final static int The_newly_entered = 263;
 final static int This_JRE_will_not_be = 264;
 final static int Specifies_the1 = 265;
 final static int Specifies_the2 = 266;
 final static int Specifies_the3 = 267;
 final static int Specifies_the4 = 268;
 final static int Specifies_the5 = 269;
 final static int Specifies_the6 = 270;
 final static int Specifies_the = 271;
 final static int Specifies_the_full1 = 272;
 final static int The_values_for_the = 273;
 final static int The_format_expected_fo_locale_is_blah_bla_bla = 274;
 final static int An_extension_for_the_specified_combination_already_exists = 275;
 final static int The_value_specified = 276;
 final static int Locale_specifications_are_expected_to_be_bla_bla_bla = 277;
 /**
  * This entry takes one argument, an option name, in {0}.
  */
 final static int too_many_restarts = 278;
 /**
  * The last index, 279. The array in ResTable must hold exactly 280 entries so that every constant
  * here resolves.
  */
 final static int The_value_specified_for_the_maximum = 279;
}
