/*
 * Layers an extender's own application attributes over a base AppDescriptor, tagged with an
 * optional locale and os. Each getEffective method first takes the superclass value for this
 * extender and falls back to the base when that value is empty: null or zero length for strings
 * and arrays, null for Booleans, negative for the numeric limits. File dependencies and available
 * servers are merged instead, with base entries first, and access or restriction holds when either
 * the base or the extender grants it. Locale and os come from the first constructor or are parsed
 * from the source filename. The persisted constructor registers the new extender with its base
 * through addExtension unless verified is true.
 */
package borland.jax.server;

import borland.jax.protocol.FileInfo;
import borland.jax.protocol.UserConnectionInstance;
import borland.jax.util.Util;

import com.objectspace.jgl.Array;

import java.util.Date;
import java.util.StringTokenizer;

// ------------------------------------------------------------------------------------------------
/**
 * An extension of an AppInfo which uses the AppInfo it extends as its base.
 * Any attributes not specified in the extender are taken from its base.
 * This allows for localization, or other specialized versions thereof.
 */
public class AppExtender extends AppDescriptor implements Cloneable
{

// ------------------------------------------------------------------------------------------------
///////////////////////////////////////////////////////////////////////////////////////////////////
// Class Variables

	/**
	 * Base AppInfo from which this extends.
	 */
	protected AppDescriptor		base;

	/**
	 * Null means unspecified; matchesLocale and matchesOs treat a null here as matching only a
	 * null request.
	 */
	private String				locale, os;

///////////////////////////////////////////////////////////////////////////////////////////////////
// Methods

	public AppExtender(AppDescriptor base, String locale, String os)
	{
		this.base = base;
		this.locale = locale;
		this.os = os;
		// A new extender holds only what is entered for it, not the defaults of a new application.
		localUsesConsole = null;
		localEnabled = null;
		localLimitAccess = null;
		localDropIdle = null;
		// The value -1 marks these limits as unset, because getEffectiveConnectionLimit and
		// getEffectiveIdleTimeout fall back to the base on any negative value.
		localConnectionLimit = -1;
		localIdleTimeout = -1;
		setLocalAvailableServers(new Array());
	}
// -----------------------------------------------------------------------------------------------

	AppExtender(AppDescriptor base, String localPositionalName, String localVersion,
	            String localDescription, String localMainClass, String localClasspath,
	            String localRequiredJRE, String localPreferredJRE, String localAlternateJRE,
	            String localCommandLineArgs, Array localExtraFiles,
	            Array localAvailableServers, Array localPackageDependencies, Array localAccessors,
	            String localUsesConsole, String localVersionDate, String sourceFilename,
	            String enabled, String limited, String connectionLimit, String dropIdle, String idleTimeout,
	            boolean verified)
	            throws IllegalArgumentException
	{
		// The superclass parses every field first, and the assignments below then replace its
		// handling of the description, classpath, JRE fields, console flag and any flag or limit
		// the file does not give.
		super(localPositionalName, localVersion, localDescription, localMainClass, localClasspath, localRequiredJRE,
		        localPreferredJRE, localAlternateJRE, localCommandLineArgs, localExtraFiles,
		        localAvailableServers, localPackageDependencies, localAccessors, localUsesConsole,
		        localVersionDate, sourceFilename, enabled, limited, connectionLimit, dropIdle, idleTimeout);

		// base must be assigned before validateRequiredElements runs, because its fallback reads
		// base.localVersionDate.
		this.base = base;

		// The date check below dereferences base, so this constructor needs a non-null base.
		Date	vDate = validateRequiredElements(localPositionalName, localMainClass, localClasspath,
		                                         localVersionDate);
		// This is a reference comparison: vDate is the base's own Date object exactly when no
		// version date string was given, so the local date is cleared and getEffectiveVersionDate
		// then defers to the base.
		if ( vDate != base.localVersionDate )
			setLocalVersionDate(vDate);
		else
			setLocalVersionDate((Date) null);

		this.localDescription = localDescription;
		this.localClasspath = localClasspath;
		this.localRequiredJRE = localRequiredJRE;
		this.localPreferredJRE = localPreferredJRE;
		this.localAlternateJRE = localAlternateJRE;
		// For example, "TRUE" or "1" gives true, "yes" or "0" gives false, and null leaves the
		// flag unset so getEffectiveUsesConsole asks the base.
		this.localUsesConsole = localUsesConsole == null ? null : new Boolean(localUsesConsole
		        .equalsIgnoreCase("true") || localUsesConsole.equalsIgnoreCase("1"));
		setLocalCommandLineArgs(localCommandLineArgs);
		// The file holds only what was entered for the extender; what it lacks stays unset too.
		if ( enabled == null )
			this.localEnabled = null;
		if ( limited == null )
			this.localLimitAccess = null;
		if ( dropIdle == null )
			this.localDropIdle = null;
		if ( connectionLimit == null )
			this.localConnectionLimit = -1;
		if ( idleTimeout == null )
			this.localIdleTimeout = -1;

		if ( !verified )
			base.addExtension(this);
	}
// -----------------------------------------------------------------------------------------------
	/**
	 * The description of this extender, noting its locale and os.
	 */
	public final String	description()
	{
		String extension = null;

		// Locale (extended_for_locale) and os (extended_for_os) are formatted and joined, locale first.
		// When neither is set, extended_for receives a null extension.
		if ( locale != null && locale.length() != 0 )
		{
			String part = Res.format(Res.extended_for_locale, locale);
			extension = (extension == null) ? part : extension + part;
		}

		if ( os != null && os.length() != 0 )
		{
			String part = Res.format(Res.extended_for_os, os);
			extension = (extension == null) ? part : extension + part;
		}

		return Res.format(Res.extended_for, super.description(), extension);
	}
// -----------------------------------------------------------------------------------------------
	/**
	 * Returns <code>true</code> if this is a base AppDescriptor and not an AppExtender.
	 */
	public boolean isBaseAppDescriptor()
	{
		// Always false here, so callers can tell an extender from a base descriptor through this
		// method.
		return false;
	}

