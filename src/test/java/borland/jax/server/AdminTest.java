/*
 * Exercises the server's Administer window end to end. A class-level setup builds a ServerFixture,
 * seeds an access group file, a restricted application and two unused class folders, starts the
 * server and opens the admin window through its menu item. Each test shows a tab by index, presses
 * buttons and fills dialogs through reflection on private fields, always on the AWT event thread.
 * It then checks the files under the fixture directory, the server's managers, or whether
 * AccessRules would admit a session. All tests share one server and one window, and no method
 * order is fixed, so each test creates the rows it later selects.
 */
package borland.jax.server;

import static org.junit.Assert.*;
import static borland.jax.ServerFixture.window;

import borland.jax.ServerFixture;
import borland.jax.protocol.ApplicationInfo;
import borland.jax.protocol.Jax;
import borland.jax.protocol.UserConnectionInstance;
import borland.jax.server.event.NullServerListener;
import borland.jax.server.event.ServerEvent;
import borland.jax.server.ui.*;
import borland.jax.util.FileCache;
import borland.jbcl.model.BasicVectorSelection;
import borland.jbcl.model.MatrixLocation;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.VectorModelEvent;
import borland.jbcl.model.VectorModelListener;
import borland.jbcl.model.WritableVectorModel;
import borland.jbcl.view.GridView;
import borland.jbcl.view.ListView;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.Pair;
import com.objectspace.jgl.predicates.LessString;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Administer > JREs, Users, Access Groups, Server Groups and Packages, driven through the admin
 * window's buttons and dialogs of a server started in this JVM.
 */
public class AdminTest {
    /**
     * Fixture shared by every test; its dir is the root that write, read and classes resolve paths
     * against.
     */
    static ServerFixture f;
    /**
     * The admin window's tab container, later cast to a TabsetPanel so tab() can switch pages.
     */
    static Container tabs;

    /**
     * Everything here must happen before the first test: the files the server reads at start, then
     * the start, then the extra packages, then the window.
     */
    @BeforeClass
    public static void openAdminWindow() throws Exception {
        f = new ServerFixture();
        write("users/staff", UserManager.ACCESS_GROUP_FILE_SENTINAL
            + UserManager.ACCESS_GROUP_FILE_SENTINAL_VERSION + "\nIP Ranges:\n  10.0.0.1-10.0.0.9\n");
        // Restricted names alice and @staff as authorized accessors, which is what lets admits()
        // pass either by user name or by group; its Classpath is the "used" folder, the package
        // the packages test expects to keep.
        write("applications/r.app", "Name=Restricted\nVersion=1\nVersionDate=2000/01/01\nMainclass=used.Main\nClasspath="
            + classes("used") + "\n\nAuthorized Accessors:\nalice\n@staff\n");
        // Started only after the files above exist, so the server loads the staff group and the
        // Restricted application.
        f.start();
        // packages that no application uses
        Array spare = new Array();
        // Both spare folders are scanned into one Array joined with the platform path separator;
        // adding them gives the Packages tab three rows: used, spare1 and spare2.
        Server.getApplicationManager().grokPackages(classes("spare1") + File.pathSeparator + classes("spare2"), spare, null);
        Server.getApplicationManager().getPackageManager().addPackages(spare);
        // The menu item is a private field of the server frame, so it is read by reflection.
        MenuItem administer = (MenuItem) get(Server.theServer.getFrame(), "administerMenuItem");
        // invokeAndWait returns once the action has been handled and the admin window exists, so
        // window(AdminFrame.class) can find it next.
        EventQueue.invokeAndWait(() -> administer.dispatchEvent(
            new ActionEvent(administer, ActionEvent.ACTION_PERFORMED, administer.getActionCommand())));
        // Page indexes used by the tests: 1 JREs, 2 Users, 3 Access Groups, 4 Server Groups, 5
        // Packages.
        tabs = (Container) get(window(AdminFrame.class), "tabsPanel");
    }

