/*
 * Loads application description files ending in ".app" from a directory, builds an AppDescriptor
 * for each, and attaches locale and OS extenders found in files whose names extend the base file's
 * name. When a file lists no package dependencies, its classpath entries (directories or ZIP/JAR
 * files) are scanned into PackageDescriptors, which are handed to the PackageManager and appended
 * to the file. Base applications live in availableApps, which batch mode rebuilds and sorts:
 * setAddingApplicationsInBatchMode(true) starts tmpApplications, addAppDescriptor appends to it,
 * and false sorts and publishes it. Lookups lock on availableApps and narrow a match to the
 * version nearest a connection's language, region and OS. writeAppInfo emits the same text format
 * that readAppInfo parses.
 */
package borland.jax.server;

import borland.jax.protocol.ApplicationInfo;
import borland.jax.protocol.ConnectionInfo;
import borland.jax.protocol.PackageSignature;
import borland.jax.protocol.UserConnectionInstance;
import borland.jax.server.event.ServerEvent;
import borland.jax.server.ui.AppColumnInfo;
import borland.jax.server.ui.ColumnCracker;
import borland.jax.server.ui.Message;
import borland.jax.server.ui.StatusDisplay;
import borland.jax.util.Util;
import borland.jbcl.model.MatrixModel;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.algorithms.Sorting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The Key constants below are the property names of the description file. The *_INTRO strings open
 * its list sections, which readAppInfo parses and writeAppInfo and addPackagesToInfoFile emit.
 */
public class AppManager {
    public static final String APPLICATION_FILE_EXTENSION = ".app";
    /**
     * Name of the application. createApplicationDescriptor rejects a base application file that
     * lacks it or leaves it empty, while extender files may omit it.
     */
    private static final String NameKey = "Name";
    // Application version. Optional field.
    private static final String VersionKey = "Version";
    // Description of the application. optional field.
    private static final String DescriptionKey = "Description";
    // The name of the class to be invoked to execute the application; required field.
    private static final String MainclassKey = "Mainclass";
    // A semicolon delimited list of classpath entries. Each entry is either a
    // directory or a JAR or ZIP file; required field.
    private static final String ClasspathKey = "Classpath";
    // The required Java Runtime Version.
    private static final String RequiredJREKey = "RequiredJRE";
    // The preferred JRE needed to run this application.
    private static final String PreferredJREKey = "PreferredJRE";
    // The alternate java runtime versions that this application can run with.
    private static final String AlternateJREKey = "AlternateJRE";
    // Command line arguments of the application. Optional field.
    private static final String CommandLineArgumentsKey = "CommandLineArguments";
    private static final String sourceKey = "source";
    private static final String destinationKey = "destination";
    private static final String onclasspathKey = "onclasspath";
    // used to represent the name of a server
    private static final String nameKey = "name";
    // used to represent the port of a server
    private static final String portKey = "port";
    // The date of the application version.
    private static final String versionDateKey = "VersionDate";
    // Whether or not the application uses the console. Optional field.
    private static final String usesConsoleKey = "UsesConsole";
    // Whether or not the application is enabled. Optional field.
    private static final String enabledKey = "Enabled";
    // Whether or not to limit the application connections. Optional field.
    private static final String limitConnectionsKey = "LimitConnections";
    // The max number of connections allowed. Optional field.
    private static final String limitConnectionsToKey = "LimitConnectionsTo";
    // Whether or not to drop idle connections. Optional field.
    private static final String dropIdleConnectionsKey = "DropIdleConnections";
    // The period of inactivity before an idle connection is dropped. Optional field.
    private static final String idleTimeoutKey = "IdleTimeout";
    // Introduces the list of packages the application depends upon.
    private static final String PACKAGE_DEPENDANT_INTRO = "Package Dependencies:";
    // Introduces the list of servers that can serve this application. Each entry
    // is either a server with an optional port or a server list name prefixed with '@'.
    private static final String ALTERNATE_SERVER_INTRO = "Available Servers:";
    // Introduces the list of extra files of the application. Each entry holds the
    // source, the destination and an optional "on classpath" flag.
    private static final String EXTRA_FILE_INTRO = "Extra Files:";
    // used to signify that the following lines represent server access profile.
    private static final String ACCESS_INTRO = "Authorized Accessors:";
    // A package descriptor is represented by:
    //   nameOfPackage version
    private static final int EXPECTING_PROPERTY = 1;
    /**
     * Parser states held in readAppInfo's processingQueue. Parsing starts in EXPECTING_PROPERTY,
     * and each intro line moves to one of the list states. No line leads back to
     * EXPECTING_PROPERTY, so all "key=value" lines must come before the first section.
     */
    private static final int EXPECTING_EXTRA_FILE = 2;
    private static final int EXPECTING_ALTERNATE_SERVER = 3;
    private static final int EXPECTING_PACKAGE_DEPENDANT = 4;
    private static final int EXPECTING_ACCESSOR_DESC = 5;
    // sequence of tokens used when parsing the string describing a property pair.
    static final String TOKENS = " \t=,";
    /**
     * Sorted base applications only. The array object is replaced, not edited in place, when batch
     * mode ends and when zap removes an entry. Lookups synchronize on whichever array the field
     * holds at that moment.
     */
    private AppDescriptor[] availableApps = new AppDescriptor[0];
    // used as the manager of the packages.
    PackageManager packageManager;
    /**
     * Classpath entry cache, keyed by absolute path, holding the Array of PackageDescriptors found
     * in that entry. It exists only during the constructor's load loop, so a JAR shared by many
     * applications is scanned once at startup. At other times it is null, and grokPackages scans
     * every entry afresh.
     */
    HashMap cpEntryToPreviouslyCalculatedDependants;
    /**
     * Cache for collectServers, keyed by ApplicationInfo.toString(); reset to an empty map
     * whenever addAppDescriptor adds an application or zap removes one.
     */
    HashMap appInfoToAvailableServers = new HashMap();
    boolean addingApplicationsInBatchMode;
    /**
     * Non-null only between setAddingApplicationsInBatchMode(true) and (false). addAppDescriptor
     * uses this to choose between appending here and opening a batch of its own.
     */
    Array tmpApplications;
    UserManager userMgr;
    private boolean performTiming;
    /**
     * Depth of reread checks in loadApplication. While it is above zero, create does not register
     * base applications, and extenders are built with their last constructor flag true.
     */
    int redundantCheckInProgress = 0;

    /**
     * Each of the five exits fires APPMGR_INITIALIZED exactly once, so server startup learns the
     * manager is ready even when the directory is missing, is not a directory or is unreadable.
     */
    AppManager(File directory, UserManager um, PackageManager pm) {
        String[] appFiles;
        packageManager = pm;
        userMgr = um;
        if (directory == null) {
            // With no usable directory the constructor returns without loading. The classpath cache
            // and tmpApplications stay null and availableApps stays empty.
            Server.processStartupServerEvent(new ServerEvent(this, ServerEvent.APPMGR_INITIALIZED));
            return;
        }
        if (!directory.exists()) {
            System.err.println(Res.format(Res.path_does_not_exist, directory.getAbsolutePath()));
            Server.processStartupServerEvent(new ServerEvent(this, ServerEvent.APPMGR_INITIALIZED));
            return;
        }
        if (!directory.isDirectory()) {
            System.err.println(Res.format(Res.path_is_not_dir, directory.getAbsolutePath()));
            Server.processStartupServerEvent(new ServerEvent(this, ServerEvent.APPMGR_INITIALIZED));
            return;
        }
        if (!directory.canRead()) {
            System.err.println(Res.format(Res.path_is_not_readable, directory.getAbsolutePath()));
            Server.processStartupServerEvent(new ServerEvent(this, ServerEvent.APPMGR_INITIALIZED));
            return;
        }
        // Batch mode stays on for the whole loop. Every loaded base app is appended to
        // tmpApplications, and the array is sorted and published once at the end rather than once
        // per file.
        setAddingApplicationsInBatchMode(true);
        // The cache is created just for this loop and dropped right after it, so later
        // grokPackages calls see current file contents.
        cpEntryToPreviouslyCalculatedDependants = new HashMap();
        appInfoToAvailableServers = new HashMap();
        // Load every application file of the directory together with its extenders.
        System.out.println(Res.getString(Res.looking_for_installed_apps));
        // Only names ending in ".app" start a load here. Extender files such as "x.app.en" do not
        // end that way; loadApplication finds them beside their base file.
        appFiles = directory.list();
        for (int i = 0; i < appFiles.length; ++i) {
            if (appFiles[i].endsWith(AppManager.APPLICATION_FILE_EXTENSION)) {
                // With both flags true, the base file searches its directory for locale and OS
                // extenders.
                loadApplication(directory.getAbsolutePath() + File.separator + appFiles[i], new AppDescriptorConstructionArgs(this), true, true);
            }
        }
        cpEntryToPreviouslyCalculatedDependants = null;
        setAddingApplicationsInBatchMode(false);
        // Persist the packages collected while loading the applications.
        packageManager.persist();
        Server.processStartupServerEvent(new ServerEvent(this, ServerEvent.APPMGR_INITIALIZED));
    }

