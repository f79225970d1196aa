/*
 * Models session progress and failure notices as events, each identified by an integer ID built
 * from a severity base inherited from JaxEvent plus a per-session offset. dispatch routes an event
 * to the matching SessionListener callback. getTypeDescription, getUser, getIp and
 * getEventDescription build display text from the SessionInfo and the optional extra value.
 * getLongTermVersion snapshots the ip and user, then drops both references, so getIp and getUser
 * afterwards answer from the stored buffers. getTypeDescription and getEventDescription answer
 * from fields inherited from JaxEvent when those are set.
 */
package borland.jax.server.event;

import borland.jax.protocol.Protocol;
import borland.jax.protocol.UserConnectionInstance;
import borland.jax.server.AppDescriptor;
import borland.jax.server.SessionInfo;

import java.util.EventListener;

/**
 * Each instance carries one event ID, an optional SessionInfo and an optional extra value; all
 * text is derived lazily from these when a getter is called.
 */
public class SessionEvent extends JaxEvent {
    /**
     * Source of the user name, connection count, connection address and application descriptor; it
     * is null for events built without one and after getLongTermVersion.
     */
    private SessionInfo si;
    /**
     * For CONNECTION_DENIED events getTypeDescription casts this to Integer, so it must be an
     * Integer or null there or the cast throws ClassCastException; for other events only its
     * toString is used, by getEventDescription.
     */
    private Object extra;

    //long term ip and user override objects
    private StringBuffer longTermIp = null;
    /**
     * Both override buffers stay null until getLongTermVersion fills them; while non-null, getUser
     * and getIp return them instead of reading si.
     */
    private StringBuffer longTermUser = null;

    /**
     * Offset added to each severity base so session IDs occupy offsets 101 to 127; for example
     * NEGOTIATING is INFO plus 101. Every ID must stay distinct across severities because the
     * switches below use them as case labels, and duplicate labels do not compile.
     */
    private static final int SESSION_BASE = 100;
    
    /**
     * Each constant uses a distinct offset from 1 to 27 on top of SESSION_BASE; the severity base
     * only shifts the value and is not consulted separately by the code here.
     */
    public static final int NEGOTIATING 			= INFO + SESSION_BASE + 1;
    public static final int FAILED_COLLECTING_SERVERS 		= ERROR + SESSION_BASE + 2;
    public static final int ZERO_SERVERS_COLLECTED		= ERROR + SESSION_BASE + 3;
	public static final int COLLECTING_APPS			= INFO + SESSION_BASE + 4;
	public static final int UNABLE_APPS_COLLECTED		= ERROR + SESSION_BASE + 5;
	public static final int ZERO_APPS_COLLECTED		= UNUSUAL + SESSION_BASE + 6;
	public static final int APPS_COLLECTED		  	= INFO + SESSION_BASE + 7;
	public static final int RECONNECTING			= INFO + SESSION_BASE + 8;
	public static final int FORMAT_ERROR			= ERROR + SESSION_BASE + 9;
	public static final int CONNECTION_DENIED		= UNUSUAL + SESSION_BASE + 10;
	public static final int CLIENT_MUST_UPDATE_JRE 	= UNUSUAL + SESSION_BASE + 11;
	public static final int CLIENT_COULD_UPDATE_JRE	= INFO + SESSION_BASE + 12;
	public static final int CLIENT_JAX_MUST_BE_UPDATED 	= UNUSUAL + SESSION_BASE + 13;
	public static final int COMMENCING = INFO + SESSION_BASE + 14;
	public static final int DISCONNECTED = INFO + SESSION_BASE + 15;
	public static final int REQUESTED_JRE_NOT_ON_SERVER = ERROR + SESSION_BASE + 16;
	public static final int REQUESTED_JRE_RETURNED = INFO + SESSION_BASE + 17;
	public static final int REQUESTED_JRE_INFO_RETURNED = INFO + SESSION_BASE + 18;
	public static final int NEW_JAX_CLASSES_RETURNED = UNUSUAL + SESSION_BASE + 19;
	public static final int FILE_DEPENDANCIES_RETURNED = INFO + SESSION_BASE + 20;
	public static final int COMMAND_LINE_ARGS_RETURNED = INFO + SESSION_BASE + 21;
	public static final int UNABLE_TO_LOCATE_REQUESTED_FILE = ERROR + SESSION_BASE + 22;
	public static final int RETURNED_REQUESTED_FILE = INFO + SESSION_BASE + 23;
	public static final int UNABLE_TO_TRANSFER_FILE = ERROR + SESSION_BASE + 24;
	public static final int CLIENT_DISCONNECTED_UNGRACIOUSLY = UNUSUAL + SESSION_BASE + 25;
	/**
	 * No switch in this class has a case for this ID: dispatch calls nothing, paramString reports
	 * it as invalid and getTypeDescription returns null.
	 */
	public static final int CONNECTION_GRANTED     = INFO + SESSION_BASE + 26;
	/**
	 * Uses the highest offset, 27, yet is handled in all three switches, unlike
	 * CONNECTION_GRANTED.
	 */
	public static final int SERVERS_COLLECTED = INFO + SESSION_BASE + 27;
	
