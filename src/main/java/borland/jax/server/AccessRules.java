package borland.jax.server;

import borland.jax.protocol.ApplicationInfo;
import borland.jax.protocol.UserConnectionInstance;

/**
 * Access rules for client requests. This class holds only static members and is used without an
 * instance.
 */
class AccessRules 
{
//----------------------------------------------------------------------------
//
// static declarations
//
//----------------------------------------------------------------------------


    final static int DETERMINE_SERVERLIST = 1;
    final static int DETERMINE_APPLICATIONLIST = 2;
    final static int CONNECT = 3;

//----------------------------------------------------------------------------
//
// static methods
//
//----------------------------------------------------------------------------

    /**
     * find out whether the parameter UserConnectionInstance is allowed
     * to: determine the list of servers; determine what applications
     * hosted by this server are available, or connect to a particular
     * application on the server.
     */
    static boolean allowed(int request, UserConnectionInstance uci, Object param)
    {
        boolean retval = false;
        // A request code other than the three below matches no case, leaves retval false, and so
        // is refused.
        switch (request)
        {
        // The braces around this case limit the scope of its ai, which lets the CONNECT case
        // declare its own ai. The cast runs before the result is set, so a param that is not an
        // ApplicationInfo throws ClassCastException instead of returning true; a null param passes
        // the cast.
        case DETERMINE_SERVERLIST:
        {
            // the parameter is expected to be an ApplicationInfo
            ApplicationInfo ai = (ApplicationInfo)param;
            // a plain connection will let you retrieve this information
            retval = true;
                                
            break;
        }
        case DETERMINE_APPLICATIONLIST:
            // a plain connection will let you retrieve this information
            retval = true;
            break;

        case CONNECT:
            // CONNECT returns from every branch and never reaches the final return of retval.
            ApplicationInfo ai = (ApplicationInfo)param;

            // Because this is always true, the second argument to allows reduces to the negation
            // of authenticate. It is true when the username and password fail authentication and
            // false when they pass.
            final boolean putativePublicAccess = true;

            // The enabled check comes before the restriction check, so a disabled application is
            // refused even when it has no restrictions.
            AppDescriptor ad = Server.getApplicationManager().getDescription(ai, null, uci);
            // an unknown application is let through, so that the caller answers "not found"
            if (ad == null)
                return true;
            // first check if disabled
            if (!ad.getEffectiveEnabled())
                return false;

            if (!ad.isRestricted())
                // if we have no restrictions, you get published...
                return true;
            else
                //  Allow connection to the application if they are allowed to 
                //  access the applications.
                return ad.allows(uci, putativePublicAccess && !
                                  Server.getUserManager().authenticate(uci.username, uci.password));
        }
        return retval;
    }
        
}
