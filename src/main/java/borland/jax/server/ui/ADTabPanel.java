/*
 * Hosts the identification, runtime and general panels as three tabs of one TabsetPanel. It passes
 * setStatusHandler, init and collect on to all three, so one AppDescriptor is loaded into and
 * collected from every tab.
 */
package borland.jax.server.ui;

import borland.jax.server.AppDescriptor;
import borland.jbcl.control.TabsetPanel;

import javax.swing.JPanel;

import java.awt.BorderLayout;

public class ADTabPanel extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    TabsetPanel tabsetPanel1 = new TabsetPanel();
    ADIDPanel adid = new ADIDPanel();
    ADRuntimePanel adr = new ADRuntimePanel();
    ADGeneralPanel adg;

    public ADTabPanel(ApplicationDialog dialog)
    {
        // The general panel needs the dialog, so it is built here rather than with the other two
        // fields.
        adg = new ADGeneralPanel(dialog);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        this.add(tabsetPanel1,  BorderLayout.CENTER);
        tabsetPanel1.add(adid, Res.getString(Res.identification));
        tabsetPanel1.add(adr, Res.getString(Res.runtime));
        tabsetPanel1.add(adg, Res.getString(Res.general));
        adid.setVisible(false);
        adr.setVisible(false);
        adg.setVisible(false);
        tabsetPanel1.setSelectedIndex(0);
    }

    void setStatusHandler(StatusDisplay display)
    {
        adid.setStatusHandler(display);
        adr.setStatusHandler(display);
        adg.setStatusHandler(display);
    }

    void init(AppDescriptor app)
    {
        adid.init(app);
        adr.init(app);
        adg.init(app);
    }

    /**
     * Collects in the reverse of init order. If a panel throws, the panels after it are not
     * collected, so the descriptor may hold only part of the edits.
     */
    void collect(AppDescriptor app) throws IllegalArgumentException
    {
        adg.collect(app);
        adr.collect(app);
        adid.collect(app);
    }
}
