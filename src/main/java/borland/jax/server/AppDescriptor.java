package borland.jax.server;

import borland.jax.protocol.ApplicationInfo;
import borland.jax.protocol.ConnectionInfo;
import borland.jax.protocol.FileInfo;
import borland.jax.protocol.PackageSignature;
import borland.jax.protocol.UserConnectionInstance;
import borland.jax.util.Util;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;
import com.objectspace.jgl.HashMap;
import com.objectspace.jgl.HashSet;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Descriptor of an Application that can run in the Application Server.
 *
 * <p>The getEffectiveXXXX() methods return the effective value for a field,
 * the getLocalXXXX() methods the value held by this descriptor itself.
 */
public class AppDescriptor implements Cloneable				{
	String			localName;
	String			localVersion;
	String			localDescription;
	String			localMainClass;
	String			localClasspath;
	String			localRequiredJRE;
	String			localPreferredJRE;
	String			localAlternateJRE;
	String			localCommandLineArgs;
	Date			localVersionDate;
	Boolean			localUsesConsole;
	Boolean			localEnabled;
	Boolean			localLimitAccess;
	int				localConnectionLimit;
	Boolean			localDropIdle;
	long			localIdleTimeout;					// Idle timeout in ms
	protected String			localSourceFilename;

	AdditionalFileDescriptor[] localExtraFiles;	// List of additional files

	PackageDescriptor[] localPackageDependancies;	// List of package requirements

	Array			localAllAccessors;					// Users and groups allowed to run app
	HashSet			localUserBasedACL;					// Permissions for specific users
	HashSet			localIpBasedACL;					// Permissions for specific IP addresses
	Accessor[]		localIpRangeBasedACL;
	Accessor[]		localGroupBasedACL;

	String[]		localCommandLineExtensions;			// Parse of localCommandLineArgs

	Array			localAvailableServersRepresentation; // Raw server list, may mix Strings and ServerDescriptors
	/**
	 * A null value means the resolved list must be rebuilt from
	 * localAvailableServersRepresentation the next time it is needed.
	 */
	ServerDescriptor[]	localOtherServers;						// Resolved servers, computed lazily

	public boolean	isModified;
	public boolean	isDeleted;

	private AppExtender[] extensions;
	private HashMap extensionsMap;

   	/**
   	 * Guarded by this object's lock, through anotherConnectionAllowed and releaseConnection.
   	 */
   	private int numConnections;

	/**
	 * Kinds of local access controllers
	 */
	static final int	GROUP_ACL			= 0;
	static final int	IPRANGE_ACL			= 1;
	static final int	USER_ACL			= 2;
	static final int	IP_ACL				= 3;

	/**
	 * Indexes into the groups Array given to the full constructor.
	 */
	static final int	ALL_ACL				= 4;


	public static final int CHECK_REQUIRED_JRE = 1;

    public static final int CHECK_PRFERRED_JRE = 2;

    public static final int CHECK_ALTERNATE_JRE = 3;


	/**
	 * Descriptor of an additional file for an Application that can run in the Application Server.
	 */
	static class AdditionalFileDescriptor			{
		String		srcFile;						// Source filename
		String		destDir;						// Destination directory
		boolean		addToClasspath;					// Whether the file goes on the classpath

		/**
		 * Create an AdditionalFileDescriptor instance.
		 */
		AdditionalFileDescriptor(String srcFile, String destDir, boolean addToClasspath)		{
			this.srcFile		= srcFile;
			this.destDir		= destDir;
			this.addToClasspath	= addToClasspath;
		}
		/**
		 * The hash uses only srcFile and destDir, a subset of the fields compared by equals, so
		 * equal descriptors always hash alike. Both fields must be non-null.
		 */
		public final int hashCode()		{
			return srcFile.hashCode() + destDir.hashCode();
		}
		public final boolean equals(Object obj)		{
			if(!(obj instanceof AdditionalFileDescriptor))
				return false;
			AdditionalFileDescriptor that = (AdditionalFileDescriptor)obj;
			if(!srcFile.equals(that.srcFile))
				return false;
			if(!destDir.equals(that.destDir))
				return false;
			if(addToClasspath != that.addToClasspath)
				return false;
			return true;
		}
	}


	/**
	 * Create an AppDescriptor instance with default values for fields,
	 * except for the two fields <i>name</i> and <i>version</i>.
	 */
	public AppDescriptor()				{
		localDescription			= "";
		localClasspath				= "";
		localRequiredJRE			= "";
		localPreferredJRE			= "";
		localAlternateJRE			= "";
		localExtraFiles				= new AdditionalFileDescriptor[0];
		localPackageDependancies	= new PackageDescriptor[0];
		localIpRangeBasedACL		= new Accessor[0];
		localGroupBasedACL			= new Accessor[0];
		localCommandLineExtensions	= new String[0];
		localUsesConsole			= new Boolean(false);
		localEnabled				= new Boolean(true);
		localLimitAccess			= new Boolean(false);
		// The default allows 20 connections, but this only applies once limiting is turned on.
		localConnectionLimit		= 20;
		localDropIdle				= new Boolean(false);
		// 9 * 1000000 ms is 9,000,000 ms, which is 150 minutes.
		localIdleTimeout			= 9 * 1000000;

		setLocalCommandLineArgs("");
		setLocalAccessors(new Array());

		Array s = new Array();
		// A new descriptor starts with one server entry. Name, version, main class and version
		// date stay null until they are set.
		s.add(new ServerDescriptor("localhost", Server.defaultPort));
		setLocalAvailableServers(s);
	}

