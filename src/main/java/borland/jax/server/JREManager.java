package borland.jax.server;

import borland.jax.server.event.ServerEvent;
import borland.jax.server.ui.Message;
import borland.jax.util.Util;
import borland.jbcl.model.VectorModel;

import com.objectspace.jgl.Array;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Keeps track of available JREs.
 *
 */
public class JREManager {

  /** The name of the "jre info" files. */
  private static final String JREInfoFilename = "jreinfo.dsj";

  /** The name given to the zipped JRE data file. */
  private static final String JREDataFilename = "jre.zip";

  /** Largest file size in JRE data. */
  private long largestZippedFile;

  /** Collection of available JREs. */
  JREDescriptor availableJREs[];


  /**
   * availableJREs starts as an empty array, never null, so lookups work even when the root is
   * missing, not a directory or unreadable. Each of those cases logs and returns before any scan,
   * and the startup event is raised only after a scan has run.
   */
  public JREManager(File jreRoot) {
    largestZippedFile = 0;
    availableJREs = new JREDescriptor[0];
    if (jreRoot == null) return; // nothing to scan
    if (! jreRoot.exists())   {
      System.err.println(Res.format(Res.path_does_not_exist, jreRoot.getAbsolutePath() ));
      return;
    }
    if (! jreRoot.isDirectory())   {
      System.err.println(Res.format(Res.path_is_not_dir, jreRoot.getAbsolutePath() ));
      return;
    }
    if (! jreRoot.canRead())   {
      System.err.println(Res.format(Res.path_is_not_readable, jreRoot.getAbsolutePath() ));
      return;
    }

    System.out.println(Res.getString(Res.looking_for_installed_JRES));
    ScanSubdirectories(jreRoot);

    Server.processStartupServerEvent(
     new ServerEvent(this, ServerEvent.JREMGR_INITIALIZED));

  }

  //========================================================================



  /**
   * Retrieves the corresponding datafile.
   */

  synchronized File getJRE(JREDescriptor myJRE) {
    File DataFile = new File(myJRE.getDataFileName());
    if (! DataFile.exists())   {
      System.err.println(Res.format(Res.cant_satisfy_jre_dne, myJRE.description(),
                                    myJRE.getDataFileName()));
      return null;
    }
    if (! DataFile.canRead())   {
      System.err.println(Res.format(Res.cant_satisfy_jre_cantRead, myJRE.description(),
                                    myJRE.getDataFileName()));
      return null;
    }

    return DataFile;
  }

  /**
   * @return JREDescriptor for the requested JRE ID.
   */
  JREDescriptor getJREDescriptor(String JREId) {
    for (int i=0; i<availableJREs.length; i++)
      if (availableJREs[i].toString().equals(JREId))
        return availableJREs[i];
    return null;
  }

  /**
   * Prints the available JREs.
   */
  void outputAvailableJREs() {
    if (availableJREs == null) {
      System.err.println( Res.getString(Res.no_Java_Runtime_Envs_installed) );
      return;
    }
    System.out.println( Res.getString(Res._Installed_JREs) );
    for (int i=0; i<availableJREs.length; i++)
      System.out.println("  "+availableJREs[i].description());
  }

  /**
   * Scans the sub directories of the given one.
   */
  void ScanSubdirectories(File parentDir) {
    String kids[] = parentDir.list();
    for (int i=0; i<kids.length; i++) {
      String fullName = parentDir.getAbsolutePath()+File.separator+kids[i];
      LookForJREs(fullName);
    }
  }

  /**
   * Scans for JREs.
   *
   * Prunes "..", "." directories, also checks if directory is readable.
   */

  void LookForJREs(String DirectoryName) {

    // Don't look in unwanted directories:
    int separatonIndex = DirectoryName.lastIndexOf(File.separator);
    // A path with no separator is skipped. "." and ".." are pruned so the recursion never walks
    // back up or loops on the same directory.
    if (separatonIndex == -1)
      return;

    String onlyName = DirectoryName.substring(separatonIndex+1);
    if (onlyName.equals(".") || onlyName.equals(".."))
      return; // No looking around in this directory.

    // Get through to next level and on and on.
    File dir = new File(DirectoryName);
    if (! dir.isDirectory())
      return;
    if (! dir.canRead())
      return;

    LookForJREs(dir);
  }

  /**
   * @overload
   */
  void LookForJREs(File parentDir) {

    // First, any descriptor file around here?
    String fullName = parentDir.getAbsolutePath()+File.separator+JREInfoFilename;
    // A directory that has jreinfo.dsj registers that descriptor and still scans its
    // subdirectories. A directory without one is tested as a JRE home, and if it is archived the
    // recursion stops there.
    File namedDescription = new File(fullName);
    if (namedDescription.exists()) {
      // Parse this stuff:
      if (namedDescription.isFile() && namedDescription.canRead()) {
        try {
          JREDescriptor d = new JREDescriptor(namedDescription);
          addJRE(d);
        } catch (IOException e) {
          // A descriptor that fails to parse is reported and skipped, and the scan goes on.
          System.err.println(Res.format(Res.failed_to_load_data_from_JREDatafile, namedDescription.getAbsolutePath()));
        }
      }
    }
    else
    {
      // If this directory itself holds a JRE, archive it and stop here:
      if (createJREInfoFile(parentDir))
        return;
    }

    // foreach subdirectory, invoke recursion:
    ScanSubdirectories(parentDir);
  }