    /*----------------------------
       True if a file exists whose name is the given filename without its
       leading locale part, in the same place as filepath.
    ------------------------------*/
    boolean localeOnlyVersionExists(String filepath, String filename) {
        int dotIndex;
        // Precondition: filepath ends with filename, as loadApplication guarantees. Removing
        // filename's length then leaves the directory, the base file name and the one separating
        // character.
        dotIndex = filename.indexOf('.');
        if (dotIndex != -1) {
            // Cuts what follows the locale out of filepath. For filepath ".../x.app.en.OSX" and
            // filename "en.OSX" this tests ".../x.app.en". A filename without a dot gives false.
            String localeOnlyFilePath = filepath.substring(0, filepath.length() - filename.length()) + filename.substring(0, dotIndex);
            return new File(localeOnlyFilePath).exists();
        }
        return false;
    }

    /*----------------------------
       Returns true if this is a locale only based extender. The name must match
       exactly 2 or 5 characters in length and simply the ISO code for Locale.
    ------------------------------*/
    public static boolean isALocaleOnlyExtender(String filename) {
        // "en" and "en_US" give true. "en.OSX" and "en_US.OSX" give false because of their length,
        // and "enUS" already fails the prefix test.
        if (startsWithALocaleExtender(filename)) {
            if (filename.length() == 2) {
                return true;
            }
            if (filename.length() == 5 && filename.charAt(2) == '_') {
                return true;
            }
        }
        return false;
    }

