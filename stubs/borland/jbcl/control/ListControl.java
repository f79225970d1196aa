// Stand-in for the outside UI component library.
package borland.jbcl.control;

import borland.jbcl.model.BasicViewManager;
import borland.jbcl.view.FocusableItemPainter;
import borland.jbcl.view.ListView;
import borland.jbcl.view.SelectableTextItemPainter;

/**
 * A list view that paints its items as text until given another view manager. With
 * multi-select, Ctrl+click (or Space) adds an item to the selection or takes it out. Items are
 * not edited in the list here.
 */
public class ListControl extends ListView
{
  protected boolean autoEdit;
  protected boolean editInPlace;
  protected boolean readOnly;

  public ListControl() {
    setViewManager(new BasicViewManager(new FocusableItemPainter(new SelectableTextItemPainter())));
  }

  public void setMultiSelect(boolean multiSelect) {
    this.multiSelect = multiSelect;
  }

  public void setAutoEdit(boolean autoEdit) {
    this.autoEdit = autoEdit;
  }

  public void setEditInPlace(boolean editInPlace) {
    this.editInPlace = editInPlace;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }
}