  /**
   * insert new descriptor
   */
  void addJRE(JREDescriptor newJRE) {
    // Each new descriptor goes to index 0, so the most recently added JRE is listed first. The
    // array is copied and its reference replaced on every call.
    JREDescriptor ajArray[]= new JREDescriptor[availableJREs.length+1];
    System.arraycopy(availableJREs,0,ajArray,1,availableJREs.length);
    availableJREs=ajArray;
    availableJREs[0] = newJRE;
  }

  //========================================================================
  // File Maintenance

  /**
   * Create a jreinfo.dsj based on a directory scan.
   *
   * @param myContainerDirectory a directory stuffed with a runtime environment,
   *                             i.e. the parent of "bin" and "lib"
   */
  boolean createJREInfoFile( File myContainerDirectory ) {
    // True only when both the zip and the descriptor were written for this directory.
    return ( createJREFile(myContainerDirectory.getAbsolutePath(), myContainerDirectory) != null );
  }

  /**
   * Create a jreinfo.dsj based on a directory scan.
   *
   * @param ParentDirectory directory we are importing from;
   *        the place where <b>jre.zip</b> and <b>jreinfo.dsj</b>
   *        are going to be placed
   * @param myJREHomeDirectory java.Home, i.e. the parent of "bin" and "lib"
   * @return JREDescriptor is <b>null</b> if operation failed,
   *         otherwise the new descriptor
   */
  public JREDescriptor createJREFile( String ParentDirectory, File myJREHomeDirectory )
  {
    JREDescriptor newJRE;
    File jreBinDirectory;
    String jreBinDirectoryName;
    Array data;
    String ZipFullName;

    jreBinDirectoryName = myJREHomeDirectory.getAbsolutePath()+File.separator+"bin";
    jreBinDirectory = new File(jreBinDirectoryName);
    // Both bin and lib must be existing, readable directories. Otherwise the method returns null
    // and nothing is written.
    if ((! jreBinDirectory.exists()) || (! jreBinDirectory.isDirectory())
        || (! jreBinDirectory.canRead()))
    {
      return null;
    }
    File jreLibDirectory;
    String jreLibDirectoryName;

    jreLibDirectoryName = myJREHomeDirectory.getAbsolutePath()+File.separator+"lib";
    jreLibDirectory = new File(jreLibDirectoryName);
    if ((! jreLibDirectory.exists()) || (! jreLibDirectory.isDirectory())
        || (! jreLibDirectory.canRead()))
    {
      return null;
    }

    data = new Array();


    // Only top-level files of the home are taken, while bin and lib are walked recursively. Any
    // other subdirectory of the home is left out of the zip.
    collectFiles(myJREHomeDirectory, data, false);
    collectFiles(jreBinDirectory, data, true);
    collectFiles(jreLibDirectory, data, true);
    ZipFullName=ParentDirectory+File.separator+JREDataFilename;

    // The zip is written before the descriptor, so a failed zip leaves no jreinfo.dsj behind and
    // registers nothing. Entry names are relative to the home path.
    if (! createDataZip(ZipFullName, data, myJREHomeDirectory.getPath()))
      return null;

    newJRE = new JREDescriptor();
    newJRE.makeSomeGuesses(myJREHomeDirectory.getAbsolutePath());
    newJRE.setDataFileName(ZipFullName);
    newJRE.setSourceFileName(ParentDirectory +File.separator +JREInfoFilename);
    newJRE.persist(newJRE.getSourceFileName());
    addJRE(newJRE);
    System.out.println(Res.format(Res.installed_new_JRE, newJRE.description()));
    return newJRE;

  } // createJREFile

  /**
   * Unreadable files and folders are reported and left out. largestZippedFile only ever grows
   * here and is reset only by the constructor, so it covers every file collected by this manager.
   */
  void collectFiles( File JRESubdir, Array DestinationArray, boolean recurse)
  {
    String kids[] = JRESubdir.list();
    if (kids == null) {
      System.err.println(Res.format(Res.unable_to_read_file_during_ctr_of_JRE_packet,JRESubdir.getAbsolutePath()));
      return;
    }
    for (int p=0; p <kids.length; p++) {
      File kid = new File(JRESubdir.getAbsolutePath() +File.separator +kids[p]);
      if (kid.isDirectory()) {
        if (recurse)
          collectFiles(kid,DestinationArray, true);
      } else {
        if (! kid.canRead()) {
          System.err.println(Res.format(Res.unable_to_read_file_during_ctr_of_JRE_packet,kid.getAbsolutePath()));
        } else {

          if (largestZippedFile < kid.length())
             largestZippedFile = kid.length();

          DestinationArray.add(kid);
        }
      }
    }
  } // collectFiles


