// Stand-in for the outside UI component library.
package borland.jbcl.model;

public interface WritableVectorSelection extends VectorSelection
{
  void add(int index);
  void remove(int index);
  /** Replaces the whole selection. */
  void set(int[] indexes);
  void removeAll();
}
