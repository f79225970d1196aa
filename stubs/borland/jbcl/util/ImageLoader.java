// Stand-in for the outside UI component library.
package borland.jbcl.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Loads images kept as resources next to a class.
 */
public class ImageLoader
{
  /**
   * name is resolved as Class.getResource resolves it. Returns null when there is no such resource.
   */
  public static Image loadFromResource(String name, Class c) {
    return loadFromResource(name, null, c);
  }

  public static Image loadFromResource(String name, Component component, Class c) {
    URL url = c.getResource(name);
    if (url == null)
      return null;
    Toolkit toolkit = component != null ? component.getToolkit() : Toolkit.getDefaultToolkit();
    return toolkit.createImage(url);
  }

  /**
   * Blocks until the image is loaded (or has failed). A null image returns at once.
   */
  public static void waitForImage(Component component, Image image) {
    if (image == null)
      return;
    MediaTracker tracker = new MediaTracker(component);
    tracker.addImage(image, 0);
    try {
      tracker.waitForID(0);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
