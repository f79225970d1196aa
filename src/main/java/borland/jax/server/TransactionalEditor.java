package borland.jax.server;

/**
* Implemented by editors that maintain an "uncommitted" set of user values and requires invocation of an acceptModifications() method to set their editor's active state
*/
public interface TransactionalEditor
{
	abstract public void acceptModifications();
}
