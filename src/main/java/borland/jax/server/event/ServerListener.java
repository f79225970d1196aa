/*
 * Callback interface for ServerEvents. ServerEvent.dispatch calls one of these methods per event,
 * chosen by the event's id, and NullServerListener implements all of them as no-ops.
 */
package borland.jax.server.event;

import java.util.EventListener;

public interface ServerListener extends EventListener
{
	public void applicationMgrInitialized(ServerEvent event);
	public void serverMgrInitialized(ServerEvent event);
	public void jreMgrInitialized(ServerEvent event);
	public void userMgrInitialized(ServerEvent event);
	public void packageMgrInitialized(ServerEvent event);
	public void connectionMgrInitialized(ServerEvent event);
	public void packageMgrDatabaseRewritten(ServerEvent event);
	public void packageMgrDatabaseReloaded(ServerEvent event);
}
