/*
 * Starts a downloaded application. It merges defaults, command-line arguments and a property file
 * into options, then uses a Handshake to open a ServerConnection and learn which class to run. The
 * shared ResourceCache is filled from a local cache file and may be preloaded package by package
 * from the server. After that, an idle-time listener and a final save after main returns write it
 * back. A JacClassLoader built over the connection and cache loads the target class, and its main
 * is invoked by reflection with the assembled arguments.
 */
package borland.jax.client;

import borland.jax.protocol.ApplicationInfo;
import borland.jax.protocol.ResourceDescriptor;
import borland.jax.protocol.ServerConnection;
import borland.jax.protocol.UserConnectionInfo;
import borland.jax.util.CommandLine;
import borland.jax.util.IdleListener;
import borland.jax.util.OptionHandler;
import borland.jax.util.Util;
import borland.jax.util.WatchForIdleThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Jac {    
    /** specifies defaults. */
    private static final String ApplicationName = "DSJClient",

            defaultPropertyFileName = "dsj",
                                        
            CacheOptionKey = "DSJCache",
            CacheLocationOptionKey = "DSJCacheLocation",
            ServerPortOptionKey = "DSJServerPort",
            EncryptionOptionKey = "DSJEncryption",
            CompressionOptionKey = "DSJCompression",
            ProtocolNameKey = "DSJProtocol",
            JaxBaseDirectoryKey = "DSJBaseDirectory",
            AppBaseDirectoryKey = "DSJAppBaseDirectory",
            DebugKey = "DSJDebug",
            ProgressKey = "DSJProgress",
            UseURLFactoryKey = "DSJUseURLFactory",
            ForceClientUpdateKey = "DSJForceClientUpdate",
            JaxClientClassesKey = "DSJClientClasses";

    static final String ServerOptionKey = "DSJServer",
            UsernameOptionKey = "DSJUsername",
            PasswordOptionKey = "DSJPassword",
            ApplicationOptionKey = "DSJApplication",
            ApplicationVersionOptionKey = "DSJApplicationVersion",
            AlwaysPromptForUsernameKey = "DSJPromptForUsername";
                                        
    /**
     * Each entry is key=value and supplies the value used when neither the arguments nor the
     * property file give one; for example, the server defaults to localhost on port 707 and the
     * cache mode to "use".
     */
    private static final String defaultOptions[] = {
            CacheOptionKey+"=use",
            CacheLocationOptionKey+"=.",
            ServerOptionKey+"=localhost",
            ServerPortOptionKey+"=707",
            UsernameOptionKey+"=",
            PasswordOptionKey+"=",
            ApplicationOptionKey+"=",
            ApplicationVersionOptionKey+"=",
            EncryptionOptionKey+"=off",
            CompressionOptionKey+"=off",
            ProtocolNameKey+"=borland.jax.protocol.Jax",
            AppBaseDirectoryKey+"=.",
            JaxBaseDirectoryKey+"=.",
            JaxClientClassesKey+"="+Jax.DEFAULT_CLIENT_CLASSES_JAR_FILE_NAME,
            DebugKey+"=false",
            ProgressKey+"=true",
            UseURLFactoryKey+"=true",
            ForceClientUpdateKey+"=false",
            AlwaysPromptForUsernameKey+"=false"
                                        };
    OptionHandler options;
    /**
     * Used when Jac is run directly, with no client jar and no parent loader, so the
     * JacClassLoader has no Jax parent and loads java., javax., jdk., sun. and borland.jax.
     * classes through Class.forName.
     */
    public Jac(String[] args) throws Exception
    {
        this(args, null, null);
    }

    /**
     * Jax.main reaches this constructor by reflection, passing the arguments, the client jar name
     * and the Jax loader that loaded Jac.
     */
    public Jac(String[] args, String jaxClientJar, ClassLoader loader) throws Exception {
        Util.out(Res.format(Res.class_files_come_from,jaxClientJar));

        String[] sensitiveOptions = {PasswordOptionKey, UsernameOptionKey,
                                     ApplicationVersionOptionKey, ApplicationOptionKey};
        options = new OptionHandler(defaultOptions, args, defaultPropertyFileName, sensitiveOptions);

        // Checked before the arguments are echoed, so tracing covers the rest of startup.
        if (options.getBooleanValue(DebugKey, false))
            Util.tracingOn = true;

        Util.out(Res.getString(Res.command_line_args));
        for (int i=0;i<args.length;i++)
            Util.out("  "+Util.hidePassword(args[i]));

        CommandLine commandLine = new CommandLine(args, options.jaxOptions);

        /* create a cache to hold the application */
        ResourceCache cache = null;
        try
        {
            // Only "none" and "preload" are tested; any other value, including the default "use",
            // gives an enabled cache without preloading, and DSJCache=none yields
            // ResourceCache(false, false).
            boolean noCache = options.getValue(CacheOptionKey).equals("none");
            boolean preload = options.getValue(CacheOptionKey).equals("preload");
            
            cache = new ResourceCache(!noCache, preload);

            UserConnectionInfo ci = new UserConnectionInfo(options.getValue(ServerOptionKey), 
                                            options.getIntValue(ServerPortOptionKey),
                                            options.getValue(ProtocolNameKey),
                                            options.getValue(UsernameOptionKey),
                                            options.getValue(PasswordOptionKey));


            Handshake hs = new Handshake(options.getValue(AppBaseDirectoryKey),
                                         options.getValue(JaxBaseDirectoryKey),
                                         jaxClientJar,
                                         cache);

            ApplicationInfo ai = null;
            String application = options.getValue(ApplicationOptionKey);
            // An ApplicationInfo is built only when an application is named; otherwise the
            // handshake receives null.
            if (application.length() != 0)
                ai = new ApplicationInfo(application,
                                                    options.getValue(ApplicationVersionOptionKey));
                                                    
            ServerConnection conn = hs.getConnection(ci, ai, commandLine, 
                                                     options.getBooleanValue(AlwaysPromptForUsernameKey, false),
                                                     options.getBooleanValue(ForceClientUpdateKey, false));
            // A null connection becomes a RuntimeException, which the outer catch reports.
            if (conn == null)
                throw new RuntimeException(Res.getString(Res.Unable_to_establish_longterm_connection_with_server));
            
            // Progress display is attempted only for borland.jax.protocol.Jax connections and only
            // when DSJProgress is true, which is its default.
            if (conn instanceof borland.jax.protocol.Jax && options.getBooleanValue(ProgressKey, true) &&
                conn instanceof borland.jax.protocol.Jax)
                ((borland.jax.protocol.Jax)conn).showProgress();
                
            // Arguments returned by the handshake are added to the user arguments that main later
            // receives.
            commandLine.addUserArgs(hs.getCommandLineArgs());

            String target = hs.getTarget();
            String className = null;
            // The cache file is named after the last segment of the target class, so target
            // app.demo.Main with the default location "." gives ./Main; a target with no dot is
            // used whole.
            int x = target.lastIndexOf('.');
            if (x == -1)
                className = target;
            else
                className = target.substring(x+1);
            
            String cacheFileName = options.getValue(CacheLocationOptionKey)+File.separator+className;
            try {
                // A missing cache file is expected on a first run and ignored; other read failures
                // go to Jax.waitForever.
                cache.initializeFrom(cacheFileName);
            }
            catch (FileNotFoundException e) {}
            catch (IOException e) { Jax.waitForever(e); }

            /* first preload everything in the initial package list */
            if (cache.packageList != null) { // the server did indeed set up preloading
                // The cache is persisted after each package, so finished packages survive an
                // interrupted preload; an IOException from that save is not caught here and ends
                // setup through the outer catch.
                for (int i=0;i<cache.packageList.length;i++) {
                    ResourceDescriptor[] rds = conn.getPackage(cache.packageList[i]);
                    for (int j=0;j<rds.length;j++) {
                        cache.store(rds[j]);
                        rds[j] = null;
                    }
                    rds = null;
                    System.gc();

                    cache.persistTo(cacheFileName);
                }
                
                try {
                    // Marking the cache preloaded and persisting again records that every listed
                    // package was stored.
                    cache.setPreloaded(true);
                    cache.persistTo(cacheFileName);
                }
                catch (IOException e) {Jax.waitForever(e);}
            }


            /* turn on a thread to write out the cache when we're idle. */
            WatchForIdleThread idler = new WatchForIdleThread();
            // The writer saves the cache to the same file when the idler reports idle time; the
            // connection is also registered when it is an IdleListener.
            idler.addIdleListener(new BackgroundCacheWriter(cache, cacheFileName));
            if (conn instanceof IdleListener)
                idler.addIdleListener((IdleListener)conn);
                
            idler.start();

            /* create the classloader, etc. and invoke the main */
            ClassLoader cl = new JacClassLoader(conn, cache, idler, loader, 
                                                options.getBooleanValue(UseURLFactoryKey, true));
            Class cls = null; 
            try {
                // JacClassLoader permits one instance per VM and throws an Error on a second, so
                // this setup can run only once per VM.
                cls = cl.loadClass(target);
            }
            catch (ClassNotFoundException e) {
                // Replaces the lookup failure with a message naming the target; the outer catch
                // reports it.
                throw new Exception(Res.format(Res.couldnt_find_main_class, target));
            }

            cls.getDeclaredMethods();
            Method mainMethod = null;
            try {
                // getMethod finds only a public main taking a String array.
                Class proto = (new String[0]).getClass();
                mainMethod = cls.getMethod("main", proto);
                Util.out(Res.format(Res.Invoking_method, mainMethod.toString()));

                // For a static main the receiver argument is ignored, and this call returns only
                // when main returns.
                mainMethod.invoke(cls, new Object[] {commandLine.get(true)});

                /* make sure code and data from the cache is getting to disk */
               try {
                    // Saves whatever main caused to be loaded; a write failure here is ignored.
                    cache.persistTo(cacheFileName);
                } catch (IOException e) {}
            }
            catch (InvocationTargetException e) {
                Util.unexpectedException(e);
            }
            catch (Exception e) {
                Util.unexpectedException(e);
            }
        }
        catch (Throwable e) {
            // Failures of any kind during setup, including Errors, end here and are reported
            // rather than rethrown.
            Jax.waitForever(e);
        }
    }


    public static void main(String args[]) {
        try {
            new Jac(args);
        }
        catch (Throwable e) {Jax.waitForever(e);}
    }
}
