/*
 * Dialog that edits an IP range as two text fields, low and high address, on top of
 * GenericGroupEntryDialog. initFrom loads an existing IPRangeAccessor into the fields. When
 * validate succeeds it stores a new range, which getNewIPRange returns; after cancelled it returns
 * null.
 */
package borland.jax.server.ui;

import borland.jax.server.IPRangeAccessor;
import borland.jax.server.ServerUtil;

import java.awt.Frame;

public class IPRangeDialog extends GenericGroupEntryDialog {
    /**
     * Null until validate accepts both fields, and set back to null by cancelled.
     */
    IPRangeAccessor newIPRange = null;

    public IPRangeDialog(Frame frame, String title, boolean modal, IPRangeAccessor newIPRange) {
        super(frame, title, modal, newIPRange);
    }

    protected void initFrom(Object editItem) {
        IPRangeAccessor ip = (IPRangeAccessor) editItem;
        fieldOneTextField.setText(ip.getLowAsString());
        fieldTwoTextField.setText(ip.getHighAsString());
    }

    protected String[] getFieldLabels() {
        return new String[] {
            Res.getString(Res.IP_Low), Res.getString(Res.IP_High)
        };
    }

    IPRangeAccessor getNewIPRange() {
        return newIPRange;
    }

    protected void cancelled() {
        newIPRange = null;
    }

    protected String validate(String lowIP, String highIP) {
        String message = null;
        if (0 == lowIP.length())
            message = Res.getString(Res.No_lower_IP_adress);
        else if (0 == ServerUtil.getCheckedIPAddress(lowIP))
            message = Res.getString(Res.The_value_specified);
        else if (0 == highIP.length())
            highIP = lowIP;
        else if (0 == ServerUtil.getCheckedIPAddress(highIP))
            message = Res.getString(Res.The_value_specified);
        if (null == message)
            newIPRange = new IPRangeAccessor(ServerUtil.getCheckedIPAddress(lowIP),
                                             ServerUtil.getCheckedIPAddress(highIP));
        return message;
    }
}
