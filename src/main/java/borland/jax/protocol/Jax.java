package borland.jax.protocol;

import borland.jax.util.Util;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Locale;
import java.util.Vector;

/**
 * The client half of the protocol: writes each command with its arguments in the order
 * server.SessionInitializer and server.Session read them, and reads their answers. A failing
 * exchange throws RuntimeException, except in getFile and getJRE, which throw IOException.
 */
public class Jax implements ServerConnection, Protocol {
    private Socket socket;
    private PackageSynchronizer synchronizer;
    private ObjectOutputStream toServer;
    private ObjectInputStream fromServer;
    private long bytesRead;
    private boolean progress;

    // the answer to the last establishSession
    private int reply;
    private boolean forceClientUpdate;
    private String requiredJRE, preferredJRE, alternateJRE, newJaxVersion;

    /**
     * From now on the progress messages are printed, not only traced.
     */
    public void showProgress() {
        progress = true;
    }

    private void trace(String message) {
        if (progress)
            System.out.println(message);
        else
            Util.out(message);
    }

    private RuntimeException failure(Exception e) {
        Util.unexpectedException(e);
        return new RuntimeException(e.toString());
    }

    public void init(Socket socket, ApplicationInfo applicationInfo, PackageSynchronizer synchronizer) {
        trace(Res.getString(Res.initializing_server_connection));
        if (socket != null)
            this.socket = socket;
        this.synchronizer = synchronizer;
    }

    /**
     * Does nothing when already connected. The server builds its input stream first, so ours
     * sends its header before we wait for the server's.
     */
    public synchronized void connect() {
        if (toServer != null)
            return;
        trace(Res.getString(Res.connecting_to_server));
        try {
            toServer = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            toServer.flush();
            fromServer = new ObjectInputStream(new FilterInputStream(socket.getInputStream()) {
                public int read() throws IOException {
                    int b = super.read();
                    if (b != -1)
                        bytesRead++;
                    return b;
                }
                public int read(byte[] b, int off, int len) throws IOException {
                    int n = super.read(b, off, len);
                    if (n > 0)
                        bytesRead += n;
                    return n;
                }
            });
        }
        catch (IOException e) {
            throw failure(e);
        }
    }

    public synchronized void disconnect() {
        if (toServer == null)
            return;
        trace(Res.getString(Res.disconnecting_from_server));
        try {
            toServer.writeInt(DISCONNECT);
            toServer.flush();
            fromServer.close();
        }
        catch (IOException e) {
            Util.err(Res.getString(Res.exception_while_cleaning_up_Server_Stream));
        }
        try {
            socket.close();
        }
        catch (IOException e) {
            Util.err(Res.getString(Res.exception_while_cleaning_up_socket));
        }
        toServer = null;
        fromServer = null;
    }

    /**
     * Sends the command, then the argument unless it is null, and returns the answer.
     */
    private synchronized Object request(int command, String argument) {
        try {
            toServer.writeInt(command);
            if (argument != null)
                toServer.writeObject(argument);
            toServer.flush();
            return fromServer.readObject();
        }
        catch (Exception e) {
            throw failure(e);
        }
    }

    /**
     * The five Strings the server reads before most commands.
     */
    private void writeSignature(String username, String password) throws IOException {
        Locale locale = Locale.getDefault();
        toServer.writeObject(username);
        toServer.writeObject(password);
        toServer.writeObject(locale.getLanguage());
        toServer.writeObject(locale.getCountry());
        toServer.writeObject(System.getProperty("os.name"));
    }

    public ResourceDescriptor getResourceDescriptor(String name) {
        trace(Res.format(Res.requesting_resource_, name));
        ResourceDescriptor rd = (ResourceDescriptor) request(GET_RESOURCE, name);
        // the name is transient, so the server never sends it
        rd.name = name;
        trace(Res.format(Res.bracketedDone, Res.format(Res.bytes, Integer.toString(rd.getLength()))));
        return rd;
    }

