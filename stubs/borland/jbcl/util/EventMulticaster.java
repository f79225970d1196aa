// Stand-in for the outside UI component library.
package borland.jbcl.util;

import java.util.EventListener;

/**
 * An unchanging list of listeners. add and remove return a new multicaster (remove returns null
 * once the last listener is gone), so a dispatch in progress is never disturbed.
 */
public class EventMulticaster
{
  private EventListener[] listeners;

  private EventMulticaster(EventListener[] listeners) {
    this.listeners = listeners;
  }

  public static EventMulticaster add(EventMulticaster m, EventListener l) {
    if (l == null)
      return m;
    int n = m == null ? 0 : m.listeners.length;
    EventListener[] a = new EventListener[n + 1];
    if (m != null)
      System.arraycopy(m.listeners, 0, a, 0, n);
    a[n] = l;
    return new EventMulticaster(a);
  }

  public static EventMulticaster remove(EventMulticaster m, EventListener l) {
    if (m == null)
      return null;
    int n = m.listeners.length;
    for (int i = 0; i < n; i++) {
      if (m.listeners[i] == l) {
        if (n == 1)
          return null;
        EventListener[] a = new EventListener[n - 1];
        System.arraycopy(m.listeners, 0, a, 0, i);
        System.arraycopy(m.listeners, i + 1, a, i, n - i - 1);
        return new EventMulticaster(a);
      }
    }
    return m;
  }

  public void dispatch(DispatchableEvent e) {
    for (int i = 0; i < listeners.length; i++)
      e.dispatch(listeners[i]);
  }
}
