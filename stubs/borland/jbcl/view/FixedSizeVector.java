// Stand-in for the outside UI component library.
package borland.jbcl.view;

/**
 * Every index has the same size.
 */
public class FixedSizeVector extends SizeVector
{
  private int size;

  public FixedSizeVector(int size) {
    this.size = size;
  }

  public int getSize(int index) {
    return size;
  }

  /**
   * Changes the size of every index at once.
   */
  public void setSize(int index, int size) {
    this.size = size;
  }
}