    @Test
    public void jres() throws Exception {
        // A minimal JRE home with bin/java and lib/rt.jar, given as the location in newJRE.
        write("home/bin/java", "java");
        write("home/lib/rt.jar", "classes");
        Object tab = tab(1);
        // Each JRE is listed afterwards as "version vendor platform", here "1.1.8 V P" and "1.2 V
        // P".
        newJRE(tab, "one", "1.1.8", "dest1");
        newJRE(tab, "two", "1.2", "dest2");
        // Each JRE gets a folder under jres named after the name typed in the first dialog.
        File one = new File(f.dir, "jres/one"), two = new File(f.dir, "jres/two");
        // jreinfo.dsj is read as a properties file; DSJDestinationDirectory holds the destination
        // typed.
        assertEquals("dest1", props(new File(one, "jreinfo.dsj")).getProperty("DSJDestinationDirectory"));
        assertTrue(new File(one, "jre.zip").exists());

        select(tab, "1.1.8 V P");
        click(tab, "editButton");
        Dialog edit = window(JREDialog.class);
        type(edit, "jaxDestinationTextField", "elsewhere");
        click(edit, "okButton");
        gone(edit);
        assertEquals("elsewhere", props(new File(one, "jreinfo.dsj")).getProperty("DSJDestinationDirectory"));
        // A fresh client connection must report the edited destination, so the edit reaches what
        // the server serves, not only the file.
        Jax client = f.client();
        assertEquals("elsewhere", client.getJREInfo("1.1.8 V P").jaxDestinationDirectory);
        client.disconnect();

        // a data file that does not exist is kept only when the question is answered Yes
        select(tab, "1.1.8 V P");
        click(tab, "editButton");
        edit = window(JREDialog.class);
        type(edit, "dataFileTextField", f.path("missing.zip"));
        // First press is answered No and the dialog is expected to stay open for the second press;
        // only the Yes answer lets it close and store the path.
        for (String answer : new String[] {"noButton", "yesButton"}) {
            click(edit, "okButton");
            Dialog question = window(Message.class);
            click(question, answer);
            gone(question);
        }
        gone(edit);
        assertEquals(f.path("missing.zip"), props(new File(one, "jreinfo.dsj")).getProperty("DSJDatafile"));

        // Built directly, not through Edit, with the tab's model and a selection of rows 0 and 1.
        JREDialog both = new JREDialog(null, "", false, (VectorModel) get(tab, "model"),
            new BasicVectorSelection(new int[] {0, 1}));
        EventQueue.invokeAndWait(both::show);
        assertFalse(both.isShowing()); // it edits one JRE, not two

        select(tab, "1.2 V P");
        click(tab, "removeButton");
        click(window(Message.class), "yesButton");
        // The folder may still exist when click returns, so the test waits up to 5 s for it to
        // vanish.
        ServerFixture.await(() -> !two.exists(), 5000);
        // The other JRE's folder and descriptor must be untouched; descriptors are keyed by the
        // "version vendor platform" text.
        assertTrue(new File(one, "jreinfo.dsj").exists());
        assertNull(Server.getJREManager().getJREDescriptor("1.2 V P"));
        assertNotNull(Server.getJREManager().getJREDescriptor("1.1.8 V P"));
    }

    /**
     * New opens a name and location dialog, then the JRE dialog; the helper returns only after the
     * JRE dialog has closed.
     */
    static void newJRE(Object tab, String name, String version, String destination) throws Exception {
        click(tab, "newButton");
        Dialog names = window(JRENameLocationDialog.class);
        type(names, "fieldOneTextField", name);
        type(names, "fieldTwoTextField", new File(f.dir, "home").getPath());
        click(names, "okButton");
        Dialog jre = window(JREDialog.class);
        type(jre, "javaVersionTextField", version);
        type(jre, "javaVendorTextField", "V");
        type(jre, "javaPlatformTextField", "P");
        type(jre, "jaxDestinationTextField", destination);
        click(jre, "okButton");
        gone(jre);
    }

    @Test
    public void users() throws Exception {
        Object tab = tab(2);
        // Registered before New, so told holds exactly the rows added or changed from here on.
        List<String> told = told((VectorModel) get(tab, "model"));
        click(tab, "newButton");
        user(null, "alice", "one");
        assertEquals("[alice]", told.toString());
        // users.txt stores each user as "name,password".
        assertTrue(read("users/users.txt").contains("alice,one"));
        assertTrue(admits("alice", "one"));

        select(tab, "alice");
        click(tab, "editButton");
        // Editing shows the existing name, which is checked rather than typed; only the password
        // is retyped.
        user("alice", null, "two");
        assertTrue(read("users/users.txt").contains("alice,two"));
        assertTrue(admits("alice", "two"));
        // After the change the old password no longer admits alice.
        assertFalse(admits("alice", "one"));

        select(tab, "alice");
        click(tab, "removeButton");
        // Removal drops alice's line from users.txt and her access.
        assertFalse(read("users/users.txt").contains("alice"));
        assertFalse(admits("alice", "two"));
    }

