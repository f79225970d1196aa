package borland.jax.protocol;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * ServerImpl calls init and then connect before issuing requests. A cached connection gets init
 * again with a null socket.
 */
public interface ServerConnection { 

    /**
     * The socket is null when an existing session is being reused. applicationInfo and
     * synchronizer may also be null.
     */
    public void init(Socket socket, ApplicationInfo applicationInfo, PackageSynchronizer synchronizer);

    /**
     * Connect to the server.
     */
    public void connect();

    /**
     * Disconnect from the Server. Logs out the session.
     */
    public void disconnect();

    /**
     * Gets a java resource (ie: class library).
     */
    public ResourceDescriptor getResourceDescriptor(String name);

    /**
     * Get all the classes and class libraries (ie: JAR files) in 
     * a specified package.
     */
    public ResourceDescriptor[] getPackage(String name);

    /**
     * Gets the JRE from the server and stores it in a file.
     */
    public void getJRE(File fileName, String jreName) throws IOException;

    /**
     * return information about the specified JRE.
     */
    public JREInfo getJREInfo(String name);

    /**
     * Calculates a list of the files depended on for a particular session.
     */
    public FileInfo[] getFileDependancies();


    /**
     * Gets additional Java command line arguments from the server.
     */
    public String[] getCommandLineArgs();


    /**
     * Get a file from the server.
     */
    public void getFile(File fileName, String name) throws IOException;


    /**
     * Get the number of bytes read from the server.
     */
    public long getBytesRead();

    /**
     * Check if the client should be updated.
     */
    public boolean requiresUpdate();

    /**
     * Check if the client could be updated.
     */
    public boolean couldUpdate();

    /**
     * Check if the client should be restarted.
     */
    public boolean shouldRestart();

    /**
     * Get the filename of the updated JAX file if it exists.
     */
    public String getNewJaxFilename();

    /**
     * Get the filename of the updated JRE file if it exists.
     */
    public String getNewJREFilename();

    /**
     * ServerImpl.locateServers leaves the connection open after this call and caches it for reuse.
     */
    public ConnectionInfo[] collectServers(String username,String password,
                                            ApplicationInfo applicationInfo);

    /**
     * ServerImpl.getApplications calls disconnect right after this, so the session does not
     * outlive the call.
     */
    public ApplicationInfo[] collectApplications(String nameFilter, String username, String password);

    public boolean establishSession(String username, String password,
                                    ApplicationInfo applicationInfo, JREInfo[] localJREInfo,
                                    int serverDebugPort, boolean serverDebugSuspend);

    /**
     * Get the session denial details from the server.
     */
    public int getSessionDenialInfo();

    public String commence();
}
