/*
 * Prepares a client launch: it finds the JREs installed under a base directory, identifies the
 * running one, asks an initial server for candidate servers and opens a session on the first one
 * that accepts it. getConnection drives the whole flow and calls determineInstalledJREs first,
 * which records targetJRE, the JRE whose directory is later handed to Restart.restart. Once a
 * session exists, the connection may ask for a new client jar or JRE; updateJaxClasses and
 * updateJRE handle these, updateJRE unpacks a zip through expand, and a restart follows. Missing
 * file dependencies are then downloaded and the connection is commenced, which leaves its target
 * and arguments for getTarget and getCommandLineArgs. The remaining methods create, read and
 * extend the InstalledJRE.dsj list and each JRE's jreinfo.dsj file.
 */
package borland.jax.client;

import borland.jax.protocol.ApplicationInfo;
import borland.jax.protocol.ConnectionInfo;
import borland.jax.protocol.FileInfo;
import borland.jax.protocol.JREInfo;
import borland.jax.protocol.PackageSynchronizer;
import borland.jax.protocol.Protocol;
import borland.jax.protocol.ResourceDescriptor;
import borland.jax.protocol.Server;
import borland.jax.protocol.ServerConnection;
import borland.jax.protocol.ServerImpl;
import borland.jax.protocol.UserConnectionInfo;
import borland.jax.util.CommandLine;
import borland.jax.util.Restart;
import borland.jax.util.Util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
    The handshake process can be summarized as follows:

        1) Determine which JREs are installed on the client's machine;
        2) Connect to a server, identify yourself, the
           application you wish to run and the JREs you
           have installed;  the server returns a list of
           servers to try, and a session is established with
           the first one that accepts it;
        3) If the client's jax classes or JRE are out of date,
           update them and restart;
        4) Download any files that are necessary for client
           execution and are not yet present.
*/


/*!
@class Handshake
@desc Handshake determines which JREs are installed on the user's system and negotiates a connection to a server.
*/
public class Handshake {
    /**
     * Name of the list file in a base directory, holding one JRE subdirectory name per line, as
     * read by readInstalledJREs and appended by augmentJREInstallationInformationFile.
     */
    static final String INSTALLED_JRE_INFO_FILE = "InstalledJRE.dsj";
    /**
     * Name of the per-JRE description file that sits inside each JRE directory and is read into a
     * JREInfo.
     */
    static final String JRE_INFO_FILE           = "jreinfo.dsj";

    /**
     * Result of conn.commence(), set only at the end of a successful getConnection; it stays null
     * until then.
     */
    String               target;
    /**
     * Arguments supplied by the connection, filled just before commence in getConnection.
     */
    String[]             cmdLineExtensions;
    /**
     * JRE whose baseDir is passed to every Restart.restart call; determineInstalledJREs sets it to
     * the running JRE, and updateJRE may replace it.
     */
    JREHolder            targetJRE  = null;
    String               appBaseDirectory;
    String               jaxBaseDirectory;
    String               jaxClientZipDestination;
    PackageSynchronizer  synchronizer;
    /**
     * When non-null, determineInstalledJREs returns this array as it is and does no discovery on
     * disk.
     */
    JREHolder[]          lieAboutInstalledJREs = null;

    /**
     * Pairs a JRE description with the directory it was read from, so that a restart can use that
     * directory.
     */
    class JREHolder {
        JREInfo jre;
        String  baseDir;

        JREHolder(JREInfo jre, String baseDir) {
            this.jre     = jre;
            this.baseDir = baseDir;
        }

        public String toString() {
            return Res.format(Res.at, jre.description(), baseDir);
        }
    }

    /**
     * Raised when no listed JRE matches the running one; it carries the JREs that were read, so
     * the caller can merge them with JREs found elsewhere.
     */
    static class CantIdentifyCurrentJRE extends Exception {
        final Handshake  handshake;
              JREHolder[] jres;

        CantIdentifyCurrentJRE(Handshake handshake, JREHolder[] jres) {
            this.handshake = handshake;
            this.jres      = jres;
        }
    }



    //----------------------------------------------------------------------------
    // Constructor

    public Handshake(String appBaseDirectory,      // base directory for dependency files with relative names
                     String jaxBaseDirectory,      // base directory of the installed JREs
                     String jaxClientZipDestination, // location of the jax client jar, replaced on update
                     PackageSynchronizer synchronizer)
    {
        this.appBaseDirectory         = appBaseDirectory;
        this.jaxBaseDirectory         = jaxBaseDirectory;
        this.jaxClientZipDestination  = jaxClientZipDestination;
        this.synchronizer             = synchronizer;
    }