    /**
     * The localized texts are resolved once, at class initialization, through Res;
     * getTypeDescription copies them into a new StringBuffer per call, so a caller that edits its
     * buffer leaves these constants and other callers unaffected.
     */
    private static final String NEGOTIATING_STRING_BUFFER = Res.getString(Res.Negotiating);
    private static final String FAILED_COLLECTING_SERVERS_STRING_BUFFER = Res.getString(Res.Failed_collecting_servers);
	private static final String ZERO_SERVERS_COLLECTED_STRING_BUFFER = Res.getString(Res.No_servers_located);    
	private static final String COLLECTING_APPS_STRING_BUFFER = Res.getString(Res.Collecting_apps);
	private static final String UNABLE_APPS_COLLECTED_STRING_BUFFER = Res.getString(Res.Failed_collecting_apps); 	 
	private static final String ZERO_APPS_COLLECTED_STRING_BUFFER = Res.getString(Res.No_applications_located);		
	private static final String APPS_COLLECTED_STRING_BUFFER = Res.getString(Res.Applicatons_collected);			 
	private static final String RECONNECTING_STRING_BUFFER = Res.getString(Res.Client_Reconnecting);			  
	private static final String FORMAT_ERROR_STRING_BUFFER = Res.getString(Res.Format_error);			
	private static final String CONNECTION_DENIED_STRING_BUFFER = Res.getString(Res.Connection_denied);		
	private static final String CLIENT_MUST_UPDATE_JRE_STRING_BUFFER = Res.getString(Res.Client_must_switch_JRE_versions); 	 
	private static final String CLIENT_COULD_UPDATE_JRE_STRING_BUFFER = Res.getString(Res.Client_may_switch_JRE_versions); 
	private static final String CLIENT_JAX_MUST_BE_UPDATED_STRING_BUFFER = Res.getString(Res.Client_must_sync_JaxClient_with_server); 
	private static final String COMMENCING_STRING_BUFFER = Res.getString(Res.Commencing);		
	private static final String DISCONNECTED_STRING_BUFFER = Res.getString(Res.Disconnected);		 
	private static final String REQUESTED_JRE_NOT_ON_SERVER_STRING_BUFFER = Res.getString(Res.Requested_JRE_not_found); 	
	private static final String REQUESTED_JRE_RETURNED_STRING_BUFFER = Res.getString(Res.Returned_requested_JRE); 		
	private static final String REQUESTED_JRE_INFO_RETURNED_STRING_BUFFER = Res.getString(Res.Returned_requested_description); 	
	private static final String NEW_JAX_CLASSES_RETURNED_STRING_BUFFER = Res.getString(Res.Returned_compatible_JaxClient_classes);		
	private static final String FILE_DEPENDANCIES_RETURNED_STRING_BUFFER = Res.getString(Res.Returned_file_dependency_info); 	
	private static final String COMMAND_LINE_ARGS_RETURNED_STRING_BUFFER = Res.getString(Res.Returned_command_line_extensions); 	
	private static final String UNABLE_TO_LOCATE_REQUESTED_FILE_STRING_BUFFER = Res.getString(Res.Unable_to_locate_requested_file);
	private static final String RETURNED_REQUESTED_FILE_STRING_BUFFER = Res.getString(Res.Returned_requested_file); 		
	private static final String UNABLE_TO_TRANSFER_FILE_STRING_BUFFER = Res.getString(Res.Unable_to_transfer_file); 		
	private static final String CLIENT_DISCONNECTED_UNGRACIOUSLY_STRING_BUFFER = Res.getString(Res.Client_disconnected_abnormally); 
	private static final String SERVERS_COLLECTED_STRING_BUFFER = Res.getString(Res.Alternate_servers_collected);
						    