	/**
	 * Create an AppDescriptor instance with all properties set.  Note
	 * that name, mainClass, classpath, and versionDate are required fields.
	 * @param name	name of the application.
	 * @param version	version number of the application.
	 * @param description	description of the application.
	 * @param mainClass	name of the main class of the application.
	 * @param classpath	classpath to load this application, in Java string form.
	 * @param requiredJRE	minimum runtime version required by this application, in Java string form.
	 * @param preferredJRE	preferred runtime version to use for this application, in Java string form.
	 * @param alternateJRE	alternate runtime version to use for this application, in Java string form.
	 * @param cmdLine	command line parameters for the application.
	 * @param extraFiles	array of additional files that need to be copied down to run the application.
	 * @param servers	representation of available servers.
	 * @param packages	array of PackageDescriptors this application depends on.
	 * @param groups	access lists, indexed by kind of access controller.
	 * @param usesConsoleStr	true if the application should display a console.
	 * @param versionDateStr	the most recent update to this appDescription.
	 * @param sourceFilename string filename used as the /apps.cfg source for this.
	 * @param enabledStr	"true" or "false", from the /apps.cfg file.
	 * @param limitStr "true" or "false", from the /apps.cfg file.
	 * @param connLimitStr a String containing an integer
	 * @param dropIdleStr true if idle connections should be dropped, from the /apps.cfg file.
	 * @param idleTimeoutStr a String containing an integer (ms), from the /apps.cfg file.
	 */
	AppDescriptor(String name, String version, String description, String mainClass, String classpath,
						String requiredJRE, String preferredJRE, String alternateJRE,
						String cmdLine, Array extraFiles, Array servers,
						Array packages, Array groups, String usesConsoleStr, String versionDateStr, String sourceFilename,
						String enabledStr, String limitStr, String connLimitStr, String dropIdleStr,
						String idleTimeoutStr)
												throws IllegalArgumentException			{
		Date	versionDate;


		// Validation runs before any field is assigned. A missing name, main class, classpath or
		// date, or an unparsable date, throws before anything is set.
		versionDate = validateRequiredElements(name, mainClass, classpath, versionDateStr);

		// required elements
		localName					= name;
		localVersion				= version;
		localMainClass				= mainClass;
		setLocalVersionDate(versionDate);
		localDescription			= (description == null)	   ? "" : description;
		localClasspath				= (classpath == null)	   ? "" : classpath;

		// optional elements
		localRequiredJRE			= (requiredJRE == null)	   ? "" : requiredJRE;
		localPreferredJRE			= (preferredJRE == null)   ? "" : preferredJRE;
		localAlternateJRE			= (alternateJRE == null)   ? "" : alternateJRE;
		// Here a missing usesConsole or enabled value means true, while a missing limit or
		// dropIdle value means false. A present value counts as true only for "true" (any case) or
		// "1".
		localUsesConsole			= (usesConsoleStr == null) ? Boolean.TRUE
											: (usesConsoleStr.equalsIgnoreCase("true") ||
											   usesConsoleStr.equalsIgnoreCase("1"))
														? Boolean.TRUE
														: Boolean.FALSE;
		localEnabled				= (enabledStr == null)	   ? Boolean.TRUE
											: (enabledStr.equalsIgnoreCase("true") ||
											   enabledStr.equalsIgnoreCase("1"))
														? Boolean.TRUE
														: Boolean.FALSE;
		localLimitAccess			= (limitStr == null)	   ? Boolean.FALSE
											: (limitStr.equalsIgnoreCase("true") ||
											   limitStr.equalsIgnoreCase("1"))
														? Boolean.TRUE
														: Boolean.FALSE;
		localDropIdle			= (dropIdleStr == null)	   ? Boolean.FALSE
											: (dropIdleStr.equalsIgnoreCase("true") ||
											   dropIdleStr.equalsIgnoreCase("1"))
														? Boolean.TRUE
														: Boolean.FALSE;
		// Both a null string and a non-numeric string give a limit of 0. With limiting turned on,
		// a limit of 0 refuses every connection.
		try		{
			localConnectionLimit = Integer.parseInt(connLimitStr);
		}	catch(Exception ex)	{
			localConnectionLimit = 0;
		}
		// A missing or unparsable timeout gives 0, unlike the default of the no-argument
		// constructor.
		try		{
			localIdleTimeout = Long.parseLong(idleTimeoutStr);
		}	catch(Exception ex)	{
			localIdleTimeout = 0;
		}

		setLocalCommandLineArgs((cmdLine == null) ? "" : cmdLine);
		// sourceFilename must not be null, because setLocalSourceFilename calls replace on it.
		setLocalSourceFilename(sourceFilename);

		setLocalExtraFiles(extraFiles);
		setLocalAvailableServers(servers);
		setLocalPackageDependencies(packages);
		// groups must hold at least ALL_ACL + 1 entries. Only the ALL_ACL entry is read here, and
		// it must be an Array.
		localAllAccessors = (Array)groups.at(ALL_ACL);
		setLocalAccessors(localAllAccessors);
	}

	/**
	 * Returns true and counts one more connection if the connection limit
	 * allows another connection.  Each allowed connection must be released
	 * via releaseConnection.
	 */
	public final synchronized boolean anotherConnectionAllowed()		{
		// A connection is counted even when limiting is off. This keeps the count correct if
		// limiting is turned on later.
		if (getEffectiveLimited() && numConnections >= getEffectiveConnectionLimit())
			return false;
		numConnections++;
		return true;
	}

	/**
	 * Release a connection that was previously allocated via
	 * anotherConnectionAllowed.
	 */
	public final synchronized void releaseConnection()					{
		// The count is clamped at zero, so an unmatched release cannot make it negative.
		numConnections--;
		if (numConnections < 0)
			numConnections = 0;
	}

	/**
	 * Return an Array of PackageDescriptors.
	 */
	public Array getLocalPackageDependencies()						{
		return new Array(localPackageDependancies);
	}

	/**
	 * Set this application's array of PackageDescriptor dependencies.
	 */
	public void setLocalPackageDependencies(Array packages)		{
		localPackageDependancies = new PackageDescriptor[packages.size()];
		packages.copyTo(localPackageDependancies);
	}

	/**
	 * Return true if the AppDescriptor can be used directly, or whether
	 * it only defines an alternate application to be used depending on the
	 * client's characteristics.
	 *
	 */
	public boolean isBaseAppDescriptor()					{
		return true;
	}

    /**
     * Return a copy of this AppDescriptor.
     */
    public synchronized Object clone()                      {
        AppDescriptor desc = null;
        try                             {
            desc = (AppDescriptor)super.clone();
            // super.clone copies fields shallowly. The arrays, the accessor sets and the extender
            // list are shared with the original, and so is the current connection count. Only the
            // lookup cache gets a new map here.
            desc.resetExtensionMap();
        }   catch(CloneNotSupportedException ex)    {
            Util.unexpectedException(ex);
        }
        return desc;
    }

	/**
	 * A simple method to convert a String into a date instance, using the
	 * SimpleDateFormat("yyyy/MM/dd") format.
	 *
	 * @param dateStr	Text to be converted into a Date.
	 * @return a date instance or thrown an IllegalArgumentException.
	 */
	Date formatDate(String dateStr)		{
		String msg;
		// A new formatter is built on each call, because SimpleDateFormat instances must not be
		// shared between threads. Parsing is lenient by default, so an out-of-range day or month
		// rolls over instead of failing.
		DateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		try		{
			return format.parse( dateStr );
		}	catch( Throwable t )	{
			// Form our own exception message here
			if( format != null && format instanceof SimpleDateFormat )		{
				msg = Res.format(Res.BadDateFormat1, dateStr, ((SimpleDateFormat)format).toPattern(),
																		format.format(new Date()));
				throw new IllegalArgumentException(msg);
			}	else	{
				msg = Res.format(Res.BadDateFormat0, dateStr);
				throw new IllegalArgumentException(msg);
			}
		}
	}