	public final String	getRelevantLocale()
	{
		return locale;
	}
// -----------------------------------------------------------------------------------------------

	public final String	getRelevantOs()
	{
		return os;
	}
// -----------------------------------------------------------------------------------------------

	public final boolean   matchesLocale(String locale)
	{
		// For example, both null match, and an extender locale of "en_US" matches only "en_US". An
		// extender with a null locale matches only a null request, and a set locale never matches
		// null because equals(null) is false.
		if ( locale == null && this.locale == null )
			return true;
		else
			return this.locale == null ? false : this.locale.equals(locale);
	}
// -----------------------------------------------------------------------------------------------

	public final boolean   matchesOs(String os)
	{
		if ( os == null && this.os == null )
			return true;
		else
			return this.os == null ? false : this.os.equals(os);
	}
// -----------------------------------------------------------------------------------------------

	public synchronized Object clone()
	{
		return super.clone();
	}
// -----------------------------------------------------------------------------------------------

	public Date validateRequiredElements(String localPositionalName, String localMainClass,
	                                     String localClasspath, String localVersionDate) throws IllegalArgumentException
	{
		// Falls back to the base's version date when none is given

		Date	vDate = null;

		// For example, null or "" gives the base's date, or null when there is no base, and any
		// other string is parsed by formatDate.
		if ( localVersionDate != null && localVersionDate.length() != 0 )
			vDate = formatDate(localVersionDate);
		else
			vDate = base != null ? base.localVersionDate : null;

		return vDate;
	}
// -----------------------------------------------------------------------------------------------
	/**
	 * Overloaded to try to identify the locale and os extentions to this app
	 */
	public void setLocalSourceFilename(String shortname)
	{
		// The superclass stores the name first; the split below reads the stored
		// localSourceFilename rather than the argument.
		super.setLocalSourceFilename(shortname);

		shortname = (String) Util.filenameSplit(localSourceFilename, Util.FILE_NAME); // sans path

		StringTokenizer st = new StringTokenizer(shortname, ".");

		// Three or more dot-separated parts are needed. With exactly three, as in "a.b.jax", the
		// third part is "jax" and is taken as an os.
		if ( st.countTokens() > 2 )
		{
			// We will identify 3rd and 4th parts of an xxxx.xxx.xxxx.xxxx.jax string
			st.nextToken();
			st.nextToken();

			// Trace for "app.base.en_us.win.jax": app and base are skipped and n is "en_us". If
			// AppManager treats it as a locale, its five characters become "en_" plus "US", and
			// the next token "win" becomes the os. The final "jax" token is never read.
			String n = st.nextToken();

			if ( AppManager.startsWithALocaleExtender(n) )
			{
				// the first token was the locale
				if ( n.length() == 5 )
					n = n.substring(0, 3) + n.substring(3, 5).toUpperCase();
				locale = n;
			}
			else
			// take the first token as an os
			{
				// For "app.base.win.jax", "win" becomes the os and the locale keeps whatever value
				// it already had.
				os = n;
			}

			// The os is filled only while it is still null, so an os set by the constructor or by
			// the branch above is kept.
			if ( os == null && st.hasMoreTokens() ) // if there is another token
			{
				// take the next token as an os
				os = st.nextToken();
			}
		}

	}
// -----------------------------------------------------------------------------------------------