    /*!
      @method      getConnection
      @desc        Negotiates a connection with a server following the scenario above.
      @params      userConnectionInfo (UserConnectionInfo) username, password for the user
      @params      applicationInfo (ApplicationInfo) name, version for product
      @params      commandLine (CommandLine) the command-line parameters
      @params      promptUsername (boolean) determines whether the user should be prompted for a username/password
      @params      persistent (boolean) passed on when establishing the session
      @throws      RuntimeException if no connection could be established
      @returns     ServerConnection connects this JRE to a specific server.
    */
    public ServerConnection getConnection(
                             UserConnectionInfo userConnectionInfo,
                             ApplicationInfo    applicationInfo,
                             CommandLine        commandLine,
                             boolean            promptUsername,
                             boolean            persistent) {
        //--- See above for a summary of what should happen in this initial method.

        JREHolder[] jres = determineInstalledJREs();

        // The && binds tighter than the ||, so the dialog opens when promptUsername is set, or
        // when a username is given without a password; for example, user "ann" with an empty
        // password triggers it.
        if (promptUsername ||
            userConnectionInfo.username.length() > 0 && userConnectionInfo.password.length() == 0) {
            String[] credentials = {userConnectionInfo.username, userConnectionInfo.password};
            credentials = PasswordDialog.invoke(credentials);
            // A null result means the dialog was dismissed, and the process exits with status 0.
            if (credentials == null) {
			    System.exit(0);
			}
            // Two arguments carry the credentials, and a third, which turns the username prompt
            // off, is added only when the prompt was requested.
            int extraArgs = promptUsername ? 3 : 2;
            String[] jaxArgs = new String[extraArgs];
            jaxArgs[0] = "/DSJUsername=" + credentials[0];
            jaxArgs[1] = "/DSJPassword=" + credentials[1];
            if (promptUsername) {
                jaxArgs[2] = "/DSJPromptForUsername=false";
            }
            commandLine.addJaxArgs(jaxArgs);
            // The credentials travel only as jax arguments on the command line that is passed to
            // the restart in targetJRE's directory.
            Restart.restart(targetJRE.baseDir, commandLine, "borland.jax.client.Jax", false);
        }

        // A missing ApplicationInfo, or a version of exactly "?", sends the user to an application
        // chooser; with a null ApplicationInfo, the server is queried with an empty name.
        if (applicationInfo == null || applicationInfo.version != null && applicationInfo.version.equals("?"))
        {
            Server server = new ServerImpl(userConnectionInfo, null);
            try
            {
                ApplicationInfo[] applications = server.getApplications(    applicationInfo == null ? "" : applicationInfo.name,
                                                                            userConnectionInfo.username,
                                                                            userConnectionInfo.password
                                                                        );
                int selection = new AppSelector(userConnectionInfo.serverName, applications).showModally();

                // A negative selection is treated as a cancel and ends the process.
                if (selection < 0)
				{
				    System.exit(0);
				}
                applicationInfo = applications[selection];
                // The chosen application's name and version, together with the server name, become
                // jax arguments for the restart.
                String[] jaxArgs = {
                                    "/DSJApplication=" + applicationInfo.name,
                                    "/DSJApplicationVersion=" + applicationInfo.version,
                                    "/DSJServer=" + userConnectionInfo.serverName
                                   };
                commandLine.addJaxArgs(jaxArgs);
                Restart.restart(targetJRE.baseDir, commandLine, "borland.jax.client.Jax", false);
            }
            catch (Throwable thr)
            {
                // A fatal error recorded by the server is reported in preference to the message of
                // the caught Throwable.
                if (server.hasFatalError())
				{
				    throw new RuntimeException(server.getFatalError());
				}
                else
				{
				    throw new RuntimeException(thr.getMessage());
				}
            }
        }


        //--- ask the initial server which servers are available for this application

        ConnectionInfo[] serverList;
        
        // This first ServerImpl, built from the user's connection data, only supplies the server
        // list; each list entry gets its own ServerImpl below.
        Server server = new ServerImpl(userConnectionInfo, null);

        ServerConnection conn = null;
        
        try
        {
            Util.out(Res.format(Res.Locating_servers, userConnectionInfo.username, applicationInfo.toString()));
            serverList = server.locateServers(userConnectionInfo.username, userConnectionInfo.password, applicationInfo);
            Util.out(Res.format(Res.Servers_found, new Integer(serverList.length)));
        }
        catch (Throwable thr)
        {
            if (server.hasFatalError())
				{
				    throw new RuntimeException(server.getFatalError());
				}
                else
				{
				    throw new RuntimeException(thr.getMessage());
				}
        }


        // Collects one message for each server that refused a session, so that the reasons for all
        // refusals can be reported together if none accepts.
        Vector denials = new Vector();
        // The loop stops at the first server whose connection survives establishSession, so later
        // entries are not contacted.
        for (int i = 0; conn == null && i < serverList.length; i++)
        {
            ConnectionInfo connectionInfo = serverList[i];

            // An entry without its own protocol handler takes the one from the user's connection
            // data.
            if (connectionInfo.protocolHandler.equals("unspecified"))
			{
			    connectionInfo.protocolHandler = userConnectionInfo.protocolHandler;
			}

            // Each new ServerImpl is built from the list entry with the previous server passed
            // along; after the loop, server refers to the one that was tried last.
            server = new ServerImpl(connectionInfo, server);

            try
            {
                //--- get a connection, connect, then try to establish a session.  If the session
                //--- is denied, the reason is collected and the next server is tried.

                Util.out(Res.format(Res.Attempting_connection_with, server));

                // A null connection skips this server without recording a denial.
                conn = server.getConnection(applicationInfo, synchronizer);

                if (conn != null)
                {
                    conn.connect();

                    Util.out(Res.format(Res.Attempt_session_with, server));

                    // The full list of installed JRE infos is offered, with the running JRE first,
                    // because determineInstalledJREs keeps it at index 0.
                    if (!conn.establishSession(userConnectionInfo.username, userConnectionInfo.password, applicationInfo, jreInfos(jres), 0, persistent))
                    {
                        int denialInfo = 0;
                        // Starts from a generic denial message and appends a reason only for the
                        // six known denial codes; any other code keeps the plain message.
                        String disconnectMsg = Res.format(Res.Session_denied, server.toString());
                        if((denialInfo = conn.getSessionDenialInfo()) != 0)
                        {
                            String denialMsg = null;
                            switch(denialInfo)
                            {
                                case Protocol.DENIED_PACKAGE_NOT_FOUND:
                                    denialMsg = Res.getString(Res.app_improperly_installed);
                                    break;
                                case Protocol.DENIED_DATA_ERROR:
                                    denialMsg = Res.getString(Res.data_error);
                                    break;
                                case Protocol.DENIED_APPLICATION_NOT_FOUND:
                                    denialMsg = Res.getString(Res.app_not_found);
                                    break;
                                case Protocol.DENIED_TOO_MANY_SERVER_CONNECTIONS:
                                    denialMsg = Res.getString(Res.too_many_server_connections);
                                    break;
                                case Protocol.DENIED_TOO_MANY_APPLICATION_CONNECTIONS:
                                    denialMsg = Res.getString(Res.too_many_app_connections);
                                    break;
                                case Protocol.DENIED_SIGNATURE_MISMATCH:
                                    denialMsg = Res.format(Res.refused_packageSignatureMisMatch, new Object[] {server});
                                    break;
                                default:
                            }
                            if(denialMsg != null)
                                disconnectMsg = Res.format(Res.colon_seperated, disconnectMsg, denialMsg);
                        }
                        denials.addElement(disconnectMsg);
                        Util.out(disconnectMsg);
                        conn.disconnect();
                        // Clearing conn after disconnecting is what keeps the loop going to the
                        // next server.
                        conn = null;
                    }
                }
            }
            catch (Throwable thr)
            {
                if (server.hasFatalError())
				{
				    throw new RuntimeException(server.getFatalError());
				}
                else
				{
				    throw new RuntimeException(thr.getMessage());
				}
            }
        }

        // With no connection and no recorded denial, for example an empty server list or servers
        // that returned no connection, null is returned to the caller.
        if (conn == null)
		{
		    if (denials.size() > 0)
            {
                // Joins the denials with newlines and no trailing newline: denials "A" and "B"
                // give "A\nB".
                StringBuffer msg = new StringBuffer();
                int size = denials.size();
                for (int i = 0; i < size; i++)
                {
                    msg.append(denials.elementAt(i));
                    if (i != size - 1)
					{
					    msg.append('\n');
					}
                }
                throw new RuntimeException(msg.toString());
            }
            return conn;
        }

        Util.out(Res.format(Res.Session_established_with_server, server));


        //--- update the jax classes and/or the JRE if the server asks for it, then restart.

        if (conn.requiresUpdate()
            ||
            conn.couldUpdate() && checkWithUser()
            ||
            conn.shouldRestart() && checkWithUser() ) {

            // Either name may be null, and a null name skips that update; the disconnect and
            // restart still happen when both are null.
            String updateJaxName = conn.getNewJaxFilename();
            String updateJREName = conn.getNewJREFilename();

            boolean newJRE = false;

            if (updateJaxName != null) {
                updateJaxClasses(conn, updateJaxName);
                // the restarted client has the new classes: it must not update again
                commandLine.addJaxArgs(new String[] {"/DSJForceClientUpdate=false"});
            }

            if (updateJREName != null) {
                updateJRE(conn, updateJREName, jres);
                // Tells the restart that a new JRE was installed; updateJRE may also have replaced
                // targetJRE, which supplies the directory to restart in.
                newJRE = true;
            }

            // The session is closed before the restart, because this process no longer uses it.
            conn.disconnect();

            Util.out(Res.getString(Res.restarting));
            Restart.restart(targetJRE.baseDir, commandLine, "borland.jax.client.Jax", newJRE);
        }

        //--- download the file dependancies of the connection that are not present yet.

        FileInfo[] fileDependancies = conn.getFileDependancies();

        File file = null;

        int nAlreadyExists = 0;

        // Each dependency is resolved, skipped if already present, and otherwise fetched into a
        // directory that is checked or created first.
        for (int i = 0; i < fileDependancies.length; i++)
        {
            file = new File(fileDependancies[i].destName);

            // Relative destination names are resolved against appBaseDirectory: "lib/a.jar" with
            // base "/opt/app" becomes "/opt/app/lib/a.jar".
            if (!file.isAbsolute())
			{
			    file = new File(appBaseDirectory + File.separator + file.getPath());
			}

            // Presence alone counts as downloaded; the size and content of the file are not
            // checked.
            if (file.exists()) // if it's already downloaded... cool
            {
                nAlreadyExists++;
                continue;
            }

            String directoryOnly = (String)Util.filenameSplit(file.getAbsolutePath(), Util.PATH_NAME);

            File dependancyDirectory = new File(directoryOnly);

            if (dependancyDirectory.exists())
            {
                // A plain file where the parent directory should be stops the whole launch with an
                // error.
                if (dependancyDirectory.isFile())
				{
				    throw new RuntimeException(Res.format(Res.Destination_is_file_not_dir, new String[] {file.getAbsolutePath()}));
				}
            }
            else
            {
                if ( !dependancyDirectory.mkdirs() )
				{
				    throw new RuntimeException(Res.format(Res.Destination_cannot_be_created, new String[] {file.getAbsolutePath()}));
				}
            }
            // This check is repeated after mkdirs, so a directory that was created but cannot be
            // written still fails before any download starts.
            if ( !dependancyDirectory.exists() || !dependancyDirectory.canWrite() )
			{
			    throw new RuntimeException(Res.format(Res.Destination_is_not_writable, new String[] {file.getAbsolutePath()}));
			}

            try
            {
                conn.getFile(file, fileDependancies[i].name);
            }
            catch (IOException ex)
            {
                Util.unexpectedException(ex);

                // The partial file is removed because the existence check above would otherwise
                // treat it as complete on the next launch.
                if (file.exists())
                {
                    file.delete(); // remove the defective file
                }

                throw new RuntimeException(Res.format(Res.File_acquisition_failure, new String[] {fileDependancies[i].name, file.getAbsolutePath()}));
            }
        }

        // Reports skipped files only when there are any, choosing the singular word for exactly
        // one file.
        if (nAlreadyExists != 0) {
            String template = nAlreadyExists == 1 ? Res.getString(Res.file) : Res.getString(Res.files);
            Util.out(Res.format(Res.Files_found, new Integer(nAlreadyExists), template ));
        }

        // These arguments are read before commence, and both results are kept in fields for the
        // public getters.
        cmdLineExtensions = conn.getCommandLineArgs();

        Util.out(Res.format(Res.Starting_connection, server));

        target = conn.commence();

        return conn;
    }