	/**
	 * Validate that the required elements are set.
	 *
	 * @param name	Name of the application
	 * @param mainClass	Main class name for the application
	 * @param classpath	Classpath to load this file
	 * @param versionDate	Date of the application.
	 *
	 * @return	Date instance of the string representation
	 *
	 * @exception IllegalArgumentException	One of the parameters is not valid
	 */
	public Date validateRequiredElements(String name, String mainClass, String classpath,
														String versionDate)
									throws IllegalArgumentException			{
		Date	date;

		if((name == null) || (name.length() == 0))
			throw new IllegalArgumentException(Res.getString(Res.Applications_name_not_specified));
		if((mainClass == null) || (mainClass.length() == 0))
			throw new IllegalArgumentException(Res.getString(Res.Applications_main_class_not_specified));
		if((classpath == null) || (classpath.length() == 0))
			throw new IllegalArgumentException(Res.getString(Res.Applications_classpath_not_specified));

		if((versionDate == null) || (versionDate.length() == 0))		{
			throw new IllegalArgumentException(Res.getString(Res.Applications_version_date_not_specified));
		}
		else		{
			date = formatDate( versionDate );
		}

		return date;
	}

	/**
	 * Return a formatted date string of the given date.
	 *
	 * @param dateObj The date to format.
	 * @param format  The DateFormat object to use.  If null, this method
	 *                will use the default "yyyy/MM/dd" format.
	 *
	 * @return  The date, formatted as specified.
	 */
	final String getStringFromDate(Date dateObj, DateFormat format)		{
		if( format == null )						{
			format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		}
		return format.format( dateObj );
	}

	/**
	 * This replaces the lookup cache here and, recursively, in every extender. Cached answers may
	 * point into the extender tree, so that whole tree is refreshed together.
	 */
	public final void resetExtensionMap()		{
		extensionsMap = new HashMap();

		if(extensions != null)		{
			synchronized(extensions)			{
				for(int i = 0; i < extensions.length; i++)				{
					extensions[i].resetExtensionMap();
				}
			}
		}
	}

	/**
	 * Remove an extender from this appDescriptor's list.  If it
	 * appears more than once in the list, only the first instance
	 * is removed - if the client wants to remove each instance
	 * he'll need to keep removing them until this method returns
	 * false.
	 *
	 * @param ae	AppExtender to remove.
	 *
	 * @return true if it was removed.  false if it was not on the list.
	 */
	public boolean removeExtension(AppExtender ae)		{

		// The cache is reset before the search, so it is cleared even when nothing is removed.
		this.resetExtensionMap();

		if(this.extensions == null)  {
			return false;
		}

		// The search is depth first. Each extender is checked itself, then its sub-extenders,
		// before the next one is tried. Only the first instance found is removed.
		for(int i = 0; i < this.extensions.length; ++i)		{
			if(this.extensions[i] == ae)			{
				// We want to look in this extender's extensions list and put
				// all of them in this list.

				AppDescriptor[] accordionExtenders = ae.getLocalExtenders();
				// This is the only case that leaves no extenders at all, so the list goes back to
				// null rather than to an empty array.
				if(i == 0 && this.extensions.length == 1 &&
						accordionExtenders.length == 0)				{
					// We're removing the only extender, just clear the list and exit
					this.extensions = null;
				}
				else				{
					// The removed extender's own extenders are moved up into this list, appended
					// at the end. For example, removing B from [A, B, C] when B holds [X, Y] gives
					// [A, C, X, Y], an array of 3 - 1 + 2 = 4 entries.
					AppExtender[] newExtensions = new AppExtender[this.extensions.length - 1 +
								accordionExtenders.length];

					System.arraycopy(this.extensions, 0, newExtensions, 0, i);
					System.arraycopy(this.extensions, i + 1, newExtensions, i,
										this.extensions.length - 1 - i);
					System.arraycopy(accordionExtenders, 0, newExtensions,
						this.extensions.length - 1, accordionExtenders.length);

					this.extensions = newExtensions;
				}
				return true;
			}

			// check if it's in this one's sub-extensions...
			if(this.extensions[i].removeExtension(ae))  {
				return true;
			}
		}

		return false;
	}

	/**
	 * Add a new extension.
	 * @param appExtender	AppExtender to add to the end of this appDescriptor's list.
	 */
	protected void addExtension(AppExtender appExtender)		{

		this.resetExtensionMap();

		if(this.extensions == null)			{
			this.extensions = new AppExtender[1];
			this.extensions[0] = appExtender;
		}		else	{
			AppExtender[] newExtensions = new AppExtender[this.extensions.length + 1];

			System.arraycopy(this.extensions, 0, newExtensions, 0, this.extensions.length);
			newExtensions[this.extensions.length] = appExtender;

			this.extensions = newExtensions;
		}
	}

	/**
	 * Return the effective name of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
	 */
	public String getEffectiveName()		{return getLocalName();}

	/**
	 * Return the effective version of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public String getEffectiveVersion()		{return getLocalVersion();}

	/**
	 * Return the effective description of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public String getEffectiveDescription()	{return getLocalDescription();}

	/**
	 * Return the effective appClass for this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public String getEffectiveMainClass()		{return getLocalMainClass();}

	/**
	 * Return the effective classpath of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public String getEffectiveClasspath()	{return getLocalClasspath();}

	/**
	 * Return the effective requiredJRE of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public String getEffectiveRequiredJRE()	{return getLocalRequiredJRE();}

	/**
	 * Return the effective preferredJRE of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public String getEffectivePreferredJRE()	{return getLocalPreferredJRE();}

	/**
	 * Return the effective alternateJRE of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public String getEffectiveAlternateJRE()	{return getLocalAlternateJRE();}

	/**
	 * Return the effective value of whether this appDescription uses
	 * a Console.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public Boolean getEffectiveUsesConsole()	{return getLocalUsesConsole();}

	/**
	 * Return the effective value of whether this appDescription is
	 * enabled.
	 * Note that
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public Boolean getEffectiveEnabled()	{return getLocalEnabled();}

	/**
	 * Return the effective value of whether this appDescription is
	 * limited in connections.
	 * Note that
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public Boolean getEffectiveLimited()	{return getLocalLimited();}

	/**
	 * Return the effective value of the maximum number of connections per instance
	 * including this appDescription is
	 * limited in connections.
	 * Note that
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public int getEffectiveConnectionLimit() {return getLocalConnectionLimit();}

	/**
	 * Return the effective value of whether this appDescription drops
	 * idle connections
	 * Note that
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public Boolean getEffectiveDropIdle()	{return getLocalDropIdle();}

	/**
	 * Return the effective value of the number of ms that this appDescription's
	 * users may be idle.
	 * Note that
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public long  getEffectiveIdleTimeout() 	{return getLocalIdleTimeout();}

    /**
     * Return the effective versionDate for this appDescription.  Note
     * that this is potentially the overridden name of one of the
     * majic extenders (i.e a distinct application), as well.
     */
	public String getEffectiveVersionDate()	{return getLocalVersionDate();}

