package borland.jax.client;

import borland.jax.protocol.ResourceDescriptor;
import borland.jax.protocol.ServerConnection;
import borland.jax.protocol.jax.Handler;
import borland.jax.util.Cache;
import borland.jax.util.IdleWatcher;
import borland.jax.util.MemoryCache;
import borland.jax.util.Util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Hashtable;

/**
the "kernel classloader" used by Jax and Jac to load resources and classes from
a JAX resource server.
*/
public class JacClassLoader extends ClassLoader implements URLStreamHandlerFactory
{
    private ServerConnection connection;
    /** nothing stores client resources in jaxClientCache, so getJaxResource finds none. */
    private Cache            cache, jaxClientCache = new MemoryCache();
    private IdleWatcher      idler;

    /** increment or decrement this count to suppress calls to IdleWatcher. */
    private int       suspendIdleNotificationsToServer;

    private static final boolean debug = false;

    private static final String protocolPath     = "java.protocol.handler.pkgs",
                                jaxProtocolName = "jax";

    public static JacClassLoader instance;
    
    /**
    this is a slightly bogus object to provide access to "local" classes,
    used by jax and jac.
    */
    Jax parentClassLoader;

    public JacClassLoader(ServerConnection connection, Cache cache) {
        this(connection, cache, new EmptyIdler(), null, true);
    }

    /**
    classes under java., sun. and borland.jax. are delegated to the parent when it
    is a Jax loader; others are defined from data found in the cache. The cache
    will be updated with any classes downloaded from the server. The connection
    must be legal throughout the life of the classloader.
    @exception if there is already a JacClassLoader instance, it is an error.
    */
    public JacClassLoader(ServerConnection connection, Cache cache, IdleWatcher idler, 
                            ClassLoader parent, boolean useURLStreamHandlerFactory) {
        super();

        if (instance != null)
            throw new Error(Res.getString(Res.multiple_classloaders));

        instance = this;

        this.connection = connection;
        this.cache = cache;
        this.idler = idler;
        
        if (parent != null && parent instanceof Jax)
            parentClassLoader = (Jax)parent;
            
        installJaxProtocolHandler(useURLStreamHandlerFactory);
    }
    
    void installJaxProtocolHandler(boolean useURLStreamHandlerFactory) {
        if (!useURLStreamHandlerFactory) {
            Hashtable props = System.getProperties();
            Object oldPath = props.get(protocolPath);
            String newPath = "borland.jax.protocol";
            if (oldPath != null)
                newPath += "|"+oldPath;
            props.put(protocolPath, newPath);
        }
        else
            URL.setURLStreamHandlerFactory(this);
            
        try {
            /* try to instantiate one url object to find out if install
               worked. */
            URL u = new URL(jaxProtocolName, "", "");
        }
        catch (MalformedURLException mux) {
            Util.err(Res.getString(Res.unable_to_install_jax_url_protocol));
        }
    }
    
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!protocol.equals(jaxProtocolName)) {
            Util.err(Res.format(Res.Protocol_not_recognized, protocol));
            return null;
        }
        return new Handler();
    }
    
    public URL getResource(String name) {
        URL url = null;
        try {
            url = new URL(jaxProtocolName, "", name);
        }
        catch (MalformedURLException e) { Util.unexpectedException(e); }
        return url;
    }

    public Class loadClass(String name) throws ClassNotFoundException {
        return super.loadClass(name);
    }
    
    public InputStream getResourceAsStream(String name) {
        byte data[] = getRemoteResource(name, false);
        return data == null ? null: new ByteArrayInputStream(data);
    }
    
    public byte[] getJaxResource(String name) {
        byte bytes[] = jaxClientCache.remove(name);
        if (bytes == null)
            bytes = jaxClientCache.remove(computeDesiredResourceName(name));
        return bytes;
    }
    
    private final String computeDesiredResourceName(String name) {
        name = name.replace('.', '/')+".class";
        return name;
    }
    
    public byte[] getRemoteResource(String name, boolean isClassResource) {
        if (isClassResource)
            name = computeDesiredResourceName(name);
        
        byte data[] = cache.get(name);
        if (data == null) {
            suspendIdleNotificationsToServer++;
            ResourceDescriptor rd = connection.getResourceDescriptor(name);
            suspendIdleNotificationsToServer--;
            if (suspendIdleNotificationsToServer == 0)
                idler.somethingHappened();

            /* store before extracting data! */
            cache.store(rd);
            data = rd.getBytes();
            
        }
        else if (data.length == 0) // means that resource is not on server!
            return null;  
            
        return data;
    }
    
    private final boolean shouldBeHandledLocally(String name) {
        if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("jdk.") || name.startsWith("sun.") || name.startsWith("borland.jax."))
            return true;
        return false;
    }
    
    /**
    java., javax., jdk., sun. and borland.jax. classes are delegated to the parent Jax loader
    when there is one, or otherwise loaded locally. All other classes come from
    the cache, which fetches them from the server when needed.
    */
    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class c = null;

        if (parentClassLoader != null && shouldBeHandledLocally(name)) {
            Util.out(Res.format(Res.Delegating_load, new String[] {name}));
            c = parentClassLoader.loadClass(name);
            if (resolve)
                parentClassLoader.resolve(c);
            return c;
        }
        
        if (c == null)
            c = findLoadedClass(name);

        if (c == null) {
            if (startMillis == 0) {
                startMillis = System.currentTimeMillis();
            }

            if (c == null) {
                if (shouldBeHandledLocally(name))
                    c = Class.forName(name);
                else {                
                    byte classBytes[] = getRemoteResource(name, true);
                    if (classBytes != null)
                        c = super.defineClass(name, classBytes, 0, classBytes.length);
                }
            }

            if (c == null) {
                Util.err(Res.format(Res.JCL_failed_to_find_name, name, new Boolean(resolve)));
                throw new ClassNotFoundException(name);
            }
        }

        if (resolve) {
            resolveClass(c);
        }
        
        if (suspendIdleNotificationsToServer == 0)
            idler.somethingHappened();

        return c;
    }
    
    private long startMillis;

}
