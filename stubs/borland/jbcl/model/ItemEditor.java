// Stand-in for the outside UI component library.
package borland.jbcl.model;

/**
 * An in-place editor for one item. The views here edit nothing in place, so it names no members.
 */
public interface ItemEditor
{
}
