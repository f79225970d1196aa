package borland.jax.server;

import borland.jax.server.event.JaxEvent;
import borland.jax.server.event.ServerEvent;
import borland.jax.server.event.ServerListener;
import borland.jax.server.event.SessionEvent;
import borland.jax.server.event.SessionListener;
import borland.jbcl.model.WritableVectorModel;

import com.objectspace.jgl.Queue;

/**
 * This thread listens to the server for any events and adds them to
 * the EventsModel on the AdminWindow
 */
public class EventMonitor extends Thread implements ServerListener, SessionListener {

	// For performance reasons, we are waiting for WAIT_PERIOD before committing
	// any accumulated events. This is for a fast moving server, where many messages
	// are being posted, and a few client sessions are activating and deactivating.
	// The number below is the number of milliseconds that we will accumulate
	// a batch of events. 
 	private static final long WAIT_PERIOD = 500L;
	WritableVectorModel model;
	
	/**
	 * Filled by listener callbacks on the server's threads and drained by run(); it is also the
	 * object run() waits on.
	 */
	Queue eventQ = new Queue();
	
	public EventMonitor(MatrixOnAVector matrix) {
		super("Server Event monitor");
		model = (WritableVectorModel) matrix.getVectorModel();

    	//	Make sure we hear about every event
    	Server.addServerListener(this);
    	Server.addSessionListener(this);
    	
    	// Daemon, so this endless loop never keeps the JVM alive on its own.
    	this.setDaemon(true);
    	
    	//	I really don't think we're that important... GUI events must take priority
    	this.setPriority(Thread.NORM_PRIORITY - 1);
    	
    	// Listeners are registered before the thread starts; anything that arrives first just
    	// waits in the queue.
    	this.start();
	}

	/**
	 * Static, so every monitor shares it. It counts down the entries added since the last trim;
	 * once it drops below 1, a trim runs and its return value becomes the new countdown.
	 */
	static int checkModelSize = 0;
	
	/**
	 * Every WAIT_PERIOD the accumulated events are moved into the model. When a large
	 * batch is pending, model events are disabled while the batch is added and enabled
	 * again afterwards, which is much faster than firing an event for every item.
	 */
	public final void run() {
		for(;;) {
			synchronized(eventQ) {
				// queueEvent never notifies, so each pass waits the full WAIT_PERIOD unless
				// interrupted. An interrupt only ends the wait early.
				try { eventQ.wait(WAIT_PERIOD);	} catch(InterruptedException ie) { }
			}
			// Six or more pending events count as a batch. Model events stay off until the batch
			// is in, so listeners get one update instead of one per item.
			boolean batch = eventQ.size() > 5;		//	do we have many events pending
			if ( batch ) 
				model.enableModelEvents(false); 
			
			int j = 0;
			// Drained outside the lock, so pushes can happen meanwhile; anything pushed during the
			// drain is taken in this same pass.
			while ( ! eventQ.isEmpty() ) {
				Object o = eventQ.pop();
				// The model stores the long-term version of an event, never the event object
				// passed to the listener.
				if ( o instanceof JaxEvent )
					o = ((JaxEvent)o).getLongTermVersion();
				model.addItem(o);				
				j++;
			}
			if ( batch ) 
				model.enableModelEvents(true);
			
			//	Once enough entries have been added, get rid of old entries in this container
			checkModelSize -= j;
			// For example, if the trim returns 100, the next trim happens only after 100 more
			// entries.
			if ( checkModelSize < 1 ) {
				checkModelSize = 
					Server.trimModelElementsAsNeeded("NumberOfEventEntries", model);
			}
		}
	}


	/**
	 * New events are always added to the events Queue. Then in the run method
	 * we sleep for a while and accumulate events in larger chunks.
	 */
	final void queueEvent(JaxEvent e) {
		// No notify here: the event waits until run() next wakes, at most WAIT_PERIOD later.
		eventQ.push(e);
	}
	/*	STRAIGHT FORWARD -- ServerListener Implementation Section. That is, just place each
		event that we get in our local queue so that they may eventually be added to the model. 
		We need to be accumulative and so just place each request in the queue for retrieval
		within our run method. */
	public final void applicationMgrInitialized(ServerEvent e) {	queueEvent(e); } 
	public final void serverMgrInitialized(ServerEvent e) { 		queueEvent(e); }
	public final void jreMgrInitialized(ServerEvent e) { 			queueEvent(e); }
	public final void userMgrInitialized(ServerEvent e) { 			queueEvent(e); }
	public final void packageMgrInitialized(ServerEvent e) { 		queueEvent(e); }
	public final void connectionMgrInitialized(ServerEvent e) { 	queueEvent(e); }
	public final void packageMgrDatabaseRewritten(ServerEvent e) {	queueEvent(e); }
	public final void packageMgrDatabaseReloaded(ServerEvent e) {	queueEvent(e); }


	/*	STRAIGHT FORWARD -- SessionListener Implementation Section. That is, just place each
		event that we get in our local queue so that they may eventually be added to the model. 
		We need to be accumulative and so just place each request in the queue for retrieval
		within our run method. */
	public void negotiating(SessionEvent e) { 				queueEvent(e); }
	public void failedCollectingServers(SessionEvent e) { 	queueEvent(e); }
	public void zeroServersCollected(SessionEvent e) { 		queueEvent(e); }
	public void collectingApplications(SessionEvent e) { 	queueEvent(e); }
	public void unableToCollectApplications(SessionEvent e){queueEvent(e); }
	public void zeroApplicationsCollected(SessionEvent e) { queueEvent(e); }
	public void appsCollected(SessionEvent e) { 			queueEvent(e); }
	public void reconnecting(SessionEvent e) { 				queueEvent(e); }
	public void formatError(SessionEvent e) { 				queueEvent(e); }
	public void connectionDenied(SessionEvent e) { 			queueEvent(e); }
	public void clientMustUpdateJRE(SessionEvent e) { 		queueEvent(e); }
	public void clientCouldUpdateJRE(SessionEvent e) { 		queueEvent(e); }
	public void clinetMustUpdateJax(SessionEvent e) { 		queueEvent(e); }
	public void commencing(SessionEvent e) { 				queueEvent(e); }
	public void disconnected(SessionEvent e) { 				queueEvent(e); }
	public void requestedJRENotInstalled(SessionEvent e){	queueEvent(e); }
	public void requestedJREReturned(SessionEvent e) { 		queueEvent(e); }
	public void requestedJREInfoReturned(SessionEvent e){	queueEvent(e); }
	public void newJaxClassesReturned(SessionEvent e) { 	queueEvent(e); }
	public void fileDependanciesReturned(SessionEvent e){	queueEvent(e); }
	public void commandLineArgsReturned(SessionEvent e) { 	queueEvent(e); }
	public void unableToLocateRequestedFile(SessionEvent e){queueEvent(e); }
	public void returnedRequestedFile(SessionEvent e) { 	queueEvent(e); }
	public void unableToTransferFile(SessionEvent e) { 		queueEvent(e); }
	public void clientDisconnectedAbnormally(SessionEvent e){queueEvent(e); }
	public void serversCollected(SessionEvent e) { 			queueEvent(e); }
}
