/*
 * Collects a JRE name and directory in a two-field entry dialog, checks the directory on disk, and
 * keeps the accepted pair for getNameAndLocation.
 */
package borland.jax.server.ui;

import com.objectspace.jgl.Pair;

import java.awt.Frame;
import java.io.File;

public class JRENameLocationDialog extends GenericGroupEntryDialog {

    Pair nameLocation = null;

    public JRENameLocationDialog(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal, null);
    }

    protected void initFrom(Object x)
    {
        // nothing to do here
    }

    protected String[] getFieldLabels()
    {
        return new String[]{
            Res.getString(Res.JRE_Name),
            Res.getString(Res.JRE_Location),
        };
    }

    Pair  getNameAndLocation()
    {
        return nameLocation;
    }

    protected void cancelled()
    {
        nameLocation = null;
    }

    /**
     * Checks run in order and the first failure returns its message; a relative location resolves
     * against the working directory, so "jre" is reported as its absolute path.
     */
    protected String validate(String name, String location)
    {
        if (name.length() == 0)
            return Res.getString(Res.Must_specify_a_name);

        if (location.length() == 0)
            return Res.getString(Res.Must_specify_a);

        File file = new File(location);

        if (!file.exists())
            return Res.format(Res.The_specified, file.getAbsolutePath());

        if (!file.isDirectory())
            return Res.format(Res.The_specified1, file.getAbsolutePath());

        if (!file.canRead())
            return Res.format(Res.The_specified2, file.getAbsolutePath());

        // Set only when every check passes and cleared by cancelled, so callers get null after a
        // cancel or before any successful validation.
        nameLocation = new Pair(name, file);

        return null;
    }
}