    /*----------------------------
       Returns true if this name starts with a locale extender. The name only needs
       to start with the extender. For example strings like en.berlin2k.jax
       and en.OSX.jax will return true.
    ------------------------------*/
    public static final boolean startsWithALocaleExtender(String filename) {
        // Accepts two letters that stand alone or are followed by '.', or two letters, '_' and two
        // more letters. For example, "de" and "de.OSX" pass, while "d" and "d1" fail. "de-AT"
        // fails because its third character is neither '.' nor '_', and "de_A" is too short for
        // the underscore form.
        int length = filename.length();
        if (length < 2) {
            return false;
        }
        if (!Character.isLetter(filename.charAt(0))) {
            return false;
        }
        if (!Character.isLetter(filename.charAt(1))) {
            return false;
        }
        if (length == 2) {
            return true;
        }
        if (filename.charAt(2) == '.') {
            return true;
        }
        // Once "xx_yy" fits, anything after it is accepted, so "de_AT", "de_AT.OSX" and "de_ATx"
        // all return true.
        if (length >= 5 && filename.charAt(2) == '_') {
            if (!Character.isLetter(filename.charAt(3))) {
                return false;
            }
            if (!Character.isLetter(filename.charAt(4))) {
                return false;
            }
            if (length == 5) {
                return true;
            }
            if (filename.charAt(5) == '.') {
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Tells createApplicationDescriptor what to build from a parsed file: a base application when
     * baseApp is null, otherwise an extender of baseApp. create checks the locale flag before the
     * OS flag. Arguments with both flags set, as loadApplication builds for non-locale files under
     * a locale extender, therefore produce a LocaleExtender.
     */
    public static class AppDescriptorConstructionArgs {
        /**
         * Passed to addAppDescriptor as forceUniqueEntry. After setIsAReplacement, a batch entry
         * with the same source file name is dropped before the new one is added.
         */
        boolean expectedToReplaceExistingEntry = false;
        AppDescriptor baseApp;
        boolean createLocaleBasedExtender;
        boolean createOsBasedExtender;
        AppManager mgr;

        /*----------------------------
           Used to create new base applications.
        ------------------------------*/
        public AppDescriptorConstructionArgs(AppManager m) {
            this(m, null, false, false);
        }

        /*----------------------------
           Used to create new extenders.
        ------------------------------*/
        public AppDescriptorConstructionArgs(AppManager m, AppDescriptor ad, boolean localeBased, boolean osBased) {
            baseApp = ad;
            createLocaleBasedExtender = localeBased;
            createOsBasedExtender = osBased;
            mgr = m;
        }

        public void setIsAReplacement() {
            expectedToReplaceExistingEntry = true;
        }

        /**
         * For a base app the message names effectiveName; for an extender it names the base app's
         * local name. Arguments with a base app but neither flag set throw RuntimeException.
         */
        final String getConstructingMessage(String effectiveName) {
            if (createABaseApp()) {
                return Res.format(Res.application, effectiveName);
            }
            if (createLocaleBasedExtender) {
                return Res.format(Res.localeExtension, baseApp.getLocalName());
            }
            if (createOsBasedExtender) {
                return Res.format(Res.osExentsion, baseApp.getLocalName());
            }
            throw new RuntimeException();
        }

        final boolean createABaseApp() {
            return (baseApp == null);
        }

        /**
         * Only the base branch registers its result with the manager, and not during a reread
         * check. Extenders are returned to the caller and get the reread flag as their last
         * argument.
         */
        AppDescriptor create(String name, String version, String description, String mainclass, String classpath, String reqJRE, String pJRE, String altJRE,
                String cmdLineArgs, Array jarFileData, Array alternateServerNames, Array packageDependantData, Array accList, String usesConsole, String verDate,
                String sourceFileName, String enabled, String limitConnectionsS, String maxConnectionsS, String dropIdleConnectionsS, String idleTimeoutS) {
            if (createABaseApp()) {
                AppDescriptor ad;
                ad = new AppDescriptor(name, version, description, mainclass, classpath, reqJRE, pJRE, altJRE, cmdLineArgs, jarFileData, alternateServerNames, packageDependantData, accList, usesConsole,
                    verDate, sourceFileName, enabled, limitConnectionsS, maxConnectionsS, dropIdleConnectionsS, idleTimeoutS);
                // The second, checking load in loadApplication runs with the counter at one.
                // Without this test every base app would be added twice.
                if (mgr.redundantCheckInProgress == 0) {
                    mgr.addAppDescriptor(ad, expectedToReplaceExistingEntry);
                }
                return ad;
            }
            if (createLocaleBasedExtender) {
                return new LocaleExtender(baseApp, name, version, description, mainclass, classpath, reqJRE, pJRE, altJRE, cmdLineArgs,
                    jarFileData, alternateServerNames, packageDependantData, accList, usesConsole, verDate,
                    sourceFileName, enabled, limitConnectionsS, maxConnectionsS, dropIdleConnectionsS, idleTimeoutS, mgr.redundantCheckInProgress != 0);
            }
            if (createOsBasedExtender) {
                return new OSExtender(baseApp, name, version, description, mainclass, classpath, reqJRE, pJRE, altJRE, cmdLineArgs,
                    jarFileData, alternateServerNames, packageDependantData, accList, usesConsole, verDate,
                    sourceFileName, enabled, limitConnectionsS, maxConnectionsS, dropIdleConnectionsS, idleTimeoutS, mgr.redundantCheckInProgress != 0);
            }
            throw new RuntimeException();
        }
    } // end of AppDescriptorConstructionArgs


    /*----------------------------
       Adds the packages to the package manager.
    ------------------------------*/
    public final void addPackages(Array packages) {
        packageManager.addPackages(packages);
    }

    /*----------------------------
       Loads the application described by srcName, then looks in its directory
       for locale and OS based extenders whose file names start with srcName.
    ------------------------------*/
    void loadApplication(String srcName, AppDescriptorConstructionArgs args, boolean findExtenders, boolean toLookForLocaleBasedExtenders) {
        String[] extenders;
        AppDescriptor base;
        // A null result ends the work, with no check and no extender search. It comes from an
        // unreadable file, a base app missing a required field, or a read error.
        base = createApplicationDescriptor(srcName, args, null);
        if (base != null) {
            // Load the description a second time without registering it and
            // check that both loads agree.
            redundantCheckInProgress++;
            if (redundantCheckInProgress == 1) {
                if (performTiming) {
                }
            }
            if (!createApplicationDescriptor(srcName, args, null).equals(base)) {
                System.err.println(Res.getString(Res.unable_to_reread_app));
            }
            redundantCheckInProgress--;
            if (redundantCheckInProgress == 0) {
                if (performTiming) {
                }
            }
            // OS extenders are loaded with both flags false, so the recursion stops at them.
            if (!findExtenders && !toLookForLocaleBasedExtenders) {
                return;
            }
            // Every file in the same directory whose absolute path starts with srcName and is
            // longer is a candidate, and the suffix skips the one character after srcName. For
            // base ".../x.app", the file ".../x.app.en_US" gives suffix "en_US" and
            // ".../x.app.OSX" gives "OSX".
            String basePath = (String) Util.filenameSplit(srcName, Util.PATH_NAME);
            File parentDir = new File(basePath);
            extenders = parentDir.list();
            for (int i = 0; i < extenders.length; i++) {
                String fqn = parentDir.getAbsolutePath() + File.separator + extenders[i];
                if (fqn.length() > srcName.length() && fqn.startsWith(srcName)) {
                    String suffix = fqn.substring(srcName.length() + 1);
                    // Locale-looking suffixes load as locale extenders, but only when
                    // findExtenders is set, which it never is in a locale extender's own search.
                    // Other suffixes load as OS extenders, but only when
                    // toLookForLocaleBasedExtenders is set.
                    if (startsWithALocaleExtender(suffix)) {
                        // Pure locale suffixes like "en" or "en_US" always pass this test. A
                        // suffix such as "en.OSX" passes only when no "x.app.en" file exists
                        // beside it.
                        if (isALocaleOnlyExtender(suffix) || !localeOnlyVersionExists(fqn, suffix)) {
                            // At base level with no "x.app.en" file, "x.app.en.OSX" loads here as
                            // a locale extender of the base. When "x.app.en" exists, the file is
                            // skipped here, and the "en" extender's own search later finds it with
                            // suffix "OSX".
                            if (findExtenders) {
                                // The locale extender searches again with findExtenders false and
                                // the second flag true. Of its own candidates, only the non-locale
                                // ones load, as its OS extenders.
                                loadApplication(fqn, new AppDescriptorConstructionArgs(this, base, true, false), false, true);
                            }
                        }
                    } else {
                        if (toLookForLocaleBasedExtenders) {
                            boolean createdLocale = args.createLocaleBasedExtender;
                            // The new extender takes over whether the current one is locale based.
                            // Under a base app this gives an OS extender; under a locale extender
                            // both flags are set. Passing false and false ends the search.
                            loadApplication(fqn, new AppDescriptorConstructionArgs(this, base, createdLocale, true), false, false);
                        }
                    }
                }
            }
        }
    }

    /*----------------------------
       Looks up the available application matching info, first by equality and
       then by congruence, and returns the version of it closest to the user's
       language, region and OS, or to the given package signature if one is given.
    ------------------------------*/
    AppDescriptor getDescription(ApplicationInfo info, PackageSignature packages, UserConnectionInstance connection) {
        // Exact equality is tried over the whole array before congruence, so an equal entry wins
        // over a congruent one that sorts earlier. The match is then narrowed to an extender
        // version, and connection is read only when packages is null.
        AppDescriptor ad = null;
        synchronized (availableApps) {
            for (int i = 0; ad == null && i < availableApps.length; i++) {
                if (availableApps[i].equals(info)) {
                    ad = availableApps[i];
                }
            }
            for (int i = 0; ad == null && i < availableApps.length; i++) {
                if (availableApps[i].congruent(info)) {
                    ad = availableApps[i];
                }
            }
            if (ad != null) {
                if (packages == null) {
                    ad = ad.determineClosestAppropriateVersion(connection.userLanguage, connection.userRegion, connection.osName);
                } else {
                    ad = ad.determineClosestAppropriateVersion(packages);
                }
            }
            return ad;
        }
    }

    /**
     * An empty user keeps every application; otherwise only those whose effective name equals user
     * are kept. Each entry describes the version closest to the connection's language, region and
     * OS, so its name and description may come from an extender. Entries failing the CONNECT
     * access rule are left out.
     */
    ApplicationInfo[] collectApplications(String user, UserConnectionInstance connection) {
        Array apps = new Array();
        boolean trim = user.length() != 0;
        synchronized (availableApps) {
            for (int i = 0; i < availableApps.length; ++i) {
                AppDescriptor ad = availableApps[i].determineClosestAppropriateVersion(connection.userLanguage, connection.userRegion, connection.osName);
                if (trim == false || ad.getEffectiveName().equals(user)) {
                    ApplicationInfo ai = new ApplicationInfo(ad.getEffectiveName(), ad.getEffectiveVersion(), ad.getEffectiveDescription());
                    if (AccessRules.allowed(AccessRules.CONNECT, connection, ai)) {
                        apps.add(ai);
                    }
                }
            }
        }
        // Returns an array of complete descriptions of the known applications.
        ApplicationInfo[] ret = new ApplicationInfo[apps.size()];
        for (int i = 0; i < ret.length; ++i) {
            ret[i] = (ApplicationInfo) apps.at(i);
        }
        return ret;
    }

    /**
     * Keys the lookup by the descriptor's effective name, version and description.
     */
    ConnectionInfo[] collectServers(AppDescriptor ad) {
        return collectServers(new ApplicationInfo(ad.getEffectiveName(), ad.getEffectiveVersion(), ad.getEffectiveDescription()));
    }

    /**
     * Results are cached by app.toString(), and the cached array object itself is returned, so
     * callers share it. On a miss, every congruent available app adds its servers to one list, in
     * array order.
     */
    ConnectionInfo[] collectServers(ApplicationInfo app) {
        Object obj = appInfoToAvailableServers.get(app.toString());
        if (obj != null) {
            return (ConnectionInfo[]) obj;
        }
        Array servers = new Array();
        ConnectionInfo[] ret;
        synchronized (availableApps) {
            for (int i = 0; i < availableApps.length; ++i) {
                if (availableApps[i].congruent(app)) {
                    availableApps[i].contributeServers(servers);
                }
            }
        }
        ret = new ConnectionInfo[servers.size()];
        for (int i = 0; i < servers.size(); ++i) {
            ret[i] = (ConnectionInfo) servers.at(i);
        }
        appInfoToAvailableServers.put(app.toString(), ret);
        return ret;
    }

    public final void addAppDescriptor(AppDescriptor newBaseApp) {
        addAppDescriptor(newBaseApp, false);
    }

    /**
     * In batch mode the app is appended to tmpApplications and the server cache is reset. Outside
     * batch mode the method opens a batch itself, recurses into the first branch and closes the
     * batch, so even a single add rebuilds and re-sorts availableApps. With three apps present,
     * the batch starts from those three, gains the fourth, and a sorted array of four is
     * published.
     */
    public void addAppDescriptor(AppDescriptor newBaseApp, boolean forceUniqueEntry) {
        if (tmpApplications != null) {
            if (forceUniqueEntry) {
                // With forceUniqueEntry set, only the first entry whose local source file name
                // equals the new app's is removed. An app from a different file with the same name
                // stays.
                ArrayIterator i = tmpApplications.begin();
                String sourceFileName = newBaseApp.getLocalSourceFilename();
                while (!i.atEnd()) {
                    AppDescriptor ad = (AppDescriptor) i.get();
                    if (ad.getLocalSourceFilename().equals(sourceFileName)) {
                        tmpApplications.remove(i);
                        break;
                    }
                    i.advance();
                }
            }
            tmpApplications.add(newBaseApp);
            appInfoToAvailableServers = new HashMap();
        } else {
            synchronized (availableApps) {
                setAddingApplicationsInBatchMode(true);
                addAppDescriptor(newBaseApp, forceUniqueEntry);
                setAddingApplicationsInBatchMode(false);
            }
        } // end of else
    }

    /**
     * Deletes the description file on disk first; a descriptor with no source file name is left
     * untouched. For a base app the array is rebuilt one slot shorter, which assumes exactly one
     * entry equals the descriptor. An extender only loses its file.
     */
    public void zap(AppDescriptor descriptor) {
        String sourceFileName = descriptor.getLocalSourceFilename();
        if (sourceFileName != null) {
            synchronized (availableApps) {
                new File(sourceFileName).delete();
                // We need to recalculate the array of descriptors if we were a base app.
                // Extenders are not added to the available apps array.
                if (!(descriptor instanceof AppExtender)) {
                    AppDescriptor[] newApps = new AppDescriptor[availableApps.length - 1];
                    int i;
                    int j;
                    j = 0;
                    for (i = 0; i < availableApps.length; ++i) {
                        if (availableApps[i].equals(descriptor) == false) {
                            newApps[j++] = availableApps[i];
                        }
                    }
                    availableApps = newApps;
                    appInfoToAvailableServers = new HashMap();
                }
            }
        }
    }

    /**
     * Clears isModified on every base app before wrapping the current array in a five-column
     * Model. This method locks the manager rather than availableApps.
     */
    public synchronized MatrixModel getModel() {
        for (int i = 0; i < availableApps.length; ++i) {
            availableApps[i].isModified = false;
        }
        return new Model(this, availableApps);
    }

    /**
     * Matrix view of the application array for the UI. Cell values come from AppColumnInfo, and
     * removing a row asks for confirmation and then calls zap on that descriptor.
     */
    static class Model extends MatrixOnAVector {
        private ColumnCracker columnInfo;

        Model(AppManager m, Object[] rows) {
            super(5, rows);
            appManager = m;
            columnInfo = new AppColumnInfo(getVectorModel());
        }

        public ColumnCracker getColumnInfo() {
            return columnInfo;
        }

        public Object get(int row, int col) {
            return columnInfo.getData(row, col);
        }

        /**
         * Returning true lets the removal go ahead. A refused confirmation returns false and
         * leaves both the file and the row.
         */
        public boolean allowRemove(int index) {
            if (Message.confirm(Res.getString(Res.confirmAppRemoval))) {
                appManager.zap((AppDescriptor) getItem(index));
                return true;
            }
            return false;
        }

        final AppManager appManager;
    }

    /**
     * Writes to the error stream when no application is installed; otherwise prints one indented
     * description line per base app.
     */
    void outputAvailableApps() {
        if (availableApps.length == 0) {
            System.err.println(Res.getString(Res.no_Applications_are_installed));
        } else {
            System.out.println(Res.getString(Res.Installed_apps));
            for (int i = 0; i < availableApps.length; ++i) {
                System.out.println("  " + availableApps[i].description());
            }
        }
    }

    /**
     * Works like the three-argument form, and when persistPackages is set it also writes the
     * package database. If status is given, it shows progress.
     */
    public AppDescriptor createApplicationDescriptor(String srcName, AppDescriptorConstructionArgs args, boolean persistPackages, StatusDisplay status) {
        AppDescriptor descriptor = createApplicationDescriptor(srcName, args, status);
        if (persistPackages) {
            if (status != null) status.set(Res.getString(Res.Writing_the_package_dependency_database));
            packageManager.persist();
        }
        return descriptor;
    }

    /**
     * Returns null without throwing for an unreadable file, for a base file missing Name,
     * Mainclass or Classpath, or for an I/O or IllegalArgumentException failure. Each case is
     * reported on the error stream and, when status is given, in status.
     */
    public AppDescriptor createApplicationDescriptor(String srcName, AppDescriptorConstructionArgs args, StatusDisplay status) {
        FileInputStream inputStream;
        BufferedReader reader;
        if (ServerUtil.isReadableFile(new File(srcName)) == false) {
            String message = Res.format(Res.unable_to_access_for_loading_app_info, srcName);
            if (status != null) status.set(message);
            System.err.println(message);
            return null;
        } else {
            reader = null;
            try {
                AppDescriptor ad;
                Properties props = new Properties();
                inputStream = new FileInputStream(srcName);
                reader = new BufferedReader(new InputStreamReader(inputStream));
                Array afd = new Array();
                Array alternateServers = new Array();
                Array dependantPackages = new Array();
                // readAppInfo fills this with its five accessor slots.
                Array accessAccessors = new Array(5);
                String name, version, descripton, mainclass, classpath, req, pref, alt, cmdLineArgs, date, usesConsole, enableds, limits, maxConnectionss, idleTimeouts, dropIdleConnectionss;
                if (status != null) status.set(Res.format(Res.Reading_application_info_file, srcName));
                readAppInfo(reader, props, afd, alternateServers, dependantPackages, accessAccessors);
                // Closing here and then nulling reader keeps the finally block from closing it a
                // second time.
                reader.close();
                reader = null;
                name = props.getProperty(NameKey);
                version = props.getProperty(VersionKey);
                descripton = props.getProperty(DescriptionKey);
                mainclass = props.getProperty(MainclassKey);
                classpath = props.getProperty(ClasspathKey);
                req = props.getProperty(RequiredJREKey);
                pref = props.getProperty(PreferredJREKey);
                alt = props.getProperty(AlternateJREKey);
                cmdLineArgs = props.getProperty(CommandLineArgumentsKey);
                date = props.getProperty(versionDateKey);
                usesConsole = props.getProperty(usesConsoleKey);
                enableds = props.getProperty(enabledKey);
                limits = props.getProperty(limitConnectionsKey);
                maxConnectionss = props.getProperty(limitConnectionsToKey);
                dropIdleConnectionss = props.getProperty(dropIdleConnectionsKey);
                idleTimeouts = props.getProperty(idleTimeoutKey);
                // Only base files must carry Name, Mainclass and Classpath; an extender file may
                // leave any property out.
                if (args.createABaseApp()) {
                    if (name == null || name.length() == 0) {
                        String message = Res.format(Res.The_application_infofile, srcName, "Name");
                        if (status != null) status.set(message);
                        System.err.println(message);
                        return null;
                    }
                    if (mainclass == null || mainclass.length() == 0) {
                        String message = Res.format(Res.The_application_infofile, srcName, "Mainclass");
                        if (status != null) status.set(message);
                        System.err.println(message);
                        return null;
                    }
                    if (classpath == null || classpath.length() == 0) {
                        String message = Res.format(Res.The_application_infofile, srcName, "Classpath");
                        if (status != null) status.set(message);
                        System.err.println(message);
                        return null;
                    }
                }
                // When the file has no "Package Dependencies:" section, the packages are computed
                // from the classpath. An extender without its own classpath uses its base app's
                // effective classpath.
                if (dependantPackages.size() == 0) {
                    String message = Res.format(Res.calculating_package_dependencies, args.getConstructingMessage(name));
                    if (status != null) status.set(message);
                    System.out.println(message);
                    grokPackages(classpath == null ? args.baseApp.getEffectiveClasspath() : classpath, dependantPackages, status);
                    // Finding no packages is only reported. The descriptor is still created with
                    // an empty dependency list, and nothing is appended to the file.
                    if (dependantPackages.size() == 0) {
                        String message1 = Res.format(Res.No_packages_found_in_classpath, classpath);
                        String message2 = Res.format(Res.app_wont_serve, name);
                        System.err.println(message1);
                        System.err.println(message2);
                        if (status != null) status.set(Res.format(Res.msgConcat, message1, message2));
                    } else {
                        // The computed list is registered and appended to the file, so the next
                        // read of this file takes it from there.
                        packageManager.addPackages(dependantPackages);
                        addPackagesToInfoFile(srcName, dependantPackages);
                    }
                }
                // args decides whether this becomes a registered base app or an extender returned
                // to the caller.
                ad = args.create(name, version, descripton, mainclass, classpath, req, pref, alt, cmdLineArgs, afd,
                    alternateServers, dependantPackages, accessAccessors, usesConsole, date, srcName,
                    enableds, limits, maxConnectionss, dropIdleConnectionss, idleTimeouts);
                return ad;
            } catch (FileNotFoundException e) {
                Util.unexpectedException(e);
            } catch (IOException e) {
                Util.unexpectedException(e);
            } catch (IllegalArgumentException e) {
                Util.unexpectedException(e);
            } finally {
                // close the streams
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
            }
        }
        return null;
    }

    /*----------------------------
       Reads the properties and the lists of a JAX application description file.
       Switches between the processing of a list happen when one of the intro items is
       encountered. These lines always end with a colon.
    ------------------------------*/
    void readAppInfo(BufferedReader inputStream, Properties props, Array afd, Array alternateServers, Array dependantPackages,
            Array accessAccessors) {
        // accessAccessors receives five slots: keys, additional files, the required and optional
        // property sets, and the accessor list. Only the accessor list gets entries here. Errors
        // end the read but keep whatever was parsed so far.
        String line;
        int processingQueue;
        Array keys = new Array();
        Array additionalFiles = new Array();
        HashSet requiredProperties = new HashSet();
        HashSet optionalProperties = new HashSet();
        String previousKey;
        previousKey = null;
        Array accList = new Array();
        String collectingMultiLine = "";
        accessAccessors.put(0, keys);
        accessAccessors.put(1, additionalFiles);
        accessAccessors.put(2, requiredProperties);
        accessAccessors.put(3, optionalProperties);
        accessAccessors.put(4, accList);
        processingQueue = EXPECTING_PROPERTY;
        try {
            while (true) {
                line = inputStream.readLine();
                if (line == null) {
                    break;
                }
                // The comment test uses the untrimmed line, so only a ';' in the first column
                // starts a comment.
                if (line.length() == 0) ;
                else if (line.charAt(0) == ';') ;
                else {
                    line = line.trim();
                    switch (processingQueue) {
                    case EXPECTING_PROPERTY:
                        // The split is at the first '=', so a value may itself contain '='.
                        // previousKey records the key for Description continuation lines.
                        int equalsIndex = line.indexOf('=');
                        if (equalsIndex != -1) {
                            String key = line.substring(0, equalsIndex);
                            String attribute = line.substring(equalsIndex + 1);
                            props.put(key, attribute);
                            previousKey = key;
                            continue;
                        }
                        // A line without '=' goes on to the intro and continuation checks below.
                        break;
                    case EXPECTING_EXTRA_FILE:
                    case EXPECTING_ALTERNATE_SERVER:
                    case EXPECTING_PACKAGE_DEPENDANT:
                        // A line ending in ':' skips list parsing and goes to the intro check,
                        // which switches sections.
                        if (line.endsWith(":") == true) {
                            // We've encountered a keyword
                        } else {
                            if (processingQueue == EXPECTING_ALTERNATE_SERVER) {
                                // "@name" stores a server list name as a String. Any other line
                                // becomes a ServerDescriptor built from the server and optional
                                // port, and an unparseable line is reported and skipped.
                                if (line.charAt(0) == '@') {
                                    alternateServers.add(line.substring(1));
                                } else {
                                    ServerDescriptor server = ServerManager.extractServerAndPort(line);
                                    if (server != null) {
                                        alternateServers.add(server);
                                    } else
                                        System.err.println(Res.format(Res.invalid_servername_port_num_specified, line));
                                }
                                continue;
                            }
                            try {
                                // A line with fewer than two tokens throws NoSuchElementException,
                                // which is reported and skips the line.
                                StringTokenizer tokenizer = new StringTokenizer(line, TOKENS);
                                String source = tokenizer.nextToken();
                                String destination = tokenizer.nextToken();
                                if (processingQueue == EXPECTING_EXTRA_FILE) {
                                    // The flag is true only when a third token equals "true"; a
                                    // missing or different third token means false.
                                    boolean onClasspath = tokenizer.hasMoreTokens() == false ? false : tokenizer.nextToken().equals("true");
                                    afd.add(new AppDescriptor.AdditionalFileDescriptor(source, destination, onClasspath));
                                    continue;
                                }
                                if (processingQueue == EXPECTING_PACKAGE_DEPENDANT) {
                                    PackageDescriptor pd = new PackageDescriptor(source, destination);
                                    dependantPackages.add(pd);
                                    continue;
                                }
                            } catch (NoSuchElementException e) {
                                Util.unexpectedException(e);
                                continue;
                            }
                        }
                        break;
                    case EXPECTING_ACCESSOR_DESC:
                        if (line.endsWith(":") == true) {
                            // We've encountered a keyword
                        } else {
                            // "@group" adds the user manager's group accessor. A line with no dash
                            // is stored as a Long address, or as the raw string when
                            // getCheckedIPAddress returns 0.
                            if (line.charAt(0) == '@') {
                                accList.add(userMgr.getGroupAccessor(line.substring(1), false));
                                continue;
                            }
                            int index2 = line.indexOf('-');
                            if (index2 == -1) {
                                long ipNum = ServerUtil.getCheckedIPAddress(line);
                                if (ipNum == 0)
                                    accList.add(line);
                                else
                                    accList.add(new Long(ipNum));
                                continue;
                            }
                            // A dashed line becomes an IPRangeAccessor, or the raw string when
                            // either end is not a valid address. A reversed range is reported and
                            // the line is dropped.
                            try {
                                IPRangeAccessor ipRangeA = extractIPRangeAccessor(line, index2);
                                if (ipRangeA != null) {
                                    accList.add(ipRangeA);
                                } else {
                                    accList.add(line);
                                }
                            } catch (Exception e) {
                                System.err.println(Res.format(Res.Bad_range_specified_for_IPRange_accessor, line));
                            }
                            continue;
                        }
                    }
                    // Reached by intro lines, by lines without '=' in property state, and by lines
                    // ending in ':' in list states. A line matching no intro extends the
                    // Description when the last property read was Description: "Description=A
                    // tool" followed by "for editing" gives "A tool\nfor editing". Otherwise the
                    // IOException thrown here ends parsing.
                    if (line.equals(EXTRA_FILE_INTRO)) {
                        processingQueue = EXPECTING_EXTRA_FILE;
                    } else if (line.equals(ALTERNATE_SERVER_INTRO)) {
                        processingQueue = EXPECTING_ALTERNATE_SERVER;
                    } else if (line.equals(PACKAGE_DEPENDANT_INTRO)) {
                        processingQueue = EXPECTING_PACKAGE_DEPENDANT;
                    } else if (line.equals(ACCESS_INTRO)) {
                        processingQueue = EXPECTING_ACCESSOR_DESC;
                    } else {
                        if (previousKey != null && previousKey.equals(DescriptionKey) == true) {
                            props.put(previousKey, (String) props.get(previousKey) + "\n" + line);
                        } else {
                            throw new IOException(Res.format(Res.unexpected_line, line));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Read failures and unexpected lines both land here. They are reported and the method
            // returns normally, so the caller builds its descriptor from the properties and lists
            // read before the failure.
            Util.unexpectedException(e);
        }
    } // end of readAppInfo

    /**
     * Rewrites the whole file, truncating it. A base app writes every key, while an extender
     * writes only the values it sets. The four list sections come after all properties, because
     * readAppInfo cannot return to property parsing once a section starts.
     */
    public synchronized void writeAppInfo(AppDescriptor ad) {
        String absoluteFilename = ad.getLocalSourceFilename();
        BufferedWriter writer = null;
        try {
            Util.checkThatFileCanBeWrittenTo(new File(absoluteFilename));
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(absoluteFilename)));
            // Base apps write each key even when its value is empty, with blank lines separating
            // the groups; readAppInfo skips those blank lines.
            if (ad.isBaseAppDescriptor() == true) {
                writer.write(NameKey);
                writer.write('=');
                writer.write(ad.getLocalName());
                writer.newLine();
                writer.write(VersionKey);
                writer.write('=');
                writer.write(ad.getLocalVersion());
                writer.newLine();
                writer.write(versionDateKey);
                writer.write('=');
                writer.write(ad.getLocalVersionDate());
                writer.newLine();
                writer.write(DescriptionKey);
                writer.write('=');
                writer.write(ad.getLocalDescription());
                writer.newLine();
                writer.newLine();
                writer.write(MainclassKey);
                writer.write('=');
                writer.write(ad.getLocalMainClass());
                writer.newLine();
                writer.write(ClasspathKey);
                writer.write('=');
                writer.write(ad.getLocalClasspath());
                writer.newLine();
                writer.write(CommandLineArgumentsKey);
                writer.write('=');
                writer.write(ad.getLocalCommandLineArgs());
                writer.newLine();
                writer.newLine();
                writer.write(enabledKey);
                writer.write('=');
                writer.write("" + ad.getLocalEnabled());
                writer.newLine();
                writer.newLine();
                writer.write(limitConnectionsKey);
                writer.write('=');
                writer.write("" + ad.getLocalLimited());
                writer.newLine();
                writer.write(limitConnectionsToKey);
                writer.write('=');
                writer.write("" + ad.getLocalConnectionLimit());
                writer.newLine();
                writer.write(dropIdleConnectionsKey);
                writer.write('=');
                writer.write("" + ad.getLocalDropIdle());
                writer.newLine();
                writer.write(idleTimeoutKey);
                writer.write('=');
                writer.write("" + ad.getLocalIdleTimeout());
                writer.newLine();
                writer.newLine();
                writer.write(usesConsoleKey);
                writer.write('=');
                writer.write("" + ad.getLocalUsesConsole());
                writer.newLine();
                writer.write(RequiredJREKey);
                writer.write('=');
                writer.write(ad.getLocalRequiredJRE());
                writer.newLine();
                writer.write(PreferredJREKey);
                writer.write('=');
                writer.write(ad.getLocalPreferredJRE());
                writer.newLine();
                writer.write(AlternateJREKey);
                writer.write('=');
                writer.write(ad.getLocalAlternateJRE());
                writer.newLine();
                writer.newLine();
            } else {
                // Do not write out this entry if it is empty
                if (ad.getLocalName() != null && ad.getLocalName().length() != 0) {
                    writer.write(NameKey);
                    writer.write('=');
                    writer.write(ad.getLocalName());
                    writer.newLine();
                }
                // Do not write out this entry if it is empty
                if (ad.getLocalVersion() != null && ad.getLocalVersion().length() != 0) {
                    writer.write(VersionKey);
                    writer.write('=');
                    writer.write(ad.getLocalVersion());
                    writer.newLine();
                }
                if (ad.getLocalVersionDate() != null && ad.getLocalVersionDate().length() != 0) {
                    writer.write(versionDateKey);
                    writer.write('=');
                    writer.write(ad.getLocalVersionDate());
                    writer.newLine();
                }
                if (ad.getLocalDescription() != null && ad.getLocalDescription().length() != 0) {
                    writer.write(DescriptionKey);
                    writer.write('=');
                    writer.write(ad.getLocalDescription());
                    writer.newLine();
                }
                // Do not write out this entry if it is empty
                if (ad.getLocalMainClass() != null && ad.getLocalMainClass().length() != 0) {
                    writer.write(MainclassKey);
                    writer.write('=');
                    writer.write(ad.getLocalMainClass());
                    writer.newLine();
                }
                // Do not write out this entry if it is empty
                if (ad.getLocalClasspath() != null && ad.getLocalClasspath().length() != 0) {
                    writer.write(ClasspathKey);
                    writer.write('=');
                    writer.write(ad.getLocalClasspath());
                    writer.newLine();
                }
                if (ad.getLocalCommandLineArgs() != null && ad.getLocalCommandLineArgs().length() != 0) {
                    writer.write(CommandLineArgumentsKey);
                    writer.write('=');
                    writer.write(ad.getLocalCommandLineArgs());
                    writer.newLine();
                }
                // For extenders, the connection limit and idle timeout are written only when above
                // zero. The Enabled, LimitConnections and DropIdleConnections flags are not
                // written for extenders at all.
                if (ad.getLocalConnectionLimit() > 0) {
                    writer.write(limitConnectionsToKey);
                    writer.write('=');
                    writer.write("" + ad.getLocalConnectionLimit());
                    writer.newLine();
                }
                if (ad.getLocalIdleTimeout() > 0) {
                    writer.write(idleTimeoutKey);
                    writer.write('=');
                    writer.write("" + ad.getLocalIdleTimeout());
                    writer.newLine();
                }
                // Do not write out this entry if it is not set
                if (ad.getLocalUsesConsole() != null) {
                    writer.write(usesConsoleKey);
                    writer.write('=');
                    writer.write("" + ad.getLocalUsesConsole());
                    writer.newLine();
                }
                // Do not write out this entry if setting it to the empty string
                if (ad.getLocalRequiredJRE() != null && ad.getLocalRequiredJRE().length() != 0) {
                    writer.write(RequiredJREKey);
                    writer.write('=');
                    writer.write(ad.getLocalRequiredJRE());
                    writer.newLine();
                }
                if (ad.getLocalPreferredJRE() != null && ad.getLocalPreferredJRE().length() != 0) {
                    writer.write(PreferredJREKey);
                    writer.write('=');
                    writer.write(ad.getLocalPreferredJRE());
                    writer.newLine();
                }
                // Do not write out this entry if setting it to the empty string 
                if (ad.getLocalAlternateJRE() != null && ad.getLocalAlternateJRE().length() != 0) {
                    writer.write(AlternateJREKey);
                    writer.write('=');
                    writer.write(ad.getLocalAlternateJRE());
                    writer.newLine();
                }
            }
            // The section order is one that readAppInfo accepts, and a blank line separates each
            // section.
            ad.dumpAccessList(writer, ACCESS_INTRO);
            writer.newLine();
            ad.dumpAvailableServers(writer, ALTERNATE_SERVER_INTRO);
            writer.newLine();
            ad.dumpExtraFiles(writer, EXTRA_FILE_INTRO);
            writer.newLine();
            ad.dumpPackageDependancies(writer, PACKAGE_DEPENDANT_INTRO);
        } catch (IOException e) {
            Util.unexpectedException(e);
        } finally {
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                }
        }
    }

    /*----------------------------
       Creates an IP range accessor from a string. The space are assumed to
       have already been stripped from the String
    ------------------------------*/
    static IPRangeAccessor extractIPRangeAccessor(String access, int indexOfDash) throws Exception {
        long openRange, closedRange;
        String openRangeStr;
        String closedRangeStr;
        boolean singleEntry = false;
        if (indexOfDash == -2) { // The caller did not look for the dash
            indexOfDash = access.indexOf('-');
            if (indexOfDash == -1) {
                // No dash found. We have only an single IP node address. This is same as open
                // == closed range.
                indexOfDash = access.length();
                singleEntry = true;
            }
        }
        openRangeStr = access.substring(0, indexOfDash);
        if (singleEntry == true)
            closedRangeStr = openRangeStr;
        else
            closedRangeStr = access.substring(indexOfDash + 1);
        openRange = ServerUtil.getCheckedIPAddress(openRangeStr);
        closedRange = ServerUtil.getCheckedIPAddress(closedRangeStr);
        if (openRange == 0 || closedRange == 0) {
            // One of the string is not a valid ip address.
        } else {
            if (closedRange < openRange) {
                throw new Exception();
            }
            return new IPRangeAccessor(openRange, closedRange);
        }
        return null;
    }

    /**
     * Appends and never rewrites: a blank line, the intro, then one line per package of two
     * spaces, name, a space and the version. readAppInfo trims each such line and splits it into a
     * PackageDescriptor. No newline follows the last package.
     */
    void addPackagesToInfoFile(String srcName, Array pds) {
        BufferedWriter writer = null;
        int i;
        int stop;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(srcName, true)));
            writer.newLine();
            writer.write(PACKAGE_DEPENDANT_INTRO);
            stop = pds.size();
            for (i = 0; i < stop; ++i) {
                PackageDescriptor pd = (PackageDescriptor) pds.at(i);
                writer.newLine();
                writer.write(' ');
                writer.write(' ');
                writer.write(pd.name);
                writer.write(' ');
                writer.write(pd.version);
            }
        } catch (IOException e) {
            Util.unexpectedException(e);
        } finally {
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                }
        }
    }

