/*
 * Starts and holds the single JAX server process. main merges built-in default options with the
 * command line and a property file, shows the server window, builds the JRE, server, user,
 * application and connection managers, and then constructs the Server, which publishes itself in
 * the static theServer before serving begins. Until then the static accessors return empty, zero,
 * default or null values. Listeners registered and server events posted before construction wait
 * in static bootstrap fields; the constructor adopts the listeners and replays the events in
 * order. The class also builds and caches a zip of the client packages and trims display models to
 * configured sizes.
 */
package borland.jax.server;

import borland.jax.server.event.ServerEvent;
import borland.jax.server.event.ServerListener;
import borland.jax.server.event.SessionEvent;
import borland.jax.server.event.SessionListener;
import borland.jax.server.ui.ServerFrame;
import borland.jax.server.ui.SplashScreen;
import borland.jax.util.CommandLine;
import borland.jax.util.OptionHandler;
import borland.jax.util.OutputHandler;
import borland.jax.util.Restart;
import borland.jax.util.Util;
import borland.jbcl.model.WritableVectorModel;
import borland.jbcl.util.EventMulticaster;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.InputIterator;
import javax.swing.UIManager;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Server
{
  private static final String       ApplicationName                    = "JaxServer";
  private static final String       defaultPropertyFileName            = "dsj";
  private static final String       nameOfJaxClientClassZipFile        = "jaxclient.zip";

  public static final String        nameOfTestApplication              = "%$#";

  private static ServerFrame        theServerFrame;                                                                                        // AKA
                                                                                                                                           // "System.out"

  /* verbs and options */
  public static final String        PortOptionKey                      = "Port";

  private static final String       ProtocolNameKey                    = "Protocol";
  public static final String        InstalledJREKey                    = "JREDirectories";
  public static final String        AutoInstallDirectoryKey            = "AppFileDirectory";
  public static final String        DatabaseDirKey                     = "DatabaseDirectory";
  public static final String        UserManagerDatabaseDirKey          = "UserManagerDatabaseDirectory";
  public static final String        ServerManagerDatabaseDirKey        = "ServerManagerDatabaseDirectory";
  private static final String       RequiredClientPackagesKey          = "RequiredClientPackages";
  private static final String       ServerDebugKey                     = "ServerDebug";
  public static final String        NumberOfConsoleEventsKey           = "NumberOfConsoleEvents";
  public static final String        NumberOfEventEntriesKey            = "NumberOfEventEntries";
  public static final String        LimitConnectionsKey                = "LimitConnections";
  public static final String        MaximumConnectionsKey              = "MaximumConnections";

  public static final String        DisableKey                         = "Disable";

  public static final String        MaximumRestartsKey                 = "MaximumRestarts";

  public static final int           defaultPort                        = 707;
  private static final int          defaultNumberOfEntries             = 500;

  /**
   * Each entry is a key=value assignment; main passes this array to WritableOptionHandler together
   * with the command-line arguments and the property file name, so these values apply only when
   * neither of those sets the key.
   */
  private static final String[      ] defaultOptions                     =
                                                                         {
                                                                             PortOptionKey
                                                                                 + "="
                                                                                 + String.valueOf(defaultPort),
                                                                             ProtocolNameKey
                                                                                 + "=protocol.Jax",
                                                                             InstalledJREKey
                                                                                 + "=./jres",
                                                                             AutoInstallDirectoryKey
                                                                                 + "=./applications",
                                                                             DatabaseDirKey
                                                                                 + "=./db",
                                                                             UserManagerDatabaseDirKey
                                                                                 + "=./users",
                                                                             ServerManagerDatabaseDirKey
                                                                                 + "=./servers",
                                                                             RequiredClientPackagesKey
                                                                                 + "=borland.jax.client;borland.jax.util;borland.jax.protocol;borland.jax.protocol.jax",
                                                                             ServerDebugKey
                                                                                 + "=false",
                                                                             NumberOfConsoleEventsKey
                                                                                 + "="
                                                                                 + String.valueOf(defaultNumberOfEntries),
                                                                             NumberOfEventEntriesKey
                                                                                 + "="
                                                                                 + String.valueOf(defaultNumberOfEntries),
                                                                             LimitConnectionsKey
                                                                                 + "=false",
                                                                             MaximumConnectionsKey
                                                                                 + "=100",
                                                                             DisableKey
                                                                                 + "=false",
                                                                             MaximumRestartsKey
                                                                                 + "=6", };

  /**
   * Null until the constructor assigns it. Every static accessor tests it and falls back to an
   * empty, zero, default or null value before then.
   */
  public static Server              theServer;

  /**
   * Cached client zip bytes, null until the first getJaxClientClasses call. After that call it is
   * never null again, because failures store an empty array.
   */
  private static byte[]             jaxClientClasses;

  AppManager                        appMgr;
  ServerManager                     serverMgr;
  UserManager                       userMgr;
  JREManager                        jreMgr;
  ConnectionManager                 connectionMgr;
  WritableOptionHandler             options;

  /**
   * HACK ALERT: this flag is used to disable the server from handling incoming
   * connections.
   */
  public static boolean             isDisabledHackForConnectionTab;

  /**
   * major event producers
   */
  private EventMulticaster          serverListeners;
  /**
   * Collects server listeners added while theServer is still null; the constructor moves this
   * multicaster into the instance field.
   */
  private static EventMulticaster   bootstrapServerListeners;
  /**
   * Queue of server events posted before construction, replayed in order by the constructor and
   * then dropped.
   */
  private static Array              bootstrapServerEvents;

  private EventMulticaster          sessionListeners;
  /**
   * Session listeners are buffered like server listeners, but session events are not queued:
   * processSessionEvent is an instance method and needs a constructed server.
   */
  private static EventMulticaster   bootstrapSessionListeners;

  /**
   * Built from the raw arguments and the option handler's jaxOptions, and handed to Restart when
   * the server relaunches itself.
   */
  public CommandLine                cmdLineArgs;

  public final Frame getFrame()
  {
    return theServerFrame;
  }

  /* option value access methods */
  public static final String getOptionValue(String key)
  {
    // Before construction this yields "" rather than null, and getOptionIntValue yields 0;
    // trimModelElementsAsNeeded relies on that 0.
    return (theServer != null) ? theServer.options.getValue(key) : "";
  }

  public static final int getOptionIntValue(String key)
  {
    return (theServer != null) ? theServer.options.getIntValue(key) : 0;
  }

  public static final boolean getOptionBooleanValue(
    String key,
    boolean defaultValue)
  {
    return (theServer != null) ? theServer.options.getBooleanValue(
      key,
      defaultValue) : defaultValue;
  }

  public static final OptionHandler getOptions()
  {
    return (theServer != null) ? theServer.options : null;
  }

  /* manager accessor methods */
  public static final AppManager getApplicationManager()
  {
    return (theServer != null) ? theServer.appMgr : null;
  }

  public static final ServerManager getServerManager()
  {
    return (theServer != null) ? theServer.serverMgr : null;
  }

  public static final UserManager getUserManager()
  {
    return (theServer != null) ? theServer.userMgr : null;
  }

  public static final JREManager getJREManager()
  {
    return (theServer != null) ? theServer.jreMgr : null;
  }

  public static final ConnectionManager getConnectionManager()
  {
    return (theServer != null) ? theServer.connectionMgr : null;
  }

  public final void resetOptionHandler(WritableOptionHandler handler)
  {
    synchronized (options)
    {
      options = handler;
    }
  }

  /**
   * Synchronized so that only one caller builds the zip. An empty array returned on failure is
   * cached as well, so a failed build is not retried while the process runs.
   */
  public static synchronized byte[] getJaxClientClasses()
  {
    // Lazy initialization
    if (jaxClientClasses == null)
    {
      jaxClientClasses = computeJaxClientClasses();

      /*
       * computing the client classes creates a lot of garbage, so collect it
       * right away
       */
      System.gc();
    }
    return jaxClientClasses;
  }

  /**
   * Must run only after the Server is constructed: getOptions() returns null before then, and the
   * auto-build path reads theServer.appMgr. Either a prebuilt zip in the database directory is
   * read as is, or one is built and written there and then read back.
   */
  private static byte[] computeJaxClientClasses()
  {
    // See whether the server has elected to use a prebuilt jaxclient.zip file
    String zipFileName = Server.getOptions().getValue(DatabaseDirKey)
      + File.separator + nameOfJaxClientClassZipFile;
    File file = new File(zipFileName);
    if (file.exists())
    {
      FileInputStream fis = null;
      try
      {
        // The buffer is sized from the file length, and readFully either fills it completely or
        // throws; an early end of file also ends in the catch clause.
        byte[] buf = new byte[(int) file.length()];
        fis = new FileInputStream(file);
        new DataInputStream(fis).readFully(buf);
        return buf;
      }
      catch (IOException ioe)
      {
        Util.unexpectedException(ioe);
      }
      finally
      {
        if (fis != null)
        {
          try
          {
            fis.close();
          }
          catch (IOException ioe)
          {
            // Ignored
          }
        }
      }
      // Reached only after a read failure; an existing zip file that cannot be read is not
      // rebuilt.
      return new byte[0];
    }

    // Otherwise, auto-build the zip file from necessary packages.
    // get all available packages
    String classpath = System.getProperties().getProperty("java.class.path");

    Array dependentPackageList = new Array();

    /*
     * Gather the packages from the jax zip files on the class path; if none
     * are found, gather them from the whole class path.
     */
    StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator);
    String packagePath = null;
    while (st.hasMoreTokens())
    {
      // The suffix test ignores case; grokPackages receives the path as it is.
      packagePath = st.nextToken();
      if (packagePath.toLowerCase().endsWith("jax.zip")
        || packagePath.toLowerCase().endsWith("jaxserver.zip"))
      {
        // Each matching class path entry is passed with the shared list, so packages from several
        // matching zips collect in one list.
        theServer.appMgr.grokPackages(
          packagePath,
          dependentPackageList,
          null);
      }
    }
    if (dependentPackageList.size() == 0)
    {
      // Fallback when no matching zip produced a package: the whole class path string, separators
      // included, goes to grokPackages in one call.
      theServer.appMgr.grokPackages(classpath, dependentPackageList, null);
    }

    // figure out what is needed for the client
    Array requiredPackageList = new Array();
    // The option is split on ';', and each name becomes a slash path, for example
    // "borland.jax.client" becomes "borland/jax/client", which matches PackageDescriptor.name.
    st = new StringTokenizer(Server.getOptions().getValue(
      RequiredClientPackagesKey), ";");
    while (st.hasMoreTokens())
    {
      // zip entry names use '/' as the package separator
      requiredPackageList.add(st.nextToken().replace('.', '/'));
    }

    // make zip
    int numClientPackages = requiredPackageList.size();
    // When either list is empty, a message is printed and nothing is written, so the next process
    // run tries the build again.
    if (dependentPackageList.size() == 0 || numClientPackages == 0)
    {
      System.err.println(Res.getString(Res.unable_to_determine_JAX_client_classes_requested_by_client));
      return new byte[0];
    }
    ZipOutputStream zipOut = null;
    try
    {
      // The zip is written to the same path that the prebuilt check reads. Later calls, and later
      // runs, therefore take the read branch.
      zipOut = new ZipOutputStream(new FileOutputStream(zipFileName));

      for (Enumeration e = dependentPackageList.elements(); e
        .hasMoreElements();)
      {
        PackageDescriptor packageDescr = (PackageDescriptor) e.nextElement();

        // make sure everything is normalized
        packageDescr.normalize();

        /*
         * write the entries of each required package into the zip file
         */
        for (int i = 0; i < numClientPackages; i++)
        {
          // Only exact name matches are copied. Subpackages are left out unless they are listed
          // themselves, so the default list names both borland.jax.protocol and
          // borland.jax.protocol.jax.
          if (packageDescr.name.equals((String) requiredPackageList.at(i)))
          {
            PackageEntry[] pe = (PackageEntry[]) packageDescr.data;
            for (int j = 0; j < pe.length; j++)
            {
              PackageEntry entry = pe[j];
              // Each entry is named with the package path, a slash and the entry's own name, which
              // places the classes under their package directories inside the zip.
              zipOut.putNextEntry(new ZipEntry(packageDescr.name + "/"
                + entry.name));
              zipOut.write(entry.bytes, 0, entry.bytes.length);
              zipOut.closeEntry();
            }
          }
        }
      }
      zipOut.close();
      // Cleared after a successful close so the finally clause does not close the stream a second
      // time.
      zipOut = null;
      // The recursive call now finds the file and returns exactly the bytes just written, through
      // the read branch.
      return computeJaxClientClasses();
    }
    catch (IOException ioe)
    {
      Util.unexpectedException(ioe);
    }
    finally
    {
      if (zipOut != null)
      {
        try
        {
          zipOut.close();
        }
        catch (IOException ioe)
        {
          // Ignored
        }
      }
    }
    // Reached only when writing the zip failed.
    return new byte[0];
  }
  
  Server(
    WritableOptionHandler options,
    AppManager appMgr,
    ServerManager serverMgr,
    UserManager userMgr,
    JREManager jreMgr,
    ConnectionManager connectionMgr,
    String[] commandLineArgs)
  {
    this.options = options;
    this.appMgr = appMgr;
    this.serverMgr = serverMgr;
    this.userMgr = userMgr;
    this.jreMgr = jreMgr;
    this.connectionMgr = connectionMgr;

    this.cmdLineArgs = new CommandLine(commandLineArgs, options.jaxOptions);

    // Assigned before the bootstrap listeners are adopted; from then on, add and remove calls go
    // to the instance fields.
    theServer = this;

    /* take over the listeners registered before startup and replay queued events */
    synchronized (this)
    {
      this.serverListeners = bootstrapServerListeners;
      this.sessionListeners = bootstrapSessionListeners;
      if (bootstrapServerEvents != null)
      {
        // replay the events
        for (InputIterator i = bootstrapServerEvents.start(); !i.atEnd();)
        {
          // Replayed events reach the listeners just adopted, in the order they were posted.
          processServerEvent((ServerEvent) i.nextElement());
        }
        bootstrapServerEvents = null;
      }
    }
  }

  public void shutdown(boolean restart)
  {
    // New connections are refused first, and the wait lets running clients end before the process
    // restarts or exits.
    connectionMgr.serve(false);
    connectionMgr.waitForAllClientsToFinish();

    if (restart)
    {
      // Exit follows in both cases once restart() returns.
      restart();
    }
    System.exit(0);
  }

  public void restart()
  {
    // The server window is shut down before Restart is invoked with the JVM home, the saved
    // command line and this class name.
    theServerFrame.shutdown();
    Restart.restart(
      System.getProperties().getProperty("java.home"),
      cmdLineArgs,
      "borland.jax.server.Server",
      false);
  }

  /**
   * SERVER EVENT MULTICASTING
   */
  public static void addServerListener(ServerListener l)
  {
    // Before construction the listener joins the bootstrap multicaster, which the constructor
    // later adopts.
    if (theServer != null)
    {
      theServer.serverListeners = EventMulticaster.add(
        theServer.serverListeners,
        l);
    }
    else
    {
      bootstrapServerListeners = EventMulticaster.add(
        bootstrapServerListeners,
        l);
    }
  }

  public static void removeServerListener(ServerListener l)
  {
    if (theServer != null)
    {
      theServer.serverListeners = EventMulticaster.remove(
        theServer.serverListeners,
        l);
    }
    else
    {
      bootstrapServerListeners = EventMulticaster.remove(
        bootstrapServerListeners,
        l);
    }
  }

  /**
   * SESSION EVENT MULTICASTING
   */

  public static void addSessionListener(SessionListener l)
  {
    if (theServer != null)
    {
      theServer.sessionListeners = EventMulticaster.add(
        theServer.sessionListeners,
        l);
    }
    else
    {
      bootstrapSessionListeners = EventMulticaster.add(
        bootstrapSessionListeners,
        l);
    }
  }

  public static void removeSessionListener(SessionListener l)
  {
    if (theServer != null)
    {
      theServer.sessionListeners = EventMulticaster.remove(
        theServer.sessionListeners,
        l);
    }
    else
    {
      bootstrapSessionListeners = EventMulticaster.remove(
        bootstrapSessionListeners,
        l);
    }
  }

  /**
   * SERVER EVENT PRODUCER
   * 
   * This is static since events posted before the server exists have to be
   * accumulated. They are replayed when the server is constructed; after
   * that each event is dispatched immediately.
   */
  public static void processStartupServerEvent(ServerEvent e)
  {
    // Events posted before construction are queued in order; the array is created only when the
    // first one arrives.
    if (theServer == null)
    {
      // accumulate the events
      if (bootstrapServerEvents == null)
      {
        bootstrapServerEvents = new Array();
      }
      bootstrapServerEvents.add(e);
    }
    else
    {
      theServer.processServerEvent(e);
    }
  }

  final void processServerEvent(ServerEvent e)
  {
    // The multicaster stays null until a listener is added, so dispatch is skipped when nobody
    // listens.
    if (serverListeners != null)
    {
      serverListeners.dispatch(e);
    }
  }

  final void processSessionEvent(SessionEvent e)
  {
    if (sessionListeners != null)
    {
      sessionListeners.dispatch(e);
    }
  }

  /**
   * Trims the model down to the number of entries configured under the given
   * option key.
   */

  public final static int trimModelElementsAsNeeded(
    String optionKey,
    WritableVectorModel model)
  {
    // A zero result is ambiguous: it means there is no server yet, a missing key or a literal "0",
    // and the branches below tell them apart.
    int maximumItems = getOptionIntValue(optionKey);
    if (maximumItems == 0)
    {
      if (theServer == null)
      {
        // Without a server nothing is trimmed, and callers are told to stay under 1.
        return 1;
      }
      else
      {
        // There is a server, but no value. Either the key is set
        // to 0, or the key does not exist.
        String strMax = getOptionValue(optionKey);
        // Only the exact string "0" keeps the limit at zero; a missing or unparsable value falls
        // back to 500.
        if (strMax != null && strMax.length() == 1 && strMax.charAt(0) == '0')
        {
          maximumItems = 0;
        }
        else
        {
          maximumItems = defaultNumberOfEntries;
        }
      }
    }

    // have to create some wiggle room so that the widget isn't
    // constantly trimming back the elements as it is appended to
    int itemsPlusOverflow;
    // Worked examples: a limit of 50 gives 100, 500 gives 700 and 2000 gives 2500. A limit of 0
    // gives 0, so any item triggers trimming down to empty.
    if (maximumItems < 100)
    {
      itemsPlusOverflow = maximumItems + maximumItems;
    }
    else if (maximumItems < 1000)
    {
      itemsPlusOverflow = maximumItems + 200;
    }
    else
    {
      itemsPlusOverflow = maximumItems + 500;
    }

    int numItems = model.getCount();
    // Trimming starts only once the count exceeds the slack, and then it cuts back to the bare
    // limit. With a limit of 500 and 701 items, the 201 items at the front (the oldest appended
    // ones) are removed; the caller is told 701.
    if (numItems > itemsPlusOverflow)
    {
      // free up the widget
      synchronized (model)
      {
        // Model events are off while removing, so listeners are not notified once for each
        // remove(0); enabling them again afterwards resumes normal notification.
        model.enableModelEvents(false);
        for (int i = 0, n = numItems - maximumItems; i < n; i++)
        {
          model.remove(0);
        }
        model.enableModelEvents(true);
      }
    }
    // return the number of items that we have to stay under
    return itemsPlusOverflow + 1;
  }

  /**
   * Startup order matters. The window and output redirection come first so that later messages
   * appear in the window, the managers are built next, and the Server is constructed only after
   * the managers exist, because it publishes theServer, which the option accessors and
   * connectionMgr.resetOptions depend on.
   */
  public static void main(String[] args)
  {
    try
    {
      try
      {
        // Any look-and-feel failure is ignored, and the default look stays.
        UIManager.setLookAndFeel(new WindowsLookAndFeel());
      }
      catch (Exception e)
      {
        //ignore
      }

      SplashScreen splashScreen = new SplashScreen();

      WritableOptionHandler opHandler = new WritableOptionHandler(
        defaultOptions,
        args,
        defaultPropertyFileName);

      // Read straight from the handler because theServer is still null, and getOptionBooleanValue
      // would only return the default here.
      isDisabledHackForConnectionTab = opHandler.getBooleanValue(
        DisableKey,
        false);

      /* debugging broadcast */
      if (opHandler.getValue(ServerDebugKey).equals("true"))
      {
        Util.tracingOn = true;
      }

      /* create the main server window */
      theServerFrame = new ServerFrame(opHandler);

      /* route output to the server window */
      OutputHandler.setOutputHandler(theServerFrame);

      // validate() lays the frame out so that getSize() returns its real size for the placement
      // below.
      theServerFrame.validate();
      // position the window at the lower left of the screen
      java.awt.Dimension myDim = java.awt.Toolkit.getDefaultToolkit()
        .getScreenSize();
      java.awt.Dimension frameDim = theServerFrame.getSize();
      // Clamping affects only the position calculation; the frame itself is not resized.
      if (frameDim.height > myDim.height)
      {
        frameDim.height = myDim.height;
      }
      if (frameDim.width > myDim.width)
      {
        frameDim.width = myDim.width;
      }
      // The frame sits at the left edge, 25 pixels above the bottom of the screen. For a 768 pixel
      // high screen and a 400 pixel frame, y is 343.
      theServerFrame.setLocation(
        0,
        myDim.height - (frameDim.height + 25));
      theServerFrame.setVisible(true);

      String jreDirs = opHandler.getValue(InstalledJREKey);
      File jreRoot = null;
      // With no JRE directory set, a message is printed and JREManager receives a null root.
      if (jreDirs != null && jreDirs.length() != 0)
      {
        jreRoot = new File(jreDirs);
      }
      else
      {
        String postableString = Res.format(
          Res.no_value_specified_for_jre,
          InstalledJREKey);
        System.err.println(postableString);
      }
      JREManager jreMgr = new JREManager(jreRoot);

      System.gc();

      /* show available jvms on the server */
      jreMgr.outputAvailableJREs();

      ServerManager serverMgr = new ServerManager(
        opHandler.getValue(ServerManagerDatabaseDirKey));

      UserManager userMgr = new UserManager(opHandler
        .getValue(UserManagerDatabaseDirKey));

      AppManager appMgr = null;
      File autoInstallRoot = null;
      String autoDir = opHandler.getValue(AutoInstallDirectoryKey);
      if (autoDir != null && autoDir.length() != 0)
      {
        autoInstallRoot = new File(autoDir);
      }
      else
      {
        String postableString = Res.format(
          Res.no_value_specified_for_app,
          AutoInstallDirectoryKey);
        System.err.println(postableString);
      }

      // autoInstallRoot is null when no directory was set, and the package manager works from the
      // database directory option.
      appMgr = new AppManager(autoInstallRoot, userMgr, new PackageManager(
        opHandler.getValue(DatabaseDirKey)));

      System.gc();

      appMgr.outputAvailableApps();

      // Now the connectionMgr gets created.
      ConnectionManager connectionMgr = new ConnectionManager(jreMgr, appMgr);
      // Hook up Server and ConnectionManager
      new Server(
        opHandler,
        appMgr,
        serverMgr,
        userMgr,
        jreMgr,
        connectionMgr,
        args);
      // the options are readable only now that theServer is set
      connectionMgr.resetOptions();
      splashScreen.done();
      // theServer exists by now, so the configured Disable value is read; the default of true
      // applies only if no server were set.
      connectionMgr.serve(!getOptionBooleanValue(DisableKey, true));
    }
    catch (Throwable t)
    {
      // Any failure during startup, including Errors, is reported through Util rather than
      // propagated out of main.
      Util.unexpectedException(t);
    }
  }
}
