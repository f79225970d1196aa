/*
 * Concrete event for server start-up and package database changes. Eight ids, each flagged INFO,
 * map one-to-one to the eight ServerListener callbacks and to texts from Res. dispatch routes an
 * event to its callback, getTypeDescription supplies the text that JaxEvent puts after the time,
 * and paramString appends the id's constant name.
 */
package borland.jax.server.event;

import java.util.EventListener;

public class ServerEvent extends JaxEvent
{
	private static final int SERVER_BASE                  = 200;
	/**
	 * INFO + 200 + 1 = 0x01000000 + 201 = 16777417. The flag bit makes isInfo true, and the low
	 * part runs from 201 to 208 across the eight ids.
	 */
	public static final int APPMGR_INITIALIZED            = INFO + SERVER_BASE + 1;
	public static final int SERVERMGR_INITIALIZED         = INFO + SERVER_BASE + 2;
	public static final int JREMGR_INITIALIZED            = INFO + SERVER_BASE + 3;
	public static final int USERMGR_INITIALIZED           = INFO + SERVER_BASE + 4;
	public static final int PACKAGEMGR_INITIALIZED        = INFO + SERVER_BASE + 5;
	public static final int PACKAGE_DATABASE_REWRITTEN    = INFO + SERVER_BASE + 6;
	public static final int PACKAGE_DATABASE_RELOADED     = INFO + SERVER_BASE + 7;
	public static final int CONNECTIONMGR_INITIALIZED     = INFO + SERVER_BASE + 8;

	/**
	 * These texts are fetched once, when the class initializes, so a bundle that cannot be loaded
	 * makes class initialization fail rather than a later call.
	 */
	private static final String APPMGR_INITIALIZED_STRING_BUFFER                  = Res.getString(Res.Application_Manager_initialized);
	private static final String SERVERMGR_INITIALIZED_STRING_BUFFER               = Res.getString(Res.Server_Manager_initialized);
	private static final String JREMGR_INITIALIZED_STRING_BUFFER                  = Res.getString(Res.JRE_Manager_initialized);
	private static final String USERMGR_INITIALIZED_STRING_BUFFER                 = Res.getString(Res.User_Manager_initialized);
	private static final String PACKAGEMGR_INITIALIZED_STRING_BUFFER              = Res.getString(Res.Package_Manager_initialized);
	private static final String PACKAGE_DATABASE_REWRITTEN_STRING_BUFFER          = Res.getString(Res.Package_Database_rewritten);
	private static final String PACKAGE_DATABASE_RELOADED_STRING_BUFFER           = Res.getString(Res.Package_Database_reloaded);
	private static final String CONNECTIONMGR_INITIALIZED_STRING_BUFFER           = Res.getString(Res.Connection_Manager_initialized);


	public ServerEvent(Object source, int id)
	{ super(source, id);
	}


	/**
	 * The listener must be a ServerListener, or the cast throws ClassCastException. An id outside
	 * the eight constants matches no case, and no callback runs.
	 */
	public final void dispatch(EventListener listener)
	{ switch (getID())
		{
		case APPMGR_INITIALIZED:     ((ServerListener)listener).applicationMgrInitialized(this); break;
		case SERVERMGR_INITIALIZED:  ((ServerListener)listener).serverMgrInitialized(this); break;
		case JREMGR_INITIALIZED:     ((ServerListener)listener).jreMgrInitialized(this); break;
		case USERMGR_INITIALIZED:    ((ServerListener)listener).userMgrInitialized(this); break;
		case PACKAGEMGR_INITIALIZED: ((ServerListener)listener).packageMgrInitialized(this); break;
		case PACKAGE_DATABASE_REWRITTEN: ((ServerListener)listener).packageMgrDatabaseRewritten(this); break;
		case PACKAGE_DATABASE_RELOADED:  ((ServerListener)listener).packageMgrDatabaseReloaded(this); break;
		case CONNECTIONMGR_INITIALIZED:  ((ServerListener)listener).connectionMgrInitialized(this); break;
		}
	}

	protected final String paramString()
	{ String name = "";
	  switch (super.id)
		{
		case APPMGR_INITIALIZED:     name = "APPMGR_INITIALIZED"; break;
		case SERVERMGR_INITIALIZED:  name = "SERVERMGR_INITIALIZED"; break;
		case JREMGR_INITIALIZED:     name = "JREMGR_INITIALIZED"; break;
		case USERMGR_INITIALIZED:    name = "USERMGR_INITIALIZED"; break;
		case PACKAGEMGR_INITIALIZED: name = "PACKAGEMGR_INITIALIZED"; break;
		case PACKAGE_DATABASE_REWRITTEN: name = "PACKAGE_DATABASE_REWRITTEN"; break;
		case PACKAGE_DATABASE_RELOADED:  name = "PACKAGE_DATABASE_RELOADED"; break;
		case CONNECTIONMGR_INITIALIZED:  name = "CONNECTIONMGR_INITIALIZED"; break;
		// Unknown ids show their decimal value, e.g. "<INVALID=5>", instead of failing.
		default:                     name = "<INVALID="+id+">";
		}
	  return super.paramString()+",type="+name;
	}


	/**
	 * After getLongTermVersion the cached buffer is returned. Otherwise each call wraps the shared
	 * String in a fresh StringBuffer, so callers that append to the result don't change the stored
	 * text.
	 */
	public final StringBuffer getTypeDescription()
	{ if (longTermTypeDescription != null)
		return longTermTypeDescription;

	  switch (id)
		{
		case APPMGR_INITIALIZED:     return new StringBuffer(APPMGR_INITIALIZED_STRING_BUFFER);
		case SERVERMGR_INITIALIZED:  return new StringBuffer(SERVERMGR_INITIALIZED_STRING_BUFFER);
		case JREMGR_INITIALIZED:     return new StringBuffer(JREMGR_INITIALIZED_STRING_BUFFER);
		case USERMGR_INITIALIZED:    return new StringBuffer(USERMGR_INITIALIZED_STRING_BUFFER);
		case PACKAGEMGR_INITIALIZED: return new StringBuffer(PACKAGEMGR_INITIALIZED_STRING_BUFFER);
		case PACKAGE_DATABASE_REWRITTEN: return new StringBuffer(PACKAGE_DATABASE_REWRITTEN_STRING_BUFFER);
		case PACKAGE_DATABASE_RELOADED:  return new StringBuffer(PACKAGE_DATABASE_RELOADED_STRING_BUFFER);
		case CONNECTIONMGR_INITIALIZED:  return new StringBuffer(CONNECTIONMGR_INITIALIZED_STRING_BUFFER);
		// An unrecognized id yields null, which callers such as getEventDescription receive as the
		// type text.
		default:                     return null;
		}
	}
}
