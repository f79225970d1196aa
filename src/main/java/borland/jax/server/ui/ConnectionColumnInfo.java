/*
 * Supplies the eight columns of a connections table whose rows are SessionInitializer objects in
 * the given vector model. getColumnViews describes the columns. getItemPainter picks an image
 * painter for column 0 and a selectable text painter for the rest, and getData reads each cell
 * from the row's session information. Two status images are loaded in the constructor, and
 * waitForImages blocks until both are ready for a component.
 */
package borland.jax.server.ui;

import borland.jax.server.ConnectionState;
import borland.jax.server.SessionInfo;
import borland.jax.server.SessionInitializer;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.VectorModel;
import borland.jbcl.util.ImageLoader;
import borland.jbcl.view.ColumnView;
import borland.jbcl.view.ImageItemPainter;
import borland.jbcl.view.SelectableItemPainter;
import borland.jbcl.view.TextItemPainter;

import java.awt.Component;
import java.awt.Image;

/**
 * Provides column information for the SessionInitializer decoration
**/
public class ConnectionColumnInfo implements ColumnCracker, ConnectionState
{
  /**
   * The text painter is wrapped so that selected rows are highlighted; column 0 uses the plain
   * image painter instead.
   */
  protected ItemPainter textPainter = new SelectableItemPainter(
    new TextItemPainter());
  protected ItemPainter imagePainter = new ImageItemPainter();

  Image activeImage;
  Image idleImage;

  VectorModel v;

  public ConnectionColumnInfo(VectorModel v)
  {
    // Both images load from resources found relative to this class; getData returns them for
    // column 0 and waitForImages waits on them.
    activeImage = ImageLoader.loadFromResource(
      "graphics/g_actv21.gif", getClass());
    idleImage = ImageLoader.loadFromResource(
      "graphics/g_idle21.gif", getClass());

    this.v = v;
  }

  /**
   * State changes are not tracked here.
   */
  public void setState(int newState)
  {  
  }

  public ColumnView[] getColumnViews()
  {
    // There are eight columns, 612 pixels wide in total. Column 0 has an empty caption because it
    // shows only the active or idle image.
    ColumnView[] columns = new ColumnView[8];

    ColumnView col0 = new ColumnView();
    col0.setAlignment(34);
    col0.setCaption("");
    col0.setWidth(32);
    columns[0] = col0;

    ColumnView col1 = new ColumnView();
    col1.setAlignment(33);
    col1.setCaption(Res.getString(Res.Application));
    col1.setWidth(120);
    columns[1] = col1;

    ColumnView col2 = new ColumnView();
    col2.setAlignment(33);
    col2.setCaption(Res.getString(Res.Version));
    col2.setWidth(60);
    columns[2] = col2;

    ColumnView col3 = new ColumnView();
    col3.setAlignment(33);
    col3.setCaption(Res.getString(Res.Username));
    col3.setWidth(100);
    columns[3] = col3;

    ColumnView col4 = new ColumnView();
    col4.setAlignment(33);
    col4.setCaption(Res.getString(Res.Locale));
    col4.setWidth(70);
    columns[4] = col4;

    ColumnView col5 = new ColumnView();
    col5.setAlignment(33);
    col5.setCaption(Res.getString(Res.OS));
    col5.setWidth(90);
    columns[5] = col5;

    ColumnView col6 = new ColumnView();
    col6.setAlignment(33);
    col6.setCaption(Res.getString(Res.Connection));
    col6.setWidth(50);
    columns[6] = col6;

    ColumnView col7 = new ColumnView();
    col7.setAlignment(33);
    col7.setCaption(Res.getString(Res.Status));
    col7.setWidth(90);
    columns[7] = col7;

    return columns;
  }

  public ItemPainter getItemPainter(int col)
  {
    return col==0 ? imagePainter : textPainter;
  }

  public boolean showSelection()
  {
    return true;
  }

  public Object getData(int row, int col)
  {
    // The element is cast to SessionInitializer, so the model must hold only those or nulls.
    SessionInitializer cci = (SessionInitializer)v.get(row);
    if(cci != null)
    {
      // The session information may not be filled in yet; catch
      // NullPointerExceptions for that case.

      SessionInfo si = cci.si;
      try
      {
        switch(col)
        {
          case 0 :
            return cci.isActive() ? activeImage : idleImage;

          case 1 : return si.getAppDescriptor().getEffectiveName();
          case 2 : return si.getAppDescriptor().getEffectiveVersion();
          case 3 : return si.getUserConnectionInstance().username;
          // Language and region are joined with an underscore, so en and US give en_US.
          case 4 :
          {
            StringBuffer sb = new StringBuffer(
              si.getUserConnectionInstance().userLanguage);
            sb.append('_');
            sb.append(si.getUserConnectionInstance().userRegion);

            return sb.toString();
          }
          case 5 : return si.getUserConnectionInstance().osName;
          // The count is returned as text for the text painter.
          case 6 : return Integer.toString(si.connectionCount);
          // getConnectionState must be a valid index into stateDescriptions.
          case 7 : return ConnectionState.stateDescriptions[cci.getConnectionState()];
        }

      }
      catch(NullPointerException npe)
      {
        return "";
      }
    }

    else
    {
      // A null row shows no image in column 0 and its column number as text elsewhere, for example
      // 3 for column 3.
      if(col != 0)
        return ""+col;
      else
        return null;
    }

    // Reached only for a column outside 0 to 7, which the switch does not cover.
    return null;
  }

  public void waitForImages(Component c)
  {
    // Each wait covers one image in turn, using the component that will paint it.
    ImageLoader.waitForImage(c, activeImage);
    ImageLoader.waitForImage(c, idleImage);
  }
}
