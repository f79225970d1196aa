// Stand-in for the outside UI component library.
package borland.jbcl.view;

/**
 * The sizes (widths or heights, in pixels) of the columns or rows of a grid, by index.
 */
public abstract class SizeVector
{
  public abstract int getSize(int index);
  public abstract void setSize(int index, int size);
}