	/**
	 * Return the effective command line args of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public String getEffectiveCommandLineArgs()	{return getLocalCommandLineArgs();}

	/**
	 * Return the effective command line extensions of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public String[] getEffectiveCommandLineExtensions() {return getLocalCommandLineExtensions();}

	/**
	 * Return the effective File ependancies of this appDescription.  Note
	 * that this is potentially the overridden name of one of the
	 * majic extenders (i.e a distinct application), as well.
     */
	public FileInfo[] getEffectiveFileDependancies()	{return getLocalFileDependancies();}

	/**
	 * Set the local name of this appDescription.
	 */
	public final String getLocalName()		{return localName;}
	public final void setLocalName(String n)	{localName = n;}

	/**
	 * Set the local version of this appDescription.
     */
	public final void setLocalVersion(String v)	{localVersion = v;}
	public final String getLocalVersion()		{return localVersion;}

	/**
	 * Set the local description of this appDescription.
     */
	public final String getLocalDescription()	{return localDescription;}
	public final void setLocalDescription(String n)	{localDescription = n;}

	/**
	 * Set the local appClass for this appDescription.
     */
	public final String getLocalMainClass()	{return localMainClass;}
	public final void setLocalMainClass(String v)	{localMainClass = v;}

	/**
	 * Set the local classpath of this appDescription.
     */
	public final String getLocalClasspath()	{return localClasspath;}
	public final void setLocalClasspath(String v)	{localClasspath = v;}

	/**
	 * Set the local requiredJRE of this appDescription.  If the
	 * initial character is a "!", then this is interpreted as
	 * the user wanting to disable the effective requiredJRE.
     */
	public final String getLocalRequiredJRE()	{return localRequiredJRE;}
	public final void setLocalRequiredJRE(String v)	{localRequiredJRE = v;}

	/**
	 * Set the local preferredJRE of this appDescription.  If the
	 * initial character is a "!", then this is interpreted as
	 * the user wanting to disable the effective preferredJRE.
     */
	public final String getLocalPreferredJRE()	{return localPreferredJRE;}
	public final void setLocalPreferredJRE(String v)	{localPreferredJRE = v;}

	/**
	 * Set the local alternateJRE of this appDescription.  If the
	 * initial character is a "!", then this is interpreted as
	 * the user wanting to disable the effective alternateJRE.
     */
	public final String getLocalAlternateJRE()	{return localAlternateJRE;}
	public final void setLocalAlternateJRE(String v)	{localAlternateJRE = v;}

	/**
	 * Set the local usesConsole value of this appDescription.
     */
	public final Boolean getLocalUsesConsole()	{return localUsesConsole;}
	public final void setLocalUsesConsole(Boolean v)	{localUsesConsole = v;}

	/**
	 * Set the local Enabled value of this appDescription.
     */
	public final Boolean getLocalEnabled()	{return localEnabled;}
	public final void setLocalEnabled(Boolean v)	{localEnabled = v;}

	/**
	 * Set the local Limited value of this appDescription.
     */
	public final Boolean getLocalLimited()	{return localLimitAccess;}
	public final void setLocalLimited(Boolean v)	{localLimitAccess = v;}

	/**
	 * Set the local value of the maximum number of connections per instance
	 * including this appDescription is
	 * limited in connections.
     */
	public final int getLocalConnectionLimit()	{ return localConnectionLimit;}
	public final void setLocalConnectionLimit(int v) { localConnectionLimit = v; }

	/**
	 * Set the local value of whether this appDescription drops idle connections
     */
	public final Boolean getLocalDropIdle()	{return localDropIdle;}
	public final void setLocalDropIdle(Boolean v)	{localDropIdle = v;}

	/**
	 * Set the local value of the timeout period for idle users
     */
	public final long getLocalIdleTimeout()	{ return localIdleTimeout;}
	public final void setLocalIdleTimeout(long v) { localIdleTimeout = v;}

	public final String getLocalSourceFilename()		{return localSourceFilename;}

	/**
	 * Set the local sourceFilename (used as the name of the apps.cfg source file for
	 * this app.
	 */
	public void setLocalSourceFilename(String v)
	{
		// Slashes are stored as the platform separator, so the same config text works on every
		// system.
		localSourceFilename = v.replace('/', File.separatorChar);
	}

	/**
	 * Get the local versionDate of this app as a String
	 * formatted as specified by the parameter.
	 * If the specified format is null, a default of "yyyy/MM/dd" will be used.
	 * Returns null if no date is set.
	 *
	 * @param format DateFormat instance to use for conversion
     */
	public final String getLocalVersionDate(DateFormat format)		{
		return localVersionDate == null ? null : getStringFromDate(localVersionDate, format);
	}

	/**
	 * Get the local versionDate of this app as a String
	 * in the default "yyyy/MM/dd" format.
	 * Returns null if no date is set.
     */
	public final String getLocalVersionDate()		{
		return getLocalVersionDate( null );
	}

	/**
	 * Set the local versionDate of this app from its String form.
	 * @param versionDate Date of the application.
	 */
	public final void setLocalVersionDate(String versionDate) throws IllegalArgumentException		{
		SimpleDateFormat dateFormat;
		SimpleDateFormat dateFormat2 = null;
		Date	date = null;

		// The yyyy/MM/dd US pattern is tried first, then the default locale's LONG, MEDIUM and
		// SHORT date styles. DateFormat.parse may stop before the end of the text, so trailing
		// characters after a date it recognises are ignored.
		dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
		try				{
			date = dateFormat.parse( versionDate );			// Try orig format
		}	catch( ParseException pe ) { }

		if( date == null )					{					// Try default rep #1
			DateFormat dateFormat3 = DateFormat.getDateInstance(DateFormat.LONG);
			try		{
				date = dateFormat3.parse( versionDate );
			}	catch( ParseException pe ) { }
		}
		if( date == null )					{					// Try default rep #2
			DateFormat dateFormat4 = DateFormat.getDateInstance(DateFormat.MEDIUM);
			try		{
				date = dateFormat4.parse( versionDate );
			}	catch( ParseException pe ) { }
		}
		if( date == null )					{					// Try short rep
			DateFormat dateFormat5 = DateFormat.getDateInstance(DateFormat.SHORT);
			try		{
				date = dateFormat5.parse( versionDate );
			}	catch( ParseException pe ) { }
		}

		if( date == null )					{					// Couldn't parse :(
			String msg = null;
			// The error message shows the primary pattern along with today's date written in that
			// pattern, as an example the user can copy.
			if( dateFormat != null && dateFormat instanceof SimpleDateFormat )	{
				if( dateFormat2 != null && dateFormat2 instanceof SimpleDateFormat )	{
					Object[] params = new String[]						{
						 dateFormat.toPattern(), dateFormat.format(new Date()),
						 dateFormat2.toPattern(), dateFormat2.format(new Date())
					};
					msg = Res.format(Res.DateFormatRequired2, params );
				}					else		{
					msg = Res.format(Res.DateFormatRequired1, dateFormat.toPattern(),
																		dateFormat.format(new Date()));
				}
			}
			if( msg == null ) { msg = Res.getString(Res.DateFormatRequired0); }
			throw new IllegalArgumentException( msg );
		}	else	{
			this.localVersionDate = date;
		}
	}

