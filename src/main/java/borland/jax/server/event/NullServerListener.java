/*
 * Implements every ServerListener callback with an empty body, so a subclass can override only the
 * events it handles and ignore the rest.
 */
package borland.jax.server.event;

public class NullServerListener implements ServerListener
{
	public void applicationMgrInitialized(ServerEvent event) {}
	public void serverMgrInitialized(ServerEvent event) {}
	public void jreMgrInitialized(ServerEvent event) {}
	public void userMgrInitialized(ServerEvent event) {}
	public void connectionMgrInitialized(ServerEvent event) {}
	public void packageMgrInitialized(ServerEvent event) {}
	public void packageMgrDatabaseRewritten(ServerEvent event) {}
	public void packageMgrDatabaseReloaded(ServerEvent event) {}
}
