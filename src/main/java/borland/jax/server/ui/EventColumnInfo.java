/*
 * Supplies the column layout and cell values for a table of server events held in a vector model:
 * five column views with captions and widths, a painter for each column, and the value of each
 * cell. Cells are read from the event at the given row on every request, so the table shows the
 * vector's current contents. The three severity icons are loaded when the object is built, and
 * waitForImages lets a component block until they are ready.
 */
package borland.jax.server.ui;

import borland.jax.server.event.JaxEvent;
import borland.jax.server.event.SessionEvent;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.VectorModel;
import borland.jbcl.util.ImageLoader;
import borland.jbcl.view.ColumnView;
import borland.jbcl.view.ImageItemPainter;
import borland.jbcl.view.SelectableItemPainter;
import borland.jbcl.view.TextItemPainter;

import java.awt.Component;
import java.awt.Image;

public class EventColumnInfo implements ColumnCracker {

  protected ItemPainter textPainter = new SelectableItemPainter(new TextItemPainter());
  protected ItemPainter imagePainter = new ImageItemPainter();

    /**
     * Icons for column 0, loaded once per instance and shared by every row.
     */
    Image infoImage = ImageLoader.loadFromResource("graphics/g_info11.gif", getClass());
    Image unusualImage = ImageLoader.loadFromResource("graphics/g_unus11.gif", getClass());
    Image errorImage = ImageLoader.loadFromResource("graphics/g_eror11.gif", getClass());

  VectorModel v;

  EventColumnInfo(VectorModel v) {
    this.v = v;
  }

  public ColumnView[] getColumnViews() {
    ColumnView[] cvs = new ColumnView[5];

    cvs[0] = new ColumnView();
    cvs[0].setAlignment(34);
    cvs[0].setCaption("");
    cvs[0].setWidth(32);

    cvs[1] = new ColumnView();
    cvs[1].setAlignment(33);
    cvs[1].setCaption(Res.getString(Res.time));
    cvs[1].setWidth(120);

    cvs[2] = new ColumnView();
    cvs[2].setAlignment(33);
    cvs[2].setCaption(Res.getString(Res.user));
    cvs[2].setWidth(100);

    cvs[3] = new ColumnView();
    cvs[3].setAlignment(33);
    cvs[3].setCaption(Res.getString(Res.ipAddr));
    cvs[3].setWidth(100);

    cvs[4] = new ColumnView();
    cvs[4].setAlignment(33);
    cvs[4].setCaption(Res.getString(Res.message));
    cvs[4].setWidth(400);

    return cvs;
  }

  /**
   * Column 0 holds an Image from getData, so it needs the image painter; the other four columns
   * hold text.
   */
  public ItemPainter getItemPainter(int col) {
    if (col == 0) {
      return imagePainter;
    }
    else {
      return textPainter;
    }
  }

  public boolean showSelection() {
    return false;
  }

  public Object getData(int row, int col) {
    // The row indexes straight into the vector, so every item in it must be a JaxEvent or the cast
    // fails.
    JaxEvent e = (JaxEvent)v.get(row);

    switch (col) {
      case 0:
        // Severity is tested in order, so an event that is neither info nor unusual always gets
        // the error icon.
        if (e.isInfo()) {
          return infoImage;
        }
        else if (e.isUnusual()) {
          return unusualImage;
        }
        else {
          return errorImage;
        }
      case 1:
        return e.getTime();
      case 2:
        // User and IP exist only on session events; for any other event these two cells are null.
        return (e instanceof SessionEvent ? ( (SessionEvent) e).getUser() : null);
      case 3:
        return (e instanceof SessionEvent ? ( (SessionEvent) e).getIp() : null);
      case 4:
        return e.getTypeDescription();
      // Only columns 0 to 4 exist, matching the five views from getColumnViews.
      default:
        throw new RuntimeException();
    }
  }

  public void waitForImages(Component c) {
    ImageLoader.waitForImage(c, infoImage);
    ImageLoader.waitForImage(c, unusualImage);
    ImageLoader.waitForImage(c, errorImage);
  }
}
