// Stand-in for the outside UI component library.
package borland.jbcl.layout;

/**
 * Where XYLayout puts a component. A width or height of 0 or less means the preferred one.
 */
public class XYConstraints
{
  public int x;
  public int y;
  public int width;
  public int height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
