/*
 * Writes a set of .app files and extender files into a fixture's applications folder, starts the
 * server and checks what its application model holds. The test expects only Good to be listed, not
 * nomain.app, which lacks Mainclass and VersionDate. Extender names are gathered recursively,
 * sorted and compared; then the command line, servers and extra files parsed from good.app are
 * checked, along with the Package Dependencies section written back into it and the name a French
 * client is offered.
 */
package borland.jax.server.ui;

import static org.junit.Assert.*;

import borland.jax.ServerFixture;
import borland.jax.server.AppDescriptor;
import borland.jax.server.MatrixOnAVector;
import borland.jax.server.Server;

import com.objectspace.jgl.Array;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * The rules of the .app files as the server reads them at start: required keys, sections, and
 * the extender files x.app.<locale>[.<os>] and x.app.<os>.
 */
public class ApplicationFilesTest {
    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    /**
     * Recursive, because an extender can hold its own extenders, such as the locale and OS file
     * under its locale file.
     */
    static void names(AppDescriptor[] extenders, List<String> into) {
        for (AppDescriptor x : extenders) {
            into.add(x.getEffectiveName());
            names(x.getLocalExtenders(), into);
        }
    }

    @Test
    public void requiredKeysSectionsAndExtenderFiles() throws Exception {
        ServerFixture fx = new ServerFixture();
        File cp = new File(fx.dir, "cp"), apps = new File(fx.path("applications"));
        write(new File(cp, "demo/Hello.class"), "x");
        // OS extender suffixes use the running system's os.name, so they apply here.
        String os = System.getProperty("os.name");
        // Quoted words in CommandLineArguments stay one argument; Available Servers mixes a group
        // @web with host2 at port 7002; the Extra Files line ends in ",true".
        write(new File(apps, "good.app"), "Name=Good\nVersion=1\nVersionDate=2001/02/03\nMainclass=demo.Hello\n"
            + "CommandLineArguments=-v \"two words\" \"one\"\n"
            + "Classpath=" + cp + "\n\nAvailable Servers:\n  @web\n  host2, 7002\n\nExtra Files:\n  "
            + cp + "/demo/Hello.class,lib/,true\n");
        write(new File(apps, "nomain.app"), "Name=NoMain\nVersion=1\nClasspath=" + cp + "\n");
        write(new File(apps, "good.app.de"), "Name=Gut\n");
        write(new File(apps, "good.app.de." + os), "Name=GutOS\n");
        write(new File(apps, "good.app.fr." + os), "Name=Bien\n");
        write(new File(apps, "good.app." + os), "Name=OSOnly\n");
        fx.start();

        MatrixOnAVector rows = (MatrixOnAVector) Server.getApplicationManager().getModel();
        // Only Good is listed; nomain.app is left out.
        assertEquals(1, rows.getRowCount());
        AppDescriptor good = (AppDescriptor) rows.getVectorModel().get(0);
        List<String> extenders = new ArrayList<>();
        names(good.getLocalExtenders(), extenders);
        extenders.sort(null);
        assertEquals("[Bien, Gut, GutOS, OSOnly]", extenders.toString());
        Array servers = good.getEditableAvailableServers().entries;
        assertEquals("web", servers.at(0));
        assertEquals("host2 port 7002", servers.at(1).toString());
        // The trailing ",true" on the Extra Files line is read as onClasspath.
        assertTrue(good.getEffectiveFileDependancies()[0].onClasspath);
        // The quotes are dropped and "two words" stays one argument.
        assertEquals("[-v, two words, one]", Arrays.toString(good.getEffectiveCommandLineExtensions()));

        String text = new String(Files.readAllBytes(new File(apps, "good.app").toPath()));
        // good.app is rewritten with a Package Dependencies section listing demo, found on its
        // Classpath.
        assertTrue(text, text.contains("\nPackage Dependencies:\n  demo "));
        // A French client is offered Bien from good.app.fr.<os>, although no good.app.fr exists.
        assertEquals("Bien", ServerFixture.inLocale(Locale.FRANCE, () -> ApplicationsTest.offeredAt(fx)[0].name));
    }
}
