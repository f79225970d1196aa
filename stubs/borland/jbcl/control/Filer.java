// Stand-in for the outside UI component library.
package borland.jbcl.control;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 * A dialog for picking a file to open; getDirectory and getFile give the choice (null when
 * cancelled).
 */
public class Filer extends FileDialog
{
  public Filer(Frame frame, String title) {
    super(frame, title, FileDialog.LOAD);
  }
}
