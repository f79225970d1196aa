package borland.jax.server;

import borland.jax.server.event.ServerEvent;
import borland.jax.util.Util;
import borland.jbcl.model.VectorModel;

import com.objectspace.jgl.BinaryPredicate;
import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.Pair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;

/**
 * Provides access to user and group data stored on the server.<p>
 *
 * <b>users.txt</b><p>
 *
 *    This file has the format of one name/password pair per line, with the
 * name and password delimited with a comma, as follows:
 *
 *    <pre>name,password</pre><p>
 *
 *    When a user name is passed to the manager for authentication, that that
 * name is stored here, if it is in here, then the stored password is compared
 * against the password passes to the manager.  A match indicates a success.<p>
 *
 * <b>group files</b><p>
 *
 *    Each other file in the data directory is assumed to be a group definition
 * file.  The format of this file has some boiler plate required at the
 * top of the file, followed by the information on the services the
 * group has access to:
 *
 *    <pre>
 *       ; Borland Jax Access Group File vers .02
 *    </pre>
 *
 *    The exact names of the services that a group can access are dependent
 * upon the services being implemented by the server.<p>
 *
 * <b>notes</b><p>
 *
 *    Editing the files while the server is running is not recommended.  On
 * startup, the manager verifies the the contents of the directory, and any
 * errors found are reported, and may cause entries to be thrown out of the
 * requisite structures in memory.<p>
 */
public class UserManager {

   // some file names
   final static String userFileName = "users.txt";
   final static String userTempFileName = "users.tmp";
   final static String userBackupFileName = "users.bak";
   final static char DELIMITER = ',';

   // path to the DB
   String destinationPath;
   // users
   HashMap users;
   // access group files
   HashMap groups;

   /**
    * The  mangager is initialized with the user file and the group files
    * residing the given path.
    *
    * @param path directory where data resides
    */
   UserManager(String path) {
      destinationPath = path + File.separator;
      String userFile = destinationPath + userFileName;
      try {
         // fill the users hashmap
         users = new HashMap();
         readData(userFile);
      }
      catch (FileNotFoundException e) {
         System.err.println(Res.format(Res.unable_to_find_the_specified_users_file, userFile));
      }
      catch (IOException e) {
         System.err.println(Res.format(Res.unable_to_fully_process_user_file, userFile));
         Util.unexpectedException(e);
      }
      groups = new HashMap();

      File f = new File(path);
      if (f.exists() && f.isDirectory() && f.canRead())
         collectAccessGroups(f);

      // notification that server can be started
      Server.processStartupServerEvent(new ServerEvent(this, ServerEvent.USERMGR_INITIALIZED));

   }

   /*** group methods ***/

   /**
    * Check if a group exists with the given name
    */
   public boolean groupExists(String groupName) {
      return (groups.get(groupName) != null);
   }

   /**
    * Access a group accessor object.
    * <p>
    * If a group by the given name exists, then the group accessor
    * for that group name is returned.
    * <p>
    * If no group by the given name exists, then a new group accessor
    * object is created.  If the create flag is true, it is also
    * inserted into the hashmap of groups, otherwise, it isn't.
    * <p>
    * The later scenario is for assembling the groups for insertion
    * into a model for the access group file editor.
    */
   public GroupAccessor getGroupAccessor(String name, boolean createNewEntryIfNotFound) {

      GroupAccessor group = (GroupAccessor) groups.get(name);

      if (group == null) {     // not found? - create new
         group = new GroupAccessor(name);
         if (createNewEntryIfNotFound)
            groups.add(name, group);
         else if (name.length() > 0)
            System.err.println(Res.format(Res.request_for_non_existent_group, name));
      }
      return group;
   }

