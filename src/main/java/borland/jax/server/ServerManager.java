package borland.jax.server;

import borland.jax.server.event.ServerEvent;
import borland.jax.util.Util;
import borland.jbcl.model.VectorModel;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashMapIterator;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.Pair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

/**
*
*   The ServerManager object is instantiated by the web studio server in order
*   to read in server group definitions from the file system, and use them as
*   these group definitions are requested by user preferrenceses.
*
*/

public class ServerManager {

    /** Hash map of server group name to server group data consturcts */
    HashMap         serverGroups;

    /** Directory from which server groups are read */
    String          serverDir;


    ///////////////////////////
    // SERVER GROUP READER STATES

    /** server-group token reading states */
    static final int UNDETERMINED = -1;
    static final int EXPECTING_NESTED_SERVER_GROUP = 1;
    static final int EXPECTING_SERVER_PORT_PAIR    = 2;


    ///////////////////////////
    // SERVER GROUP FILE CONSTANTS

    /* Sentinal string used to identify server group files */
    public static final String SERVER_GROUP_FILE_SENTINAL
                    = "; Borland Jax Server Group File";

    /* Sentinal string appended to header and used to identify server group file version */
    public static final String SERVER_GROUP_FILE_SENTINAL_VERSION
                    = " vers .02";




    ////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTION

    ServerManager(String dir) {
        // the constructor forces the manager to scan in, and store definitions
        // for all of the server groups found in directory "dir".

        // make sure that dir is actually a directory
        File d = new File(dir);
        if (d.exists() &&
            d.canRead() &&
            d.isDirectory()) {

            // save this, sans trailing slash
            serverDir = d.getAbsolutePath();

            // look for server group files in the server-directory
            // and read those that are found into local memory
            String[] serverGroupNames = d.list();

            // create the hashtable for the server groups
            serverGroups = new HashMap();

            // read the server groups files into memory
            for (int i = 0; i < serverGroupNames.length; i++) {
                readServerGroup(serverGroupNames[i]);
            }

            // notify server listeners that the server groups have been read
            Server.processStartupServerEvent(
                new ServerEvent(
                    this,
                    ServerEvent.SERVERMGR_INITIALIZED));
            return;
        }

        System.err.println(Res.format(Res.The_specified_server_dir_cant_be_read, dir));
        serverDir = d.getAbsolutePath();
        serverGroups = new HashMap();
    }



    ////////////////////////////////////////////////////////////////////////////
    // FILE INPUT & OUTPUT


