// Stand-in for the outside UI component library.
package borland.jbcl.view;

/**
 * Each index has its own size; an index never set has the default size.
 */
public class VariableSizeVector extends SizeVector
{
  static final int DEFAULT_SIZE = 100;

  private int[] sizes = new int[0];

  public VariableSizeVector() {
  }

  public int getSize(int index) {
    return index < sizes.length && sizes[index] > 0 ? sizes[index] : DEFAULT_SIZE;
  }

  public void setSize(int index, int size) {
    if (index >= sizes.length) {
      int[] grown = new int[index + 1];
      System.arraycopy(sizes, 0, grown, 0, sizes.length);
      sizes = grown;
    }
    sizes[index] = size;
  }
}
