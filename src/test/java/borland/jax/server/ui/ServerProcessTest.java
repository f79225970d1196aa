/*
 * Tests File > Exit and Server > Restart on a server in a separate JVM. Each test launches this
 * class's main through the fixture and waits for the port to listen. It then uses choose(String)
 * to write the menu item's name to the child's standard input, and main reads that name and picks
 * the item. After each test, stop ends the launched process and any server process on this
 * fixture's port, because a restart leaves a new JVM running.
 */
package borland.jax.server.ui;

import static borland.jax.ServerFixture.await;
import static org.junit.Assert.*;

import borland.jax.ServerFixture;
import borland.jax.server.Server;

import java.awt.MenuItem;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

/** File > Exit and Server > Restart, each on a server in a JVM of its own. */
public class ServerProcessTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own fixture.
     */
    final ServerFixture fx;
    Process server;

    public ServerProcessTest() throws Exception {
        fx = new ServerFixture();
    }

    /** The server, then the menu item named on the input; "restart" also presses OK on the waiting message. */
    public static void main(String[] args) throws Exception {
        Server.main(args);
        // Reached only after Server.main returns, and blocks until the test writes a line; a
        // closed input gives null, and equals then throws.
        String line = new BufferedReader(new InputStreamReader(System.in)).readLine();
        ServerFrame frame = ServerWindowTest.serverFrame();
        // Any line other than "restart" picks File > Exit.
        MenuItem item = line.equals("restart") ? frame.restartMenuItem : frame.fileExitMenuItem;
        ServerWindowTest.choose(item);
        // A restart shows a Message first, and the restart goes ahead only after its OK is
        // clicked.
        if (line.equals("restart"))
            ServerWindowTest.click(ServerFixture.window(Message.class).okButton, 5);
    }

    void choose(String item) throws Exception {
        OutputStream in = server.getOutputStream();
        // The newline ends the child's readLine; flush pushes the bytes through the process pipe
        // at once.
        in.write((item + "\n").getBytes());
        in.flush();
    }

    /** Ends the servers that a restart started on this fixture's port, and counts them. */
    long stopServers() {
        return ProcessHandle.allProcesses().filter(p -> {
            String cmd = p.info().commandLine().orElse("");
            // The surrounding spaces stop prefix matches: for port 80, "-Port=8080 " contains
            // "-Port=80" but not "-Port=80 ". A process whose command line is unavailable gives ""
            // and is skipped.
            return cmd.contains(" borland.jax.server.Server ") && cmd.contains("-Port=" + fx.port + " ");
        }).peek(p -> p.destroy()).count();
    }

    @After
    public void stop() {
        server.destroy();
        // Ends the servers a restart started, which server.destroy does not reach.
        stopServers();
    }

    @Test
    public void s7ExitWaitsForClientsStopsServingAndEnds() throws Exception {
        server = fx.launch(ServerProcessTest.class.getName(), fx.args());
        await(fx::listening, 20000);
        Socket client = ServerWindowTest.session(fx.port);
        choose("exit");
        // False means the JVM is still running after 4 s, because exit waits for the open client.
        assertFalse(server.waitFor(4, TimeUnit.SECONDS));
        // While it waits, the port no longer accepts connections.
        assertFalse(fx.listening());
        client.close();
        // Closing the last client lets the exit finish.
        assertTrue(server.waitFor(10, TimeUnit.SECONDS));
        assertEquals(0, server.exitValue());
    }

    @Test
    public void s6RestartEndsThisServerAndStartsOneNewWithTheSameArguments() throws Exception {
        server = fx.launch(ServerProcessTest.class.getName(), fx.args());
        await(fx::listening, 20000);
        choose("restart");
        // The original JVM ends with status 0 after starting its replacement.
        assertTrue(server.waitFor(20, TimeUnit.SECONDS));
        assertEquals(0, server.exitValue());
        await(fx::listening, 20000);
        // Gives any extra server time to start, so the count below also catches duplicates.
        Thread.sleep(2000);
        assertEquals(1, stopServers());
    }
}