    public String getTarget()
    {
        return target;
    }


    public String[] getCommandLineArgs()
    {
        return cmdLineExtensions;
    }


    /**
     * Replaces the client jar at jaxClientZipDestination with bytes from the server, keeping the
     * old jar as a backup that is restored if writing fails.
     */
    void updateJaxClasses (
        ServerConnection conn,
        String           sourceName )
    {
        /*
            Supported flow is as follows:
                1) %basedir%\JaxClient.jar -> %basedir%\JaxClient1.0.bak
                2) write new JaxClient.jar
        */

        if (jaxClientZipDestination == null)
		{
		    // Every precondition (a configured path, an existing file, a .jar extension, a
		    // non-empty download) is checked before any file on disk is touched.
		    throw new RuntimeException(Res.getString(Res.the_Jax_client_classes_file_isnot_specified_dont_know_what_to_update));
		}

        File jaxClient = new File(jaxClientZipDestination);
        if (!jaxClient.exists())
		{
		    throw new RuntimeException(Res.format(Res.Updating_ghost_file, jaxClientZipDestination));
		}

        if (!jaxClientZipDestination.endsWith(".jar"))
		{
		    throw new RuntimeException(Res.format(Res.Expected_ZIP_extension, jaxClientZipDestination));
		}

        Util.out(Res.format(Res.Updating_DSJ_client, sourceName ));
        String prefix = "JAX ";
        // The resource is requested under the name sourceName with "JAX " in front of it.
        ResourceDescriptor descriptor = conn.getResourceDescriptor(prefix + sourceName);
        if (descriptor.getLength() == 0)
		{
		    throw new RuntimeException(Res.getString(Res.Cannot_update_DSJ_client));
		}

        // Drops the four characters of ".jar" and appends "1.0.bak": "/x/JaxClient.jar" becomes
        // "/x/JaxClient1.0.bak".
        String backupName = jaxClientZipDestination.substring(0, jaxClientZipDestination.length() - 4) + "1.0.bak";
        File backup = new File(backupName);
        // An older backup is deleted first, because renameTo may fail when the target already
        // exists; if the delete does not take effect, the update stops.
        if (backup.exists())
        {
            Util.out(Res.format(Res.Replacing_older_backup, backupName));
            backup.delete();
            if (backup.exists())
			{
			    throw new RuntimeException(Res.format(Res.Unable_to_rewrite_backup, backupName));
			}
        }

        // The rename frees the original path for the new jar; if the rename fails, nothing has
        // been written yet.
        if (!jaxClient.renameTo(backup))
		{
		    throw new RuntimeException(Res.format(Res.Unable_to_rename_file, jaxClientZipDestination, backupName));
		}

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(jaxClient);
            fos.write(descriptor.getBytes(), 0, descriptor.getLength());
        }
        catch (IOException ex)
        {
            Util.unexpectedException(ex);
            //--- put the old jar back rather than restart with a part-written one
            try { if (fos != null) fos.close(); } catch (IOException ex1) {}
            // Removes the part-written jar before renaming the backup back, so that the rename has
            // a free target.
            jaxClient.delete();
            backup.renameTo(jaxClient);
            throw new RuntimeException(Res.format(Res.colon_seperated, Res.getString(Res.Cannot_update_DSJ_client), ex.getMessage()));
        }
        finally
        {
            if (fos != null)
                try
                {
                    fos.close();
                }
                catch (IOException ex1){}
        }
    }


    /**
     * Makes the named JRE the target: it reuses a matching installed JRE, or otherwise downloads,
     * unpacks, validates and registers a new one under jaxBaseDirectory.
     */
    void updateJRE(
        ServerConnection conn,
        String           JRENeeded,
        JREHolder[] jres)
    {
        /*
         * First check if the JRE that's needed is already in the list of
         * installed JREs.  If so, we just have to use it.
         */
        for (int i = 0; i < jres.length; i++)
		{
		   // Matching compares the JREInfo's toString with the requested name, and the first match
		   // wins with no download.
		   if (jres[i].jre.toString().equals(JRENeeded))
        {
            targetJRE = jres[i];
               return;
           }
		}

        Util.out(Res.format(Res.Fetching_JRE_from_server, JRENeeded ));

        File jrePackage = null;
        JREInfo jreInfo = conn.getJREInfo(JRENeeded);

        try {
            // The package is downloaded to a temporary file, which the finally block deletes on
            // every path out of the try.
            jrePackage = Util.generateUniqueFilename(".jre");
            conn.getJRE(jrePackage, JRENeeded);

            // The destination is jaxBaseDirectory joined with the JRE's own
            // jaxDestinationDirectory, and that directory must not exist yet, so an existing
            // install is never overwritten.
            String jreDest = jaxBaseDirectory + File.separator + jreInfo.jaxDestinationDirectory;
            File jreDestDirectory = new File(jreDest);
            if (jreDestDirectory.exists()) {
                throw new RuntimeException(Res.format(Res.JRE_destination_dir_exists, jreDest));
            }
            else
            {
                jreDestDirectory.mkdirs();
                if ( ! jreDestDirectory.exists())
                {
                    throw new RuntimeException(Res.format(Res.Unable_to_create_JRE_dest_dir, jreDest));
                }
            }

            try
            {
                Util.out(Res.format(Res.Decompressing_JRE_to, jreDest));

                //--- unarchive to the destination
                expand(jreDest, jrePackage);

                // checkForJRE accepts either an existing jreinfo.dsj or bin and lib directories,
                // so the unpacked tree must have one of these.
                if (! checkForJRE(new File(jreDest)))
				{
				    throw new RuntimeException(Res.format(Res.Unable_to_validate_JRE, jreDest));
				}

                String jreInfoFile = jreDest + File.separator + JRE_INFO_FILE;
                // Writing the server's JREInfo into the new directory makes later discovery read
                // this description.
                jreInfo.persist(new File(jreInfoFile).getAbsolutePath());

                String listFileName = jaxBaseDirectory + File.separator + INSTALLED_JRE_INFO_FILE;
                File listFile = new File(listFileName);
                try
                {
                    // Appends the new directory name to InstalledJRE.dsj, so later launches list
                    // this JRE.
                    augmentJREInstallationInformationFile(listFile, jreInfo.jaxDestinationDirectory);
                }
                catch (IOException ex)
                {
                    Util.unexpectedException(ex);
                    throw new RuntimeException(Res.format(Res.Unable_to_update_JRE_info_file, listFile.getAbsolutePath()));
                }

                // targetJRE is changed only after unpacking, validation and registration have all
                // succeeded.
                targetJRE = new JREHolder(jreInfo, jreDest);
            }
            catch (Exception ex) {
                Util.unexpectedException(ex);
                throw new RuntimeException(Res.format(Res.Unable_to_inflate_the_JRE, JRENeeded));
            }
        }
        catch (IOException ex) {
            throw new RuntimeException(Res.format(Res.Unable_to_retrieve_JRE, JRENeeded));
        }
        finally { if (jrePackage != null) jrePackage.delete(); }
    }

    /**
     * Unpacks every entry of the zip under destination, refusing entries that resolve outside it
     * or that already exist; the source file is deleted afterwards in every case.
     */
    void expand(
        String destination,
        File   source)
        throws Exception {
        ZipFile zipFile = null;
        try
        {
            zipFile = new ZipFile(source); // may throw
            Enumeration zed = zipFile.entries();

            while (zed.hasMoreElements())
            {
                ZipEntry zipEntry = (ZipEntry)zed.nextElement();
                File target = new File(destination + File.separator + zipEntry.getName());

                // Canonical paths are compared, so an entry name containing ".." that leads out of
                // destination stops the expansion.
                if (!isInsideDirectory(new File(destination), target))
                {
                    throw new IOException(zipEntry.getName());
                }

                // An existing file, or a directory repeated by a second entry, ends the whole
                // expansion with an error.
                if (target.exists())
                {
                    //--- never overwrite existing files
                    throw new RuntimeException(Res.format(Res.Didnt_expect_that_file_exists, target.getAbsolutePath()));
                }

                // Directory entries only create directories; file entries are copied below.
                if (zipEntry.isDirectory())
                {
                    File parentDirectory = new File(target.getAbsolutePath() + File.separator);
                    parentDirectory.mkdirs();

                    if (!parentDirectory.exists())
					{
					    throw new RuntimeException(Res.format(Res.Unable_to_create_during_JRE_update, parentDirectory.getAbsolutePath()));
					}
                }
                else
                {
                    //--- in case the zipfile has some entries that
                    //--- don't have parent directories
                    String entryPath = target.getAbsolutePath().replace('/', File.separatorChar);
                    String parentPath = (String)Util.filenameSplit(entryPath, Util.PATH_NAME);
                    File directory = new File(parentPath);
                    // Creates the parent for zips that list a file before, or without, its
                    // directory entry.
                    directory.mkdirs();

                    InputStream  input = null;
                    FileOutputStream fos = null;
                    try
                    {
                        Util.out(Res.format(Res.Inflating, target.getAbsolutePath()));

                        input = zipFile.getInputStream(zipEntry);
                        fos = new FileOutputStream(target);

                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // entry.
                        byte[] buf = new byte[1024];
                        int bytesRead;

                        while ((bytesRead = input.read(buf, 0, buf.length)) != -1)
                        {
                            fos.write(buf, 0, bytesRead);
                        }
                        //--- a zip keeps no file modes: the JRE's programs and its process launcher must run
                        if (zipEntry.getName().startsWith("bin/") || zipEntry.getName().equals("lib/jspawnhelper"))
                        {
                            target.setExecutable(true);
                        }
                    }
                    catch (IOException ex)
                    {

                        Util.unexpectedException(ex);
                        throw new RuntimeException(Res.format(Res.Unable_to_extract_entry, target.getAbsolutePath()));

                    }
                    finally
                    {
                        if (input != null)
                            try { input.close(); }
                            catch (IOException ex) {}
                            if (fos != null)
                                try { fos.close(); }
                                catch (IOException ex) {}
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Every failure, including path and existence errors, is rethrown as a single
            // unable-to-inflate RuntimeException.
            Util.unexpectedException(ex);
            throw new RuntimeException(Res.getString(Res.unable_toInflate_jre));
        }
        finally
        {
            if (zipFile != null)
                try { zipFile.close(); }
                catch (IOException ex) {}
            // The source archive is deleted even after a failure, so updateJRE's own delete finds
            // the file already gone.
            source.delete();
        }
    }

    //--- true if the file lies within the given directory (or is the directory itself)
    private static boolean isInsideDirectory(File directory, File file) throws IOException
    {
        // Both paths are made canonical so that ".." and links are resolved before they are
        // compared.
        String basePath = directory.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The appended separator keeps a sibling from matching: with base "/opt/jre",
        // "/opt/jre2/x" fails while "/opt/jre/bin" passes.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    //--- the user is not asked yet; updates are always accepted.
    boolean checkWithUser()
    {
        return true;
    }


    /**
     * Replaces disk discovery with holders built from the given infos; each holder gets the
     * placeholder directory string as it stands.
     */
    public void setInstalledJRES(JREInfo[] installedJREs)
    {
        this.lieAboutInstalledJREs = new JREHolder[installedJREs.length];
        for (int i = 0; i < installedJREs.length; i++)
        {
            lieAboutInstalledJREs[i] = new JREHolder(installedJREs[i], "a lie");
        }
    }



    //--------------------------------------------------------------------------
    //

    JREHolder[] determineInstalledJREs()
    {
        // When set, these holders are returned at once, and targetJRE is not assigned here.
        if (this.lieAboutInstalledJREs != null) return this.lieAboutInstalledJREs;

        JREHolder[] jres;

        try
        {
            // Normal case: the running JRE is found among the JREs listed in jaxBaseDirectory, and
            // targetJRE is set there.
            jres = determineInstalledJREs(jaxBaseDirectory);
        }
        catch (CantIdentifyCurrentJRE ex)
        {
            //--- the running JRE is not among those under the jax base directory;
            //--- also look in the parent directory of java.home.

            Properties props = System.getProperties();
            try
            {
                String javaHome = props.getProperty("java.home");
                try
                {
                    javaHome = new File(javaHome).getCanonicalPath();
                }
                catch (IOException ignore) {}
                // Takes the parent of the canonical java.home: "/usr/lib/jvm/jre" gives
                // "/usr/lib/jvm"; that directory is searched like a base directory and may get its
                // own list file.
                String realJREParent = (String)Util.filenameSplit(new File(javaHome).getAbsolutePath(), Util.PATH_NAME);


                JREHolder[] jres2 = ex.jres;
                // If the running JRE is not found here either, the lookup fails with
                // Unable_to_identify_cur_JRE.
                JREHolder[] jres1 = determineInstalledJREs(realJREParent);
                jres = new JREHolder[jres2.length + jres1.length];
                //--- the JREs found next to java.home come first
                System.arraycopy(jres1, 0, jres, 0, jres1.length);
                // The JREs from the original base directory follow, so index 0 and targetJRE both
                // hold the running JRE found next to java.home.
                System.arraycopy(jres2, 0, jres, jres1.length, jres2.length);
            }
            catch (CantIdentifyCurrentJRE pill)
            {
                throw new RuntimeException(Res.getString(Res.Unable_to_identify_cur_JRE));
            }
        }

        return jres;
    }


    //--- reads (creating it if necessary) the list of JREs installed in the given directory,
    //--- and puts the one matching the running JRE at index 0.

    JREHolder[] determineInstalledJREs(String jaxBaseDirectory) throws CantIdentifyCurrentJRE
    {
        // The running JRE is identified by exact equality of java.version and java.vendor with the
        // values stored in each JREInfo.
        Properties props = System.getProperties();


        // A null or empty base directory is an error here instead of resolving to the current
        // directory.
        if (jaxBaseDirectory == null || jaxBaseDirectory.length() == 0)
		{
		    throw new RuntimeException(Res.getString(Res.unable_to_determine_home_dir));
		}



        String jreInfoFileName = jaxBaseDirectory + File.separator + INSTALLED_JRE_INFO_FILE;

        Util.out(Res.format(Res.Looking_for_JRE_datafile, jreInfoFileName ));

        File jreInfoFile = new File(jreInfoFileName);

        if (!jreInfoFile.exists())
        {
            //--- we have no installed JRE file, and so we try to construct one
            //--- from the JRE directories found here.

            Util.out(Res.format(Res.Creating_cause_it_doesnt_exist, jreInfoFileName ));

            // Builds the list from the JRE directories found here; even when none is found, an
            // empty file is created, so the check below passes.
            createJREInstallationInformationFile(jaxBaseDirectory, jreInfoFile);

            if ( (! new File(jreInfoFileName).exists()))
            {
                throw new RuntimeException(Res.format(Res.Unable_to_read_JRE_info_file, jreInfoFileName));
            }

        }

        Util.out(Res.format(Res.Reading_install_file, jreInfoFileName));

        // An unreadable list file yields an empty array, which then fails the identification
        // below.
        JREHolder[] jres = readInstalledJREs(jaxBaseDirectory);

        boolean jreInfoFound = false;

        if (jres.length > 0)
        {
            final String vendorID   = props.getProperty("java.vendor");
            final String javaVersionString = props.getProperty("java.version");

            Util.out(Res.format(Res.Identifying_current_JRE, vendorID, javaVersionString));

            for (int i = 0; i < jres.length; i++)
            {
                JREHolder jreHolder = jres[i];

                Util.out(Res.format(Res.Checking_JRE, jreHolder.toString()));

                if (jreHolder.jre.javaVersion.equals(javaVersionString)
                &&  jreHolder.jre.javaVendor.equals(vendorID))
                {
                    // Swapping, not shifting, moves the former first entry to position i; the
                    // order of the others is kept.
                    if (i != 0) {
                        // the matching JRE must be at the first index
                        Util.out(Res.format(Res.Current_JRE_identified_as, jreHolder.toString()));
                        JREHolder temp = jres[0];
                        jres[0] = jreHolder;
                        jres[i] = temp;
                    }

                    jreInfoFound = true;
                    break;
                }
            }
        }

        if (!jreInfoFound)
		{
		    // The exception carries the holders that were read, so the no-argument
		    // determineInstalledJREs can merge them with the JREs it finds next to java.home.
		    throw new CantIdentifyCurrentJRE(this, jres);
		}

        // On success the running JRE is always at index 0 and is recorded as targetJRE.
        targetJRE = jres[0];

        return jres;
    }


    //--------------------------------------------------------------------------
    void createJREInstallationInformationFile(String jaxBaseDirectory, File jreInfoFile)
    {
        // Creates the list file from the subdirectories of jaxBaseDirectory that checkForJRE
        // accepts; that check may write a guessed jreinfo.dsj into a directory as a side effect.
        boolean reasonableGuessHaveBeenMade = false;
        File jreParent = new File(jaxBaseDirectory);
        if (!jreParent.exists())
		{
		    // A missing base directory is created, so the listing below sees an empty directory.
		    jreParent.mkdirs();
		}

        String[] files = jreParent.list();
        for (int i = 0; i < files.length; i++)
        {
            // Only the plain subdirectory name is written to the list, because readInstalledJREs
            // joins it back onto the base directory.
            File jrehome = new File(jaxBaseDirectory + File.separator + files[i]);
            if (jrehome.exists() && jrehome.isDirectory() && jrehome.canRead() &&
                Handshake.this.checkForJRE(jrehome))
            {
                try
                {
                    augmentJREInstallationInformationFile(jreInfoFile, files[i]);
                    reasonableGuessHaveBeenMade = true;
                }
                catch (IOException ex)
                {
                    Util.unexpectedException(ex);
                    throw new RuntimeException(Res.format(Res.Unable_to_update_JRE_info_file, jreInfoFile.getAbsolutePath()));
                }
            }
        }

        if (!reasonableGuessHaveBeenMade)
        {
            try
            {
                //--- no JRE directory found: create the file without entries
                augmentJREInstallationInformationFile(jreInfoFile, "");
            }
            catch (IOException ex1)
            {
                Util.unexpectedException(ex1);
                throw new RuntimeException(Res.format(Res.Unable_to_update_JRE_info_file, jreInfoFile.getAbsolutePath()));
            }
        }
    }

    //--------------------------------------------------------------------------
    //

    void augmentJREInstallationInformationFile(File jreInfoFile, String jreHome)
        throws IOException
    {
        //--- append the line to the file; an empty name only creates the file.

        PrintWriter writer = null;

        try
        {
            // Opens the file in append mode, so each call adds one line; adding the same name
            // twice gives two list entries and two holders when the file is read.
            writer = new PrintWriter(new FileOutputStream(jreInfoFile.getAbsolutePath(), true));

            if(jreHome.length() > 0)
                writer.println(jreHome);
        }
        finally
        {
            if (writer != null) writer.close();
        }
    }


    //--------------------------------------------------------------------------
    //--- a directory holds a JRE if it has a JRE info file, or bin and lib directories;
    //--- in the latter case a JRE info file is guessed and written.

    boolean checkForJRE(File dir) {
        // An existing jreinfo.dsj is accepted without checking the directory's contents.
        String jreInfoFile = dir.getAbsolutePath() + File.separator + JRE_INFO_FILE;
        if (new File(jreInfoFile).exists()) return true;

        String jreHome = dir.getAbsolutePath();
        File binDirectory = new File(jreHome + File.separator + "bin");
        File libDirectory = new File(jreHome + File.separator + "lib");
        if (binDirectory.exists() && binDirectory.isDirectory() && binDirectory.canRead()
            && libDirectory.exists() && libDirectory.isDirectory() && libDirectory.canRead())
        {
            JREInfo jre = new JREInfo();
            // Persisting the guessed info means that later checks of this directory return at the
            // first test without guessing again.
            jre.makeSomeGuesses(jreHome);
            jre.persist(jreHome + File.separator + JRE_INFO_FILE);
            return true;
        }
        return false;
    }



    //--- reads the information from the jax installed jres file about the JREs that are installed.

    JREHolder[] readInstalledJREs(String jaxBaseDirectory) {
        // Starts as an empty array, so a list file that cannot be opened gives an empty result
        // instead of null.
        JREHolder[] result = new JREHolder[0];
        DataInputStream reader = null;

        String fullName = jaxBaseDirectory + File.separator;
        try
        {
            Vector jres = new Vector();
            reader = new DataInputStream(new FileInputStream(fullName + INSTALLED_JRE_INFO_FILE));
            String iJRE = null;
            // Each trimmed, non-blank line names a JRE directory relative to the base directory,
            // and holders keep the order of the lines.
            while ((iJRE = reader.readLine()) != null)
            {
                // add another JRE to the list.
                iJRE = iJRE.trim();
                if (iJRE.length() > 0)
                {
                    String jreHome = fullName + iJRE;
                    File jreFile = new File(jreHome + File.separator + JRE_INFO_FILE);
                    try {
                        // A JRE whose info file cannot be read is reported on standard error and
                        // left out, and the remaining lines are still read.
                        JREInfo info = new JREInfo(jreFile);
                        jres.addElement(new JREHolder(info, fullName + iJRE));
                    }
                    catch (IOException ex) { System.err.println(Res.format(Res.Unable_to_read_the_JRE_info, jreFile.getAbsolutePath())); }
                }
            }
            result = new JREHolder[jres.size()];
            for (int i = 0; i < result.length; i++) result[i] = (JREHolder)jres.elementAt(i);
        }
        catch (IOException ex)
        {
            Util.unexpectedException(ex);
        }
        finally
        {
            try { if (reader != null) reader.close(); }
            catch (IOException ignore) {}
        }
        return result;
    }



    //--- extracts the JRE infos from the holders

    JREInfo[] jreInfos(JREHolder[] holders) {
        // Keeps the holder order, so the running JRE at index 0 is also first in the array sent
        // when a session is established.
        JREInfo[] result = new JREInfo[holders.length];
        for (int i = 0; i < holders.length; i++) result[i] = holders[i].jre;
        return result;
    }

}
