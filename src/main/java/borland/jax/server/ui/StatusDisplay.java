/*
 * Target for a status message that can be set and cleared.
 */
package borland.jax.server.ui;

public interface StatusDisplay {
    void set	(String targetMessage);
    void clear	();
}
