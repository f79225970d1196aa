package borland.jax.server;

import static org.junit.Assert.*;

import borland.jax.protocol.UserConnectionInstance;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * The access rules of the user manager's groups as a session applies them: a listed user counts
 * only with the right password, a group with users and IP ranges needs both, a sub-group's
 * members are members.
 */
public class AccessRulesTest {
    static UserManager users;

    static boolean allowed(String group, String user, String password, String ip) {
        UserConnectionInstance who = new UserConnectionInstance(user, password,
            ServerUtil.getIPAddress(ip), ip, "en", "US", "Linux");
        // as AccessRules.allowed hands it on: the user lists count only for an authenticated user
        return users.getGroupAccessor(group, false).allowed(who, !users.authenticate(user, password));
    }

    @Test
    public void usersRangesAndSubGroups() throws Exception {
        File dir = Files.createTempDirectory("users").toFile();
        String head = UserManager.ACCESS_GROUP_FILE_SENTINAL + UserManager.ACCESS_GROUP_FILE_SENTINAL_VERSION;
        Files.write(new File(dir, "users.txt").toPath(), "ann,pw\nbob,pw2\n".getBytes());
        Files.write(new File(dir, "crew").toPath(), (head + "\nUsers:\n  ann\nIP Ranges:\n  10.0.0.1-10.0.0.9\n").getBytes());
        Files.write(new File(dir, "all").toPath(), (head + "\nUsers:\n  bob\nGroups:\n  lan\n").getBytes());
        Files.write(new File(dir, "lan").toPath(), (head + "\nIP Ranges:\n  192.168.1.1-192.168.1.255\n").getBytes());
        users = new UserManager(dir.getPath());
        // the files it read are closed
        for (File fd : new File("/proc/self/fd").listFiles())
            assertFalse(fd.getCanonicalPath().startsWith(dir.getCanonicalPath()));

        assertTrue(allowed("all", "bob", "pw2", "10.9.9.9"));
        assertFalse(allowed("all", "bob", "wrong", "10.9.9.9"));
        assertFalse(allowed("all", "ann", "pw", "10.9.9.9"));
        assertTrue(allowed("all", "anyone", "", "192.168.1.255"));
        assertFalse(allowed("all", "anyone", "", "192.168.2.1"));

        assertTrue(allowed("crew", "ann", "pw", "10.0.0.9"));
        assertFalse(allowed("crew", "ann", "pw", "10.0.0.10"));
        assertFalse(allowed("crew", "ann", "wrong", "10.0.0.5"));
        assertFalse(allowed("crew", "bob", "pw2", "10.0.0.5"));
    }
}
