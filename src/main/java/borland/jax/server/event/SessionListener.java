package borland.jax.server.event;

import java.util.EventListener;

/**
 * Receiver for SessionEvent. SessionEvent.dispatch calls exactly one of these methods per event,
 * chosen by the event ID, so an implementer must provide every one. dispatch calls each method by
 * its exact name, including the spelling of clinetMustUpdateJax. Renaming any method here
 * therefore means changing dispatch in step, or it stops compiling. CONNECTION_GRANTED has no
 * method here and is never delivered to a listener. Two of these methods can share one constant's
 * meaning only by changing dispatch, since each ID is bound to a single method.
 */
public interface SessionListener extends EventListener {

    /**
     * Invoked when a client is attempting to establish a connection.
     */
    public void negotiating(SessionEvent event);
    
    /**
     * Invoked when the server has failed to create a list of servers.
     */
    public void failedCollectingServers(SessionEvent event);
	
	/**
	 * Invoked when no servers are collected.
	 */
	public void zeroServersCollected(SessionEvent event);
    
    /**
     * Invoked when the server is collecting apps.
     */
    public void collectingApplications(SessionEvent event);
    
    /**
     * Invoked when the server could not collect apps.
     */
    public void unableToCollectApplications(SessionEvent event);
	
    /**
     * Invoked when no apps were collected.
     */
	public void zeroApplicationsCollected(SessionEvent event);
    
    /**
     * Invoked when the server has finished collecting apps.
     */
    public void appsCollected(SessionEvent event);
	
	/**
     * Invoked when the server has finished collecting servers.
     */
    public void serversCollected(SessionEvent event);
	
    /**
     * Invoked when reconnecting.
     */
    public void reconnecting(SessionEvent event);
    
    /**
     * Invoked when the handshake format is in error.
     */
    public void formatError(SessionEvent event);
    
    /**
     * Invoked when server has denied connection to the client
     */
    public void connectionDenied(SessionEvent event); 
        
    /**
     * Invoked when a client-side update to the jre is required before 
     * continuing. 
     */
    public void clientMustUpdateJRE(SessionEvent event);
    
    /**
     * Invoked when a client-side update to the jre is not required but
     * recommended.
     */    
    public void clientCouldUpdateJRE(SessionEvent event);
    
    /**
     * Invoked when a client-side update to the JAX client is required.
     */
    public void clinetMustUpdateJax(SessionEvent event);
    
    /**
     * Invoked when the session is commencing.
     */
    public void commencing(SessionEvent event);
    
    /**
     * Invoked on disconnection.
	 */
    public void disconnected(SessionEvent event);

    /**
     * Invoked when the user requested a JRE that isn't installed on the server.
     */
	public void requestedJRENotInstalled(SessionEvent event);
    /**
     * Invoked when the requested jre is returned.
     */
	public void requestedJREReturned(SessionEvent event);

    /**
     * Invoked when the info about the requested jre is returned.
     */    
	public void requestedJREInfoReturned(SessionEvent event);
    
    /**
     * Invoked when the new jax classes are returned.
     */
	public void newJaxClassesReturned(SessionEvent event);
    /**
     * Invoked when file dependancies are returned.
     */
	public void fileDependanciesReturned(SessionEvent event);
    /**
     * Invoked when command line args are returned.
     */
	public void commandLineArgsReturned(SessionEvent event);
    /**
     * Invoked when the server could not locate a requested file.
     */
	public void unableToLocateRequestedFile(SessionEvent event);
    /**
     * Invoked when the server returns a requested file to the client.
     */
    public void returnedRequestedFile(SessionEvent event);
    /**
     * Invoked when the server was unable to transfer a file it located.
     */
	public void unableToTransferFile(SessionEvent event);
    /**
     * Invoked when the client disconnects ungraciously.
     */
	public void clientDisconnectedAbnormally(SessionEvent event);

    /**
     * There is no listener method for CONNECTION_GRANTED.
     */
}