    @Test
    public void listsTellWhereAnAddedOrChangedItemNowStands() throws Exception {
        // The Users tab's model is driven directly here, without dialogs.
        WritableVectorModel users = (WritableVectorModel) get(tab(2), "model");
        List<String> told = told(users);
        users.addItem(new Pair("carol", "x"));
        users.addItem(new Pair("bob", "x"));
        // Replacing bob by dan must report dan, so the event's location has to point at the new
        // item's row.
        users.set(users.find("bob"), new Pair("dan", "x"));
        assertEquals("[carol, bob, dan]", told.toString());
        // a sorted list of a dialog, as an application's extra files
        VectorModeler sorted = new VectorModeler(new Array(), new LessString());
        told = told(sorted);
        sorted.addItem("b");
        sorted.addItem("a");
        sorted.set(0, "c");
        sorted.addItem(0, "d");
        assertEquals("[b, a, c, d]", told.toString());
    }

    /** The items at the rows that the model's listeners are told were added or changed. */
    static List<String> told(VectorModel model) {
        // A Vector is synchronized, since events may arrive on the event thread while the test
        // thread reads.
        List<String> told = new Vector<>();
        // The listener stays registered after the test, so the list keeps growing with later
        // events.
        model.addModelListener(new VectorModelListener() {
            // Structure changes go through the same ID filter, so an add reported that way is
            // still recorded.
            public void modelStructureChanged(VectorModelEvent e) {
                modelContentChanged(e);
            }
            public void modelContentChanged(VectorModelEvent e) {
                // The item is read at the event's location at the moment of the event, so a wrong
                // location names whatever item stands there.
                if (e.getID() == VectorModelEvent.ITEM_ADDED || e.getID() == VectorModelEvent.ITEM_CHANGED)
                    told.add(String.valueOf(model.get(e.getLocation())));
            }
        });
        return told;
    }

    /**
     * shown non-null means an edit of that user, whose name must already be filled in; null means
     * a new user whose name is typed.
     */
    static void user(String shown, String name, String password) throws Exception {
        Dialog d = window(UserDialog.class);
        if (shown != null)
            assertEquals(shown, ((TextField) get(d, "usernameTextFieldControl")).getText());
        else
            type(d, "usernameTextFieldControl", name);
        type(d, "passwordTextFieldControl", password);
        type(d, "confirmPasswordTextFieldControl", password);
        click(d, "okButton");
        gone(d);
    }

    @Test
    public void accessGroups() throws Exception {
        Object tab = tab(3);
        assertFalse(admits("bob", "x", "10.2.2.2"));
        select(tab, "staff");
        click(tab, "editButton");
        Dialog staff = window(AccessGroupDialog.class);
        addRange(staff, "10.2.2.2");
        click(staff, "okButton");
        gone(staff);
        // Ranges are stored as start-end with each octet padded to three digits; a single address
        // gives the same value at both ends.
        assertTrue(read("users/staff").contains("010.002.002.002-010.002.002.002"));
        // Admission now comes through @staff from the new range, not from a user entry.
        assertTrue(admits("bob", "x", "10.2.2.2"));

        click(tab, "newButton");
        Dialog ops = window(AccessGroupDialog.class);
        type(ops, "groupNameTextField", "ops");
        addRange(ops, "10.1.1.1");
        // ops includes staff as a member group, written under "Groups:" with a two-space indent.
        click(ops, "addGroupButton");
        pick(window(AddGroupDialog.class), "groupsList", "staff");
        click(ops, "okButton");
        gone(ops);
        String file = read("users/ops");
        assertTrue(file, file.contains("010.001.001.001-010.001.001.001") && file.contains("Groups:\n  staff"));

        select(tab, "ops");
        click(tab, "removeButton");
        // Removing a group deletes its file and its entry in the user manager.
        assertFalse(new File(f.dir, "users/ops").exists());
        assertFalse(Server.getUserManager().groupExists("ops"));
    }

    /**
     * Only the first field is typed; the file check at 210 shows that the single address becomes
     * both ends of the range.
     */
    static void addRange(Dialog group, String ip) throws Exception {
        click(group, "addButton");
        Dialog range = window(IPRangeDialog.class);
        type(range, "fieldOneTextField", ip);
        click(range, "okButton");
        gone(range);
    }

