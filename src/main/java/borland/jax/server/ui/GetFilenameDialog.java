package borland.jax.server.ui;

import java.awt.Frame;

/**
 * A generic dialog to prompt the user for a filename.
 *
 * @see GenericGroupEntryDialog for information about how to display
 *   and use this dialog.
 */

class GetFilenameDialog extends GenericGroupEntryDialog {
  GetFilenameDialog(Frame frame, String title, boolean modal, String prompt) {
    // The prompt is passed as the selection, so a non-null prompt pre-fills the field through
    // initFrom.
    super(frame, title, modal, prompt);
  }

  protected void initFrom(Object orig) {
    fieldOneTextField.setText(orig.toString());
  }
  
  /**
   * Set by validate on OK, even to an empty string; cleared to null by cancelled.
   */
  String filename;
  protected String[] getFieldLabels() {
    return new String[] { Res.getString(Res.Filename), };
  }
  /**
   * Every text is accepted, so OK always closes.
   */
  protected String validate(String filename, String ignoreNull) {
    this.filename = filename;
    return null;
  }
  protected void cancelled() {
    this.filename = null;
  }
}
