/*
 * A daemon thread that calls idle() on each registered listener each time somethingHappened wakes
 * it, unless notifications are suspended.
 */
package borland.jax.util;

public class WatchForIdleThread extends Thread implements IdleWatcher
{
  int suspendCount = 0;
  IdleListener[] listeners;
  Object waiter = new Object();

  public WatchForIdleThread() {
    super("Jax Client idle watcher thread");
    setDaemon(true);
  }

  public void run() {
      setPriority(MIN_PRIORITY);

      while (true) {
        synchronized (waiter) {
          // A notify that comes while this thread is not waiting is not stored.
          try { waiter.wait(); }
          catch (InterruptedException ex) {Util.unexpectedException(ex);}
        }

        suspendIdleNotifications();
        setPriority(NORM_PRIORITY - 1);
        try {
          // A count of exactly 1 is only this thread's own suspension; a suspension by any other
          // caller skips this round.
          if (suspendCount == 1 && listeners != null) { // still our bit is on, forget the rest

            synchronized (listeners)
            { int n = listeners.length;
              for (int i = 0; i < n; i++)
                listeners[i].idle();
            }
          }
        }
        catch(Throwable x) { Util.unexpectedException(x); }
        // Priority and count return to their earlier values even after a listener throws.
        setPriority(MIN_PRIORITY);
        resumeIdleNotifications();
      }
  }

  public synchronized void suspendIdleNotifications() {
    if (this.suspendCount++ == 0) {
    }
  }

  public synchronized void resumeIdleNotifications() {
    if (--this.suspendCount == 0) {
    }
    if (this.suspendCount < 0)
      System.err.println(Res.getString(Res.negative_suspend_count));

  }

  public void somethingHappened() {
    synchronized (waiter) {
      waiter.notify();
    }
  }

  public synchronized void addIdleListener(IdleListener l) {
    if (listeners == null) {
      listeners = new IdleListener[1];
      listeners[0] = l;
    }
    else {
      // Each add copies the array into one a slot longer, so listeners are called in the order
      // added.
      IdleListener[] tmp = new IdleListener[listeners.length + 1];
      System.arraycopy(listeners,0,tmp,0,listeners.length);
      tmp[listeners.length] = l;
      listeners = tmp;
    }
  }
}
