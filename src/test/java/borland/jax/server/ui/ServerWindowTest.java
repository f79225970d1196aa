/*
 * Starts one server in this JVM for the whole class and drives its window the way a user would.
 * start writes a dsj.properties file and passes an unknown key on the command line. The tests
 * share the static frame and post synthetic mouse and action events on the AWT event queue.
 * Because those events are handled later, the tests either poll with await or flush the queue with
 * invokeAndWait. Every test works on the same server, and s5 rewrites dsj.properties and sets a
 * limit of one connection.
 */
package borland.jax.server.ui;

import static borland.jax.ServerFixture.await;
import static borland.jax.ServerFixture.window;
import static org.junit.Assert.*;

import borland.jax.ServerFixture;
import borland.jax.protocol.ApplicationInfo;
import borland.jax.protocol.JREInfo;
import borland.jax.protocol.Jax;
import borland.jax.server.MatrixOnAVector;
import borland.jax.server.Server;
import borland.jax.server.event.JaxEvent;
import borland.jbcl.model.MatrixLocation;
import borland.jbcl.model.MatrixModel;
import borland.jbcl.model.RowMatrixSelection;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorModelEvent;
import borland.jbcl.model.VectorModelListener;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server window of one server started as Server.main starts it, driven as a user would. */
public class ServerWindowTest {
    static ServerFixture fx;
    static ServerFrame frame;
    /**
     * Port=1 here is overridden by the fixture's command-line port, which the options test
     * expects. s5 compares the saved file with this exact text to prove that a refused OK wrote
     * nothing.
     */
    static final String PROPERTIES = "Port=1\nNumberOfEventEntries=50\n";

    @BeforeClass
    public static void start() throws Exception {
        fx = new ServerFixture();
        // The file must exist before start so the server reads it.
        Files.write(new File(fx.path("dsj.properties")).toPath(), PROPERTIES.getBytes());
        // "-Unknown=1" is a key the server must drop; the options test expects "" for it.
        fx.start("-DSJPropertyFile=" + fx.path("dsj.properties"), "-Unknown=1");
        frame = serverFrame();
    }

    /**
     * Returns the first ServerFrame among this JVM's frames, or null when there is none;
     * ServerProcessTest's child JVM uses it too.
     */
    static ServerFrame serverFrame() {
        for (Frame f : Frame.getFrames())
            if (f instanceof ServerFrame)
                return (ServerFrame) f;
        return null;
    }

