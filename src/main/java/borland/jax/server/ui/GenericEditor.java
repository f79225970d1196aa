package borland.jax.server.ui;

import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorSelection;

import java.awt.Frame;

/**
 * Interface for the generic editor dialog components
 */
interface GenericEditor {

    /**
     * Opens the editor over model for owner, starting from the given selections.
     */
    void invoke(Frame owner, VectorModel model, VectorSelection selections);
}