  /**
   * Creates the zip file that encloses the data.
   *
   * @param full_filename full pathname of target zip file
   * @param all_files list of files to enter into zip file
   * @param base_directory will be subtracted from pathname to provide "relative path names"
   * @return false if a problem occured
   */

  boolean createDataZip(String full_filename, Array all_files, String base_directory) {
    boolean result = true;
    ZipOutputStream outFile = null;
    File DataFileName = new File(full_filename);

    File ZipDirName = new File(DataFileName.getParent());
    // Creates the target directory if it is missing.
    ZipDirName.mkdirs();

    // Fill file with data from all_files.
    // largestZippedFile sizes the io transfer buffer.
    // The array contains java.io.File objects.
    try {
      outFile = new ZipOutputStream(new FileOutputStream(DataFileName));
      // One buffer sized to the largest collected file is reused for every entry.
      byte content[] = new byte[(int) largestZippedFile];
      Enumeration en = all_files.elements();
      // Both sides use '/' so the prefix test works with backslash paths. For example, base
      // "C:\jre" and file "C:\jre\bin\x.dll" give the entry "bin/x.dll"; the +1 drops the
      // separator after the base.
      String base_dir = base_directory.replace('\\', '/');
      while (en.hasMoreElements()) {
        String filename = ((File) en.nextElement()).getPath().replace('\\', '/');
        FileInputStream inFile = new FileInputStream(filename);
        int d = inFile.available();
        try {
          new DataInputStream(inFile).readFully(content, 0, d);
        } finally {
          inFile.close();
        }

        // Cut base directory name from filenames:
        if (filename.startsWith(base_dir))
          filename = filename.substring(base_dir.length() + 1);
        else
          System.err.println(Res.format(Res.rouge_path_name, filename));

        ZipEntry ze = new ZipEntry(filename);
        ze.setMethod(ZipEntry.DEFLATED);
        ze.setSize(d);
        outFile.putNextEntry(ze);
        outFile.write(content, 0, d);
      }

      outFile.flush();
    } catch (IOException e) {
      System.err.println(e.toString());
      result = false;
    }
    finally {
      // A failure on close is ignored; the result reflects only the copy loop.
      try {
        if (outFile != null) {
          outFile.close();
          outFile = null;
        }
      }
      catch (IOException ee) {}
    }
    return result;
  } // createDataZip


  /**
   * Deletes the data file and the descriptor file of a JRE.
   */

  private void zap(JREDescriptor theJRE) {

    // The data file is deleted whatever happens to the descriptor.
    File j1 = new File(theJRE.getDataFileName());
    j1.delete();

    // also delete the configuration file
    String theDescriptorFileName = theJRE.getSourceFileName();
    if (theDescriptorFileName != null) {
      File j2 = new File (theDescriptorFileName);
      // The directory delete runs only after the descriptor delete succeeds. File.delete removes a
      // directory only when it is empty.
      if (j2.delete()) {
        // also delete enclosing directory:
        theDescriptorFileName = (String) Util.filenameSplit(theDescriptorFileName, Util.PATH_NAME);
        j2 = new File (theDescriptorFileName);
        j2.delete();
      }
    }
  }


  //========================================================================

  /**
   * Returns an editable model of the available JREs.
   *
   */

   public synchronized VectorModel getModel() {
   // Flags are cleared so that acceptModifications persists only edits made after this model was
   // created.
   for (int q=0; q < availableJREs.length; q++)
     availableJREs[q].isModified = false;  // reset
    return new JREManager.Model(this, availableJREs);
  }

  static class Model extends VectorModeler implements TransactionalEditor
  {
    final JREManager owner;

    Model(JREManager o, Object [] modelV)
    {
      super(modelV);
      owner = o;
    }
    
    /**
    * Asks for confirmation before removing a JRE descriptor.
    */
    public void remove( int pos ) {
      // Confirmation deletes the files on disk before the row leaves the model. Declining leaves
      // both untouched.
      if ( Message.confirm( Res.getString(Res.confirmRemoveJRE) ) ) {
        owner.zap( (JREDescriptor) get( pos ) );
        super.remove( pos );
      }
    }

    public void acceptModifications() {
      // Rebuilds the owner's array in model order, then persists only the descriptors flagged as
      // modified and clears their flags.
      if ( hasChanged ) {
        synchronized (owner) {
          owner.availableJREs = new JREDescriptor[model.size()];
          model.copyTo(owner.availableJREs);
          for (int q=0; q < owner.availableJREs.length; q++) {
            if (owner.availableJREs[q].isModified) {
              JREDescriptor jd = owner.availableJREs[q];
              jd.persist( jd.getSourceFileName() );
              owner.availableJREs[q].isModified = false;
            }
          }
        }
      hasChanged = false;
      }
    }
  }

  //========================================================================

}