    /**
     * extra may be null; it is stored as given and only interpreted later by getTypeDescription
     * and getEventDescription.
     */
    public SessionEvent(Object source, int id, SessionInfo si, Object extra) {
        super(source, id);
        this.si = si;
        this.extra = extra;
    }
    
    /**
     * Convenience form for events that carry no extra value, equivalent to passing null.
     */
    public SessionEvent(Object source, int id, SessionInfo si) {
        this(source, id, si, null);
    }

    /**
     * Casts the listener to SessionListener inside each case, so a listener of another type throws
     * ClassCastException only when the ID has a case; an ID without a case, such as
     * CONNECTION_GRANTED, returns without calling anything.
     */
    public final void dispatch(EventListener el) {
    	
	    switch (getID()) 
	    {
	        case NEGOTIATING:
	            ((SessionListener)el).negotiating(this);
	            break;
	        case FAILED_COLLECTING_SERVERS:
	            ((SessionListener)el).failedCollectingServers(this);
	            break;
	        case ZERO_SERVERS_COLLECTED:
	            ((SessionListener)el).zeroServersCollected(this);
	            break;
	        case COLLECTING_APPS:
	            ((SessionListener)el).collectingApplications(this);
	            break;
	        case UNABLE_APPS_COLLECTED:
	            ((SessionListener)el).unableToCollectApplications(this);
	            break;
	        case ZERO_APPS_COLLECTED:
	            ((SessionListener)el).zeroApplicationsCollected(this);
	            break;
	        case APPS_COLLECTED:
	            ((SessionListener)el).appsCollected(this);
	            break;
	        case SERVERS_COLLECTED:
	            ((SessionListener)el).serversCollected(this);
	            break;
	        case RECONNECTING:
	            ((SessionListener)el).reconnecting(this);
	            break;
	        case FORMAT_ERROR:
	            ((SessionListener)el).formatError(this);
	            break;
	        case CONNECTION_DENIED:
	            ((SessionListener)el).connectionDenied(this);
	            break;
	        case CLIENT_MUST_UPDATE_JRE:
	            ((SessionListener)el).clientMustUpdateJRE(this);
	            break;
	        case CLIENT_COULD_UPDATE_JRE:
	            ((SessionListener)el).clientCouldUpdateJRE(this);
	            break;
	        case CLIENT_JAX_MUST_BE_UPDATED:
	            ((SessionListener)el).clinetMustUpdateJax(this);
	            break;
	        case COMMENCING:
	            ((SessionListener)el).commencing(this);
	            break;
	        case DISCONNECTED:
	            ((SessionListener)el).disconnected(this);
	            break;
	        case REQUESTED_JRE_NOT_ON_SERVER:
	            ((SessionListener)el).requestedJRENotInstalled(this);
	            break;
	        case REQUESTED_JRE_RETURNED:
	            ((SessionListener)el).requestedJREReturned(this);
	            break;
	        case REQUESTED_JRE_INFO_RETURNED:
	            ((SessionListener)el).requestedJREInfoReturned(this);
	            break;
	        case NEW_JAX_CLASSES_RETURNED:
	            ((SessionListener)el).newJaxClassesReturned(this);
	            break;
	        case FILE_DEPENDANCIES_RETURNED:
	            ((SessionListener)el).fileDependanciesReturned(this);
	            break;
	        case COMMAND_LINE_ARGS_RETURNED:
	            ((SessionListener)el).commandLineArgsReturned(this);
	            break;
	        case UNABLE_TO_LOCATE_REQUESTED_FILE:
	            ((SessionListener)el).unableToLocateRequestedFile(this);
	            break;
	        case RETURNED_REQUESTED_FILE:
	            ((SessionListener)el).returnedRequestedFile(this);
	            break;
	        case UNABLE_TO_TRANSFER_FILE:
	            ((SessionListener)el).unableToTransferFile(this);
	            break;
	        case CLIENT_DISCONNECTED_UNGRACIOUSLY:
	            ((SessionListener)el).clientDisconnectedAbnormally(this);
	            break;
	    }
    }
    
