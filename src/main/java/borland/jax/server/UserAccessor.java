package borland.jax.server;

import borland.jax.protocol.UserConnectionInstance;

/**
* Base class for all user-based accessors (implements user-aware interface)
* NOT a permissable user access level
*/
abstract class UserAccessor implements Accessor
{
	String username;
	
	UserAccessor(String username)
	{
		this.username = username;
	}
	
	public boolean allowed(UserConnectionInstance user, boolean isLan)
	{
		if (isLan)
			return false;
		
		if (user.username.equals(username))
			return true;
			
		return false;
	}
	
	public abstract String persistentForm();
}