	public final String	getEffectiveName()
	{
		String	str = super.getEffectiveName();

		// Name and version fall back only when a base exists. The getters below use base without
		// that check, so they need a non-null base whenever the extender's own value is empty.
		if ( (str == null || str.length() == 0) && base != null )
			return base.getEffectiveName();
		else
			return str;
	}
// -----------------------------------------------------------------------------------------------

	public final String	getEffectiveVersion()
	{
		String	str = super.getEffectiveVersion();

		if ( (str == null || str.length() == 0) && base != null )
			return base.getEffectiveVersion();
		else
			return str;
	}
// -----------------------------------------------------------------------------------------------
	/**
	 * This one we always want to take the extension.
	 */
	public final String	getEffectiveDescription()
	{
		String	str = super.getEffectiveDescription();

		if ( str == null || str.length() == 0 )
			return base.getEffectiveDescription();
		else
			return str;
	}
// -----------------------------------------------------------------------------------------------

	public final String	getEffectiveMainClass()
	{
		String	str = super.getEffectiveMainClass();

		if ( str == null || str.length() == 0 )
			return base.getEffectiveMainClass();
		else
			return str;
	}
// -----------------------------------------------------------------------------------------------

	public final String	getEffectiveClasspath()
	{
		String	str = super.getEffectiveClasspath();

		if ( str == null || str.length() == 0 )
			return base.getEffectiveClasspath();
		else
			return str;
	}
// -----------------------------------------------------------------------------------------------

	public final String	getEffectiveRequiredJRE()
	{
		String	str = super.getEffectiveRequiredJRE();

		if ( str == null || str.length() == 0 )
			return base.getEffectiveRequiredJRE();
		else
			return str;
	}
// -----------------------------------------------------------------------------------------------

	public final String	getEffectivePreferredJRE()
	{
		String	str = super.getEffectivePreferredJRE();

		if ( str == null || str.length() == 0 )
			return base.getEffectivePreferredJRE();
		else
			return str;
	}
// -----------------------------------------------------------------------------------------------

	public final String	getEffectiveAlternateJRE()
	{
		String	str = super.getEffectiveAlternateJRE();

		if ( str == null || str.length() == 0 )
			return base.getEffectiveAlternateJRE();
		else
			return str;
	}
// -----------------------------------------------------------------------------------------------

	public final Boolean	getEffectiveUsesConsole()
	{
		Boolean bool = super.getEffectiveUsesConsole();

		if ( bool == null )
			return base.getEffectiveUsesConsole();
		else
			return bool;
	}
// -----------------------------------------------------------------------------------------------

	public final Boolean	getEffectiveEnabled()
	{
		Boolean bool = super.getEffectiveEnabled();

		if ( bool == null )
			return base.getEffectiveEnabled();
		else
			return bool;
	}
// -----------------------------------------------------------------------------------------------

	public final Boolean	getEffectiveLimited()
	{
		Boolean bool = super.getEffectiveLimited();

		if ( bool == null )
			return base.getEffectiveLimited();
		else
			return bool;
	}
// -----------------------------------------------------------------------------------------------

	public final Boolean	getEffectiveDropIdle()
	{
		Boolean bool = super.getEffectiveDropIdle();

		if ( bool == null )
			return base.getEffectiveDropIdle();
		else
			return bool;
	}
// -----------------------------------------------------------------------------------------------

	public final String	getEffectiveVersionDate()
	{
		String	vDate = super.getEffectiveVersionDate();

		if ( vDate == null || vDate.length() == 0 )
			return base.getEffectiveVersionDate();
		else
			return vDate;
	}
// -----------------------------------------------------------------------------------------------
	/**
	 * This one we always want to take the extension.
	 */
	public final String	getEffectiveCommandLineArgs()
	{
		String	args = super.getEffectiveCommandLineArgs();

		if ( args == null || args.length() == 0 )
			return base.getEffectiveCommandLineArgs();
		else
			return args;
	}
// -----------------------------------------------------------------------------------------------

