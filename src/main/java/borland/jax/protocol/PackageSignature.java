package borland.jax.protocol;

/**
 * The packages of an application: "name=version" of each package and, at the same index, its CRC.
 * Two signatures are equal when they hold the same CRCs, in any order.
 */
public class PackageSignature implements java.io.Serializable {
  private final static int packageSignatureVersion = 19980326;
  public String[] packageNames;
  public CRC[] packageCrcs;

  public PackageSignature(String[] packageNames, CRC[] packageCrcs) {
    if (packageNames.length != packageCrcs.length)
      throw new RuntimeException(Res.getString(Res.signatureMismatch));
    this.packageNames = packageNames;
    this.packageCrcs = packageCrcs;
  }

  /**
   * The text before '=' of entry i, e.g. "a/b" for "a/b=1.0"; the whole entry when it has no '='.
   */
  public String extractPackageName(int i) {
    int at = packageNames[i].indexOf('=');
    return at == -1 ? packageNames[i] : packageNames[i].substring(0, at);
  }

  public boolean contains(CRC crc) {
    for (int i = 0; i < packageCrcs.length; i++)
      if (packageCrcs[i].equals(crc))
        return true;
    return false;
  }

  public boolean equals(Object other) {
    if (other == this)
      return true;
    if (!(other instanceof PackageSignature))
      return false;
    PackageSignature sig = (PackageSignature) other;
    if (sig.packageCrcs.length != packageCrcs.length)
      return false;
    for (int i = 0; i < packageCrcs.length; i++)
      if (!sig.contains(packageCrcs[i]))
        return false;
    return true;
  }

  /**
   * A sum, so the order of the CRCs does not change it.
   */
  public int hashCode() {
    long sum = 0;
    for (int i = 0; i < packageCrcs.length; i++)
      sum += packageCrcs[i].firstPeice ^ packageCrcs[i].secondPeice;
    return (int) (sum ^ (sum >>> 32));
  }

  static final long serialVersionUID = -4117523519427335190L;
  private final void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
    stream.writeInt(packageSignatureVersion);
    stream.writeObject(packageNames);
    stream.writeObject(packageCrcs);
  }

  private final void readObject(java.io.ObjectInputStream stream) throws java.lang.ClassNotFoundException, java.io.IOException {
    int objectVersion = stream.readInt();
    if (objectVersion == packageSignatureVersion) {
      packageNames = (String[]) stream.readObject();
      packageCrcs = (CRC[]) stream.readObject();
    } else {
      throw new java.io.IOException(
          Res.getString(Res.unable_to_thaw_PackageSignature));
    }
  }
}