    /**
     * The server sends a header first: per entry one length byte and the entry's file name. The
     * entries come back named by their path, e.g. "a/b/C.class" for package "a/b".
     */
    public ResourceDescriptor[] getPackage(String name) {
        trace(Res.format(Res.requesting_package_, name));
        ResourceDescriptor[] rds = (ResourceDescriptor[]) request(GET_RESOURCE, PACKAGE_REQUEST + name);
        ResourceDescriptor[] entries = new ResourceDescriptor[rds.length == 0 ? 0 : rds.length - 1];
        String prefix = name.length() == 0 ? "" : name + '/';
        byte[] header = entries.length == 0 ? null : rds[0].getBytes();
        for (int i = 0, at = 0; i < entries.length; i++) {
            int length = header[at++] & 0xff;
            entries[i] = rds[i + 1];
            entries[i].name = prefix + new String(header, at, length);
            at += length;
        }
        trace(Res.format(Res.bracketedDone, Integer.toString(entries.length)));
        return entries;
    }

    /**
     * Reads the long length (negative when the server has no such file) and then the bytes.
     */
    private synchronized void download(int command, File fileName, String name) throws IOException {
        toServer.writeInt(command);
        toServer.writeObject(name);
        toServer.flush();
        long length = fromServer.readLong();
        if (length < 0)
            throw new FileNotFoundException(name);
        FileOutputStream out = new FileOutputStream(fileName);
        try {
            byte[] buffer = new byte[4096];
            for (long left = length; left > 0; ) {
                int n = fromServer.read(buffer, 0, (int) Math.min(left, buffer.length));
                if (n < 0)
                    throw new EOFException(name);
                out.write(buffer, 0, n);
                left -= n;
            }
        }
        finally {
            out.close();
        }
        trace(Res.format(Res.bracketedDone, Res.format(Res.bytes, Long.toString(length))));
    }

    public void getJRE(File fileName, String jreName) throws IOException {
        trace(Res.format(Res.requesting_JRE, jreName));
        download(GET_JRE, fileName, jreName);
    }

    public void getFile(File fileName, String name) throws IOException {
        trace(Res.format(Res.attempting_to_read_file, name, fileName));
        download(GET_FILE, fileName, name);
    }

    /**
     * Null when the server does not know the JRE.
     */
    public JREInfo getJREInfo(String name) {
        trace(Res.format(Res.requesting_JREINFO, name));
        return (JREInfo) request(GET_RESOURCE, JREINFO_REQUEST + name);
    }

    public FileInfo[] getFileDependancies() {
        trace(Res.getString(Res.requesting_file_dependencies));
        FileInfo[] files = (FileInfo[]) request(GET_RESOURCE, FILES_REQUEST);
        trace(Res.format(Res.dependant_files, Integer.toString(files.length)));
        return files;
    }

