/*
 * UserConnectionInstance adds details of the client machine to the user's connection data. These
 * are the IP address as a number and as text, the user's language and region, and the operating
 * system name.
 */
package borland.jax.protocol;

public class UserConnectionInstance extends UserConnectionInfo {

    /*
     * This object is the connection + the information about the client machine.
     */

    public long ipAddr;
    /**
     * Only the second constructor sets this field; the first leaves it null.
     */
    public String ipAddrStr;
    public String userLanguage;
    public String userRegion;
    public String osName;

    public UserConnectionInstance(String serverName,
                                  int port,
                                  String protocolHandler,
                                  String username,
                                  String password,
                                  long ipAddr,
                                  String userLanguage,
                                  String userRegion,
                                  String osName) {
        super(serverName, port, protocolHandler, username, password);
        this.ipAddr = ipAddr;
        this.userLanguage = userLanguage;
        this.userRegion = userRegion;
        this.osName = osName;
    }
    
    public UserConnectionInstance(String username,
                                  String password,
                                  long ipAddr,
                                  String ipAddrStr,
                                  String userLanguage,
                                  String userRegion,
                                  String osName) {
        // This builds the object without a server endpoint: the server name and handler are empty
        // strings and the port is 0. It then fills in the text form of the address.
        this("", 0, "", username, password, ipAddr, userLanguage, userRegion, osName);
        this.ipAddrStr = ipAddrStr;
    }

}
