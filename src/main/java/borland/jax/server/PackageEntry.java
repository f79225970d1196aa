/*
 * Holds one named byte array; normalize replaces the name with the FILE_NAME part from
 * Util.filenameSplit.
 */
package borland.jax.server;

import borland.jax.util.Util;

class PackageEntry {
  String name;
  byte[] bytes;

  PackageEntry(String pName, byte b[]) {
    name = pName;
    bytes= b;
  }

  void normalize() {
    name = (String) (Util.filenameSplit(name, Util.FILE_NAME));
  }

  public String toString() {
    return name;
  }
}
