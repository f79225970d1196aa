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
            Res.getString(163),
            Res.getString(164),
        };
    }

    Pair  getNameAndLocation()
    {
        return nameLocation;
    }

    /**
     * Clears any pair stored by an earlier successful validate, so a cancelled dialog yields null.
     */
    protected void cancelled()
    {
        nameLocation = null;
    }

    /**
     * Checks run in order and the first failing message is returned; null means valid, and only
     * then is nameLocation set.
     */
    protected String validate(String name, String location)
    {
        if (name.length() == 0)
            return Res.getString(166);

        if (location.length() == 0)
            return Res.getString(167);

        File file = new File(location);

        if (!file.exists())
            return Res.format(168, file.getAbsolutePath());

        if (!file.isDirectory())
            return Res.format(169, file.getAbsolutePath());

        if (!file.canRead())
            return Res.format(170, file.getAbsolutePath());

        nameLocation = new Pair(name, file);

        return null;
    }
}
