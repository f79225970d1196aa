// Stand-in for the outside UI component library.
package borland.jbcl.view;

/**
 * A text painter that shows selection.
 */
public class SelectableTextItemPainter extends SelectableItemPainter
{
  public SelectableTextItemPainter() {
    super(new TextItemPainter());
  }
}
