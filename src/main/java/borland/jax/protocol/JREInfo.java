/*
 * Describes a Java runtime by platform, version, vendor, specification data and a destination
 * directory, each defaulting to a localized unknown text. An instance is copied from another, read
 * from a properties file (load, read, then release the transient Properties), or created blank and
 * filled by makeSomeGuesses from an install path. persist writes the fields back as key=value
 * lines under the same keys readProperties uses, so a persisted file can feed the File
 * constructor. The stream form writes a fixed marker int, then the seven strings in field order.
 */
package borland.jax.protocol;

import borland.jax.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.StringTokenizer;

public class JREInfo implements java.io.Serializable {
  private static final int connectionInfoVersion = 19980209;

  static public final String Sun = "Sun Microsystems Inc.";
  static public final String Win32 = "Win32";
  static public final String Sparc = "Solaris-SPARC";

   
  /**
   * Resolved once from Res when the class loads; makeSomeGuesses compares fields against it to
   * decide which are still unset.
   */
  public static final String unknown = Res.getString(Res.unknown);

  public static final String JavaPlatformKey = "JavaPlatform";
  public static final String JavaVersionKey = "JavaVersion";
  public static final String JavaVendorKey = "JavaVendor";
  public static final String JavaSpecificationVersionKey =
      "JavaSpecificationVersion";
  public static final String JavaSpecificationNameKey = "JavaSpecificationName";
  public static final String JavaSpecificationVendorKey =
      "JavaSpecificationVendor";
  /**
   * The key text differs from the constant name, and files must use this string.
   */
  public static final String JaxDestinationDirectoryKey =
      "DSJDestinationDirectory";

   
  public String javaPlatform = unknown;  

   
  public String javaVersion = unknown;
   
  public String javaVendor = unknown;

   
  public String javaSpecificationVersion = unknown;
   
  public String javaSpecificationName = unknown;
   
  public String javaSpecificationVendor = unknown;
   
  public String jaxDestinationDirectory = unknown;

   
  public JREInfo(JREInfo nfo) {
    javaPlatform = nfo.javaPlatform;  
    javaVersion = nfo.javaVersion;
    javaVendor = nfo.javaVendor;

    javaSpecificationVersion = nfo.javaSpecificationVersion;
    javaSpecificationName = nfo.javaSpecificationName;
    javaSpecificationVendor = nfo.javaSpecificationVendor;
    jaxDestinationDirectory = nfo.jaxDestinationDirectory;
  }

   
  public JREInfo() {
  }

    
  /**
   * The order matters: readProperties reads p, which loadProperties creates, and releaseProperties
   * drops it afterwards.
   */
  public JREInfo(File fConfig) throws IOException {
    loadProperties(fConfig);
    readProperties();
    releaseProperties();
  }

  /**
   * Non-null only between loadProperties and releaseProperties; it is transient, so it is never
   * serialized.
   */
  protected transient Properties p;

  final
  void loadProperties(File fConfig) throws IOException {
    p = new Properties();
    Util.loadProperties(p,fConfig);
  }

  protected void readProperties() {
    javaPlatform = p.getProperty(JREInfo.JavaPlatformKey, unknown);
    javaVersion = p.getProperty(JREInfo.JavaVersionKey, unknown);
    javaVendor = p.getProperty(JREInfo.JavaVendorKey, unknown);

    javaSpecificationVersion = p.getProperty(
        JREInfo.JavaSpecificationVersionKey, unknown);
    javaSpecificationName = p.getProperty(
        JREInfo.JavaSpecificationNameKey, unknown);
    javaSpecificationVendor = p.getProperty(
        JREInfo.JavaSpecificationVendorKey, unknown);
    // Unlike the other keys this one has no default, so a missing key leaves the field null rather
    // than unknown.
    jaxDestinationDirectory = p.getProperty(JREInfo.
        JaxDestinationDirectoryKey);
  }

