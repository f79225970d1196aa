/*
 * Describes one file to transfer: a source name, a destination name, a classpath flag and an int
 * checksum field. It can be duplicated with clone or copy. It is serialized with a fixed marker
 * int ahead of the fields, so readObject rejects other layouts.
 */
package borland.jax.protocol;

import borland.jax.util.Util;

public class FileInfo implements java.io.Serializable, Cloneable {
  private static final int fileInfoVersion = 19980209;
  public String name;
  public String destName;
  public boolean onClasspath;

   
  public int md5;

  /**
   * Uses empty strings rather than null, so a default instance has usable names.
   */
  public FileInfo() {
    destName = "";
    name = "";
    onClasspath = false;
    md5 = 0;
  }

  public FileInfo(String fname, String toFName, boolean onClasspath, int md5) {
    this.name = fname;
    this.destName = toFName;
    this.onClasspath = onClasspath;
    this.md5 = md5;
  }

  public Object clone() {
    FileInfo clonedInfo = null;
    try {
      // Object.clone makes a shallow copy, which shares the String fields with the original.
      clonedInfo = (FileInfo)super.clone();
    } catch (CloneNotSupportedException e) {
      Util.unexpectedException(e);
    }
    return clonedInfo;
  }

  public void copy(FileInfo other) {
    // Overwrites every field of this existing instance in place, whereas clone makes a new object.
    name = other.name;
    destName = other.destName;
    onClasspath = other.onClasspath;
    md5 = other.md5;
  }

  static final long serialVersionUID = 2283916212200520482L;
  private void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
    stream.writeInt(fileInfoVersion);

    stream.writeObject(name);
    stream.writeObject(destName);
    stream.writeBoolean(onClasspath);
    stream.writeInt(md5);
  }

  private void readObject
    (java.io.ObjectInputStream stream) throws java.lang.ClassNotFoundException, java.io.IOException {
    int version = stream.readInt();
    if (version == fileInfoVersion) {
      name = (String) stream.readObject();
      destName = (String) stream.readObject();
      onClasspath = stream.readBoolean();
      md5 = stream.readInt();
    } else {
      throw new java.io.IOException(Res.getString(Res.unable_to_thaw_FileInfo));
    }
  }
}
