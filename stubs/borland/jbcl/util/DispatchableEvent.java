// Stand-in for the outside UI component library.
package borland.jbcl.util;

import java.util.EventListener;
import java.util.EventObject;

/**
 * An event that knows which listener method it goes to; EventMulticaster hands it each listener.
 */
public abstract class DispatchableEvent extends EventObject
{
  public DispatchableEvent(Object source) {
    super(source);
  }

  public abstract void dispatch(EventListener listener);

  protected String paramString() {
    return "source=" + source;
  }

  public String toString() {
    return getClass().getName() + "[" + paramString() + "]";
  }
}