    /**
    *
    *   Called at program startup, ServerManager::readServerGroup() is used
    *   to read in a single server group file from the server directory.
    *
    */
    synchronized void readServerGroup(String serverGroupName) {

        ////
        // skip this?
        if (serverGroups.get(serverGroupName) != null) {

            // prevent reading this server group twice
            return;
        }

        ////
        // this is not an already cached server group
        // try to open the file associated with the file name.
        File sgFile = new
            File(serverDir+File.separator+serverGroupName);

        // continue only if this is a readble text file
        if (!ServerUtil.isReadableFile(sgFile)) {

            // incorrect
            return;
        }

        ////
        // store the groupname and parse the file
        ServerGroupData sgd = new ServerGroupData(serverGroupName);
        serverGroups.add(serverGroupName, sgd);

        ////
        // create the parser over the file
        BufferedReader parser = null;
        try {
            parser = new BufferedReader(
                        new InputStreamReader(
                            new FileInputStream(sgFile)));

            ////
            // extract the first line of the file, so that we can check to see
            // whether or not this is a server group file at all.

            String firstLine = parser.readLine();

            if (firstLine == null ||
                !firstLine.startsWith(SERVER_GROUP_FILE_SENTINAL)) {

                // incorrect
                serverGroups.remove(serverGroupName);
                return;
            }

            ////
            // We can be checking for server group inclusion statements as well
            // as servername port pairs at this point, continue the parsing op,
            // being sure to keep track of what we are currently interested in.
            // start out expecting everything.
            int acceptableInput = UNDETERMINED;

            do {

                // inspect each line op the file, looking for lines what start with '@'
                String line = parser.readLine();
                if (line == null) {

                    // since we don't check the version of the server-group file at
                    // this point, we are pretty loose with it here, and don't make
                    // the readServerGroup() call dependent on the endswith state of
                    // the version info that *should* have been appended to the sentinal
                    // string.
                    //
                    // this is ocrrect
                    break;
                }

                ////
                // discard any trailing comments
                int index = line.indexOf(';');
                if (index != -1) {
                    line = line.substring(0, index);
                }

                ////
                // at this time we can either be working on a server-port
                // pair entry, nested server-group reference, or empty line.
                line = line.trim();
                if (line.length() == 0) {
                    // trivial skip of empty lines
                    continue;
                }

                ////
                // determine the kind of line we are looking at.
                if (acceptableInput == UNDETERMINED) {

                    // see if this is a nested server group
                    if (line.charAt(0) == '@') {
                        acceptableInput = EXPECTING_NESTED_SERVER_GROUP;
                    } else {
                        // if it isn't a nested server group, then settle for a hostname
                        // port pair.
                        acceptableInput = EXPECTING_SERVER_PORT_PAIR;
                    }
                }

                ////
                // figure out which type of string it is, and behave
                // accordingly.
                switch (acceptableInput) {

                case EXPECTING_NESTED_SERVER_GROUP:
                    sgd.addGroup(line.substring(1));
                    break;

                case EXPECTING_SERVER_PORT_PAIR:
                    // now extract the server name and the port number
                    ServerDescriptor sd = extractServerAndPort(line);
                    if (sd != null) {
                        sgd.addServer(sd);
                    } else {
                        // server and port extraction error.
                        System.err.println(Res.format(Res.invalid_servername_port_num_specified, line));
                    }

                    // done handling this meta-info tag.
                    break;

                default:
                    // none of the server directives. skip the line
                    System.err.println(Res.format(Res.unrecognized_line_encountered_while_processing_server_group_file, sgFile.getAbsolutePath(), line));
                }

                // always switch back to UNDETERMINED, so that the next
                // line is classified on its own.
                acceptableInput = UNDETERMINED;

                ////
                // read another line;
            } while (true);

            // At this point, we have no more lines, thus we must have
            // successfully parses the file, so mark it as unmodified.
            sgd.setModified(false);

        } catch (IOException ioEx) {
            Util.unexpectedException(ioEx);

        } finally {
            // Clean up before we leave
            try {
                if (parser != null)
                    parser.close();

            } catch (IOException closeEx) {
            }
        }
    }




    /**
    *
    *   Called when the server group list is changed.
    *   Writes out all of the modified local server group definitions to the disk.
    *   These server group name files are found in the "serverDir" directory.
    *
    */
    void writeData(/* nothing */) {

        // cache the value of the directory prefix separator
        String dirSepPrefix = serverDir + File.separator;

        ////
        // read the local Hashtable of server group names
        // create a server group file object, and write
        // its contents
        HashMapIterator hashIter = (HashMapIterator)serverGroups.elements();
        while(!hashIter.atEnd()) {

            // skip the groups that were not modified.
            ServerGroupData sgd = (ServerGroupData) hashIter.nextElement();
            if (!sgd.isModified()) {
                continue;
            }

            // The file of this server group.
            File sgFile = new File(dirSepPrefix + sgd.name);

            // If the file already exists, delete it
            if (sgFile.exists()) {

                // attempt to delete the file.
                // if this fails, report it on the console and skip this group.
                if (!sgFile.delete()) {
                    System.err.println(Res.format(Res.Unable_to_overwrite_existing_group_file_named, sgFile.getAbsolutePath()));
                    continue;
                }
            }

            ////
            // create this server-group
            BufferedWriter w = null;
            try {
                w = new BufferedWriter(
                        new OutputStreamWriter(
                            new FileOutputStream(sgFile)));

            ////
            // insert a header into the file.
                w.write(SERVER_GROUP_FILE_SENTINAL);

            ////
            // append the version info to the end of the header.
                w.write(SERVER_GROUP_FILE_SENTINAL_VERSION);
                w.newLine();

            ////
            // now write out the entries of the group
                sgd.write(w);

            } catch (IOException ioEx) {
                // catch the IO exception, report that it is unexpected
                Util.unexpectedException(ioEx);

            } finally {

                // close the file, and release the buffered writer.
                if (w != null) {
                    try {
                        w.close();
                    } catch(IOException closeEx) {
                    }
                }
            }
        }
    }




