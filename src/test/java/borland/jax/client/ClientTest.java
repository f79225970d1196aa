/*
 * Starts one server in this JVM on a fixture folder filled with application descriptions, a users
 * file, a small JRE to hand out and the client's own installation data, then runs clients in JVMs
 * of their own through User and checks what they print and the files they leave behind. setUp must
 * run before any test, and fx is shared by all of them, so files a test writes (the caches,
 * client/extra.txt, tinyjre, InstalledJRE.dsj, the client jar and its backup) stay for the tests
 * after it. A few tests drive classes directly instead: the protocol client, SizedList and
 * WatchForIdleThread.
 */
package borland.jax.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import borland.jax.ServerFixture;
import borland.jax.server.Server;
import borland.jax.util.WatchForIdleThread;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client jobs against one server in this JVM: each client runs in a JVM of its own in the
 * server's folder, which also holds the client's installation data (as the README prepares it).
 */
public class ClientTest {
    static ServerFixture fx;

    /**
     * The name is relative to the fixture folder, missing parent folders are made first, and an
     * existing file is overwritten with the text's bytes in the default charset.
     */
    static void write(String name, String text) throws Exception {
        File f = new File(fx.dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    /** An application of demo.Hello served from the folder; more holds further .app lines. */
    static void app(String name, String folder, String more) throws Exception {
        write("applications/" + name + ".app", "Name=" + name + "\nVersion=1.0\nVersionDate=2026/01/01\n"
            + "Description=says hello\nMainclass=demo.Hello\nClasspath=" + fx.path(folder) + "\n"
            + "CommandLineArguments=from-server\n" + more + "\nAvailable Servers:\nlocalhost " + fx.port + "\n");
    }

    @BeforeClass
    public static void setUp() throws Exception {
        fx = new ServerFixture();
        // The folder of the compiled demo classes, which must be plain files on disk for the URI
        // to become a File; hello.txt and hello.png sit beside Hello.class there.
        Path classes = new File(User.class.getResource("/demo/Hello.class").toURI()).toPath().getParent();
        // Two copies of the demo classes, so a test can tell by the printed text which
        // application's folder a class or resource came from.
        for (String folder : new String[] {"app/demo", "app2/demo"}) {
            new File(fx.dir, folder).mkdirs();
            for (String f : new String[] {"Hello.class", "hello.txt", "hello.png"})
                Files.copy(classes.resolve(f), new File(fx.dir, folder + "/" + f).toPath());
        }
        // Only app2 gets this text, so Hello2 prints "changed text" where Hello prints "resource
        // text".
        write("app2/demo/hello.txt", "changed text");
        write("extra.txt", "from the server");
        write("kept.txt", "from the server");
        // A client file that already exists, so extraFilesAreCopiedAndServerArgumentsAppended can
        // check that an extra file is not written over it.
        write("client/kept.txt", "kept here");
        app("Hello", "app", "Extra Files:\n" + fx.path("extra.txt") + " client/extra.txt\n"
            + fx.path("kept.txt") + " client/kept.txt");
        // clients of this system run Hello through an extender, which gets the extra files of its base
        write("applications/Hello.app." + System.getProperty("os.name"), "Description=extended\n");
        // Each of the following applications serves one test: Secret admits only a listed user,
        // Busy allows no connections, Broken depends on a package the server lacks, and Tiny
        // requires a JRE the client does not have yet.
        app("Hello2", "app2", "");
        app("Secret", "app", "Authorized Accessors:\nbob");
        app("Busy", "app", "LimitConnections=true\nLimitConnectionsTo=0\nAvailable Servers:\n127.0.0.1 " + fx.port);
        app("Broken", "app", "Package Dependencies:\nnosuch 1.0");
        app("Tiny", "app", "RequiredJRE=tiny Tiny Linux");
        // One user per line as name,password, read from the folder given as the user manager's
        // database directory.
        write("users/users.txt", "bob,secret\n");
        // the tiny JRE the server hands out: a java that reports itself as JRE "tiny" of "Tiny"
        write("jres/tiny/jreinfo.dsj", "JavaPlatform=Linux\nJavaVersion=tiny\nJavaVendor=Tiny\n"
            + "DSJDestinationDirectory=tinyjre\nDSJDatafile=" + fx.path("jres/tiny/jre.zip") + "\n");
        // The JRE archive: bin/java is a script that runs this JVM's java but swaps the client's
        // main class for User with --jre=tiny,Tiny, so the client it starts reports that JRE and
        // has its windows answered. The jspawnhelper entry is empty;
        // requiredJREIsInstalledAndRunsTheApplication checks that it is executable once unpacked.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(fx.dir, "jres/tiny/jre.zip")))) {
            zip.putNextEntry(new ZipEntry("bin/java"));
            zip.write(("#!/bin/sh\nexec " + System.getProperty("java.home") + "/bin/java $(for a; do "
                + "[ \"$a\" = borland.jax.client.Jax ] && echo borland.jax.client.User --jre=tiny,Tiny || echo \"$a\"; done)\n").getBytes());
            zip.putNextEntry(new ZipEntry("lib/jspawnhelper"));
        }
        // the client's installation data: a folder for the running JVM
        new File(fx.dir, "jre").mkdir();
        // The installed JRE "jre" runs this very Java; making the link needs a file system with
        // symbolic links.
        Files.createSymbolicLink(new File(fx.dir, "jre/bin").toPath(), new File(System.getProperty("java.home"), "bin").toPath());
        // Reports the running JVM's own version and vendor, so this installation matches the JVM
        // the client runs in.
        write("jre/jreinfo.dsj", "JavaVersion=" + System.getProperty("java.version") + "\nJavaVendor=" + System.getProperty("java.vendor") + "\n");
        // One installed JRE folder per line; the Tiny test expects tinyjre appended after this
        // one.
        write("InstalledJRE.dsj", "jre\n");
        fx.start();
        // The bytes the server hands out as the client jar, so the forced update test can compare
        // the file with them.
        Files.write(new File(fx.dir, "dsjclient1.0.jar").toPath(), Server.getJaxClientClasses());
    }

    /** Runs the client through User with these arguments until it ends; returns its output. */
    static String run(String... args) throws Exception {
        // The port must follow User's own "--" option, since User stops reading options at the
        // first other argument: run("--pick=Hello2") becomes "--pick=Hello2
        // -DSJServerPort=<port>". Only the first argument is checked, which covers every call
        // here.
        ArrayList<String> a = new ArrayList<>(Arrays.asList(args));
        a.add(a.get(0).startsWith("--") ? 1 : 0, "-DSJServerPort=" + fx.port);
        Process p = fx.launch(User.class.getName(), a.toArray(new String[0]));
        // Output includes the error stream, as launch redirects it; readAllBytes is reached only
        // once the process has ended.
        if (p.waitFor(60, TimeUnit.SECONDS))
            return new String(p.getInputStream().readAllBytes());
        // On a timeout, read only what is already there so nothing blocks, then end the process's
        // descendants, such as an application JVM it started, before the process itself.
        String out = new String(p.getInputStream().readNBytes(p.getInputStream().available()));
        p.descendants().forEach(ProcessHandle::destroy);
        p.destroy();
        throw new AssertionError("the client did not end: " + out);
    }

    @Test
    public void selectionWindowRunsThePickedApplication() throws Exception {
        String out = run("--pick=Hello2");
        // User prints the selection list once as shown, each item "Name version V" in name order,
        // then picks Hello2, whose text proves the app2 classes ran.
        assertTrue(out, out.contains("choices: Broken version 1.0, Busy version 1.0, Hello version 1.0, Hello2 version 1.0, Tiny version 1.0\n"));
        assertTrue(out, out.contains("Hello from-server jax: changed text"));
    }

    @Test
    public void selectionListIsMeasuredAgainWhenItsItemsChange() {
        Frame f = new Frame();
        SizedList list = new SizedList();
        f.add(list);
        // Creates the peers without showing the frame, so getGraphics has font metrics. The first
        // getPreferredSize comes before any item is added; the widths after adding and after
        // removing show the size is measured again rather than kept.
        f.addNotify();
        list.getPreferredSize();
        list.add("short");
        list.add("a much wider item than the first");
        int wide = list.getGraphics().getFontMetrics().stringWidth(list.getItem(1));
        assertEquals(wide, list.getPreferredSize().width);
        list.remove(1);
        assertTrue(list.getPreferredSize().width < wide);
        f.dispose();
    }

    @Test
    public void namedApplicationRunsWithClassesAndResourcesFromTheServer() throws Exception {
        // With no cache every class is asked for, which the trace shows as "requesting resource".
        String out = run("-DSJApplication=Hello", "-DSJApplicationVersion=1.0", "-DSJCache=none");
        assertTrue(out, out.contains("requesting resource 'demo/Hello.class'"));
        assertTrue(out, out.contains("Hello from-server jax: resource text, image 3x1\n"));
    }

    @Test
    public void restrictedApplicationAsksForThePassword() throws Exception {
        // The first run types the right password into the window (--login); "a b" reaches the
        // application as one argument. The second run gives a wrong password on the command line,
        // and both outputs are joined so the trace check below covers both runs.
        String out = run("--login=bob,secret", "-DSJApplication=Secret", "-DSJUsername=bob", "a b", "-DSJDebug=true");
        assertTrue(out, out.contains("Hello a b from-server jax: resource text"));
        out += run("-DSJApplication=Secret", "-DSJUsername=bob", "-DSJPassword=wrong", "-DSJDebug=true");
        assertTrue(out, out.contains("error window: session denied with host:localhost,port:" + fx.port + "\n"));
        // the trace of the arguments hides the password, typed or given
        assertTrue(out, out.contains("DSJPassword=*****") && !out.contains("DSJPassword=secret") && !out.contains("DSJPassword=wrong"));
    }

    @Test
    public void eachServerIsTriedAndItsRefusalTold() throws Exception {
        String out = run("-DSJApplication=Busy");
        String busy = " : the application's maximum number of connections has been reached";
        // Busy allows no connections, so each listed server refuses in turn and both refusals
        // appear in one error window.
        assertTrue(out, out.contains("error window: session denied with host:127.0.0.1,port:" + fx.port + busy
            + "\nsession denied with host:localhost,port:" + fx.port + busy + "\n"));
    }

    @Test(timeout = 30000)
    public void unknownApplicationOrJREIsDeniedAsNotFound() throws Exception {
        // A raw protocol connection with empty name and password and one default JRE description.
        // After the denial, asking for an unknown JRE must fail at once and a later call on the
        // same connection must still answer, which the timeout guards against hanging.
        borland.jax.protocol.Jax conn = fx.client();
        assertFalse(conn.establishSession("", "", new borland.jax.protocol.ApplicationInfo("NoSuchApp", ""),
            new borland.jax.protocol.JREInfo[] {new borland.jax.protocol.JREInfo()}, 0, false));
        assertEquals(borland.jax.protocol.Protocol.DENIED_APPLICATION_NOT_FOUND, conn.getSessionDenialInfo());
        try {
            conn.getJRE(new File(fx.dir, "nosuch.zip"), "no such JRE");
            fail();
        } catch (FileNotFoundException e) {
            // told at once, and the session goes on
        }
        assertEquals(null, conn.getJREInfo("no such JRE"));
    }

    @Test
    public void missingPackageIsToldApart() throws Exception {
        String out = run("-DSJApplication=Broken");
        assertTrue(out, out.contains(" : the application is not properly installed on the server.\n"));
    }

    @Test
    public void protocolHandlerThatCannotBeMadeIsTold() throws Exception {
        // A class that exists but is not a protocol handler, so the client reports it rather than
        // connecting.
        String out = run("-DSJApplication=Hello", "-DSJProtocol=java.lang.Object");
        assertTrue(out, out.contains("error window: Unable to make the protocol handler 'java.lang.Object'\n"));
    }

    @Test
    public void diskCacheIsUsedPreloadedAndRefreshed() throws Exception {
        String cache = "-DSJCacheLocation=" + fx.path("cache");
        // The first run fills the cache, so the second run requests nothing. Hello2 has a class of
        // the same name from another folder; it is requested again and shows its own text, so the
        // cache keeps the two applications apart. Preloading in a fresh folder asks for the whole
        // package and no single resource.
        assertTrue(run("-DSJApplication=Hello", cache).contains("requesting resource 'demo/Hello.class'"));
        String out = run("-DSJApplication=Hello", cache);
        assertFalse(out, out.contains("requesting resource"));
        assertTrue(out, out.contains("Hello from-server jax: resource text"));
        out = run("-DSJApplication=Hello2", cache);
        assertTrue(out, out.contains("requesting resource 'demo/Hello.class'"));
        assertTrue(out, out.contains("Hello from-server jax: changed text"));
        out = run("-DSJApplication=Hello", "-DSJCache=preload", "-DSJCacheLocation=" + fx.path("preload"));
        assertTrue(out, out.contains("requesting package 'demo'"));
        assertFalse(out, out.contains("requesting resource"));
    }

    @Test
    public void cacheWrittenWhenIdleDoesNotHoldUpTheLoadingThatFollows() throws Exception {
        CountDownLatch writing = new CountDownLatch(1), written = new CountDownLatch(1);
        WatchForIdleThread idler = new WatchForIdleThread();
        // The idle listener stands for a slow cache write: it reports that it started, then blocks
        // until the test releases it; an interrupt ends the wait.
        idler.addIdleListener(() -> {
            writing.countDown();
            try {
                written.await();
            } catch (InterruptedException e) {
            }
        });
        idler.start();
        // Reports activity until the listener is running, then once more while the listener is
        // blocked; that last call must return for the thread to end.
        Thread loading = new Thread(() -> {
            while (writing.getCount() > 0)
                idler.somethingHappened();
            idler.somethingHappened();
        });
        loading.start();
        assertTrue(writing.await(5, TimeUnit.SECONDS));
        loading.join(2000);
        // Read before the listener is released, and the release comes before the assertion, so the
        // idle thread is let go even when the loading thread was held.
        boolean held = loading.isAlive();
        written.countDown();
        assertFalse(held);
    }

    @Test
    public void extraFilesAreCopiedAndServerArgumentsAppended() throws Exception {
        // Two given arguments, the second empty; the double space in the output shows the empty
        // one is passed on as an argument of its own, before the server's from-server.
        String out = run("-DSJApplication=Hello", "given arg", "");
        assertTrue(out, out.contains("Hello given arg  from-server jax: resource text"));
        assertEquals("from the server", new String(Files.readAllBytes(new File(fx.dir, "client/extra.txt").toPath())));
        assertEquals("kept here", new String(Files.readAllBytes(new File(fx.dir, "client/kept.txt").toPath())));
    }

    @Test
    public void requiredJREIsInstalledAndRunsTheApplication() throws Exception {
        // The client fetches jre.zip, unpacks it into tinyjre, marks jspawnhelper executable,
        // appends tinyjre to the installed list and runs the application through the tiny java,
        // which restarts the client through User.
        String out = run("-DSJApplication=Tiny");
        assertTrue(out, out.contains("Hello from-server jax: resource text"));
        assertTrue(new File(fx.dir, "tinyjre/lib/jspawnhelper").canExecute());
        assertTrue(new String(Files.readAllBytes(new File(fx.dir, "tinyjre/jreinfo.dsj").toPath())).contains("JavaVersion=tiny"));
        assertEquals("jre\ntinyjre\n", new String(Files.readAllBytes(new File(fx.dir, "InstalledJRE.dsj").toPath())));
    }

    @Test
    public void forcedUpdateReplacesTheClientJarOnceAndRestarts() throws Exception {
        // a client that may write no file past 64 KiB cannot write the new jar: it keeps the old one
        Process p = new ProcessBuilder("sh", "-c", "ulimit -f 64; exec \"$@\"", "sh", System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), User.class.getName(), "-DSJServerPort=" + fx.port,
            "-DSJApplication=Hello", "-DSJForceClientUpdate=true").directory(fx.dir).redirectErrorStream(true).start();
        // The restricted run must still end, show the write error and leave the jar with the same
        // bytes setUp wrote. The next run replaces it, keeps the old jar as dsjclient1.01.0.bak
        // and goes on to run the application.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(out, out.contains("error window: unable to retrieve DSJ client classes from server : File too large\n"));
        assertTrue(Arrays.equals(Server.getJaxClientClasses(), Files.readAllBytes(new File(fx.dir, "dsjclient1.0.jar").toPath())));
        out = run("-DSJApplication=Hello", "-DSJForceClientUpdate=true");
        assertTrue(out, out.contains("Hello from-server jax: resource text"));
        assertTrue(new File(fx.dir, "dsjclient1.01.0.bak").exists());
        assertTrue(Arrays.equals(Server.getJaxClientClasses(), Files.readAllBytes(new File(fx.dir, "dsjclient1.0.jar").toPath())));
    }
}