	/**
	 * Set the local versionDate of this app.
	 * @param versionDate Date of the application.
	 */
	public final void setLocalVersionDate(Date versionDate)		{
		localVersionDate = versionDate;
	}

	/**
	 * Get the local command line args of this appDescription.
     */
	public final String getLocalCommandLineArgs()		{return localCommandLineArgs;}

	/**
	 * Set the local command line args of this appDescription.  This also parses
	 * out the localCommandLineArgs to fill in the localCommandLineExtensions array.
	 */
	public final void setLocalCommandLineArgs(String v)		{
		localCommandLineArgs = v;

		// A null argument string gives an empty extension array instead of a null one.
		if(localCommandLineArgs == null)
			localCommandLineExtensions = new String[0];
		else			{
			String			result;
			StringTokenizer	tokens;
			Array			vec;

			vec				= new Array();
			// Spaces and tabs delimit the entries, and a double-quoted entry keeps its spaces. For
			// example, -Xmx64m "a b" yields the two entries -Xmx64m and a b.
			tokens			= new StringTokenizer(this.localCommandLineArgs, " \t");

			while(tokens.hasMoreTokens())			{
				result = tokens.nextToken();
				if(result.charAt(0) != '"')
					vec.add(result);
				else				{
					result = result.substring(1);
					while(!result.endsWith("\"") && tokens.hasMoreTokens())
						result += " " + tokens.nextToken();
					if(result.endsWith("\""))
						result = result.substring(0, result.length() - 1);
					vec.add(result);
				}
			}
			localCommandLineExtensions = new String[vec.size()];
			vec.copyTo(localCommandLineExtensions);
		}
	}

	final String[] getLocalCommandLineExtensions()		{return localCommandLineExtensions;}

	/**
	 * Set the local extraFiles field from an array of AdditionalFileDescriptor's.
	 * This method should
	 * be used in conjunction with the other init methods to construct a new AppDescriptor instance.
	 */
    public final void setLocalExtraFiles(Array extraFiles)		{
		// Wipe out previous contents
		localExtraFiles = new AdditionalFileDescriptor[extraFiles.size()];

		// The previous list is discarded, and the new array is sized exactly to the given Array.
		extraFiles.copyTo(this.localExtraFiles);
	}

    public void copyExtenders(AppDescriptor ad)		{
		// After this call both descriptors hold the same array. addExtension and removeExtension
		// install a new array instead of editing the old one, so later changes to either list stay
		// separate. The extenders themselves remain shared, and from now on extend this one.
		this.extensions = ad.extensions;
		for (int i = 0; this.extensions != null && i < this.extensions.length; ++i)
			this.extensions[i].base = this;
		this.resetExtensionMap();
	}

	/**
	 * Get a copy of this descriptor's list of extenders.  Returns an
	 * empty array if there are none.
	 */
	public final AppDescriptor[]getLocalExtenders()				{
		AppDescriptor[] retArray;

		if(this.extensions == null)
			retArray = new AppDescriptor[0];
		else			{
			retArray = new AppDescriptor[this.extensions.length];
			System.arraycopy(this.extensions, 0, retArray, 0, this.extensions.length);
		}

		return retArray;
	}

	/**
	 * Get the local extraFiles field as an array of FileInfo's.
	 */
	public final FileInfo[] getLocalFileDependancies()				{
		FileInfo[]	files;
		AdditionalFileDescriptor oneFile;

		files = new FileInfo[localExtraFiles.length];
		for(int i = 0; i < localExtraFiles.length; ++i)			{
			oneFile = localExtraFiles[i];
			files[i] = new FileInfo(oneFile.srcFile, oneFile.destDir, oneFile.addToClasspath, 0);
		}

		return files;
	}

	/**
	 * Set the local extraFiles field from an Array of FileInfo's.  The
	 * elements of the given Array are replaced in place by
	 * AdditionalFileDescriptor's.
	 */
	public final void setLocalFileDependancies(Array files)		{
		ArrayIterator fileIter;
		FileInfo oneFile;

		// This rewrites the caller's Array in place. After the call, its elements are
		// AdditionalFileDescriptors instead of FileInfos.
		fileIter = files.begin();
		while(!fileIter.atEnd())			{
			oneFile = (FileInfo)fileIter.get();
			fileIter.put(new AdditionalFileDescriptor(
								oneFile.name, oneFile.destName, oneFile.onClasspath));
			fileIter.advance();
		}

		this.setLocalExtraFiles(files);
	}

    /**
	 * Set the local server representation array.  Note that this is NOT the same
	 * as the effective available servers on this, which are computed from
	 * this array when needed.
	 */
    public final void setLocalAvailableServers(Array availableServers)			{
		// The caller's Array is copied, and the resolved list is cleared so that it is recomputed
		// from the new entries.
		this.localAvailableServersRepresentation = new Array(availableServers);
		this.localOtherServers = null;
	}

    public final void setLocalAccessors(Array groups)				{
		Enumeration iter;

		// The user and IP sets are replaced before the loop runs. If an unknown element throws,
		// they hold only the entries seen up to that point, while the range and group arrays keep
		// their old contents.
		this.localUserBasedACL		= new HashSet();
		this.localIpBasedACL		= new HashSet();

		Array rangeAccessors = new Array();
		Array groupAccessors = new Array();

		iter  = groups.elements();
		while(iter.hasMoreElements())				{
			Object accessorObj = iter.nextElement();
			if(accessorObj instanceof String)				{
				this.localUserBasedACL.add(accessorObj);
			}
			else if(accessorObj instanceof Long)				{
				this.localIpBasedACL.add(accessorObj);
			}
			else if(accessorObj instanceof GroupAccessor)				{
				groupAccessors.add(accessorObj);
			}
			else if(accessorObj instanceof IPRangeAccessor)				{
				rangeAccessors.add(accessorObj);
			}						else			{
				// Only String users, Long IP addresses, GroupAccessor and IPRangeAccessor entries
				// are accepted.
				throw new RuntimeException();
			}
		}

		this.localIpRangeBasedACL = new Accessor[rangeAccessors.size()];
		rangeAccessors.copyTo(this.localIpRangeBasedACL);

		this.localGroupBasedACL = new Accessor[groupAccessors.size()];
		groupAccessors.copyTo(this.localGroupBasedACL);

		// The caller's Array is kept as it is, not copied.
		this.localAllAccessors = groups;
	}

	final Object[] replicateArray(Object[] src, Object[] dest)				{
		// Exactly dest.length elements are copied, so src must be at least as long as dest.
		System.arraycopy(src, 0, dest, 0, dest.length);
		return dest;
	}