    ////////////////////////////////////////////////////////////////////////////
    // MAPCONTROLLER METHODS


    /** called by client preferences dialog when there is an modification to the server group list */
    public boolean groupExists(String groupName) {

        // make sure that the local hash map has group specified by the param.
        return (serverGroups.get(groupName) != null);
    }



    /** called from the client preferences dialog when a new group is created */
    public ServerGroupData createNewGroup(String groupName,
                                          VectorModel servers,
                                          VectorModel parentModel) {

        ServerGroupData sgd = new ServerGroupData(groupName, servers);
        serverGroups.add(groupName, sgd);

        // update the parent Model if the parent model is specified, and defined
        if (parentModel != null && parentModel instanceof Model) {
            ((Model)parentModel).addItem(
                (new ServernameDataPair(sgd)));
        }

        return sgd;
    }








    ////////////////////////////////////////////////////////////////////////////
    // GENERAL UTILITY


    /** Construct an array of the servers defined by the group */
    ServerDescriptor[] getEffectiveAvailableServers(Array entries) {

        Array working = new Array();

        int elems = entries.size();
        for (int i = 0; i < elems; i++) {

            Object current = entries.at(i);

            if (current instanceof ServerDescriptor) {
                // add this element, and continue
                working.add(current);

            } else {
                // add the names from this group name as well
                String groupname = (String)current;

                // descend down into each of the named groups that
                // are used to solidify the value of this specified group
                expandGroup(working, groupname);
            }
        }


        // trim out any redundant refs
        HashSet addedEntries = new HashSet();

        for (int i = 0; i < working.size(); i++) {

            ServerDescriptor cachedElement =
                (ServerDescriptor) working.at(i);

            if (addedEntries.get(cachedElement) == null) {
                addedEntries.put(cachedElement);

            } else {
                // remove this entry
                working.remove(i--);
            }
        }

        // copy the entries to an array
        ServerDescriptor[] result =   new ServerDescriptor[working.size()];
        working.copyTo(result);
        return result;
    }



    // initial expandGroup call -- not called recursively.
    void expandGroup(Array arr, String groupName) {
        expandGroup(arr, groupName, new HashSet());
    }



    // non-initial expandGroup -- may be recursively called.
    void expandGroup(Array arr, String groupName, HashSet processedEntries) {

        ////
        // See whether this has already been processed.
        if (processedEntries.get(groupName) != null) {
            return;
        }


        ////
        // mark this group as processed, so that cyclic references end here.
        processedEntries.add(groupName);

        // undefined groups contribute nothing
        ServerGroupData sgd = (ServerGroupData)serverGroups.get(groupName);
        if (sgd != null) {
            int designElements = sgd.entries.size();

            for (int j = 0; j < designElements; j++) {

                // now add each of the elements
                Object current = sgd.entries.at(j);

                if (current instanceof ServerDescriptor) {
                    // add this element, and continue
                    arr.add(current);

                } else {
                    // descend down into each of the named groups that
                    // are used to solidify the value of this specified group
                    expandGroup(arr, (String)current, processedEntries);
                }
            }
        }
    }




    ////////////////////////////////////////////////////////////////////////////
    // INPUT STRING UTILITY


    /** extracts a string of the form serevername = portnumber */
    public static ServerDescriptor extractServerAndPort(String nameAndPort) {

        // Now exract the servername and the port from the line
        StringTokenizer remainder = new StringTokenizer(nameAndPort, " \t=,");

        // ensure that there were only two tokens to break up
        int sz = remainder.countTokens();
        if (sz < 2) {
            System.err.println(Res.format(Res.too_few_tokens_to_describe_servername_and_port_number, nameAndPort));
            return null;
        }

        if (sz > 2) {
            System.err.println(Res.format(Res.too_many_tokens_to_describe_servername_and_port_num, nameAndPort));
            return null;
        }

        return extractServerAndPort(remainder.nextToken(),
                                    remainder.nextToken());
    }