	public final int	getEffectiveConnectionLimit()
	{
		int limit = super.getEffectiveConnectionLimit();

		// Zero is kept as a real limit; only a negative value, such as the -1 marking an unset
		// limit, defers to the base.
		if ( limit < 0 )
			return base.getEffectiveConnectionLimit();
		else
			return limit;
	}
// -----------------------------------------------------------------------------------------------

	public final long	getEffectiveIdleTimeout()
	{
		long timeout = super.getEffectiveIdleTimeout();

		if ( timeout < 0 )
			return base.getEffectiveIdleTimeout();
		else
			return timeout;
	}
// -----------------------------------------------------------------------------------------------
	/**
	 * This one we always want to take the extension.
	 */
	public final String[]	getEffectiveCommandLineExtensions()
	{
		String[]	args = super.getEffectiveCommandLineExtensions();

		// An empty array counts as unset, so an extender cannot clear the base's extensions by
		// giving none.
		if ( args == null || args.length == 0 )
			return base.getEffectiveCommandLineExtensions();
		else
			return args;
	}
// -----------------------------------------------------------------------------------------------

	public final FileInfo[]	getEffectiveFileDependancies()
	{
		// The base's local dependencies, not its effective ones, come first, followed by whatever
		// the superclass returns for this extender; both arrays must be non-null.
		FileInfo	baseDeps[] = base.getLocalFileDependancies();
		FileInfo	extensionDeps[] = super.getEffectiveFileDependancies();

		// For example, two base files and three extender files give an array of five, with the
		// base files at indexes 0 and 1. Duplicates are kept.
		FileInfo	deps[] = new FileInfo[baseDeps.length + extensionDeps.length];

		System.arraycopy(baseDeps, 0, deps, 0, baseDeps.length);
		System.arraycopy(extensionDeps, 0, deps, baseDeps.length, extensionDeps.length);

		return deps;
	}
// -----------------------------------------------------------------------------------------------

	public boolean isRestricted()
	{
		// An extender can add a restriction but never lift one the base imposes.
		if ( base.isRestricted() )
			return true;
		else
			return super.isRestricted();
	}
// -----------------------------------------------------------------------------------------------

	boolean allows(UserConnectionInstance instance, boolean ifNoGroupDefined)
	{
		// Access is granted as soon as the base grants it, so the extender's own accessors can
		// only widen access, never narrow it.
		if ( base.allows(instance, ifNoGroupDefined) )
			return true;
		else
			return super.allows(instance, ifNoGroupDefined);
	}
// -----------------------------------------------------------------------------------------------

	public boolean equals(Object o)
	{
		// When equalsAppInfo matches, the result is true without comparing bases.
		if ( equalsAppInfo(o) )
			return true;
		if ( !(o instanceof AppExtender) )
			return false;

		AppExtender ae = (AppExtender) o;
		// Bases are compared first by reference, which also covers both being null, and then with
		// equals; only when they agree does the superclass comparison decide.
		if ( base != ae.base )
		{
			if ( base == null && ae.base != null )
				return false;
			else if ( base != null && ae.base == null )
				return false;
			else
				if ( !base.equals(ae.base) ) return false;
		}
		return super.equals(o);
	}
// -----------------------------------------------------------------------------------------------
	/**
	 * This need overloading since the AppInfo will also have potential Available Servers
	 */
	synchronized void calculateEffectiveAvailableServers()
	{
		// The order matters: the superclass call first fills this.localOtherServers with the
		// extender's own servers, then the base recomputes its own list.
		super.calculateEffectiveAvailableServers();

		base.calculateEffectiveAvailableServers();
		ServerDescriptor baseServers[] = base.localOtherServers;
		// When the base has no servers, the extender's list stays exactly as the superclass
		// computed it.
		if ( baseServers == null || baseServers.length == 0 )
			return;

		// include oneself (we called the super the first thing)
		ServerDescriptor servers[] = new ServerDescriptor[this.localOtherServers.length
		        + baseServers.length];
		System.arraycopy(baseServers, 0, servers, 0, baseServers.length);
		System.arraycopy(this.localOtherServers, 0, servers, baseServers.length,
		        this.localOtherServers.length);

		// Replacing the array rather than editing it means a caller that read the old array before
		// this call still holds the old list.
		this.localOtherServers = servers;
	}
///////////////////////////////////////////////////////////////////////////////////////////////////

}
