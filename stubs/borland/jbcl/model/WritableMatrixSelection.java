// Stand-in for the outside UI component library.
package borland.jbcl.model;

public interface WritableMatrixSelection extends MatrixSelection
{
  void add(MatrixLocation location);
  void remove(MatrixLocation location);
  void removeAll();
}