    static void click(Component c, int y) {
        // The events run on the event dispatch thread and this method returns before they are
        // handled. x is fixed at 5 and the caller picks y, for example 28 for the grid's first
        // row.
        EventQueue.invokeLater(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, y, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, y, 1, false, MouseEvent.BUTTON1));
        });
    }

    static void choose(MenuItem item) {
        // The event carries the item's own action command, as a real menu choice would.
        EventQueue.invokeLater(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand())));
    }


    static boolean hasEvent(int id) {
        // Every entry must be a JaxEvent, or the cast throws.
        VectorModel events = frame.eventModel.getVectorModel();
        for (int i = 0; i < events.getCount(); i++)
            if (((JaxEvent) events.get(i)).getID() == id)
                return true;
        return false;
    }

    static int rows() {
        return Server.getConnectionManager().getModel().getRowCount();
    }

    /** A client that has sent its stream header and read the server's: a session row. */
    static Socket session(int port) throws Exception {
        Socket s = new Socket("127.0.0.1", port);
        // ObjectOutputStream writes its header when it is built and flush sends it. The
        // ObjectInputStream constructor blocks until the server's header arrives, so the server
        // has taken up the session by the time this returns.
        new ObjectOutputStream(s.getOutputStream()).flush();
        new ObjectInputStream(s.getInputStream());
        // Later reads, such as the -1 checks, fail after 10 s instead of hanging.
        s.setSoTimeout(10000);
        return s;
    }

    static GridModeler connectionsPage() {
        // Found by position: the connections page is the third tab, and its GridModeler is that
        // page's first component.
        return (GridModeler) ((Panel) frame.tabsPanel.getComponent(2)).getComponent(0);
    }

    @Test
    public void s1StartShowsTheWindowWithItsTabsAndListensOnThePort() {
        assertTrue(frame.isShowing());
        // Three pages, with the console first.
        assertEquals(3, frame.tabsPanel.getComponentCount());
        assertSame(frame.consoleList, frame.tabsPanel.getComponent(0));
        assertTrue(fx.listening());
        // the JRE and server managers announce themselves only after reading their folders
        await(() -> hasEvent(16777419) && hasEvent(16777418), 5000);
        // The auto-install folder resolves to the fixture's applications folder.
        assertEquals(fx.path("applications"), Server.getOptionValue(Server.AutoInstallDirectoryKey));
    }

    @Test
    public void optionsAreDefaultsThenDsjPropertiesThenTheCommandLineWithoutUnknownKeys() {
        // Shows precedence: the port comes from the command line over the file's 1, 50 comes from
        // the file, 6 is the default, and the unknown key reads as "".
        assertEquals("" + fx.port, Server.getOptionValue("Port"));
        assertEquals("50", Server.getOptionValue("NumberOfEventEntries"));
        assertEquals("6", Server.getOptionValue("MaximumRestarts"));
        assertEquals("", Server.getOptionValue("Unknown"));
    }

    static String text(VectorModel model) {
        // Each item is followed by '\n', so a check for "x\n" matches a whole item that ends in x.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < model.getCount(); i++)
            text.append(model.get(i)).append('\n');
        return text.toString();
    }

    @Test
    public void s2ConsoleShowsTheOutputAndClearEmptiesIt() {
        System.out.println("a line for the console");
        VectorModel console = frame.consoleList.getModel();
        // Checked at once, without await, so the console must take in System.out as it is written.
        assertTrue(text(console).contains("a line for the console\n"));
        // The context menu's first item is Clear.
        choose(frame.consoleList.contextMenu.getItem(0));
        await(() -> !text(console).contains("a line for the console\n"), 5000);
    }

    @Test
    public void s3EventsListSessionEvents() throws Exception {
        try (Socket s = session(fx.port)) {
            // The session alone produces the event; try-with-resources closes the socket
            // afterwards.
            await(() -> hasEvent(16777317), 5000); // negotiating
        }
    }

    @Test
    public void s4ConnectionsTabRefusesAllowsDisconnectsAndClosesAll() throws Exception {
        GridModeler page = connectionsPage();
        // Waits for sessions left over from other tests to go.
        await(() -> rows() == 0, 5000);
        VectorModel sessions = ((MatrixOnAVector) Server.getConnectionManager().getModel()).getVectorModel();
        // A one-element array lets the anonymous listener store the added row.
        Object[] added = new Object[1];
        sessions.addModelListener(new VectorModelListener() {
            public void modelStructureChanged(VectorModelEvent e) {
                if (e.getID() == VectorModelEvent.ITEM_ADDED)
                    added[0] = sessions.get(e.getLocation());
            }
            public void modelContentChanged(VectorModelEvent e) { }
        });
        Socket one = session(fx.port);
        await(() -> rows() == 1, 5000);
        // Listeners are told about the new row.
        await(() -> added[0] != null, 5000); // the listeners are told the new session's row
        click(page.editButton, 5); // Refuse New Connections
        // An empty invokeAndWait returns only after the click queued before it has been handled.
        EventQueue.invokeAndWait(() -> {}); // the click has been handled
        assertFalse(fx.listening());
        // The same edit button switches between refusing and allowing.
        click(page.editButton, 5); // Allow New Connections
        await(fx::listening, 5000);
        // The open session outlives the refusal.
        await(() -> rows() == 1, 5000);

        click(page.gridView, 28); // the first row
        click(page.removeButton, 5); // Disconnect
        // -1 means the server closed the socket; the 10 s timeout keeps this from hanging.
        assertEquals(-1, one.getInputStream().read());
        await(() -> rows() == 0, 5000);

        Socket two = session(fx.port), three = session(fx.port);
        await(() -> rows() == 2, 5000);
        // The new button closes every session at once.
        click(page.newButton, 5); // Close All
        assertEquals(-1, two.getInputStream().read());
        assertEquals(-1, three.getInputStream().read());
        await(() -> rows() == 0, 5000);
    }

    @Test
    public void gridSetUpWithoutAModelKeepsItsOwnAndCountsSelectedRows() {
        MatrixOnAVector model = (MatrixOnAVector) Server.getConnectionManager().getModel();
        JaxGridView grid = new JaxGridView();
        grid.setModel(model);
        // The test passes as long as setupGrid with null as its second argument does not throw.
        grid.setupGrid(model.getColumnInfo(), null);
        RowMatrixSelection rows = new RowMatrixSelection(3, 0);
        rows.add(new MatrixLocation(2, 0));
        assertEquals(2, new VectorSelectionOnAMatrixSelection(rows).getCount());
    }

    @Test
    public void confirmationShowsNoAndNoDeclines() throws Exception {
        // Starts true, so false proves the dialog answered No.
        boolean[] answer = {true};
        // doIt blocks until the user answers, so it runs off the test thread.
        Thread asking = new Thread(() -> answer[0] = ConfirmationDialog.doIt("sure?"));
        asking.start();
        ConfirmationDialog d = window(ConfirmationDialog.class);
        // The No button must lie fully inside the panel's width.
        assertTrue(d.noButton.getX() + d.noButton.getWidth() <= d.bevelPanel1.getWidth());
        click(d.noButton, 5);
        // If the thread is still waiting after 10 s, answer stays true and the assertion fails.
        asking.join(10000);
        assertFalse(answer[0]);
    }

    static boolean establish(Jax jax) {
        String test = Server.nameOfTestApplication;
        // Returns whether the server granted a session for the test application.
        return jax.establishSession(test, test, new ApplicationInfo(test), new JREInfo[] {new JREInfo()}, 0, false);
    }

    @Test
    public void s5PreferencesRefuseABadPortOrMaximumThenSaveAndApplyTheConnectionLimit() throws Exception {
        File saved = new File(fx.path("dsj.properties"));
        choose(frame.preferencesMenuItem);
        JaxPreferences prefs = window(JaxPreferences.class);
        // Text is set on the event dispatch thread, as a user's typing would be.
        EventQueue.invokeAndWait(() -> prefs.portTextField.setText("70a"));
        click(prefs.okButton, 5);
        Message refusal = window(Message.class);
        click(refusal.okButton, 5);
        await(() -> !refusal.isShowing(), 5000);
        assertTrue(prefs.isShowing());
        // The refused port left the file untouched.
        assertEquals(PROPERTIES, new String(Files.readAllBytes(saved.toPath())));

        EventQueue.invokeAndWait(() -> {
            prefs.portTextField.setText("" + fx.port);
            prefs.unlimitedConnectionsCheckbox.setChecked(false);
            prefs.maxNumberOfConnectionsTextFieldControl.setText("1a");
        });
        click(prefs.okButton, 5);
        Message badMaximum = window(Message.class);
        click(badMaximum.okButton, 5);
        await(() -> !badMaximum.isShowing(), 5000);
        assertTrue(prefs.isShowing());
        assertEquals(PROPERTIES, new String(Files.readAllBytes(saved.toPath())));

        EventQueue.invokeAndWait(() -> prefs.maxNumberOfConnectionsTextFieldControl.setText("1"));
        click(prefs.okButton, 5);
        // A valid OK still shows a Message, and the dialog closes once its OK is clicked.
        click(window(Message.class).okButton, 5);
        await(() -> !prefs.isShowing(), 5000);
        String text = new String(Files.readAllBytes(saved.toPath()));
        // The file text is the failure message, and NumberOfEventEntries=50 shows that earlier
        // values are kept.
        assertTrue(text, text.contains("LimitConnections=true") && text.contains("MaximumConnections=1")
            && text.contains("NumberOfEventEntries=50") && text.contains("Port=" + fx.port));

        // the limit: one connection is allowed, the next gets "too many server connections"
        Jax first = fx.client();
        assertTrue(establish(first));
        Jax second = fx.client();
        assertFalse(establish(second));
        assertEquals(borland.jax.protocol.Protocol.DENIED_TOO_MANY_SERVER_CONNECTIONS, second.getSessionDenialInfo());
        // Both are disconnected so the one-connection limit does not block later sessions.
        first.disconnect();
        second.disconnect();
    }
}