  final
  void releaseProperties() {
    p = null;
  }

   
  public String description() {
    return Res.format(Res.jreversion, new Object[] {javaVendor, javaVersion,
                      javaPlatform});
  }

   
  public void makeSomeGuesses(String path) {
    String lower = path.toLowerCase();
    // Splits the lowercased path on whitespace and both slash kinds. "C:\Program
    // Files\JavaSoft\1.1\bin" yields c:, program, files, javasoft, 1.1 and bin, which sets both
    // vendor fields to the Sun constant and the version to "1.1", while the platform stays
    // unknown.
    StringTokenizer tk = new StringTokenizer(lower, " \t\n\r\\/");

    while (tk.hasMoreElements()) {
      String token = tk.nextToken();
      if (token.equals("javasoft")) {
        if (javaVendor.equals(unknown))
          javaVendor = JREInfo.Sun;
        if (javaSpecificationVendor.equals(unknown))
          javaSpecificationVendor = JREInfo.Sun;
      }
      // Only fields still equal to unknown are set, so the first matching token wins and values
      // already read from a file are kept.
      if (token.startsWith("1.") && javaVersion.equals(unknown))
        javaVersion = token;
      if (token.startsWith("windows") && javaPlatform.equals(unknown))
        javaPlatform = JREInfo.Win32;
      if (token.startsWith("sparc") && javaPlatform.equals(unknown))
        javaPlatform = JREInfo.Sparc;
    }
  }

  public void persist(String path) {
    // Failures, including a path that cannot be opened, are printed to standard error rather than
    // thrown; the finally block closes the writer if it was opened.
    writer = null;
    try {
      writer = new PrintWriter(new FileOutputStream(path));
      persist();
    } catch (IOException e) {
      System.err.println(e.toString());
    } finally {
      if (writer != null)
        writer.close();
    }
  }

  /**
   * Set only while persist(String) runs, for use by persist().
   */
  protected transient PrintWriter writer;

  /**
   * Writes key=value lines using the same keys that readProperties reads. writer must already be
   * set.
   */
  protected void persist() throws IOException {
    writer.
        println(JREInfo.JavaPlatformKey + "=" + javaPlatform);
    writer.
        println(JREInfo.JavaVersionKey + "=" + javaVersion);
    writer.
        println(JREInfo.JavaVendorKey + "=" + javaVendor);
    writer.
        println(JREInfo.JavaSpecificationVersionKey + "="
                + javaSpecificationVersion);
    writer.
        println(JREInfo.JavaSpecificationNameKey + "="
                + javaSpecificationName);
    writer.
        println(JREInfo.JavaSpecificationVendorKey + "="
                + javaSpecificationVendor);
    writer.
        println(JREInfo.JaxDestinationDirectoryKey + "=" + jaxDestinationDirectory);
  }

  public String toString() {
    return javaVersion + " " + javaVendor + " " + javaPlatform;
  }

  static final long serialVersionUID = 6351856256045188944L;
  private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
    stream.writeInt(connectionInfoVersion);

    stream.writeObject(this.javaPlatform);  
    stream.writeObject(this.javaVersion);
    stream.writeObject(this.javaVendor);
    stream.writeObject(this.javaSpecificationVersion);
    stream.writeObject(this.javaSpecificationName);
    stream.writeObject(this.javaSpecificationVendor);
    stream.writeObject(jaxDestinationDirectory);
  }

  private void readObject(java.io.ObjectInputStream stream) throws
      ClassNotFoundException, IOException {
    int version = stream.readInt();
    if (version == connectionInfoVersion) {
      javaPlatform = (String) stream.readObject();  
      javaVersion = (String) stream.readObject();
      javaVendor = (String) stream.readObject();
      javaSpecificationVersion = (String) stream.readObject();
      javaSpecificationName = (String) stream.readObject();
      javaSpecificationVendor = (String) stream.readObject();
      jaxDestinationDirectory = (String) stream.readObject();
    } else {
      throw new IOException(Res.getString(Res.unable_to_thaw_JREINFO));
    }
  }

}