    @Test
    public void serverGroups() throws Exception {
        Object tab = tab(4);
        // east is created before west so the Add Group dialog can offer it.
        serverGroup(tab, "east", "hostB", "7071");
        serverGroup(tab, "west", "hostA", "7070");
        serverGroup(tab, "north", "hostN", "7072");
        select(tab, "west");
        click(tab, "editButton");
        Dialog west = window(ServerGroupDialog.class);
        addServer(west, "hostC", "7073");
        // The member group is stored in west's file as "@east".
        click(west, "addGroupButton");
        pick(window(AddGroupDialog.class), "groupsList", "east");
        click(west, "okButton");
        gone(west);
        String file = read("servers/west");
        assertTrue(file, file.contains("hostA,7070") && file.contains("hostC,7073") && file.contains("@east"));

        select(tab, "north");
        click(tab, "removeButton");
        assertFalse(new File(f.dir, "servers/north").exists());

        // A new ServerManager reads the servers folder afresh, as a restarted server would.
        ServerManager restarted = new ServerManager(f.path("servers"));
        assertFalse(restarted.groupExists("north"));
        Array west1 = new Array();
        west1.add("west");
        // 3 = hostA and hostC of west plus hostB of its member group east, so groups are expanded.
        assertEquals(3, restarted.getEffectiveAvailableServers(west1).length);
        // a missing folder leaves no group to expand
        assertEquals(0, new ServerManager(f.path("nosuch")).getEffectiveAvailableServers(west1).length);
    }

    /**
     * Each new group is saved at once to servers/<name> with a "host,port" line.
     */
    static void serverGroup(Object tab, String name, String host, String port) throws Exception {
        click(tab, "newButton");
        Dialog d = window(ServerGroupDialog.class);
        type(d, "groupNameTextField", name);
        addServer(d, host, port);
        click(d, "okButton");
        gone(d);
        assertTrue(read("servers/" + name).contains(host + "," + port));
    }

    static void addServer(Dialog group, String host, String port) throws Exception {
        click(group, "addButton");
        Dialog d = window(ServerDialog.class);
        type(d, "fieldOneTextField", host);
        type(d, "fieldTwoTextField", port);
        click(d, "okButton");
        gone(d);
    }

