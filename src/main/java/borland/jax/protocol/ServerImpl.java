/*
 * ServerImpl reaches a server named by a ConnectionInfo. The constructor opens a TCP socket to the
 * host and port. getConnection then creates the protocol handler class by name, hands it that
 * socket and returns it as a ServerConnection. A connection left open by locateServers is kept in
 * danglingServerConnection. The next ServerImpl built with the same host, port and handler reuses
 * it; if any of those differ, it is disconnected. Failures are recorded as text in fatalError
 * instead of being thrown.
 */
package borland.jax.protocol;

import borland.jax.util.Util;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class ServerImpl implements Server {

    
    
    private Socket socket = null;
    private String hostName;
    private int port;
    private String protocolHandlerName;
    /**
     * Null means no error. It is set when the socket cannot be opened or the handler cannot be
     * made; getConnection then returns null.
     */
    private String fatalError;

    /* basically a cache of the dangling session to the server. */
    ServerConnection danglingServerConnection;
    
    public ServerImpl(ConnectionInfo connectionInfo, Server previousServer) {
        this.hostName = connectionInfo.serverName;
        this.port = connectionInfo.port;
        this.protocolHandlerName = connectionInfo.protocolHandler;
        if (previousServer != null && previousServer instanceof ServerImpl) {
            ServerImpl impl =  (ServerImpl) previousServer;
            if ( impl.danglingServerConnection != null) {
                if (!this.hostName.equals(impl.hostName) ||
                    this.port != impl.port ||
                    !this.protocolHandlerName.equals(impl.protocolHandlerName)) {
                    /* disconnect the existing session as it doesn't have the
                       same params.*/
                    impl.danglingServerConnection.disconnect();
                }
                else {
                    /* reuse the existing session to the same server */
                    this.danglingServerConnection = impl.danglingServerConnection;
                    // When a session is reused, no socket is opened, so socket stays null and
                    // getConnection serves the cached connection.
                    return;
                }
            }
        }
        try {
            // The Socket constructor connects at once. UnknownHostException is a subclass of
            // IOException, so the check below separates a name lookup failure from a refused or
            // unreachable connection.
            socket = new Socket(hostName, port);
        }
        catch (IOException e) {
           Util.unexpectedException(e);
           if (e instanceof UnknownHostException) {
                fatalError = Res.format(Res.fatalErrUnknownHost, hostName);
           }
           else {
               fatalError = Res.format(Res.fatalErrConnectFailed, hostName);
           }
        }
    }

    public final boolean hasFatalError() {return fatalError != null;}

    public final String getFatalError() {return fatalError;}
        
    public String toString() {
        // With host "srv" and port 8080 this gives "host:srv,port:8080". Converting the port with
        // Integer.toString first keeps MessageFormat from grouping it as "8,080".
        return Res.format(Res.serverToString, hostName, Integer.toString(port));
    }

    public ConnectionInfo[] locateServers(String username, String password, ApplicationInfo appInfo) {
        // getConnection returns null once a fatal error is recorded; the Server contract has
        // callers check hasFatalError first.
        ServerConnection serverConnection = getConnection(appInfo, null);
        serverConnection.connect();
        ConnectionInfo[] connectionInfos = serverConnection.collectServers(username, password, appInfo);
        // The connection is not disconnected here. It is kept so a later getConnection, or a new
        // ServerImpl for the same server, can continue the session.
        this.danglingServerConnection = serverConnection;
        return connectionInfos;
    }

    public String[] getBackupServers() {
        throw new Error(Res.getString(Res.not_implemented));
    }

    public ApplicationInfo[] getApplications(String nameFilter, String username, String password) {
        ServerConnection serverConnection = getConnection(null, null);
        serverConnection.connect();
        ApplicationInfo[] applicationInfos = serverConnection.collectApplications(nameFilter, username, password);
        // Unlike locateServers, this ends the session and caches nothing.
        serverConnection.disconnect();
        return applicationInfos;
    }

    public ServerConnection getConnection(ApplicationInfo applicationInfo, PackageSynchronizer sync) {
        ServerConnection connection;

        if (danglingServerConnection != null) {
            // reuse the cached session.
            danglingServerConnection.init(null,applicationInfo,sync);
            return danglingServerConnection;
        }
        // socket is null if opening it failed or if it was already handed to an earlier
        // connection.
        if (socket == null) return null;

        connection = null;
        try {
            // The handler class needs an accessible no-argument constructor. Any failure here is
            // reported and leaves connection null.
            Object handler = Class.forName(protocolHandlerName).newInstance();
            if (handler instanceof ServerConnection) {
                connection = (ServerConnection) handler;
                connection.init(socket, applicationInfo, sync);
            }
        }
        catch (Exception e) {
            Util.unexpectedException(e);
        }
        // Cleared even when handler creation failed, so later calls return null; the socket is
        // closed then.
        if (connection == null) {
            fatalError = Res.format(Res.fatalErrNoProtocolHandler, protocolHandlerName);
            try { socket.close(); } catch (IOException e) {}
        }
        socket = null;
        return connection;
    }
}