    public String[] getCommandLineArgs() {
        trace(Res.getString(Res.requesting_command_line_additions));
        String[] args = (String[]) request(GET_RESOURCE, ARGS_REQUEST);
        trace(Res.format(Res.additional_arguments, Integer.toString(args.length)));
        return args;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    /**
     * True when the server names a required JRE or a client version, or when the update of the
     * client is forced.
     */
    public boolean requiresUpdate() {
        return requiredJRE != null || getNewJaxFilename() != null;
    }

    public boolean couldUpdate() {
        return preferredJRE != null;
    }

    /**
     * True when the server names an alternate JRE that is installed here.
     */
    public boolean shouldRestart() {
        return alternateJRE != null;
    }

    /**
     * The client version the server serves, asked for as "JAX <version>".
     */
    public String getNewJaxFilename() {
        if (newJaxVersion == null && forceClientUpdate)
            return CLIENT_VERSION;
        return newJaxVersion;
    }

    public String getNewJREFilename() {
        if (requiredJRE != null)
            return requiredJRE;
        return preferredJRE != null ? preferredJRE : alternateJRE;
    }

    public synchronized ConnectionInfo[] collectServers(String username, String password, ApplicationInfo applicationInfo) {
        trace(Res.getString(Res.collecting_alternate_servers));
        ConnectionInfo[] servers;
        try {
            toServer.writeInt(LOCATE_SERVERS);
            writeSignature(username, password);
            toServer.writeObject(applicationInfo);
            toServer.flush();
            servers = (ConnectionInfo[]) fromServer.readObject();
        }
        catch (Exception e) {
            throw failure(e);
        }
        trace(Res.format(Res.alternates, Integer.toString(servers.length)));
        return servers;
    }

    /**
     * The callers pass the application name to look for first (an empty one lists all), then the
     * user name and password.
     */
    public synchronized ApplicationInfo[] collectApplications(String nameFilter, String username, String password) {
        trace(Res.getString(Res.collecting_available_apps));
        ApplicationInfo[] apps;
        try {
            toServer.writeInt(COLLECT_APPLICATIONS);
            toServer.writeObject(nameFilter);
            writeSignature(username, password);
            toServer.flush();
            apps = (ApplicationInfo[]) fromServer.readObject();
        }
        catch (Exception e) {
            throw failure(e);
        }
        trace(Res.format(Res.apps, Integer.toString(apps.length)));
        return apps;
    }

    /**
     * The running JRE is the first of localJREInfo. The server's answer gives the JREs and client
     * version to update to, then the servers, then the signature of the application's packages,
     * which the synchronizer is given; if it cannot take it, the session is denied with
     * DENIED_SIGNATURE_MISMATCH. The last argument forces an update of the client.
     */
    public synchronized boolean establishSession(String username, String password,
                                                 ApplicationInfo applicationInfo, JREInfo[] localJREInfo,
                                                 int serverDebugPort, boolean forceClientUpdate) {
        trace(Res.format(Res.establishSession, username, applicationInfo));
        this.forceClientUpdate = forceClientUpdate;
        requiredJRE = preferredJRE = alternateJRE = newJaxVersion = null;
        try {
            toServer.writeInt(ESTABLISH_SESSION);
            writeSignature(username, password);
            toServer.writeObject(applicationInfo);
            toServer.writeObject(localJREInfo);
            toServer.writeInt(0); // the running JRE is the first (Handshake)
            toServer.writeObject(CLIENT_VERSION);
            // the cache's signature is not known before the session names the main class
            toServer.writeObject(null);
            toServer.flush();

            reply = fromServer.readInt();
            // only a missing package is still followed by the Strings and servers
            if ((reply & DENIED) != 0 && getSessionDenialInfo() != DENIED_PACKAGE_NOT_FOUND)
                return false;
            Vector strings = new Vector();
            Object servers;
            while (!((servers = fromServer.readObject()) instanceof ConnectionInfo[]))
                strings.addElement(servers);
            trace(Res.format(Res.alternates, Integer.toString(((ConnectionInfo[]) servers).length)));
            int i = 0;
            if ((reply & REQUIRED_JRE) != 0)
                requiredJRE = (String) strings.elementAt(i++);
            if ((reply & PREFERRED_JRE) != 0)
                preferredJRE = (String) strings.elementAt(i++);
            if ((reply & ALTERNATE_JRE) != 0)
                alternateJRE = (String) strings.elementAt(i);
            if ((reply & UPDATE_CLIENT) != 0)
                newJaxVersion = (String) strings.lastElement();
            if ((reply & DENIED) != 0)
                return false;

            PackageSignature signature = (PackageSignature) fromServer.readObject();
            if (synchronizer != null) {
                try {
                    synchronizer.synchronize(signature);
                }
                catch (IOException e) {
                    Util.unexpectedException(e);
                    reply = DENIED_SIGNATURE_MISMATCH;
                    return false;
                }
            }
            return true;
        }
        catch (Exception e) {
            throw failure(e);
        }
    }

    /**
     * The denial code of the last establishSession, 0 when it was not denied.
     */
    public int getSessionDenialInfo() {
        if ((reply & DENIED) == 0)
            return 0;
        return reply & ~(REQUIRED_JRE | PREFERRED_JRE | ALTERNATE_JRE | UPDATE_CLIENT);
    }

    /**
     * Starts the session; the server answers with the application's main class.
     */
    public String commence() {
        trace(Res.getString(Res.commencing_resource_extraction));
        return (String) request(COMMENCE, null);
    }
}
