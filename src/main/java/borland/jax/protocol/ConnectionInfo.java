/*
 * Identifies a server endpoint by host name, port and protocol handler name, and compares
 * instances by all three fields. The two-argument constructor uses "unspecified" as the handler.
 * Its stream form is a fixed marker int followed by the fields, and readObject rejects any other
 * marker.
 */
package borland.jax.protocol;

public class ConnectionInfo implements java.io.Serializable {
  private static final int connectionInfoVersion = 19980209;
  public String serverName;
  public int port;
  public String protocolHandler;

  public ConnectionInfo(String serverName, int port) {
    this(serverName, port, "unspecified");
  }

  public ConnectionInfo(String serverName, int port, String protocol) {
    this.serverName = serverName;
    this.port = port;
    protocolHandler = protocol;
  }

   public String toString() {
    return Res.format(Res.toStringForConnectionInfo, this.serverName,
                      Integer.toString(this.port), protocolHandler);
  }

   public boolean equals(Object other) {
    // A null argument fails the instanceof test and returns false.
    if (!(other instanceof ConnectionInfo))
      return false;
    ConnectionInfo otherInfo = (ConnectionInfo) other;
    if (otherInfo.serverName.equals(this.serverName) &&
        otherInfo.port == this.port &&
        otherInfo.protocolHandler.equals(this.protocolHandler))
      return true;
    else
      return false;
  }

  public int hashCode() {
    // Uses the same three fields as equals, so equal objects get equal hashes; the port is xored
    // in directly, so port 80 flips bits 4 and 6.
    return serverName.hashCode() ^ port ^ protocolHandler.hashCode();
  }

  static final long serialVersionUID = -3191776616462737528L;
  private void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
    stream.writeInt(connectionInfoVersion);

    stream.writeObject(this.serverName);
    stream.writeInt(this.port);
    stream.writeObject(protocolHandler);
  }

  private void readObject
    (java.io.ObjectInputStream stream) throws java.lang.ClassNotFoundException, java.io.IOException {
    int version = stream.readInt();
    if (version == connectionInfoVersion) {
      this.serverName = (String) stream.readObject();
      // Port is read with readInt between the two strings, matching the write order.
      this.port = stream.readInt();
      protocolHandler = (String)stream.readObject();
    } else {
      throw new java.io.IOException(Res.getString(Res.unable_to_thaw_ConnectionInfo));
    }
  }
}
