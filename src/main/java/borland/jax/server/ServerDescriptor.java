package borland.jax.server;

/**
 * A ServerDescriptor identifies a server by its name and port.
 */

public class ServerDescriptor
{

  String serverName;
  int    port;

  ServerDescriptor(String serverName, int port)
  {
    this.serverName = serverName;
    this.port = port;
  }

  public final String getServerName()
  {
    return serverName;
  }

  public final int getPort()
  {
    return port;
  }

  /** Override of Object.hashCode() so that ServerDescriptors can be used as
   * keys in Hashtables.
   */
  public final int hashCode()
  {
    // Uses the same fields as equals. The same name on ports 707 and 708 hashes one apart.
    return serverName.hashCode() + port;
  }

  public final boolean equals(Object obj)
  {
    if (!(obj instanceof ServerDescriptor))
    {
      return false;
    }
    ServerDescriptor otherSD = (ServerDescriptor) obj;
    if (!serverName.equals(otherSD.serverName))
    {
      return false;
    }
    if (port != otherSD.port)
    {
      return false;
    }
    return true;
  }

  /**
   * persistent string form of this descriptor
   */
  public final String persistentForm()
  {
    // "name, port" with a comma and a space, e.g. "host, 707".
    return serverName + ", " + port;
  }

  /** display form of this descriptor */
  public final String toString()
  {
    return Res
      .format(Res.serverDescriptorToString, serverName, Integer.toString(port));
  }

}
