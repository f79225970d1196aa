/*
 * Drives Administer > Applications the way a user would and checks the .app file and what clients
 * are offered. The tests run in name order and build on each other: a1 creates hello.app, a2 to a5
 * edit it and a6 removes it, so a failure early leaves later tests without their row. Setup gives
 * the classpath two packages, creates one server group and one access group so each Add Group
 * dialog offers a single choice, and opens the admin window. Every UI change runs on the AWT event
 * thread; ok() clicks and waits for the window to close, and offered() and refusalIn() ask the
 * server through a client connection.
 */
package borland.jax.server.ui;

import static org.junit.Assert.*;
import static borland.jax.ServerFixture.window;

import borland.jax.ServerFixture;
import borland.jax.protocol.ApplicationInfo;
import borland.jax.protocol.JREInfo;
import borland.jax.protocol.Jax;
import borland.jax.server.AppDescriptor;
import borland.jax.server.MatrixOnAVector;
import borland.jax.server.Server;
import borland.jax.server.VectorModeler;
import borland.jbcl.control.ListControl;

import com.objectspace.jgl.Array;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Administer > Applications driven through the admin window's own buttons and dialogs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApplicationsTest {
    /**
     * Shared by all tests, set once in start().
     */
    static ServerFixture fx;
    /**
     * cp is the application's class folder; app is the file the dialog saves as "hello".
     */
    static File cp, app;
    /**
     * The Applications tab's grid, found in the admin window.
     */
    static GridModeler grid;

    @BeforeClass
    public static void start() throws Exception {
        fx = new ServerFixture();
        cp = new File(fx.dir, "cp");
        // Hello in package demo and Tool in demo.util: the two packages a1 checks and a5 counts.
        new File(cp, "demo/util").mkdirs();
        Files.write(new File(cp, "demo/Hello.class").toPath(), new byte[] {1});
        Files.write(new File(cp, "demo/util/Tool.class").toPath(), new byte[] {2});
        app = new File(fx.path("applications"), "hello.app");
        fx.start();
        // Empty groups named web and staff, the only ones addGroup expects to be offered.
        Server.getServerManager().createNewGroup("web", new VectorModeler(new Array()), null);
        Server.getUserManager().createNewGroup("staff", new VectorModeler(new Array()), null);
        ServerFrame frame = window(ServerFrame.class);
        // The menu item's listener is called directly; invokeLater so the opening window cannot
        // block this thread.
        EventQueue.invokeLater(() -> frame.administerMenuItem.getActionListeners()[0].actionPerformed(
            new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "")));
        grid = find(window(AdminFrame.class), GridModeler.class);
    }


    /**
     * Depth first in component order; returns the first match, or null when none is found.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            T found = type.isInstance(child) ? type.cast(child)
                : child instanceof Container ? find((Container) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** A click as the user's; returns once it is handled or has opened a modal dialog. */
    static void click(Component c) throws Exception {
        // invokeLater so a modal dialog opened by the click does not block; the empty
        // invokeAndWait then returns once the click is handled or the dialog's own loop runs it.
        EventQueue.invokeLater(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
        });
        EventQueue.invokeAndWait(() -> {});
    }

    static void ok(Window w, Component okButton) throws Exception {
        click(okButton);
        // Up to 20 s for the window to close.
        ServerFixture.await(() -> !w.isShowing(), 20000);
    }

    static void type(TextComponent field, String text) throws Exception {
        EventQueue.invokeAndWait(() -> field.setText(text));
    }

    static void select(ListControl list, int row) throws Exception {
        EventQueue.invokeAndWait(() -> list.getSelection().set(new int[] {row}));
    }

    static String file(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    static ApplicationDialog editApp() throws Exception {
        firstRow();
        // Home selects the first row, which is hello.app once a1 has run.
        click(grid.editButton);
        return window(ApplicationDialog.class);
    }

    static void firstRow() throws Exception {
        // A KEY_PRESSED Home sent straight to the grid view.
        EventQueue.invokeAndWait(() -> grid.gridView.dispatchEvent(new KeyEvent(grid.gridView,
            KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED)));
    }

    static AppDescriptor row(int i) {
        // The grid's model wraps a vector of AppDescriptor rows.
        return (AppDescriptor) ((MatrixOnAVector) grid.model).getVectorModel().get(i);
    }

    static String offeredIn(Locale locale) throws Exception {
        return ServerFixture.inLocale(locale, () -> offered()[0].name);
    }

    /** The server's denial code for a client of this locale that asks to run Hello, 0 if none. */
    static int refusalIn(Locale locale) throws Exception {
        Jax jax = fx.client();
        try {
            // establishSession true gives 0; otherwise the server's denial code is returned.
            return ServerFixture.inLocale(locale, () -> jax.establishSession("", "", new ApplicationInfo("Hello", ""),
                new JREInfo[] {new JREInfo()}, 0, false) ? 0 : jax.getSessionDenialInfo());
        } finally {
            // The connection is closed even if the call throws.
            jax.disconnect();
        }
    }

    static ApplicationInfo[] offered() throws Exception {
        return offeredAt(fx);
    }

    /** The server's answer to a client's application list. */
    static ApplicationInfo[] offeredAt(ServerFixture fx) throws Exception {
        Jax jax = fx.client();
        // Empty strings for all three arguments; the connection is closed before returning.
        ApplicationInfo[] apps = jax.collectApplications("", "", "");
        jax.disconnect();
        return apps;
    }

    @Test
    public void a1NewApp() throws Exception {
        click(grid.newButton);
        ApplicationDialog d = window(ApplicationDialog.class);
        // Extenders are not offered for an application that has not been saved.
        assertFalse(d.tabPanel.adg.extendersButtonControl.isEnabled());
        // OK with empty fields brings a refusal message and leaves the dialog open.
        click(d.okButton);
        Message refusal = window(Message.class);
        ok(refusal, refusal.okButton);
        assertTrue(d.isShowing());
        type(d.tabPanel.adid.appNameTextFieldControl, "Hello");
        type(d.tabPanel.adid.versionTextFieldControl, "1.0");
        type(d.tabPanel.adr.mainClassTextFieldControl, "demo.Hello");
        type(d.tabPanel.adr.classpathTextFieldControl, cp.getPath());
        click(d.okButton);
        // The file name "hello" makes the saved file hello.app.
        GetFilenameDialog name = window(GetFilenameDialog.class);
        type(name.fieldOneTextField, "hello");
        click(name.okButton);
        ServerFixture.await(() -> !d.isShowing(), 20000);

        String text = file(app);
        assertTrue(text, text.startsWith("Name=Hello\nVersion=1.0\n"));
        assertTrue(text, text.contains("Mainclass=demo.Hello\nClasspath=" + cp.getPath() + "\n"));
        assertTrue(text, text.contains("RequiredJRE=\nPreferredJRE=\n"));
        assertTrue(text, text.contains("Package Dependencies:\n") && text.contains("  demo ") && text.contains("  demo/util "));
        // dsj.ptoc in the db folder lists the demo package with a '#' suffix.
        assertTrue(file(new File(fx.path("db"), "dsj.ptoc")).contains("demo#"));
        assertEquals(1, grid.model.getRowCount());
        assertEquals("Hello", row(0).getEffectiveName());
        assertEquals("Hello", offered()[0].name);
    }

    @Test
    public void a2EditApp() throws Exception {
        ApplicationDialog d = editApp();
        type(d.tabPanel.adid.versionTextFieldControl, "1.1");
        ok(d, d.okButton);
        // The file keeps Name first and shows the new version.
        assertTrue(file(app).startsWith("Name=Hello\nVersion=1.1\n"));
        assertEquals("1.1", row(0).getEffectiveVersion());
        assertEquals("1.1", offered()[0].version);
    }

    /** Selects the row and answers the entry that stays selected after the button. */
    static Object pick(GenericGroupDialog g, int row, Component button) throws Exception {
        select(g.groupListControl, row);
        click(button);
        // Reads the entry at the first selected index, so for the move buttons it shows whether
        // the selection followed the moved entry.
        return g.listModel.get(g.groupListControl.getSelection().getAll()[0]);
    }

    static void addGroup(GenericGroupDialog g, String expected) throws Exception {
        click(g.addGroupButton);
        AddGroupDialog add = window(AddGroupDialog.class);
        // Exactly one group is offered, the one created in start().
        assertEquals(1, add.groupsList.getModel().getCount());
        assertEquals(expected, add.groupsList.getModel().get(0).toString());
        select(add.groupsList, 0);
        ok(add, add.okButton);
    }

    static void entry(GenericGroupEntryDialog e, String one, String two) throws Exception {
        type(e.fieldOneTextField, one);
        type(e.fieldTwoTextField, two);
        ok(e, e.okButton);
    }

    static void fileInfo(String source, String destination) throws Exception {
        FileInfoDialog file = window(FileInfoDialog.class);
        type(file.sourceTextFieldControl, source);
        type(file.destTextFieldControl, destination);
        ok(file, file.okButton);
    }

    @Test
    public void a3GeneralTab() throws Exception {
        ApplicationDialog d = editApp();
        click(d.tabPanel.adg.availableServersButtonControl);
        ServerGroupDialog servers = window(ServerGroupDialog.class);
        click(servers.addButton);
        entry(window(ServerDialog.class), "alpha", "7001");
        addGroup(servers, "web");
        pick(servers, 1, servers.editButton);
        entry(window(ServerDialog.class), "localhost", "708");
        pick(servers, 0, servers.removeEntryButton);
        // Moving the entry down and then up must return the same object each time, so selection
        // moves with it.
        Object moved = servers.listModel.get(0);
        assertSame(moved, pick(servers, 0, servers.moveDownButton));
        assertSame(moved, pick(servers, 1, servers.moveUpButton));
        ok(servers, servers.okButton);

        click(d.tabPanel.adg.restrictionsButtonControl1);
        AccessGroupDialog access = window(AccessGroupDialog.class);
        click(access.addButton);
        entry(window(IPRangeDialog.class), "127.0.0.1", "127.0.0.9");
        addGroup(access, "staff");
        ok(access, access.okButton);

        click(d.tabPanel.adg.extraFilesButtonControl);
        ExtraFilesDialog files = window(ExtraFilesDialog.class);
        File tool = new File(cp, "demo/util/Tool.class");
        click(files.addButton);
        fileInfo(new File(cp, "demo/Hello.class").getPath(), "lib/Hello.class");
        click(files.addGroupButton);
        fileInfo(tool.getParent(), "tools");
        pick(files, 1, files.editButton);
        FileInfoDialog file = window(FileInfoDialog.class);
        type(file.sourceTextFieldControl, "x");
        type(file.destTextFieldControl, "bin/Tool.class");
        // The typed source "x" is replaced by the picker's choice; hiding the picker after setting
        // its directory and file stands for the user choosing Tool.class.
        click(file.pickButtonControl);
        FileDialog picker = window(borland.jbcl.control.Filer.class);
        EventQueue.invokeAndWait(() -> {
            picker.setDirectory(tool.getParent() + File.separator);
            picker.setFile(tool.getName());
            picker.setVisible(false);
        });
        ok(file, file.okButton);
        // Removing row 0 leaves only Tool, stored with no third field.
        pick(files, 0, files.removeEntryButton);
        ok(files, files.okButton);
        ok(d, d.okButton);

        String text = file(app);
        // After these steps the list holds localhost 708 and then @web, followed by a blank line.
        assertTrue(text, text.contains("Available Servers:\n  localhost, 708\n  @web\n\n"));
        assertTrue(text, text.contains("  @staff\n  127.000.000.001-127.000.000.009\n"));
        assertTrue(text, text.contains("Extra Files:\n  " + tool.getPath() + ",bin/Tool.class\n\n"));
    }

    @Test
    public void a3bCancelKeepsTheLists() throws Exception {
        // Every sub-dialog below is cancelled, so after OK the file must match this text byte for
        // byte.
        String before = file(app);
        ApplicationDialog d = editApp();
        click(d.tabPanel.adg.availableServersButtonControl);
        ServerGroupDialog servers = window(ServerGroupDialog.class);
        click(servers.addButton);
        entry(window(ServerDialog.class), "beta", "7002");
        select(servers.groupListControl, 1);
        click(servers.removeEntryButton);
        assertFalse(servers.moveDownButton.isEnabled()); // the row now selected is the last
        ok(servers, servers.cancelButton);
        click(d.tabPanel.adg.restrictionsButtonControl1);
        AccessGroupDialog access = window(AccessGroupDialog.class);
        click(access.addButton);
        entry(window(IPRangeDialog.class), "10.0.0.1", "10.0.0.2");
        ok(access, access.cancelButton);
        click(d.tabPanel.adg.extraFilesButtonControl);
        ExtraFilesDialog files = window(ExtraFilesDialog.class);
        select(files.groupListControl, 0);
        click(files.removeEntryButton);
        ok(files, files.cancelButton);
        click(d.tabPanel.adg.dependenciesButtonControl);
        PackageDependencyDialog packages = window(PackageDependencyDialog.class);
        pick(packages, 0, packages.removeEntryButton);
        ok(packages, packages.cancelButton);
        ok(d, d.okButton);
        assertEquals(before, file(app));
    }

    @Test
    public void a4Extenders() throws Exception {
        // The extender for locale de is saved beside the base as hello.app.de.
        File extender = new File(app.getPath() + ".de");
        ApplicationDialog d = editApp();
        // The required JRE option is chosen here; the JRE is typed at 859 and saved as
        // RequiredJRE.
        EventQueue.invokeAndWait(() -> d.tabPanel.adr.requiredJrejRadioButton.doClick());
        click(d.tabPanel.adg.extendersButtonControl);
        AppExtendersDialog extenders = window(AppExtendersDialog.class);
        click(extenders.addButton);
        // Extender type "de" with the second field left empty.
        entry(window(ExtenderTypeDialog.class), "de", "");
        ApplicationExtenderDialog x = window(ApplicationExtenderDialog.class);
        type(x.tabPanel.adid.appNameTextFieldControl, "Hallo");
        ok(x, x.okButton);
        String text = file(extender);
        assertTrue(text, text.startsWith("Name=Hallo\n"));
        // nothing else was entered for it
        assertFalse(text, text.matches("(?s).*(LimitConnectionsTo|IdleTimeout|UsesConsole|localhost).*"));
        // A second "de" extender is refused with a message, and the list keeps one entry.
        click(extenders.addButton);
        entry(window(ExtenderTypeDialog.class), "de", "");
        Message refusal = window(Message.class);
        ok(refusal, refusal.okButton);
        pick(extenders, 0, extenders.editButton);
        x = window(ApplicationExtenderDialog.class);
        type(x.tabPanel.adid.appNameTextFieldControl, "Servus");
        ok(x, x.okButton);
        assertTrue(file(extender).startsWith("Name=Servus\n"));
        assertEquals(1, extenders.listModel.getCount());
        ok(extenders, extenders.okButton);
        type(d.tabPanel.adr.firstChoiceTextFieldControl, "1.2 A L");
        ok(d, d.okButton);
        assertTrue(file(app).contains("RequiredJRE=1.2 A L\n"));
        // A German client is offered the extender's name; a US client still gets the base name.
        assertEquals("Servus", offeredIn(Locale.GERMANY));
        assertEquals("Hello", offeredIn(Locale.US));

        // the extender is served only while its base is enabled
        ApplicationDialog off = editApp();
        EventQueue.invokeAndWait(() -> off.tabPanel.adg.enabledCheckboxControl.setChecked(false));
        ok(off, off.okButton);
        // With the base disabled, a German client asking for Hello is denied with code 16.
        assertEquals(16, refusalIn(Locale.GERMANY));

        ApplicationDialog on = editApp();
        EventQueue.invokeAndWait(() -> on.tabPanel.adg.enabledCheckboxControl.setChecked(true));
        click(on.tabPanel.adg.extendersButtonControl);
        extenders = window(AppExtendersDialog.class);
        select(extenders.groupListControl, 0);
        click(extenders.removeEntryButton);
        // Removing the extender deletes its file at once, before OK is pressed.
        assertFalse(extender.exists());
        // With the list now empty, Remove is disabled.
        assertFalse(extenders.removeEntryButton.isEnabled());
        ok(extenders, extenders.okButton);
        ok(on, on.okButton);
        assertEquals("Hello", offeredIn(Locale.GERMANY));
    }

    @Test
    public void a5PackageDependencies() throws Exception {
        ApplicationDialog d = editApp();
        click(d.tabPanel.adg.dependenciesButtonControl);
        PackageDependencyDialog packages = window(PackageDependencyDialog.class);
        // The two packages found in a1: demo and demo/util.
        assertEquals(2, packages.listModel.getCount());
        click(packages.editButton);
        // Edit leaves the list empty; Add then rescans and the list is back to 2 within 10 s.
        assertEquals(0, packages.listModel.getCount());
        click(packages.addButton);
        ServerFixture.await(() -> packages.listModel.getCount() == 2, 10000);
        pick(packages, 0, packages.removeEntryButton);
        ok(packages, packages.okButton);
        ok(d, d.okButton);
        String text = file(app);
        // Split drops trailing empty strings, so 2 pieces mean the header plus the one dependency
        // left.
        assertEquals(text, 2, text.substring(text.indexOf("Package Dependencies:")).split("\n").length);
    }

    @Test
    public void a6RemoveApp() throws Exception {
        firstRow();
        click(grid.removeButton);
        Message confirm = window(Message.class);
        // Removal needs Yes on a confirmation; it deletes hello.app and the client list becomes
        // empty.
        ok(confirm, confirm.yesButton);
        assertEquals(0, grid.model.getRowCount());
        assertFalse(app.exists());
        assertEquals(0, offered().length);
    }
}