    /**
     * Reads the inherited id field directly rather than getID; any ID without a case,
     * CONNECTION_GRANTED included, yields the text "<INVALID=" followed by the number and ">".
     */
    protected final String paramString() {
        String type;
        switch(id) {
            case NEGOTIATING: type = "NEGOTIATING"; break;
            case FAILED_COLLECTING_SERVERS: type = "FAILED_COLLECTING_SERVERS"; break;
            case ZERO_SERVERS_COLLECTED : type = "ZERO_SERVERS_COLLECTED"; break;
            case COLLECTING_APPS : type = "COLLECTING_APPS"; break;     
            case UNABLE_APPS_COLLECTED : type = "UNABLE_APPS_COLLECTED"; break;
            case ZERO_APPS_COLLECTED : type = "ZERO_APPS_COLLECTED"; break;
            case APPS_COLLECTED : type = "APPS_COLLECTED"; break;
            case RECONNECTING : type = "RECONNECTING"; break;
            case FORMAT_ERROR : type = "FORMAT_ERROR"; break;
            case CONNECTION_DENIED : type = "CONNECTION_DENIED"; break;
            case CLIENT_MUST_UPDATE_JRE : type = "CLIENT_MUST_UPDATE_JRE"; break;
            case CLIENT_COULD_UPDATE_JRE : type = "CLIENT_COULD_UPDATE_JRE"; break;
            case CLIENT_JAX_MUST_BE_UPDATED : type = "CLIENT_JAX_MUST_BE_UPDATED"; break;
            case COMMENCING : type = "COMMENCING"; break;
            case DISCONNECTED : type = "DISCONNECTED"; break;
            case REQUESTED_JRE_NOT_ON_SERVER : type = "REQUESTED_JRE_NOT_ON_SERVER"; break;
            case REQUESTED_JRE_RETURNED : type = "REQUESTED_JRE_RETURNED"; break;
            case REQUESTED_JRE_INFO_RETURNED : type = "REQUESTED_JRE_INFO_RETURNED"; break;
            case NEW_JAX_CLASSES_RETURNED : type = "NEW_JAX_CLASSES_RETURNED"; break;
            case FILE_DEPENDANCIES_RETURNED : type = "FILE_DEPENDANCIES_RETURNED"; break;
            case COMMAND_LINE_ARGS_RETURNED : type = "COMMAND_LINE_ARGS_RETURNED"; break;
            case UNABLE_TO_LOCATE_REQUESTED_FILE : type = "UNABLE_TO_LOCATE_REQUESTED_FILE"; break;
            case RETURNED_REQUESTED_FILE : type = "RETURNED_REQUESTED_FILE"; break;
            case UNABLE_TO_TRANSFER_FILE : type = "UNABLE_TO_TRANSFER_FILE"; break;
            case CLIENT_DISCONNECTED_UNGRACIOUSLY : type = "CLIENT_DISCONNECTED_UNGRACIOUSLY"; break;
            case SERVERS_COLLECTED : type = "SERVERS_COLLECTED"; break;
            default: type = "<INVALID=" + id + '>';
        }
        // Appends to the superclass text, so a NEGOTIATING event ends with ",type=NEGOTIATING".
        return super.paramString() + ",type=" + type; 
    }
    