   /**
    * Handle the request from the group access file editor to 'add'
    * a group to it's group model.   The added group gets inserted
    * into the list of managed groups, where it remains until removed.
    */
   public GroupAccessor createNewGroup(String name,
                                       VectorModel sourceGroups,
                                       VectorModel targetGroups) {

      GroupAccessor newGroup = new GroupAccessor(name, sourceGroups);

      groups.add(name, newGroup);

      // add groupname access pair to targetgroups, if that model is supplied
      if (targetGroups != null && targetGroups instanceof GroupModel) {
         ((GroupModel) targetGroups).addItem(new GroupnameGroupPair(newGroup));
      }
      return newGroup;
   }

   /*** construction methods ***/

   /**
    *    Build the list of group access files by reading
    * the names of the files in the data directory, and
    * load them from there.
    */
   void collectAccessGroups(File f) {

      String[] files = f.list();
      String path = f.getAbsolutePath() + File.separator;

      for (int i=0; i < files.length; i++) {

         if (files[i].equals(userFileName))
            continue;
         if (files[i].equals(userTempFileName))
            continue;
         if (files[i].equals(userBackupFileName))
            continue;

         File file = new File(path + files[i]);
         if (ServerUtil.isReadableFile(file)) {
            try {
               readGroupAccessFile(file);
            }
            catch (IOException e) {
               System.err.println(Res.format(Res.unable_to_read_user_file, file.getAbsolutePath(), e.toString()));
            }
         }
      }
   }

   /**
    * Read the given user file into the users hashmap.
    */
   void readData(String name) throws IOException {

      File f = new File(name);
      String absPath = f.getAbsolutePath();

      // validate file reading privilegees
      if (!f.exists()) {
         throw new FileNotFoundException(absPath);
      }
      if (f.isDirectory()) {
         throw new IOException(Res.format(Res.File_specifies_a_dir, absPath));
      }
      if (!f.canRead()) {
         throw new IOException(Res.format(Res.File_is_not_readable, absPath));
      }

      System.out.println(Res.format(Res.reading_user_datafile, absPath));

      BufferedReader inStream =
            new BufferedReader(new InputStreamReader(
               new FileInputStream(f)));
      String a_line = "";
      try {
         while((a_line = inStream.readLine()) != null) {
            int commaIdx = a_line.indexOf(DELIMITER);
            if(commaIdx == -1) {
               System.err.println(Res.format(Res.Bad_entry_in_user_datafile,absPath,a_line));
               continue;
            }

            String user = a_line.substring(0,commaIdx);
            String pw = a_line.substring(commaIdx+1);

            if (users.add(user, pw) != null)
               System.err.println(Res.format(Res.Username_conflict_on_name, user));
         }
      }
      finally {
         inStream.close();
      }

      System.out.println(Res.format(Res.loaded,
                                    Integer.toString(users.size()),
                                    absPath));
   }

   /**
    *  Write the user list out to disk.   Save a temporary version of the
    * file first.  Then rename the original file to a backup filename and
    * rename the temporary file to the name of the original.<p>
    *
    * If an error is detected, it is reported but ignored.
    */
   synchronized void writeUserList() {

      String tempPath = destinationPath + userTempFileName;

      BufferedWriter outStream = null;
      try {
         outStream = new BufferedWriter(
                        new OutputStreamWriter(
                           new FileOutputStream(tempPath)));

         // iterate through to rewrite file
         ForwardIterator iterator = users.start();
         for(int i = 0; !iterator.atEnd(); ++i) {
            Pair userentry = (Pair)iterator.nextElement();
            outStream.write((String)userentry.first);
            outStream.write(DELIMITER);
            outStream.write((String)userentry.second);
             outStream.newLine();
         }

         // close output so file renaming can happen
         outStream.close();
         outStream = null;

         File from = new File(tempPath);
         File to = new File(destinationPath + userFileName);
         File backup = new File(destinationPath + userBackupFileName);

         if (backup.exists() && !backup.delete())
            throw new IOException(Res.format(Res.Unable_to_delete_backup_file,
                                             backup.getAbsolutePath()));
         if (to.exists() && !to.renameTo(backup))
            throw new IOException(Res.format(Res.Unable_to_create_backup_file,
                                             backup.getAbsolutePath()));
         if (!from.renameTo(to))
            throw new IOException(Res.format(Res.Unable_to_write_user_file,
                                             to.getAbsolutePath()));
      }
      catch (IOException e) {
         Util.unexpectedException(e);
         if (outStream != null) {
            try {
               outStream.close();
            }
            catch (IOException e2) {
            }
         }
      }
   }