    @Test
    public void packages() throws Exception {
        Object tab = tab(5);
        // The grid's model wraps a vector with one row per package.
        VectorModel rows = ((MatrixOnAVector) get(tab, "model")).getVectorModel();
        // 3 rows: used, spare1 and spare2 from the setup.
        assertEquals(3, rows.getCount());
        GridView grid = (GridView) get(tab, "gridView");
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.get(i).toString().startsWith("spare2#")) {
                int at = i;
                EventQueue.invokeAndWait(() -> {
                    grid.getSelection().removeAll();
                    grid.getSelection().add(new MatrixLocation(at, 0));
                });
            }
        click(tab, "removeButton");
        ServerFixture.await(() -> rows.getCount() == 2, 5000);
        // Mark leaves only the used row, so spare1 goes without being selected.
        click(tab, "markButton");
        ServerFixture.await(() -> rows.getCount() == 1, 5000);
        assertTrue(rows.get(0).toString().startsWith("used#"));
        click(tab, "commitButton");
        // The database file is reread until it holds exactly one entry; any exception while
        // reading counts as not yet and the wait goes on, up to 5 s.
        FileCache db = new FileCache();
        ServerFixture.await(() -> {
            try {
                db.initializeFrom(f.path("db") + File.separator + PackageManager.jaxDataFilename);
                return db.size() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 5000);
        assertEquals("used", db.getContents()[0].getName().split("#")[0]);
        // the application's packages are still served
        AppManager apps = Server.getApplicationManager();
        // The test passes if serving Restricted's packages to user x from loopback throws nothing.
        apps.getPackages(apps.getDescription(new ApplicationInfo("Restricted", "1"), null, who("x", "", "127.0.0.1")));
        // with the last package removed, each press of Commit rewrites the database
        int[] rewritten = {0};
        Server.addServerListener(new NullServerListener() {
            public void packageMgrDatabaseRewritten(ServerEvent e) { rewritten[0]++; }
        });
        // Row 0 is now used, the last package.
        EventQueue.invokeAndWait(() -> grid.getSelection().add(new MatrixLocation(0, 0)));
        click(tab, "removeButton");
        ServerFixture.await(() -> rows.getCount() == 0, 5000);
        click(tab, "commitButton");
        click(tab, "commitButton");
        ServerFixture.await(() -> rewritten[0] == 2, 5000);
    }

    // ---- the server as a session uses it

    static boolean admits(String user, String password) {
        // Checks from loopback, outside the staff range, so only a name listed by Restricted can
        // pass.
        return admits(user, password, "127.0.0.1");
    }

    static boolean admits(String user, String password, String ip) {
        // Asks for the CONNECT right to Restricted version 1.
        return AccessRules.allowed(AccessRules.CONNECT, who(user, password, ip), new ApplicationInfo("Restricted", "1"));
    }

    static UserConnectionInstance who(String user, String password, String ip) {
        // The address is resolved from the text and also kept as text; locale en_US and OS Linux
        // are fixed.
        return new UserConnectionInstance(user, password, ServerUtil.getIPAddress(ip), ip, "en", "US", "Linux");
    }

    // ---- driving the window as a user would

    /** Shows the tab as a click on it would and returns its button panel. */
    static Object tab(int index) throws Exception {
        // setSubfocus runs on the event thread like a click on the tab.
        EventQueue.invokeAndWait(() -> ((borland.jbcl.control.TabsetPanel) tabs).setSubfocus(index));
        Component page = tabs.getComponent(index);
        // A page wrapped in a Panel holds the tab's component as its first child.
        return page instanceof Panel ? ((Panel) page).getComponent(0) : page;
    }

    static void select(Object tab, String row) throws Exception {
        VectorModel m = (VectorModel) get(tab, "model");
        // Rows are matched by toString; the first match is selected and a missing row fails the
        // test.
        for (int i = 0; i < m.getCount(); i++)
            if (m.get(i).toString().equals(row)) {
                int at = i;
                EventQueue.invokeAndWait(() -> ((ListView) get(tab, "listView")).getSelection().set(new int[] {at}));
                return;
            }
        fail(row + " is not listed");
    }

    static void pick(Dialog d, String list, String row) throws Exception {
        ListView view = (ListView) get(d, list);
        // The row is found by the model's find, then selected and confirmed with OK.
        int at = view.getModel().find(row);
        EventQueue.invokeAndWait(() -> view.getSelection().set(new int[] {at}));
        click(d, "okButton");
        gone(d);
    }

    static void type(Object owner, String field, String text) throws Exception {
        // setText on the event thread; no key events are sent.
        EventQueue.invokeAndWait(() -> ((TextField) get(owner, field)).setText(text));
    }

    /**
     * A mouse press and release on the button. Returns once the click is handled or has opened a
     * modal dialog (whose event loop then runs the empty event that is waited for).
     */
    static void click(Object owner, String button) throws Exception {
        Component b = (Component) get(owner, button);
        // invokeLater, because a click that opens a modal dialog does not return until the dialog
        // closes, which would block an invokeAndWait here.
        EventQueue.invokeLater(() -> {
            // Press and release at the button's centre with button 1, as a real click would
            // arrive.
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                b.dispatchEvent(new MouseEvent(b, id, System.currentTimeMillis(), 0,
                    b.getWidth() / 2, b.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
        });
        EventQueue.invokeAndWait(() -> { });
    }


    static void gone(Window w) {
        // Dialogs may close after the click has returned, so closing is awaited up to 10 s.
        ServerFixture.await(() -> !w.isShowing(), 10000);
    }

    static Object get(Object o, String name) {
        // Walks from the object's class up the superclass chain so private fields of base classes
        // are found; the most derived declaration wins, and an unknown name fails with that name.
        for (Class c = o.getClass(); c != null; c = c.getSuperclass())
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(o);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        throw new AssertionError(name);
    }

    // ---- files

    static String classes(String pkg) throws Exception {
        // Writes pkg/pkg/Main.class holding the name as text and returns the outer folder, so on a
        // classpath it yields a package named pkg.
        write(pkg + "/" + pkg + "/Main.class", pkg);
        return f.path(pkg);
    }

    static void write(String path, String text) throws Exception {
        // Paths are relative to the fixture directory; parents are created and an existing file is
        // overwritten.
        File file = new File(f.dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(f.dir, path).toPath()));
    }

    static Properties props(File file) throws Exception {
        Properties p = new Properties();
        // The stream is closed even if loading fails.
        try (FileInputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        return p;
    }
}
