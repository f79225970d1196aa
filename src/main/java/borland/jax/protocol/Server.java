package borland.jax.protocol;

/**
 * Setup failures are reported through hasFatalError and getFatalError rather than thrown from the
 * constructor.
 */
public interface Server {


    public ApplicationInfo[] getApplications(String nameFilter, String username, String password);
    public ConnectionInfo[] locateServers(String username,String password,
                                            ApplicationInfo applicationInfo);
    public ServerConnection getConnection(ApplicationInfo applicationInfo, PackageSynchronizer sync);    

    /**
     * Callers check this before asking for connections. ServerImpl sets it when the server cannot
     * be reached or the protocol handler cannot be made.
     */
    public boolean hasFatalError();
    public String getFatalError();

    /**
     * Nothing prevents a ServerImpl from adding extra public API on it's own, as long
     * as the implementation handles it....
     */
}
;
