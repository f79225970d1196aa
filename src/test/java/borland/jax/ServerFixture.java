package borland.jax;

import borland.jax.protocol.Jax;
import borland.jax.server.Server;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * A working folder with the server's subfolders and a free local port, for starting the server
 * in this JVM (as Server.main does) or a program of this build in a JVM of its own.
 */
public class ServerFixture {
    public final File dir;
    public final int port;

    public ServerFixture() throws IOException {
        dir = Files.createTempDirectory("jax").toFile();
        for (String sub : new String[] {"jres", "applications", "db", "users", "servers"})
            new File(dir, sub).mkdir();
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
    }

    public String path(String sub) {
        return new File(dir, sub).getPath();
    }

    /** The server's command line: this folder's subfolders and port, then the given options. */
    public String[] args(String... more) {
        List<String> a = new ArrayList<>(Arrays.asList("-Port=" + port,
            "-JREDirectories=" + path("jres"), "-AppFileDirectory=" + path("applications"),
            "-DatabaseDirectory=" + path("db"), "-UserManagerDatabaseDirectory=" + path("users"),
            "-ServerManagerDatabaseDirectory=" + path("servers")));
        a.addAll(Arrays.asList(more));
        return a.toArray(new String[0]);
    }

    /** Starts the server in this JVM and waits until it listens. */
    public void start(String... more) {
        Server.main(args(more));
        await(this::listening, 20000);
    }

    public boolean listening() {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A client of the protocol, connected to this server. */
    public Jax client() throws IOException {
        Jax jax = new Jax();
        jax.init(new Socket("127.0.0.1", port), null, null);
        jax.connect();
        return jax;
    }

    /** Runs the call with this default locale, the one a client tells the server. */
    public static <T> T inLocale(Locale locale, Callable<T> call) throws Exception {
        Locale was = Locale.getDefault();
        Locale.setDefault(locale);
        try {
            return call.call();
        } finally {
            Locale.setDefault(was);
        }
    }

    /** Starts a class of this build in a JVM of its own, in the working folder. */
    public Process launch(String mainClass, String... args) throws IOException {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), mainClass));
        cmd.addAll(Arrays.asList(args));
        return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
    }

    /** Polls until the condition holds; fails the test when it does not within the time. */
    public static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met within " + millis + " ms");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a showing window of exactly this class. */
    public static <T extends Window> T window(Class<T> type) {
        Window[] found = new Window[1];
        await(() -> {
            for (Window w : Window.getWindows())
                if (w.getClass() == type && w.isShowing())
                    found[0] = w;
            return found[0] != null;
        }, 10000);
        return type.cast(found[0]);
    }
}