	/**
	 * return the description of this object.
	 */
    public final String toString()			{return description();}

	final File getFile(String file)			{
		// Only files listed as extra files are returned (an extender's include its base's), matched
		// exactly on the source name. The result is null if the file is not listed or does not
		// exist on disk.
		FileInfo[] extraFiles = getEffectiveFileDependancies();
		for(int i = 0; i < extraFiles.length; ++i)			{
			if(extraFiles[i].name.equals(file))				{
				File outFile = new File(file);
				if(!outFile.exists())
					return null;
				return outFile;
			}
		}

		return null;
	}

    /**
     * A null enabled value throws NullPointerException when it is unboxed here.
     */
    public boolean isEnabled()				{return getEffectiveEnabled();}

	public boolean isRestricted()				{
		// The descriptor counts as unrestricted only when all four access lists are empty.
		return !(this.localUserBasedACL.isEmpty() && this.localIpBasedACL.isEmpty() &&
				this.localGroupBasedACL.length == 0 && this.localIpRangeBasedACL.length == 0);
	}

   /**
	* Check whether the AppDescription allows a given connection.
	*
	* @param conn The user connection to check.
	* @param onTheListNow If true, the user based list is skipped.
	*
	* @return true if we allow this
	*/
    boolean allows(UserConnectionInstance conn, boolean onTheListNow)				{
		// Any single match grants access. Extenders are asked first, then the user list, the exact
		// IP list, groups and finally IP ranges.
		if(extensions != null)			{
			for(int i = 0; i < extensions.length; i++)				{
				if(extensions[i].allowsByLists(conn, onTheListNow))
					return true;
			}
		}
		return allowsByLists(conn, onTheListNow);
	}

	/**
	* The checks of this descriptor's own lists, without asking the extenders (AppExtender.allows
	* asks its base, so asking the extenders' allows from here would never end).
	*/
	final boolean allowsByLists(UserConnectionInstance conn, boolean onTheListNow)	{
		Object obj;

		// The user list is skipped when onTheListNow is true. The group checks still receive the
		// flag.
		if(!onTheListNow)				{
			obj = localUserBasedACL.get(conn.username);

			if(obj != null)
				return true;
		}

		// IP addresses are stored as Long keys, so the lookup has to box ipAddr the same way to
		// find a match.
		obj = localIpBasedACL.get(new Long(conn.ipAddr));

		if(obj != null)			{
			return true;
		}

		for(int i = 0, sz = localGroupBasedACL.length; i < sz; ++i)			{
			if(localGroupBasedACL[i].allowed(conn, onTheListNow))				{
				return true;
			}
		}

		for(int i = 0, sz = localIpRangeBasedACL.length; i < sz; ++i)			{
			if(localIpRangeBasedACL[i].allowed(conn, onTheListNow))				{
				return true;
			}
		}

		return false;
	}

	final void dumpAccessList(BufferedWriter out, String startStr) throws IOException				{
		int		size, i;

		out.write(startStr ) ;
		out.newLine();

		if(localUserBasedACL != null)			{
			Enumeration iter  = localUserBasedACL.elements();
			while(iter.hasMoreElements())				{
				out.write(' ');
				out.write(' ');
				out.write(iter.nextElement().toString() ) ;
				out.newLine();
			}
		}
		if(localIpBasedACL != null)			{
			Enumeration iter  = localIpBasedACL.elements();
			while(iter.hasMoreElements())				{
				out.write(' ');
				out.write(' ');
				// IP addresses are stored as longs and are written back out as text through
				// ServerUtil.getIPAddress.
				out.write(ServerUtil.getIPAddress(((Long)iter.nextElement()).longValue()));
				out.newLine();
			}
		}
		size = (localGroupBasedACL == null) ? 0 : localGroupBasedACL.length;
		for(i = 0; i < size; ++i)			{
			out.write(' ');
			out.write(' ');
			// In the dump, groups are marked with a leading '@' and every entry is indented by two
			// spaces.
			out.write('@');
			out.write(localGroupBasedACL[i].persistentForm());
			out.newLine();
		}
		size = (localIpRangeBasedACL == null) ? 0 : localIpRangeBasedACL.length;
		for(i = 0; i < size; ++i)			{
			out.write(' ');
			out.write(' ');
			out.write(localIpRangeBasedACL[i].persistentForm());
			out.newLine();
		}
	}

	final void dumpAvailableServers(BufferedWriter out, String startStr)
									throws IOException				{
		Object			obj;

		out.write(startStr ) ;
		out.newLine();

		// The header line is written even when there are no servers.
		if(localAvailableServersRepresentation == null)
			return;

		Enumeration serverEnum = localAvailableServersRepresentation.elements();

		while(serverEnum.hasMoreElements())			{
			obj = serverEnum.nextElement();
			// A String entry names a server group and is written with '@'. Every other entry is
			// treated as a ServerDescriptor.
			if(obj instanceof String)				{
				out.write(' ');
				out.write(' ');
				out.write('@');
				out.write((String)obj);
			}
			else						{
				out.write(' ');
				out.write(' ');
				out.write(((ServerDescriptor)obj).persistentForm());
			}
			out.newLine();
		}
	}

	final void dumpExtraFiles(BufferedWriter out, String startStr) throws IOException				{
		int		size, i;

		out.write(startStr ) ;
		out.newLine();

		if(localExtraFiles == null)
			return;

		size = localExtraFiles.length;
		for(i = 0; i < size; ++i)			{
			AdditionalFileDescriptor oneFile = localExtraFiles[i];
			out.write(' ');
			out.write(' ');
			out.write(oneFile.srcFile);
			out.write(',');
			out.write(oneFile.destDir ) ;
			// The classpath flag is written only when it is true, so two fields on a line mean
			// false.
			if(oneFile.addToClasspath)				{
				out.write(',');
				out.write("" + oneFile.addToClasspath);
			}
			out.newLine();
		}
	}

	/**
	 * Dump the array of packageDescriptor's, one name and version per line.
	 * Nothing is written if there are none.
	 */
	final void dumpPackageDependancies(BufferedWriter out, String startStr)			throws IOException			{
		PackageDescriptor p;

		if(localPackageDependancies == null)
			return;

		// Unlike the other dumps, the header is left out when there are no package dependencies.
		if(localPackageDependancies.length > 0)			{
			out.write(startStr);
			out.newLine();
			for(int i = 0; i < localPackageDependancies.length; ++i)			{
				p = localPackageDependancies[i];
				out.write(' ');
				out.write(' ');
				out.write(p.name);
				out.write(' ');
				out.write(p.version);
				out.newLine();
			}
		}
	}

	/**
	 * Return true if the AppDescription supports a given version info
	 * for the client.  Matching is based whether the name and version of the
	 * application are the same (version can be null).  Any non-matching
	 * fields in the ClientVersionInfo are ignored.
	 */
    public final boolean congruent(ApplicationInfo clientInfo)		{
		// The name must match exactly. A null or empty client version matches any local version.
		if(clientInfo.name.equals(localName))				{
			if(clientInfo.version == null || clientInfo.version.length() <= 0)
				return true;
			return clientInfo.version.equals(localVersion);
		}
		return false;
	}