    /**
     * Returns the inherited long-term buffer itself when one is set, so repeated calls share that
     * object; otherwise each call builds a fresh buffer, and an ID without a case yields null.
     */
    public final StringBuffer getTypeDescription()
    {
        if(longTermTypeDescription != null) return longTermTypeDescription;
	    switch (getID()) 
	    {
	        case NEGOTIATING:
	            return new StringBuffer(NEGOTIATING_STRING_BUFFER);  	       	            
	        case FAILED_COLLECTING_SERVERS:
	            return new StringBuffer(FAILED_COLLECTING_SERVERS_STRING_BUFFER);		        
	        case ZERO_SERVERS_COLLECTED:
	            return new StringBuffer(ZERO_SERVERS_COLLECTED_STRING_BUFFER);
	        case COLLECTING_APPS:
	            return new StringBuffer(COLLECTING_APPS_STRING_BUFFER);
	        case UNABLE_APPS_COLLECTED:
	            return new StringBuffer(UNABLE_APPS_COLLECTED_STRING_BUFFER);
	        case ZERO_APPS_COLLECTED:
	            return new StringBuffer(ZERO_APPS_COLLECTED_STRING_BUFFER);
	        case APPS_COLLECTED:
	            return new StringBuffer(APPS_COLLECTED_STRING_BUFFER);
	        case SERVERS_COLLECTED:
	            return new StringBuffer(SERVERS_COLLECTED_STRING_BUFFER);
	        case RECONNECTING:
	            return new StringBuffer(RECONNECTING_STRING_BUFFER);
	        case FORMAT_ERROR:
	            return new StringBuffer(FORMAT_ERROR_STRING_BUFFER);
	        case CONNECTION_DENIED:
	            // Starts from the denial text and may grow by a reason suffix, so this case builds
	            // the buffer instead of returning it directly.
	            StringBuffer sb = new StringBuffer(CONNECTION_DENIED_STRING_BUFFER);
	            // Res.unknown doubles as the "no reason found" marker checked after the switch.
	            int resNum = Res.unknown;
	            if(extra != null)
	            {
	                // Unboxes the reason code; a non-Integer extra throws ClassCastException here.
	                int reason = ((Integer)extra).intValue();
	                
	                // map the denial reason code to its resource string
	                switch(reason)
	                {
	                    case Protocol.DENIED_PACKAGE_NOT_FOUND : resNum = Res.package_not_found; break;
	                    case Protocol.DENIED_DATA_ERROR : resNum = Res.data_error; break;
	                    case Protocol.DENIED_APPLICATION_NOT_FOUND: resNum = Res.app_not_found; break;
	            		case Protocol.DENIED_TOO_MANY_SERVER_CONNECTIONS: resNum = Res.too_many_server_connections; break;
					    case Protocol.DENIED_TOO_MANY_APPLICATION_CONNECTIONS: resNum = Res.too_many_app_connections; break;
					}
	                
	                // resNum stays Res.unknown for a reason code outside the five above, and the text then
	                // has no suffix. Example: DENIED_DATA_ERROR gives the denial text, then ':',
	                // then Res.data_error.
	                if(resNum != Res.unknown)
	                {
	                    sb.append(':');
	                    sb.append(Res.getString(resNum));
	                }
	            }
	            
	            // Without an extra value the plain denial text is returned unchanged.
	            return sb;
	        case CLIENT_MUST_UPDATE_JRE:
	            return new StringBuffer(CLIENT_MUST_UPDATE_JRE_STRING_BUFFER);
	        case CLIENT_COULD_UPDATE_JRE:
	            return new StringBuffer(CLIENT_COULD_UPDATE_JRE_STRING_BUFFER);
	        case CLIENT_JAX_MUST_BE_UPDATED:
	            return new StringBuffer(CLIENT_JAX_MUST_BE_UPDATED_STRING_BUFFER);
	        case COMMENCING:
	            return new StringBuffer(COMMENCING_STRING_BUFFER);
	        case DISCONNECTED:
	            return new StringBuffer(DISCONNECTED_STRING_BUFFER);
	        case REQUESTED_JRE_NOT_ON_SERVER:
	            return new StringBuffer(REQUESTED_JRE_NOT_ON_SERVER_STRING_BUFFER);
	        case REQUESTED_JRE_RETURNED:
	            return new StringBuffer(REQUESTED_JRE_RETURNED_STRING_BUFFER);
	        case REQUESTED_JRE_INFO_RETURNED:
	            return new StringBuffer(REQUESTED_JRE_INFO_RETURNED_STRING_BUFFER);
	        case NEW_JAX_CLASSES_RETURNED:
	            return new StringBuffer(NEW_JAX_CLASSES_RETURNED_STRING_BUFFER);
	        case FILE_DEPENDANCIES_RETURNED:
	            return new StringBuffer(FILE_DEPENDANCIES_RETURNED_STRING_BUFFER);
	        case COMMAND_LINE_ARGS_RETURNED:
	            return new StringBuffer(COMMAND_LINE_ARGS_RETURNED_STRING_BUFFER);
	        case UNABLE_TO_LOCATE_REQUESTED_FILE:
	            return new StringBuffer(UNABLE_TO_LOCATE_REQUESTED_FILE_STRING_BUFFER);
	        case RETURNED_REQUESTED_FILE:
	            return new StringBuffer(RETURNED_REQUESTED_FILE_STRING_BUFFER);
	        case UNABLE_TO_TRANSFER_FILE:
	            return new StringBuffer(UNABLE_TO_TRANSFER_FILE_STRING_BUFFER);
	        case CLIENT_DISCONNECTED_UNGRACIOUSLY:
	            return new StringBuffer(CLIENT_DISCONNECTED_UNGRACIOUSLY_STRING_BUFFER);
	    }
	    // Reached for IDs with no case, CONNECTION_GRANTED among them, so callers must allow a
	    // null result.
	    return null;
    }
    
