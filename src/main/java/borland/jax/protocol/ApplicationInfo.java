/*
 * Holds an application's name, version and description as a serializable value, with missing parts
 * set to empty strings by the shorter constructors. Its stream form writes a fixed marker int
 * before the three strings, so readObject can refuse data in any other layout.
 */
package borland.jax.protocol;

import java.io.IOException;

public class ApplicationInfo implements java.io.Serializable {
  private static final int connectionInfoVersion = 19980209;

   
  public String name;

   
  public String version;

  public String description;

  public ApplicationInfo(String name) {
    this(name, "");
  }

  public ApplicationInfo(String name, String version) {
    this(name, version, "");
  }

  public ApplicationInfo(String name, String version, String description) {
    this.name = name;
    this.version = version;
    this.description = description;
  }

   
  public String toString() {
    // Version appears in the text only when it is non-null and non-empty, so new
    // ApplicationInfo("x") prints just "x".
    if (version !=null && version.length() > 0)
      return Res.format(Res.version, name, version);
    else
      return name;
  }

  static final long serialVersionUID = -3388267047521117384L;
  private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
    stream.writeInt(connectionInfoVersion);

    stream.writeObject(this.name);
    stream.writeObject(this.version);
    stream.writeObject(description);
  }

  private void readObject
    (java.io.ObjectInputStream stream) throws ClassNotFoundException, IOException {
    int version = stream.readInt();
    // Fields must be read in the order writeObject wrote them; any other marker aborts with an
    // IOException.
    if (version == connectionInfoVersion) {
      this.name = (String) stream.readObject();
      this.version = (String) stream.readObject();
      description = (String)stream.readObject();
    } else {
      throw new IOException(Res.getString(Res.unable_to_thaw_ApplicationInfo_object));
    }
  }
}