    /*-----------------------------------
       Gets the packages, recursively, From the components of the classpath.
       If a classpath entry is a ZIP or JAR file, each directory in the file
       makes up a package with the timestamp of its most recent file, excluding
       *.dependency files.
       If a classpath entry is a directory then each directory of the tree
       under it makes up a package whose timestamp is determined in a similar fashion.
       Results are cached per classpath entry while the cache exists.
    ------------------------------------*/
    public void grokPackages(String classpath, Array pds, StatusDisplay status) {
        // Appends to pds without clearing it, entry by entry in classpath order.
        String essentialName;
        StringTokenizer tokenizer;
        // Classpath entries are split on the platform's path separator. Missing entries are reported
        // and skipped, and a non-directory entry is read as a ZIP or JAR file.
        tokenizer = new StringTokenizer(classpath, File.pathSeparator);
        while (tokenizer.hasMoreTokens() == true) {
            boolean calculatedAndNotPreviouslyCached = false;
            String name = tokenizer.nextToken();
            String message;
            Object obj;
            File nextFile;
            nextFile = new File(name);
            if (nextFile.exists() == false) {
                System.err.println(Res.format(Res.doesnt_exist, name));
            } else {
                essentialName = nextFile.getAbsolutePath();
                if (cpEntryToPreviouslyCalculatedDependants == null) {
                    obj = null;
                } else {
                    obj = cpEntryToPreviouslyCalculatedDependants.get(essentialName);
                }
                Array packageData = null;
                // Only an absent key is computed; a cached empty Array is non-null and is reused.
                if (obj == null) // did not find a cached entry
                    calculatedAndNotPreviouslyCached = true;
                if (calculatedAndNotPreviouslyCached) {
                    packageData = new Array();
                    message = Res.format(Res.determining_dependencies_for_classpath_entry, name);
                    System.out.println("\t" + message);
                    if (status != null) status.set(message);
                    // A directory starts the recursive scan at a relative path of one separator,
                    // which becomes the root package "".
                    if (nextFile.isDirectory()) {
                        getPackagesFromDirectory(nextFile.getAbsolutePath(), File.separator, packageData);
                    } else {
                        getPackagesFromZip(nextFile, packageData);
                    }
                    System.gc();
                    // Results are cached only while the constructor's cache exists.
                    if (cpEntryToPreviouslyCalculatedDependants != null) {
                        cpEntryToPreviouslyCalculatedDependants.put(essentialName, packageData);
                    }
                } else {
                    message = Res.format(Res.using_cached_dependencies, name);
                    System.out.println("\t" + message);
                    if (status != null) status.set(message);
                    packageData = (Array) obj;
                }
                // The cached PackageDescriptor objects themselves are added, so applications
                // sharing a classpath entry during the startup load share the same descriptors.
                Enumeration elements = packageData.elements();
                while (elements.hasMoreElements()) {
                    pds.add(elements.nextElement());
                }
            }
        }
    }