    /** 
     * This method tries the username of the event's SessionInfo and, if this
     * has not been set, returns a placeholder resource string instead.
     *
     * If for whatever reason this method cannot find a SessionInfo object to
     * draw the username from, it will return null.
     */
    public StringBuffer getUser()
    {
        // Returns the stored buffer itself, so changes a caller makes to it stay in this event and
        // show up in later calls.
        if(longTermUser != null) return longTermUser;
        
        if(si != null)
        {
            // The user name is read on each call, so the result reflects the SessionInfo's state
            // at that moment.
            String username = si.getUsername();
            // Null and empty usernames both get placeholder Res.unknown. Null is returned only when
            // there is no SessionInfo at all.
            if(username == null || username.length() == 0)
            {
                return new StringBuffer(Res.getString(Res.unknown));
            }
            else
                return new StringBuffer(username);
            
        }
        
        return null;
    }
    
    /** 
     * Returns the ip address of this SessionEvent if the SessionInfo
     * object has been set.  Otherwise returns null.
     */
    public StringBuffer getIp()
    {
        // Same override rule as getUser: the stored buffer is shared with every caller once
        // getLongTermVersion has run.
        if(longTermIp != null) return longTermIp;
        
        if(si != null)
        {
            // A SessionInfo without a connection instance also leads to null, not a placeholder as
            // in getUser.
            UserConnectionInstance uci = si.getUserConnectionInstance();
            
            if(uci != null)
            {
                // Copies the address text held in the connection's ipAddrStr field into a new
                // buffer for each call.
                return new StringBuffer(uci.ipAddrStr);
            }
        }
        
        return null;
    }
    
    /** 
     * This method creates and returns a string describing 
     * the SessionEvent, followed by the username (or connection count),
     * ip address, application description and extra value when available.
     *
     * @return a description of this Session event
     */
    public String getEventDescription()
    {
        // A stored long-term description short-circuits everything below, including any session
        // details.
        if(longTermEventDescription != null) return longTermEventDescription;

        // Stays null when there is no SessionInfo, which selects the plain superclass text at the
        // end.
        StringBuffer sb = null;
        
        if(si != null)
        {
            sb = new StringBuffer();
            
            String username = si.getUsername();
            
            // Named and anonymous sessions are told apart the same way as in getUser: null and
            // empty names both count as anonymous.
            if(username != null && username.length() > 0)
            {
                sb.append(Res.getString(Res.user));
                sb.append(username);
            }
            else
            {
                // Anonymous sessions are identified by their connection count instead; with a
                // count of 3 the text is the anonymous label followed by 3.
                sb.append(Res.getString(Res.anoynmous_connection));
                sb.append(si.connectionCount);
            }
            
            // The address, the application and the extra value are each appended only when
            // present, so a session with none of them contributes just the user part.
            UserConnectionInstance uci = si.getUserConnectionInstance();
            
            if(uci != null)
            {
                sb.append(Res.getString(Res._from));
                sb.append(uci.ipAddrStr);
            }
            
            AppDescriptor desc = si.getAppDescriptor();
            if(desc != null)
            {
                sb.append(Res.getString(Res._for));
                sb.append(desc.description());
            }
                
            
            if(extra != null)
            {
                // A space separates the extra value from the preceding text; its toString decides
                // how it reads, so an Integer denial code appears as its number.
                sb.append(' ');
                sb.append(extra.toString());
            }
            
        }
        
        // String.valueOf turns a null superclass description into the text "null" before the
        // session details are concatenated, so the concat call cannot be made on null.
        return (sb == null ? 
                super.getEventDescription() : 
                String.valueOf(super.getEventDescription()).concat(sb.toString()));        
    }
    
	/**
	 * Converts this event in place and returns the same object, not a copy.
	 */
	public JaxEvent getLongTermVersion()
    {
        //keep ip and user before dropping the transient session data
        longTermIp = getIp();
        // Both snapshots must be taken before si is cleared below; if si is already null, getUser
        // and getIp return null and the matching override remains null. A second call keeps the
        // first snapshots, because the getters return the stored overrides.
        longTermUser = getUser();
        
        // Called after the snapshots and before the fields are cleared, so the inherited
        // conversion still runs while si and extra are available.
        super.getLongTermVersion();

        // Clearing si and extra releases the session objects; from here on, getUser and getIp
        // answer only from the snapshots.
        si = null;
        extra = null;
        
        // Returns this event itself, so earlier holders of the event see the cleared state as
        // well.
        return this;
    }
}
