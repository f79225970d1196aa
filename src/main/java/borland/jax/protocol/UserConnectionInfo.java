package borland.jax.protocol;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * UserConnectionInfo is a ConnectionInfo that also carries a username and password. Its own part
 * of the serialized form is a version stamp, then username, then password.
 */
public class UserConnectionInfo extends ConnectionInfo {
    /*
     * Update when user info format changes.
     */
    private final static int connectionInfoVersion  = 19980209;
    public String username;
    public String password;
    /**
     * The serialVersionUID is fixed, so changes to the stored field layout are detected through
     * connectionInfoVersion rather than this value.
     */
    static final long serialVersionUID = 2330115008028547925L;

    /**
     * create a ConnectionInfo object from user parameters.  
     */
    public UserConnectionInfo(String serverName,
                                 int port,
                                 String protocolHandler,
                                 String username,
                                 String password) {
        super(serverName, port, protocolHandler);
        this.password = password;
        this.username = username;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The stamp is written first so readObject can reject data written in a different layout.
        // The two strings follow in an order that readObject must mirror.
        out.writeInt(connectionInfoVersion);
        out.writeObject(username);
        out.writeObject(password);
    }
    
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        // Any other stamp throws IOException, so no fields are read from data in another layout.
        if (in.readInt() == connectionInfoVersion) {
            username = (String) in.readObject();
            password = (String) in.readObject();
        }
        else {
            throw new IOException(Res.getString(Res.unable_to_thaw_ApplicationInfo_object)); 
        }
    }
}