    /** extracts the resolved parameter list, verifying the portnumber */
    public static ServerDescriptor extractServerAndPort(
                                        String server,
                                        String sPort) {

        ServerDescriptor desc = null;

        try {

            int port = Integer.valueOf(sPort).intValue();
            desc = new ServerDescriptor(server, port);

        } catch (NumberFormatException numberEx) {
            // this is OK
        }

        return desc;
    }







    ////////////////////////////////////////////////////////////////////////////
    // MAP CONTROLLER ACCEPTORS


    /** used by the model to obtain an individual model element */
    public Pair getSingleGroupModelElement(ServerGroupData sgd) {
        // make a new pair that consists of the server group name, and the supplied server-group data
        return new ServernameDataPair(sgd);
    }

    /** used by the client-preference pane to get its model to reference */
    public synchronized VectorModel getModel() {
        return new Model(this, serverGroups);
    }



    ////////////////////////////////////////////////////////////////////////////
    // INNER CLASS COCRETE MAPCONTROLLERS


    /** concrete HashMapModel that is used by the server controller */
    static class Model extends HashModeler {

        /** the enclsoing serverManager object */
        final ServerManager enclosingServerManager;

        /** construct a model using the has map's "elements" as the source */
        Model(ServerManager sm, HashMap map) {
            // construct the model, using the hashmap itself as the underlying
            // data source
            super(map, new ServerGroupLessString());
            this.enclosingServerManager = sm;
        }

        /** construct a pair that has the appropriate contained source objec data, therefore, well typesafe. */
        public Pair createSpecificPair(Pair pair) {
            return new ServernameDataPair(pair);
        }

        /** adds the server group of the pair to the server groups and writes the groups out */
        public void add(Pair pair) {

            // Note: the supplied pair is a ServernameDataPair.
            String      newName     = (String)          pair.first;
            ServerGroupData newSgd  = (ServerGroupData) pair.second;

            ServerManager sm = enclosingServerManager;

            // Synchronise the hash table, and first make sure tjat there
            // was not already a server group definition made for the added
            // entry, then add the data to the hashtable.
            synchronized (sm.serverGroups) {

                // Signal hash collision if one occurs.
                if (sm.serverGroups.get(newName) != null) {

                    // Hash collision -- the more recently defined server group
                    // data replaces the existing one.
                    System.out.println(Res.getString(Res.overwritingGroupEntry));
                    sm.serverGroups.remove(newName);
                }

                sm.serverGroups.add(newName, newSgd);


                // Synchronize the files in the server-directory with the
                // hashtable immediately.
                //// write the affected files out to disk
                enclosingServerManager.writeData();
            }
        }


        /** removes the server group of the pair and writes the groups out */
        public void remove(Pair pair) {

            String  name = (String) pair.first;

            ServerManager sm = enclosingServerManager;

            synchronized(sm.serverGroups) {

                if (sm.serverGroups.remove(name) == null) {

                    // the specified server group name was not there to start with
                    System.out.println(Res.format(Res.groupDoesntExist, name));
                }
                new File(sm.serverDir + File.separator + name).delete();

                // see note in "add()" call
                //// write the affected files out to disk
                enclosingServerManager.writeData();
            }
        }



        /** replaces the server group of the old pair with the one of the new pair */
        public void swap(Pair oldPair, Pair newPair) {

            ServerManager manager = enclosingServerManager;

            synchronized (manager.serverGroups) {

                if (manager.serverGroups.remove(oldPair.first) == null) {
                    // the old name was not in the list much to our dismay
                    System.out.println(Res.format(Res.groupNotFound, (String) oldPair.first));
                }

                if (manager.serverGroups.add(newPair.first, newPair.second) != null) {
                    // bad..
                    System.err.println(Res.format(Res.groupConflict, (String) oldPair.first));
                }
                new File(manager.serverDir + File.separator + oldPair.first).delete();
                ((ServerGroupData) newPair.second).setModified(true);

                // See note in "add()" call
                //// write the affected files out to disk
                enclosingServerManager.writeData();
            }
        }
    }
}
