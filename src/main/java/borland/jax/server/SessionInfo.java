/*
 * Holds per-session state: a connection count, the package dictionary, the application descriptor
 * and the user connection instance, from which the username and password are read. Both setters
 * mark the session dirty, and the descriptor and connection accessors are synchronized on the
 * instance.
 */
package borland.jax.server;

import borland.jax.protocol.UserConnectionInstance;

import java.util.Dictionary;

public class SessionInfo
{
    public int
    connectionCount   = 0;


    private AppDescriptor
    appDescriptor   = null;

    private UserConnectionInstance
    connectionInstance = null;

    /**
     * Starts true, and each setter sets it to true again.
     */
    private boolean
    dirty = true;

    private StringBuffer
    description = null;

    static final String
    UNKNOWN = Res.getString(Res.unknown);

    /**
     * Returns null until a connection instance has been set.
     */
    public final String
    getPassword()
    {
        if (connectionInstance != null)
            return connectionInstance.password;

        return null;
    }

    public final String
    getUsername()
    {
        if (connectionInstance != null)
            return connectionInstance.username;

        return null;
    }


    public Dictionary
    packages;

    final synchronized AppDescriptor
    setAppDescriptor(AppDescriptor val)
    {
        this.dirty = true;
        // Returns the value just stored, so a caller can assign and use it in one expression.
        return this.appDescriptor = val;
    }

    public final synchronized AppDescriptor
    getAppDescriptor() {
        return appDescriptor;
    }

    final synchronized void
    setUserConnectionInstance(UserConnectionInstance val) {
        this.dirty = true;
        connectionInstance = val;
    }

    public final synchronized UserConnectionInstance
    getUserConnectionInstance() {
        return connectionInstance;
    }
}