    /*-----------------------------------
       Files with the *.dependency extension are not used in the
       package timestamp calculation.
       ------------------------------------*/
    final boolean isABorlandDependencyFile(String sourceFile) {
        return (sourceFile.endsWith(".dependency") == true);
    }

    /**
     * Recurses through the tree below absolutePathName. relativeDirToParent starts as one
     * separator and gains a name and a separator per level. Subdirectory packages are added before
     * their parent's package, because the parent's is added after its loop. A directory makes a
     * package only when it holds a regular file with a nonzero timestamp that is not a dependency
     * file.
     */
    void getPackagesFromDirectory(String absolutePathName, String relativeDirToParent, Array packages) {
        File parentDir = new File(absolutePathName + relativeDirToParent);
        // list() returns null when the path is not a directory or cannot be read, which ends this
        // branch.
        if (parentDir.list() == null) return;
        Array sourceFileEntries = new Array();
        String[] siblings = parentDir.list();
        long lastModified = 0;
        File sourceFileEntry;
        String sourceFilename;
        for (int i = 0; i < siblings.length; ++i) {
            sourceFilename = siblings[i];
            // We don't care about the special DOS names.
            if (sourceFilename.equals(".") == true) continue;
            if (sourceFilename.equals("..") == true) continue;

            sourceFileEntry = new File(absolutePathName + relativeDirToParent + sourceFilename);
            // An unreadable entry is only reported and is still processed.
            if (sourceFileEntry.canRead() == false) {
                System.err.println(Res.format(Res.cant_read_the_entry, sourceFileEntry.getAbsolutePath()));
            }
            // If it is a sub directory, scan it for more packages
            if (sourceFileEntry.isFile()) {
                // A Borland generated dependency file does not count towards the package timestamp
                if (sourceFileEntry.lastModified() > lastModified && isABorlandDependencyFile(sourceFilename) == false) {
                    lastModified = sourceFileEntry.lastModified();
                }
                // Dependency files are left out of the timestamp but still become entries of the
                // package.
                sourceFileEntries.add(sourceFileEntry);
            } else {
                getPackagesFromDirectory(absolutePathName, relativeDirToParent + sourceFileEntry.getName() + File.separator, packages);
            }
        }
        if (lastModified != 0) {
            // With '/' as separator, "/com/acme/" becomes "com/acme" and "/" becomes "". The name
            // keeps the platform separator between levels.
            int length = relativeDirToParent.length();
            // Remove the leading and trailing subdirectory seperators
            if (length > 1 && (relativeDirToParent.charAt(0) == File.separatorChar) && (relativeDirToParent.charAt(length - 1) == File.separatorChar)) { relativeDirToParent = relativeDirToParent.substring(1, length - 1);
            } else if (length == 1 && relativeDirToParent.charAt(0) == File.separatorChar) { relativeDirToParent = "";
            } else {
                System.err.println(Res.format(Res.unexpectedPackageNameFormat, relativeDirToParent));
            }
            PackageDescriptor pd = new PackageDescriptor(relativeDirToParent, lastModified);
            packages.add(pd);
            // createDataFromFiles replaces each File in the list with a PackageEntry holding its
            // bytes.
            Array okData = createDataFromFiles(sourceFileEntries);
            pd.setPackageEntryArray(okData);
        }
    }