   /**
    *    Loads a group access file, which is assumed to be the name of the
    * group.   Requires the first line of the file be recognized as a
    * group file.
    */
   void readGroupAccessFile(File file) throws IOException {

      BufferedReader instream = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
      String sentinal = instream.readLine();
      if (sentinal == null) {
         instream.close();
         throw new IOException(Res.getString(Res.empty_file));
      }
      if (!sentinal.startsWith(ACCESS_GROUP_FILE_SENTINAL + ACCESS_GROUP_FILE_SENTINAL_VERSION)) {
         instream.close();
         throw new IOException(Res.getString(Res.file_header_missing));
      }

      // call the groupname access vector model to read
      // this should be called again if the group file changes
      String groupname = (String)Util.filenameSplit(file.getAbsolutePath(), Util.FILE_NAME);

      try {
         GroupAccessor group = getGroupAccessor(groupname, true);
         group.read(instream, this);
      }
      catch (IOException e) {
         Util.unexpectedException(e);
         groups.remove(groupname);
      }
      finally {
         if (instream != null) {
            try { instream.close(); } catch (IOException e) {}
         }
      }
   }

   /**
    * This is the sentinal expected on the first line of a group access file.
    */
   public final static String ACCESS_GROUP_FILE_SENTINAL = "; Borland Jax Access Group File";
   public final static String ACCESS_GROUP_FILE_SENTINAL_VERSION = " vers .02";   // version

   // write out all group access files; write errors are reported, not thrown
   synchronized void writeGroupAccessFiles() {
      Enumeration enumeration = groups.elements();
      while (enumeration.hasMoreElements()) {
         GroupAccessor accessor = (GroupAccessor)enumeration.nextElement();
         writeGroupAccessFile(accessor);
      }
   }

   synchronized void writeGroupAccessFile(GroupAccessor accessor) {

      BufferedWriter outstream = null;

      if (accessor.name != null) {  // is the name set?

         // only write out the file if there are differences
         if (accessor.isModified())
         try {

            // build filename
            String filename = destinationPath + accessor.name;

            outstream = new BufferedWriter(
                           new OutputStreamWriter(
                              new FileOutputStream(filename)));
            outstream.write(ACCESS_GROUP_FILE_SENTINAL + ACCESS_GROUP_FILE_SENTINAL_VERSION);
            outstream.newLine();

            accessor.write(outstream);

         }
         catch (IOException e) {
            Util.unexpectedException(e);
         }
         finally {
            if (outstream != null) {
               try { outstream.close();} catch (IOException e) {}
            }
         }
      }
   }

   synchronized void removeGroupAccessFile(GroupAccessor accessor) {

      String filename = destinationPath + accessor.name;
      File f = new File(filename);
      if (!f.exists()) {
         System.err.println(Res.format(Res.attempt_to_remove_non_existent_group_file, f.getAbsolutePath()));
      }
      else if (!f.delete()) {
         System.err.println(Res.format(Res.error_removing_group, f.getAbsolutePath()));
      }

   }

   /****************************************************************
    * Validation
    ****************************************************************/


   /**
    * Authenticate the maningful transaction, returning
    * true if the transaction is legit, and false otherwise.
    * <p>
    * Only the password stored for the username is compared against
    * the given password.
    *
    * @param username the name of the user (gotton from the client)
    * @param password the password attempt by a client
    */
   boolean authenticate(String username, String password) {

      String retpw;

      synchronized(users) {
         retpw = (String)users.get(username);
      }

      if((retpw != null) && (retpw.equals(password)))
         return true;
      else
         return false;
   }

   /*****************************************************************
    * model methods
    ****************************************************************/

