// Stand-in for the outside UI component library.
package borland.jbcl.control;

import java.awt.Checkbox;
import java.awt.event.ItemEvent;

/**
 * A check box. Changing it, by a click or by setChecked, fires an ItemEvent whose source is the
 * check box.
 */
public class CheckboxControl extends Checkbox
{
  public CheckboxControl() {
  }

  public boolean isChecked() {
    return getState();
  }

  public void setChecked(boolean checked) {
    if (checked == getState())
      return;
    setState(checked);
    processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getLabel(),
                                   checked ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
  }
}