    /**
     * Groups the entries by their Util.filenameSplit(..., Util.PATH_NAME) name, one package per group,
     * timestamped with the newest entry that is not a dependency file. Unlike the directory scan,
     * a group whose timestamp stays 0 still becomes a package. A second pass reads every entry's
     * bytes and swaps them into the groups.
     */
    void getPackagesFromZip(File zipFileName, Array packages) {
        ZipFile zipFile;
        ZipEntry zipEntry;
        zipFile = null;
        try {
            zipFile = new ZipFile(zipFileName);
            Enumeration entryEnum = zipFile.entries();
            HashMap packageEntries = new HashMap();
            // In the first pass, entries are grouped by their path part, and each ZipEntry is kept
            // in its group's Array.
            while (entryEnum.hasMoreElements()) {
                zipEntry = (ZipEntry) entryEnum.nextElement();
                String packageName = (String) Util.filenameSplit(zipEntry.getName(), Util.PATH_NAME);
                Array pkgData = (Array) packageEntries.get(packageName);
                if (pkgData == null) {
                    pkgData = new Array();
                    packageEntries.add(packageName, pkgData);
                }
                pkgData.add(zipEntry);
            }
            // Take the hash table of package names and their entry data
            Array entries = new Array();
            entryEnum = packageEntries.keys();
            while (entryEnum.hasMoreElements()) {
                String packageName = (String) entryEnum.nextElement();
                Array pkgData = (Array) packageEntries.get(packageName);
                int numActualEntries = pkgData.size();
                // Timestamps start at 0, so an entry whose time is unknown (getTime returns -1)
                // never raises the timestamp.
                long timestamp = 0;
                for (int i = 0; i < numActualEntries; ++i) {
                    zipEntry = (ZipEntry) pkgData.at(i);
                    if (zipEntry.getTime() > timestamp && isABorlandDependencyFile(zipEntry.getName()) == false) {
                        timestamp = zipEntry.getTime();
                    }
                }
                PackageDescriptor pd = new PackageDescriptor(packageName, timestamp);
                packages.add(pd);
                // The Pair links the descriptor to the same Array of ZipEntries.
                // createDataFromZipData can then swap those entries for PackageEntry objects and
                // attach the Array to the descriptor.
                Pair entryMapEntry = new Pair(pd, pkgData);
                entries.add(entryMapEntry);
            }
            FileInputStream fileStream = null;
            ZipInputStream zipStream = null;
            try {
                byte[] byteData;
                ByteArrayOutputStream baos;
                // Read through the entire file collecting bytes data for all the entries and
                // assign them to their package description structure then create the
                // package dependency Array.
                Array okData = new Array();
                // In the second pass every entry, directory entries included, is read in 1024-byte
                // chunks. The finally block pairs each entry with a PackageEntry even after a read
                // failure, holding the bytes read so far.
                entryEnum = zipFile.entries();
                while (entryEnum.hasMoreElements()) {
                    zipEntry = (ZipEntry) entryEnum.nextElement();
                    baos = new ByteArrayOutputStream(4096);
                    InputStream zipInputStream = null;
                    try {
                        zipInputStream = zipFile.getInputStream(zipEntry);
                        byteData = new byte[1024];
                        int nRead;
                        while ((nRead = zipInputStream.read(byteData, 0, byteData.length)) != -1) {
                            baos.write(byteData, 0, nRead);
                        }
                    } catch (IOException e) {
                        // keep whatever was read
                    } finally {
                        Pair entryMapEntry = new Pair(zipEntry, new borland.jax.server.PackageEntry(zipEntry.getName(), baos.toByteArray()));
                        okData.add(entryMapEntry);
                        // toByteArray has already returned a copy, so resetting does not alter the
                        // PackageEntry's bytes.
                        baos.reset();
                        if (zipInputStream != null) {
                            try {
                                zipInputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
                // Take the array of entry data and assign the data to the structure
                // created from its entry. 
                createDataFromZipData(entries, okData);
                // After matching, entries holds only packages that still have an unconverted
                // entry, and okData holds only byte arrays that found no entry. Any leftovers are
                // reported.
                if (entries.size() != 0) System.err.println(Res.format(Res.descriptorsRemainToFix, Integer.toString(entries.size())));
                if (okData.size() != 0) System.err.println(Res.format(Res.resourceByteArraysNotMatched, Integer.toString(okData.size())));
                return;
            } finally {
                try {
                    if (fileStream != null) fileStream.close();
                } catch (IOException ex) {
                }
                try {
                    if (zipStream != null) zipStream.close();
                } catch (IOException ex2) {
                }
            }
        } catch (IOException e) {
            // A failure while opening or scanning is reported. Packages already added to the
            // caller's Array stay there.
            Util.unexpectedException(e);
        } finally {
            if (zipFile != null)
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
        }
    }

    /**
     * Replaces each File of fileData in place with a PackageEntry of its absolute path and bytes,
     * and returns the same Array. If a file cannot be opened, its entry is still made, with null
     * bytes.
     */
    Array createDataFromFiles(Array fileData) {
        int i, stop;
        stop = fileData.size();
        FileInputStream fileStream;
        for (i = 0; i < stop; ++i) {
            File f = (File) fileData.at(i);
            String name = f.getAbsolutePath();
            fileStream = null;
            byte[] byteData = null;
            try {
                fileStream = new FileInputStream(f);
                byteData = new byte[fileStream.available()];
                fileStream.read(byteData);
            } catch (IOException e) {
                Util.unexpectedException(e);
            } finally {
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            PackageEntry pe = new PackageEntry(name, byteData);
            fileData.put(i, pe);
        }
        return fileData;
    }

    /**
     * Works in three steps. It matches each byte-data pair to its ZipEntry and swaps in the
     * PackageEntry, attaches every file Array to its PackageDescriptor, then drops the fully
     * converted packages from dependencies. Both arrays end up holding only leftovers for the
     * caller to report.
     */
    void createDataFromZipData(Array dependencies, Array entryMapData) {
        int stop;
        int j;
        // Assign our new package entry structures to their parent structures
        // correcting the invalid package entries and eliminating the
        // ZipEntry references to the file data
        stop = entryMapData.size();
entryDataLoop:
        while (stop > 0) {
            --stop;
            Pair entryMapEntry = (Pair) entryMapData.remove(stop);
            ZipEntry zipEntry = (ZipEntry) entryMapEntry.first;
            // Locate the zip entry to replace with the package entry
            int num1 = dependencies.size();
            for (int l = 0; l < num1; ++l) {
                Pair unit = (Pair) dependencies.at(l);
                Array files = (Array) unit.second;
                int num2 = files.size();
                for (int m = 0; m < num2; ++m) {
                    Object obj = files.at(m);
                    if (obj instanceof ZipEntry) {
                        ZipEntry fileEntry = (ZipEntry) obj;
                        if (fileEntry.getName().equals(zipEntry.getName())) {
                            if (!(entryMapEntry.second instanceof borland.jax.server.PackageEntry))
                                System.err.println(Res.getString(Res.expecting_a_PackageEntry));
                            files.put(m, entryMapEntry.second);
                            continue entryDataLoop;
                        }
                    }
                }
            }
            System.err.println(Res.format(Res.unable_to_locate_mate, zipEntry.getName()));
        }
        // Assign the entries to their package descriptors
        int num1 = dependencies.size();
        for (int l = 0; l < num1; ++l) {
            Pair entry = (Pair) dependencies.at(l);
            PackageDescriptor pd = (PackageDescriptor) entry.first;
            Array files = (Array) entry.second;
            // A descriptor is expected to have no data yet; one that does is reported and then
            // overwritten.
            if (pd.data != null) {
                System.err.println(Res.getString(Res.something_is_messing_around_with_the_data_member));
            }
            pd.setPackageEntryArray(files);
        }
        int k1;
        // Drop the packages whose entries all carry their data
        for (k1 = dependencies.size(); k1 > 0; --k1) {
            Pair entry = (Pair) dependencies.at(k1 - 1);
            Array files = (Array) entry.second;
            boolean goodEntries = true;
            int l1;
            for (l1 = 0, j = files.size(); l1 < j; ++l1) {
                if (files.at(l1) instanceof borland.jax.server.PackageEntry) {} else {
                    System.err.println(Res.getString(Res.entry_not_yet_converted));
                    goodEntries = false;
                }
            }
            if (goodEntries) {
                dependencies.remove(k1 - 1);
            }
        }
    }

    /*---------------------------------
       Returns the index of the available application with the requested name
       and version. The version value "!" signifies that any instance of the
       named application will do.
       A value of -1 is returned if the request cannot be fulfilled.
    -----------------------------------*/
    int getApplicationId(String name, String version) {
        // Returns the first match in sorted order. The index refers to the array held now and
        // changes when batch mode or zap replaces it. For ("Editor", "!"), the first app named
        // Editor wins, whatever its version.
        int i;
        AppDescriptor ad;
        boolean anyVersionWillAqcuire;
        anyVersionWillAqcuire = version.equals("!") == true;
        synchronized (availableApps) {
            for (i = 0; i < availableApps.length; ++i) {
                ad = availableApps[i];
                if (ad.getEffectiveName().equals(name)) {
                    if (anyVersionWillAqcuire == true) {
                        return i;
                    } else if (ad.getEffectiveVersion().equals(version)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /*----------------------------------
       Gets the lookup of the packages upon which the application depends.
       An application named "%$#" with an empty dependency list gets all the
       known packages.
    -------------------------------------*/
    Dictionary getPackages(AppDescriptor ad) throws PackageNotFoundException {
        if (ad.localPackageDependancies != null && ad.localPackageDependancies.length == 0 && ad.localName.equals("%$#")) {
            return packageManager.getAllPackages();
        } else {
            // For any other application, the PackageManager resolves each listed dependency, and
            // this may throw PackageNotFoundException.
            return packageManager.getPackageLookup(ad.localPackageDependancies);
        }
    }

    PackageSignature getPackageSignature(Dictionary packages) {
        return packageManager.getPackageSignature(packages);
    }

    /**
     * Calls must come in pairs, true then false. True starts tmpApplications from the current
     * apps. False sorts them with AppDescriptorComparitor into a new array, publishes it under the
     * old array's lock, and drops tmpApplications, which puts addAppDescriptor back in direct
     * mode.
     */
    void setAddingApplicationsInBatchMode(boolean batchMode) {
        if (batchMode == true) {
            if (availableApps == null) {
                tmpApplications = new Array();
            } else {
                tmpApplications = new Array(availableApps);
            }
        } else {
            synchronized (availableApps) {
                AppDescriptor[] sortedApps = new AppDescriptor[tmpApplications.size()];
                Sorting.sort(tmpApplications, new AppDescriptorComparitor());
                tmpApplications.copyTo(sortedApps);
                availableApps = sortedApps;
            }
            // Allow gc to get back our array space.
            tmpApplications = null;
        }
    }

    public PackageManager getPackageManager() {
        return packageManager;
    }
}