   /**
    * Create a pair using just a single group accessor.
    * The group accessor is the second value of the pair, and so is
    * attached to the name in the group name access model.
    */
   public Pair getSingleGroupAccessorModelElement(GroupAccessor group) {
      return new GroupnameGroupPair(group);
   }

   /**
    * A vector model is built around the underlying hashmap for users.
    * The vector model proxy provides parrallel management of the underlying
    * data.
    *
    * @return the vector model for the users
    */
   public synchronized VectorModel getModel() {
      return new UserModel(this, users, new UsernameLessString());
   }

   /**
    * Get the vector model for the groups.
    *
    * @return the vector model for the groups
    */
   public synchronized VectorModel getAccessorsModel() {
      return new GroupModel(this, groups, new GroupnameLessString());
   }

   static class UserModel extends HashModeler {

      final UserManager manager;

      UserModel(UserManager manager, HashMap h, BinaryPredicate predicate) {
         super(h, predicate);
         this.manager = manager;
      }

      public Pair createSpecificPair(Pair p) {
         return new UsernamePWPair(p);
      }

      public void add(Pair userentry) {
         // add the new user, and then
         // redo the list of the pw file
         String username = (String)userentry.first;
         String password = (String)userentry.second;
         synchronized (manager.users) {
            if (manager.users.get(username) != null) {
               System.out.println(Res.getString(Res.overwriteExistingUser));
               manager.users.remove(username);
            }
            manager.users.add(username, password);
            manager.writeUserList();
         }
      }

      public void remove(Pair userentry) {
         // remove the name and then
         // redo the list of the pw file
         String name = (String)userentry.first;
         synchronized (manager.users) {
            if (manager.users.remove(name) == null)
               System.out.println(Res.format(Res.userDoentExist, name));
            manager.writeUserList();
         }
      }

      public void swap(Pair a, Pair b) {
         // swap the values in/out of the map
         synchronized (manager.users) {
            if (manager.users.remove(a.first) == null)
               System.out.println(Res.format(Res.usernameNotFound, (String)a.first));
            if (manager.users.add(b.first,b.second) != null)
               System.err.println(Res.format(Res.usernameConflict, (String)a.first));
            manager.writeUserList();
         }
      }
   } // end of userModel

   /**
    * model for the hash group map
    */
   static class GroupModel extends HashModeler {

      final UserManager manager;

      GroupModel(UserManager manager, HashMap h, BinaryPredicate predicate) {
         super(h,predicate);
         this.manager = manager;
      }

      public Pair createSpecificPair(Pair p) {
         return new GroupnameGroupPair(p);
      }

      public void add(Pair accessor) {
         // add the new accessor
         String groupname = (String)accessor.first;
         GroupAccessor group = (GroupAccessor)accessor.second;
         synchronized (manager.groups) {
            GroupAccessor existing = (GroupAccessor)manager.groups.get(groupname);
            if (existing != null) {
               if (!existing.isModified())
                  System.out.println(Res.getString(Res.overwritingExistingEntry));
               manager.groups.remove(groupname);
            }
            manager.groups.add(groupname, group);
            manager.writeGroupAccessFile(group);
         }
      }

      public void remove(Pair accessor) {

         // remove the accessor and the file if it exists
         String name = (String)accessor.first;

         synchronized (manager.groups) {
            GroupAccessor groupAccessor = (GroupAccessor)manager.groups.remove(name);
            if (groupAccessor == null) {
               System.out.println(Res.format(Res.groupDoesntExist, name));
            }
            else {
               manager.removeGroupAccessFile(groupAccessor);
            }
         }
      }

      public void swap(Pair a, Pair b) {
         // swap the values in/out of the map
         synchronized (manager.groups) {
            if (manager.groups.remove(a.first) == null)
               System.out.println(Res.format(Res.groupNotFound, (String)a.first));
            if (manager.groups.add(b.first,b.second) != null)
               System.err.println(Res.format(Res.groupnameConflict, (String)a.first));
            manager.writeGroupAccessFile((GroupAccessor)b.second);
         }
      }
   } // end of groupModel
}