	/**
	 * Check to see that the given applicationInfo equals this AppDescriptor,
	 * based only on name and version.
	 * @param obj Object an instances ApplicationInfo class.
     */
	public final boolean equalsAppInfo(Object obj)					{
		if(obj instanceof ApplicationInfo)				{
			ApplicationInfo o;

			o = (ApplicationInfo)obj;
			// Here a null client version never matches, unlike in congruent.
			if(o.name.equals(localName))
				if((o.version != null) && o.version.equals(this.localVersion))
					return true;
		}
		return false;
	}

	/**
	 * Check to see that the given object equals this AppDescriptor, either as
	 * a matching ApplicationInfo or as an AppDescriptor with equal local fields,
	 * extra files, available servers and package dependencies.
	 * @param obj Object to compare to this AppDescriptor.
     */
	public boolean equals(Object obj)				{
		if(equalsAppInfo(obj))
			return true;

		AppDescriptor that;

		if(!(obj instanceof AppDescriptor))
			return false;

		that = (AppDescriptor)obj;
		// Each field test counts two nulls, or the same reference, as equal. Connection limit,
		// idle settings, access lists and extenders are not compared.
		if((this.localName != that.localName) && ((this.localName == null &&
				that.localName != null) || (this.localName != null &&
				that.localName == null) || !this.localName.equals(that.localName))) {
			return false;
		}
		if((this.localVersion != that.localVersion) && ((this.localVersion == null &&
				that.localVersion != null) || (this.localVersion != null &&
				that.localVersion == null) || !this.localVersion.equals(that.localVersion))) {
			return false;
		}
		if((this.localDescription != that.localDescription) && ((this.localDescription == null &&
				that.localDescription != null) || (this.localDescription != null &&
				that.localDescription == null) || !this.localDescription.equals(that.localDescription))) {
			return false;
		}
		if((this.localMainClass != that.localMainClass) && ((this.localMainClass == null &&
				that.localMainClass != null) || (this.localMainClass != null &&
				that.localMainClass == null) || !this.localMainClass.equals(that.localMainClass))) {
			return false;
		}
		if((this.localClasspath != that.localClasspath) && ((this.localClasspath == null &&
				that.localClasspath != null) || (this.localClasspath != null &&
				that.localClasspath == null) || !this.localClasspath.equals(that.localClasspath))) {
			return false;
		}
		if((this.localRequiredJRE != that.localRequiredJRE) && ((this.localRequiredJRE == null &&
				that.localRequiredJRE != null) || (this.localRequiredJRE != null &&
				that.localRequiredJRE == null) || !this.localRequiredJRE.equals(that.localRequiredJRE))) {
			return false;
		}
		if((this.localPreferredJRE != that.localPreferredJRE) && ((this.localPreferredJRE == null &&
				that.localPreferredJRE != null) || (this.localPreferredJRE != null &&
				that.localPreferredJRE == null) || !this.localPreferredJRE.equals(that.localPreferredJRE))) {
			return false;
		}
		if((this.localAlternateJRE != that.localAlternateJRE) && ((this.localAlternateJRE == null &&
				that.localAlternateJRE != null) || (this.localAlternateJRE != null &&
				that.localAlternateJRE == null) || !this.localAlternateJRE.equals(that.localAlternateJRE))) {
			return false;
		}
		if((this.localCommandLineArgs != that.localCommandLineArgs) && ((this.localCommandLineArgs == null &&
				that.localCommandLineArgs != null) || (this.localCommandLineArgs != null &&
				that.localCommandLineArgs == null) || !this.localCommandLineArgs.equals(that.localCommandLineArgs))) {
			return false;
		}
		if((this.localSourceFilename != that.localSourceFilename) && ((this.localSourceFilename == null &&
				that.localSourceFilename != null) || (this.localSourceFilename != null &&
				that.localSourceFilename == null) || !this.localSourceFilename.equals(that.localSourceFilename))) {
			return false;
		}
		if((this.localVersionDate != that.localVersionDate) && ((this.localVersionDate == null &&
				that.localVersionDate != null) || (this.localVersionDate != null &&
				that.localVersionDate == null) || !this.localVersionDate.equals(that.localVersionDate))) {
			return false;
		}
		if((this.localUsesConsole != that.localUsesConsole) && ((this.localUsesConsole == null &&
				that.localUsesConsole != null) || (this.localUsesConsole != null &&
				that.localUsesConsole == null) || !this.localUsesConsole.equals(that.localUsesConsole))) {
			return false;
		}
		if((this.localEnabled != that.localEnabled) && ((this.localEnabled == null &&
				that.localEnabled != null) || (this.localEnabled != null &&
				that.localEnabled == null) || !this.localEnabled.equals(that.localEnabled))) {
			return false;
		}

		// Extra files and package dependencies must match element by element, in the same order.
		if(!compareArray(this.localExtraFiles, that.localExtraFiles))
			return false;
		if(!this.localAvailableServersRepresentation.equals(that.localAvailableServersRepresentation))
			return false;
		if(!compareArray(this.localPackageDependancies, that.localPackageDependancies))
			return false;

		return true;
	}

	/**
	 * Add the local other servers to the argument.
	 */
    final void contributeServers(Array a)				{
		int			i, j;
		ConnectionInfo	info;
		boolean		found;

		// Each server is added only if no entry with the same name and port is already present.
		// The elements of the given Array must be ConnectionInfo objects.
		calculateEffectiveAvailableServers();

		for(i = 0; i < localOtherServers.length; ++i)		{
			found = false;
			for(j = 0; j < a.size(); ++j)				{
				info = (ConnectionInfo)a.at(j);
				if(this.localOtherServers[i].serverName.equals(info.serverName) &&
						(this.localOtherServers[i].port == info.port))					{
					found = true;
					break;
				}
			}
			if(!found)				{
				a.add(new ConnectionInfo(this.localOtherServers[i].serverName,
								 		 this.localOtherServers[i].port))	;
			}
		}
	}

	/**
	 * Calculate the effective servers available for this appDescription
	 * from the local available servers, with repeats removed.
	 */
	synchronized void calculateEffectiveAvailableServers()				{
		if(localOtherServers == null)				{
			int			i;

			Array			a;
			Object			obj;

			a = (Array)localAvailableServersRepresentation.clone();
			HashSet s = new HashSet();
			Object val;
			// Duplicates are removed from a copy, keeping the first occurrence. For example, [s1,
			// s2, s1] becomes [s1, s2]. The index steps back after each removal so the shifted
			// element is not skipped.
			for(i = 0; i < a.size(); i++)				{
				obj = a.at(i);
				val = s.get(obj);
				if(val == null)
					s.put(obj);
				else
					a.remove(i--);						// Drop the repeat
			}

			// The resolved list is cached until setLocalAvailableServers clears it.
			localOtherServers = Server.getServerManager().getEffectiveAvailableServers(a);
		}
	}

