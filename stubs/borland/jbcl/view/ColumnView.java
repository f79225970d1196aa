// Stand-in for the outside UI component library.
package borland.jbcl.view;

/**
 * How one grid column is shown: its header caption, the alignment of its cells (the bits of
 * TextItemPainter) and its width in pixels.
 */
public class ColumnView
{
  private String caption = "";
  private int alignment;
  private int width = VariableSizeVector.DEFAULT_SIZE;

  public ColumnView() {
  }

  public String getCaption() {
    return caption;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public int getAlignment() {
    return alignment;
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }
}
