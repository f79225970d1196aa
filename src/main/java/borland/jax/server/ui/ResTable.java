/*
 * Holds the English text for every Res message index as one array returned from getContents; entry
 * N is the text for the Res constant whose value is N. Entries read through Res.format are
 * MessageFormat patterns, in which {n} marks an argument and a doubled single quote prints as one
 * quote. Entries read through Res.getString come back exactly as written, including the padding
 * spaces around tab-style titles such as 133, 152 and 210, and the leading and trailing newlines
 * of 71, 175 and 208.
 */
package borland.jax.server.ui;

import borland.jax.util.ArrayResourceBundle;

/**
 * A list-based resource bundle: each message is found by its position in the array from
 * getContents, not by a key. Entry N must be the text for the Res constant whose value is N, and
 * the array must cover every constant, i.e. indexes 0 through 279. Inserting, removing or
 * reordering an entry shifts every later index. Later lookups then return the wrong text without
 * any error, unless every later constant in Res is shifted to match. Appending at the end is the
 * only change that leaves existing constants valid. Res loads this class through
 * ResourceBundle.getBundle under the base name "borland.jax.server.ui.ResTable", so the package
 * and class name must keep matching that string. Under standard ResourceBundle lookup, a
 * translation is a class in the same package with a locale suffix on this name. Because lookup
 * here is by position, such a class must keep exactly the same order and number of entries.
 */