	/**
	 * Used by the configuration management tool to get access to edit the available servers.
	 */
    public final ServerGroupData getEditableAvailableServers()			{
		return new ServerGroupData("", new VectorModeler(localAvailableServersRepresentation));
	}

	/**
	 * Used by the configuration management tool to get access to edit the array of users/groups
	 * that matter when determining if a user can access us.
	 */
	public final GroupAccessor getEditableAccessors()		{
		GroupAccessor tmp = Server.getUserManager().getGroupAccessor("", false);
		tmp.init(localAllAccessors);
		tmp.name = null;
		return tmp;
	}

	//-----------------------------------------------------------------//

	final boolean compareArray(Object[] src, Object[] dest)		{
		// Both arrays must be non-null, and the elements of src must be non-null.
		int sz = src.length;

		if(sz != dest.length)
			return false;

		for(int i = 0; i < sz; ++i)			{
			if(!src[i].equals(dest[i]))
				return false;
		}

		return true;
	}

	/**
	 * Given the details of a package signature, try and locate the closest
	 * AppDescriptor instance (may return this, or one of this object's
	 * extenders).  If none match, null will be returned.
	 *
	 * @param ps The PackageSignature to look for.
	 */
    public final AppDescriptor determineClosestAppropriateVersion(PackageSignature ps)		{
		try
		{
			PackageManager packageMgr;

			packageMgr = Server.getApplicationManager().getPackageManager();

			// This descriptor is checked before its extenders. A missing package counts as no
			// match here rather than as an error.
			if(packageMgr.getPackageSignature(packageMgr.getPackageLookup(localPackageDependancies)).equals(ps))
				return this;
		}
		catch(PackageNotFoundException ex)		{
			// Didn't match this
		}


		if( extensions != null )
		{
			for( int i = 0; i < extensions.length; i++ )
			{
				AppDescriptor ad = extensions[i].determineClosestAppropriateVersion( ps );
				if( ad != null )
				{
					return ad;
				}
			}
		}

		// Couldn't find a match in this list
		return null;
	}

	/**
	 * Given the details of a client, try and locate the closest AppDescriptor
	 * instance (may return this, or one of this object's extenders).  If none match,
	 * this is returned.  Hence this method will never return null, at least.
	 * Results are cached per combination of arguments.
	 *
	 * @param locale First part of the client's locale
	 * @param clientLocale Second part of the client's locale
	 * @param os The client's operating system
	 */
    public final AppDescriptor determineClosestAppropriateVersion(String locale,
																		   String clientLocale,
																		   String os)		{
		AppDescriptor outAppDescriptor = null;
		String matchString, testString;

		// With no extenders the answer is always this descriptor, and nothing is cached.
		if(this.extensions == null)			{
			return this;
		}

		// Assemble the string tuple we're going to use to match...

		matchString = String.valueOf(locale)
					.concat(String.valueOf("_"))
					.concat(String.valueOf(clientLocale))
					.concat(String.valueOf("_"))
					.concat(String.valueOf(os));

		// Look it up.
		synchronized(extensionsMap)					{
			// The cache key joins the three arguments with underscores, and a null argument
			// becomes the text "null". For example, "en", "US" and "Windows" give "en_US_Windows",
			// and "en", null and "Windows" give "en_null_Windows".
			outAppDescriptor = (AppDescriptor)extensionsMap.get(matchString);
		}

		if(outAppDescriptor != null)			{
			return outAppDescriptor;
		}

		// We do not have this so far, so resort to a long-winded approach

		synchronized(extensions)				{
			// Determine language match...

			testString = String.valueOf(locale).concat(String.valueOf("_")).concat(String.valueOf(clientLocale));
			// There are three passes, tried in a fixed order: full locale ("language_country"),
			// then language alone, then operating system. The first extender that matches wins.
			// Within a pass, list order decides between several matching extenders.
			for(int i = 0; outAppDescriptor == null && i < extensions.length; i++)					{
				AppExtender curExt = extensions[i];
				if(curExt instanceof LocaleExtender)					{
					if(curExt.matchesLocale(testString))						{
						outAppDescriptor = curExt;
					}
				}
			}		// Language match

			// See if there's an override that only specifies the language...

			testString = locale;
			for(int i = 0; outAppDescriptor == null && i < extensions.length; i++)					{
				AppExtender curExt = extensions[i];
				if(curExt instanceof LocaleExtender)					{
					if(curExt.matchesLocale(testString))						{
						outAppDescriptor = curExt;
					}
				}
			}		// Language match

			// See if there's an OS override...

			testString = locale;
			for(int i = 0; outAppDescriptor == null && i < extensions.length; i++)					{
				AppExtender curExt = extensions[i];
				if(curExt instanceof OSExtender)					{
					if(curExt.matchesOs(os))						{
						outAppDescriptor = curExt;
					}
				}
			}		// OS match
		}

		// See if we discovered anything
		if(outAppDescriptor == null)			{
			// When nothing matches, the answer is this descriptor itself. When an extender
			// matches, the search continues into that extender's own extenders so they can narrow
			// the choice further.
			outAppDescriptor = this;
		}		else	{
			// Grab the extender's closet match
			outAppDescriptor = outAppDescriptor.determineClosestAppropriateVersion(locale,
							 				clientLocale, os);
		}

		synchronized(this.extensionsMap)
			{
			// Every computed answer is cached under the key, including the fall-back to this
			// descriptor. Any change to the extender list must go through resetExtensionMap so
			// stale answers are dropped.
			this.extensionsMap.put(matchString, outAppDescriptor);			// Cache the result.
			}

		// Return the value
		return outAppDescriptor;
	}

	/**
	 * Return a description of this AppDescription.
     */
	public String description()		{
		return Res.format(Res.appDescriptorDescription, getEffectiveName(), getEffectiveVersion());
	}

	/**
	 * Determine whether or not we have a non-null JRE for a given stage.
     */
	public final boolean hasJRE(int stage)			{
		String jreStr = null;

		// An unknown stage leaves jreStr null, so the result is false.
		switch(stage)			{
		case CHECK_REQUIRED_JRE:
			jreStr = this.getEffectiveRequiredJRE();
			break;

		case CHECK_PRFERRED_JRE:
			jreStr = this.getEffectivePreferredJRE();
			break;

		case CHECK_ALTERNATE_JRE:
			jreStr = this.getEffectiveAlternateJRE();
			break;
		}

		if(jreStr == null || jreStr.length() == 0)  {
			return false;
		}

		// A leading "!" disables the JRE for this stage, so it counts as not set.
		if(jreStr.charAt(0) == '!') {
			return false;
		}

		return true;
	}
}
