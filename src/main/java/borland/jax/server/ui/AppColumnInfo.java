/*
 * Describes how a grid shows a VectorModel of AppDescriptor rows in five columns: a status icon,
 * then name, version, date and description as text. Column 0 uses the image painter and the others
 * a selectable text painter. getData picks the icon from the row's enabled and restricted flags.
 * waitForImages lets a caller block on the four icons, which each instance loads when it is
 * created.
 */
package borland.jax.server.ui;

import borland.jax.server.AppDescriptor;
import borland.jbcl.model.ItemPainter;
import borland.jbcl.model.VectorModel;
import borland.jbcl.util.ImageLoader;
import borland.jbcl.view.ColumnView;
import borland.jbcl.view.ImageItemPainter;
import borland.jbcl.view.SelectableItemPainter;
import borland.jbcl.view.TextItemPainter;

import java.awt.Component;
import java.awt.Image;

public class AppColumnInfo implements ColumnCracker {
  protected ItemPainter textPainter = new SelectableItemPainter(new
      TextItemPainter());
  protected ItemPainter imagePainter = new ImageItemPainter();
  Image enabledRestricted = ImageLoader.loadFromResource("graphics/g_enrs21.gif",
      getClass());
  Image enabledUnrestricted = ImageLoader.loadFromResource("graphics/g_enur21.gif",
      getClass());
  Image disabledRestricted = ImageLoader.loadFromResource("graphics/g_dsrs21.gif",
      getClass());
  Image disabledUnrestricted = ImageLoader.loadFromResource("graphics/g_dsur21.gif",
      getClass());
  VectorModel model;

  public AppColumnInfo(VectorModel model) {
    this.model = model;
  }

  /**
   * A fresh array is built on each call; the widths 32, 100, 50, 140 and 300 total 622 pixels, and
   * the icon column has an empty caption.
   */
  public ColumnView[] getColumnViews() {
    ColumnView[] views = new ColumnView[5];

    views[0] = new ColumnView();
    views[0].setAlignment(34);
    views[0].setCaption("");
    views[0].setWidth(32);

    views[1] = new ColumnView();
    views[1].setAlignment(33);
    views[1].setCaption(Res.getString(Res.Application));
    views[1].setWidth(100);

    views[2] = new ColumnView();
    views[2].setAlignment(33);
    views[2].setCaption(Res.getString(Res.Version));
    views[2].setWidth(50);

    views[3] = new ColumnView();
    views[3].setAlignment(33);
    views[3].setCaption(Res.getString(Res.Date));
    views[3].setWidth(140);

    views[4] = new ColumnView();
    views[4].setAlignment(33);
    views[4].setCaption(Res.getString(Res.Description));
    views[4].setWidth(300);

    return views;
  }

  public ItemPainter getItemPainter(int iCol) {
    return iCol == 0 ? imagePainter : textPainter;
  }

  public boolean showSelection() {
    return true;
  }

  /**
   * Row iRow must hold an AppDescriptor, or the cast throws; an enabled, restricted application
   * shows enabledRestricted, and a disabled, unrestricted one shows disabledUnrestricted.
   */
  public Object getData(int iRow, int iCol) {
    AppDescriptor ad = (AppDescriptor) model.get(iRow);
    switch (iCol) {
      case 0:
        if (ad.isEnabled()) {
          return ad.isRestricted() ? enabledRestricted : enabledUnrestricted;
        } else {
          return ad.isRestricted() ? disabledRestricted : disabledUnrestricted;
        }
      case 1:
        return ad.getEffectiveName();
      case 2:
        return ad.getEffectiveVersion();
      case 3:
        return ad.getEffectiveVersionDate();
      case 4:
        return ad.getEffectiveDescription();
    }
    // Column numbers outside 0 to 4 reach here and throw.
    throw new RuntimeException();
  }

  /**
   * Waits for each of the four icons in turn, using the given component.
   */
  public void waitForImages(Component component) {
    ImageLoader.waitForImage(component, enabledRestricted);
    ImageLoader.waitForImage(component, enabledUnrestricted);
    ImageLoader.waitForImage(component, disabledRestricted);
    ImageLoader.waitForImage(component, disabledUnrestricted);
  }
}
