/*
 * Asks for a locale and an OS label and checks them in validate, which keeps the accepted pair for
 * the caller to read through getLocaleAndOs; cancelled() sets it back to null.
 */
package borland.jax.server.ui;

import borland.jax.server.AppManager;

import java.awt.Frame;

/**
 * A dialog with  entries for "locale" and "OS ID" extenders.
 */
public class ExtenderTypeDialog extends GenericGroupEntryDialog {

    String[] localeAndOs = null;

    public ExtenderTypeDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal, null);
    }

    protected void initFrom(Object o) {
    }

    protected String[] getFieldLabels() {
        return new String[]{Res.getString(Res.Locale),
                            Res.getString(Res.Operating_System)};
    }

    String[] getLocaleAndOs() {
        return localeAndOs;
    }

    protected void cancelled() {
        localeAndOs = null;
    }

    /**
     * Returns null when the entries are accepted, otherwise the message to show. At least one
     * field must be filled, and a non-empty locale must pass the AppManager locale check; for
     * example, an empty locale with some OS text is accepted as it is.
     */
    protected String validate(String localeId, String osLabel) {
        String result = null;

        if ( (localeId == null || localeId.length() == 0) &&
            (osLabel == null || osLabel.length() == 0)) {
            result = Res.getString(Res.Must_specify_either_a_locale_or_OS);
        }

        if ( (result == null) && (localeId != null && localeId.length() != 0)) {
            if (!AppManager.startsWithALocaleExtender(localeId)) {
                result = Res.getString(Res.The_format_expected_fo_locale_is_blah_bla_bla);
            }
        }

//-- Could check here for valid OS labels.

        if (result == null) {
            // Set only when both checks pass, so a rejected entry never replaces the stored pair.
            localeAndOs = new String[] {localeId, osLabel};
        }
        return result;
    }
}
