// Stand-in for the outside UI component library.
package borland.jbcl.model;

import borland.jbcl.util.DispatchableEvent;

/**
 * A change of a model. Bit CONTENT in the id marks a change of items in place, bit STRUCTURE one
 * that adds, removes or replaces items.
 */
public abstract class ModelEvent extends DispatchableEvent
{
  public static final int CONTENT = 1;
  public static final int STRUCTURE = 2;

  protected int id;

  public ModelEvent(Object source, int id) {
    super(source);
    this.id = id;
  }

  public int getID() {
    return id;
  }
}