public class ResTable extends ArrayResourceBundle {
 /**
  * Equals this class's fully qualified name, which is also the base name in the getBundle call in
  * Res. Res exposes it as Res.resourceName.
  */
 static String resourceName = "borland.jax.server.ui.ResTable";
 /**
  * Builds a new array on every call. The elements are Strings inside an Object-typed array, and
  * Res.getString casts each lookup result to String, so every entry must remain a String.
  */
 protected Object [] getContents() {
 // Each trailing //N comment records the index an entry should sit at, but only the entry's
 // position counted from 0 decides its index. Entry 278 is a single string joined with + across
 // several lines, so it takes one position. The comma after entry 279 is allowed by Java array
 // initializers and adds no element, so the array holds 280 entries.
 return new String [] {
        "Server",                                                                                                   //0
        "Console",                                                                                                  //1
        "Clear",                                                                                                    //2
        "#columns doesn't match model",                                                                             //3
        "not implemented",                                                                                          //4
        "fieldname2:",                                                                                              //5
        "fieldname1:",                                                                                              //6
        "A Group with that name already exists",                                                                    //7
        "an empty group name is not valid",                                                                         //8
        "Group name:",                                                                                              //9
        "Edit Extra File Information",                                                                              //10
        "message",                                                                                                  //11
        "ip address",                                                                                               //12
        "user",                                                                                                     //13
        "time",                                                                                                     //14
        "Commit",                                                                                                   //15
        "Remove",                                                                                                   //16
        "Sweep",                                                                                                    //17
        "Coalesce",                                                                                                 //18
        "Disconnect",                                                                                               //19
        "Refuse New Connections",                                                                                   //20
        "Remove Server Group",                                                                                      //21
        "Edit Server Group",                                                                                        //22
        "New Server Group",                                                                                         //23
        "New Access Group",                                                                                         //24
        "Remove Access Group",                                                                                      //25
        "Edit Access Group",                                                                                        //26
        "Close All",                                                                                                //27
        "Remove JRE",                                                                                               //28
        "Edit JRE",                                                                                                 //29
        "New JRE",                                                                                                  //30
        "Remove User",                                                                                              //31
        "Edit User",                                                                                                //32
        "New User",                                                                                                 //33
        "Remove User",                                                                                              //34
        "Remove App",                                                                                               //35
        "Edit App",                                                                                                 //36
        "New App",                                                                                                  //37
        "Remove Dependent",                                                                                         //38
        "Clear All",                                                                                                //39
        "Recalculate",                                                                                              //40
        "Edit Accessor",                                                                                            //41
        "Add Server",                                                                                               //42
        "Runtime",                                                                                                  //43
        "General",                                                                                                  //44
        "Identification",                                                                                           //45
        "OS/Locale Extenders",                                                                                      //46
        "expected a length 1 array, got one of length {0}",                                                         //47
        "Select Groups to add",                                                                                     //48
        "ignoring group ''{0}'' because it is already specified in the current group",                               //49
        "Add new IPRange",                                                                                          //50
        "ignoring IPRange descriptor ''{0}'' because it is already specified in the current group",                 //51
        "Edit existing IPRange",                                                                                    //52
        "Access Group",                                                                                             //53
        "createNewGroup is stubbed out",                                                                            //54
        "Specify desired locale and/or OS for extender",                                                            //55
        "Must specify either a locale or an OS or both",                                                            //56
        "A name by which this application may be reffered to.",                                                     //57
        "A version identifier to distinguish multiple versions of the same application.",                           //58
        "A brief description of the application.  This string will be displayed to the end user when they select applications via the client list.",  //59
        "A version date used to determine the most recent version when two applications with the same name are encountered.",  //60
        "Size",                                                                                                     //61
        "Version date:",                                                                                            //62
        "Description:",                                                                                             //63
        "The filename '",                                                                                           //64
        "''{0}'' is not a legal file name",                                                                         //65
        "any",                                                                                                      //66
        "Writing empty application file to disk",                                                                   //67
        "Creating application descriptor",                                                                          //68
        "Accept any modifications made to this application's information and close this dialog.",                   //69
        "Close this dialog without saving any of the modifications made.",                                          //70
        "\n\nCollecting values from user edited data fields\n\n",                                                   //71
        "Date",                                                                                                     //72
        "Specify extender for application ''{0}'' for locale {1}, running {2}",                                     //73
        "Application",                                                                                              //74
        "Unknown",                                                                                                  //75
        "Main class:",                                                                                              //76
        "Classpath:",                                                                                               //77
        "Description",                                                                                              //78
        "OK",                                                                                                       //79
        "Cancel",                                                                                                   //80
        "Yes",                                                                                                      //81
        "No",                                                                                                       //82
        "Available Servers",                                                                                        //83
        "Restrictions",                                                                                             //84
        "Extra Files",                                                                                              //85
        "Package Dependencies",                                                                                     //86
        "OS Extensions",                                                                                            //87
        "OS/Locale Extenders",                                                                                      //88
        "OS",                                                                                                       //89
        "Test",                                                                                                     //90
        "Move Up",                                                                                                  //91
        "Move Down",                                                                                                //92
        "Close",                                                                                                    //93
        "Browse...",                                                                                                //94
        "Pick File",                                                                                                //95
        "Edit Server",                                                                                              //96
        "Remove Server",                                                                                            //97
        "Add Group",                                                                                                //98
        "Add Accessor",                                                                                             //99
        "Remove Accessor",                                                                                          //100
        "Add Accessor Group",                                                                                       //101
        "Add File",                                                                                                 //102
        "Edit File",                                                                                                //103
        "Remove File",                                                                                              //104
        "Add Directory",                                                                                            //105
        "Add Extender",                                                                                             //106
        "Edit Extender",                                                                                            //107
        "Remove Extender",                                                                                          //108
        "Confirm",                                                                                                  //109
        "Allow New Connections",                                                                                    //110
        "Locale:",                                                                                                  //111
        "Locale",                                                                                                   //112
        "Operating System:",                                                                                        //113
        "Source:",                                                                                                  //114
        "Destination:",                                                                                             //115
        "include subdirectories",                                                                                   //116
        "add to classpath",                                                                                         //117
        "Choose a file to add to the collection of extra files",                                                    //118
        "Add ",                                                                                                     //119
        " Group",                                                                                                   //120
        "Edit ",                                                                                                    //121
        "expected a length 1 array, got one of length ",                                                            //122
        "IP Low:",                                                                                                  //123
        "IP High:",                                                                                                 //124
        "No lower IP adress was specified",                                                                         //125
        "context",                                                                                                  //126
        "Port:",                                                                                                    //127
        "Installed JREs:",                                                                                          //128
        "Applications:",                                                                                            //129
        "Database:",                                                                                                //130
        "Users:",                                                                                                   //131
        "Servers:",                                                                                                 //132
        "  Directories  ",                                                                                          //133
        "start disabled",                                                                                           //134
        "Maximum number of simultaneous clients:",                                                                  //135
        "The port on which the server will listen for connections.",                                                //136
        "The location where the server should store its databases.",                                                //137
        "The path for the application file is determined by DSJ options, currently the Application Directory is set to:''{0}''",//138
        "Accept the modification that have been made and close the dialog.",                                        //139
        "Discard the modifications (if any) and close the dialog.",                                                 //140
        "The value specified for the port number is not a valid integer.",                                          //141
        "Enter the destination name and source location for the new JRE",                                           //142
        "Unable to create the desired JRE image",                                                                   //143
        "Datafile:",                                                                                                //144
        "Platform:",                                                                                                //145
        "Version:",                                                                                                 //146
        "Version",                                                                                                  //147
        "Vendor:",                                                                                                  //148
        "Name:",                                                                                                    //149
        "Name",                                                                                                     //150
        "Client destination directory:",                                                                            //151
        "  Java  ",                                                                                                 //152
        "  Files  ",                                                                                                //153
        "  Java Specification  ",                                                                                   //154
        "Information File:",                                                                                        //155
        "The data file specified ''{0}'' does not exist.",                                                          //156
        "The data file specified ''{0}'' can not be read.",                                                         //157
        "The data file specified ''{0}'' is a directory not a file",                                                //158
        "Specifies the full path name for the compressed JRE",                                                      //159
        "Press to accept the changes that have been made",                                                          //160
        "Press to cancel any changes that have been made",                                                          //161
        "Java Runtime Environment",                                                                                 //162
        "JRE Name:",                                                                                                //163
        "JRE Location:",                                                                                            //164
        "Must specify the name of a file to store this application's description in",                               //165
        "Must specify a name by which this JRE will be known",                                                      //166
        "Must specify a directory from which to collect a JRE",                                                     //167
        "The specified directory does not exist. ''{0}''",                                                          //168
        "The specified location must be a directory.  ''{0}''",                                                     //169
        "The specified directory does not allow read access. ''{0}''",                                              //170
        "Status",                                                                                                   //171
        "Confirmation",                                                                                             //172
        "Information",                                                                                              //173
        "Error",                                                                                                    //174
        "\n\ncalculating dependencies specified by classpath\n\n ",                                                 //175
        "Servername:",                                                                                              //176
        "Port Number:",                                                                                             //177
        "No server name was specified",                                                                             //178
        "No port name was specified",                                                                               //179
        "Unable to interpret port number.  Please reenter in format 111.111.111.111",                               //180
        "Applications",                                                                                             //181
        "Users",                                                                                                    //182
        "Servers",                                                                                                  //183
        "JREs",                                                                                                     //184
        "Packages",                                                                                                 //185
        "Events",                                                                                                   //186
        "Access Groups",                                                                                            //187
        "Connections",                                                                                              //188
        "Connection",                                                                                               //189
        "Deployment Server for Java",                                                                               //190
        "Process",                                                                                                  //191
        "Terminate without waiting for existing connections to complete",                                           //192
        "Administer...",                                                                                            //193
        "Restart...",                                                                                               //194
        "File",                                                                                                     //195
        "Preferences...",                                                                                           //196
        "Exit",                                                                                                     //197
        "Deployment Server for Java Preferences",                                                                   //198
        "Add new server",                                                                                           //199
        "ignoring server descriptor ''{0}'' because it is already specified",                                       //200
        "Edit exiting server",                                                                                      //201
        "Server Group",                                                                                             //202
        "couldn't find the startup screen",                                                                         //203
        "Username:",                                                                                                //204
        "Username",                                                                                                 //205
        "Password:",                                                                                                //206
        "Confirm Password:",                                                                                        //207
        "\n\nWaiting for existing clients to disconnect.\n\nPress OK to terminate existing connections and proceed without waiting.",//208
        "No password was specified.",                                                                               //209
        "  Connections  ",                                                                                          //210
        "unlimited",                                                                                                //211
        "Filename:",                                                                                                //212
        "Command line arguments:",                                                                                  //213
        "Uses console window",                                                                                      //214
        "  Java Runtime Environment  ",                                                                             //215
        "Required",                                                                                                 //216
        "Any",                                                                                                      //217
        "first",                                                                                                    //218
        "second",                                                                                                   //219
        "Preferred",                                                                                                //220
        "The java class containing the application's entrypoint (its main function).",                               //221
        "The classpath which was initially used to determine the packages dependancies for the application.  This classpath should NOT include an entry for the JRE's classes (they are implied).",//222
        "Additional arguments which should be passed to the application's main() function.",                        //223
        "Indicates if the application is a console based application (if not it is a GUI application).",            //224
        "Indicates that this application requires the presence of the specifed  Java Runtime Environment.",         //225
        "Indicates that this application would prefer to be run on the specified Java Runtime Environment if it is already present on the client.",//226
        "Indicates that this application will succesfully execute regardless of the Java Runtime Environment which the client is running",//227
        "Specifies the name of the Java Runtime Environment which must be present on the client in order to run this application.",//228
        "Specifies the first choice preference for the Java Runtime Environment which will be used if present on the client system.",//229
        "can't get here",                                                                                           //230
        "Specifies the second choice preference for the Java Runtime Environment which will be used if present on the client system.",//231
        "  Access  ",                                                                                               //232
        "Available Servers",                                                                                        //233
        "Restrictions",                                                                                             //234
        "Extra Files",                                                                                              //235
        "Package Dependencies",                                                                                     //236
        "Enabled",                                                                                                  //237
        "limit the number of connections to:",                                                                      //238
        "drop idle connections after",                                                                              //239
        "milliseconds",                                                                                             //240
        "  Connections  ",                                                                                          //241
        "Specifies if this application may currently be accessed by clients.",                                      //242
        "The list of servers to which a client may attempt to reestablish a session in the event that this server becomes unavailable in the midst of a session.",//243
        "The list of connections (users and/or IP addresses) that this application is available to.",               //244
        "The list of ancilliary files which need to be present on the client prior to invoking this application.",  //245
        "The list of packages which were discovered on the application's classpath during initial load.",           //246
        "The collection of os and local specific extenders available for this application.",                        //247
        "Indicates that the number of simultaneous client connections to this application should be restricted.",   //248
        "Indicates the number of simultaneous connections allowed for this application.",                           //249
        "Indicates that idle connections should be dropped by the server.",                                         //250
        "Indicates the timeout period after which idle connections will be dropped.",                               //251
        "Add alternate servers",                                                                                    //252
        "Add authorized accessor",                                                                                  //253
        "nameless",                                                                                                 //254
        "Specify extra files",                                                                                      //255
        "Specify extensions to the current application",                                                            //256
        "Set package dependencies",                                                                                 //257
        "User",                                                                                                     //258
        "The location where the server may find Java Runtime Environments (JREs) suitable for using to update clients.",//259
        "The location where the server may find Application Information files (.app files) which describe the applications this server is capable of serving.",//260
        "The location where the server should maintain information about User Accessor Groups.",                    //261
        "The location where the server should maintain information about Server Groups.",                            //262
        "The newly entered values will take effect the next time the Server is restarted.",                          //263
        "  This JRE will not be able to update clients which request it.  Is this ok?",                              //264
        "Specifies the platform name as returned by getting the \"XXX\" system  property",                          //265
        "Specifies the platform name as returned by getting the \"java.vendor\" system property",                    //266
        "Specifies the platform name as returned by getting the \"java.version\" system property",                   //267
        "Specifies the platform name as returned by getting the \"java.specification.name\" system property",        //268
        "Specifies the platform name as returned by getting the \"java.specification.vendor\" system property",      //269
        "Specifies the platform name as returned by getting the \"java.specification.version\" system property",     //270
        "Specifies the subdirectory to install the JRE to when downloaded to a client",                              //271
        "Specifies the full path name for information file associated with theis JRE",                               //272
        "The values for the fields \"Password\" and \"Confirm Password\" do not match.  Please reenter them.",       //273
        "The format expected for entering a locale specification is XX or XX_YY, where XX represents the language and YY represents the region",//274
        "An extension for the specified combination of locale and Os already exists.",                               //275
        "The value specified for lower IP is invalid.  Please reenter in the format 111.111.111.111.",               //276
        "Locale specifications are expected to be either the format XX or XX_YY, where XX specifies a language and YY specifies a region",//277
        "\nThe server has been restarted more than the number of times specified by the "
        + "{0} option."
        + "\nThere are a number of process stubs remaining in memory which will not be " 
        + "released until Deployment Server is exited.",                                                          //278 
        "The value specified for the maximum number of simultaneous clients is not a valid integer.",              //279
    };
 }
}
