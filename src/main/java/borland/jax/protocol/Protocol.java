package borland.jax.protocol;

/**
 * The constants both halves of the protocol share: the commands the client writes with writeInt,
 * the prefixes of the requests of GET_RESOURCE, and the bits and denial codes of the reply to
 * ESTABLISH_SESSION.
 */
public interface Protocol {

    // commands
    public static final int
        LOCATE_SERVERS = 1, DISCONNECT = 2, ESTABLISH_SESSION = 3, REESTABLISH_SESSION = 4,
        COMMENCE = 5, GET_RESOURCE = 6, GET_FILE = 7, COLLECT_APPLICATIONS = 8, GET_JRE = 9;

    // requests of GET_RESOURCE; any other request names a resource such as "a/b/C.class"
    public static final String
        JREINFO_REQUEST = "JREINFO ", JAX_REQUEST = "JAX ", FILES_REQUEST = "FILES ",
        ARGS_REQUEST = "ARGS ", PACKAGE_REQUEST = "PACKAGE ";

    // bits of the reply; each of the first four is followed by its String(s)
    public static final int
        REQUIRED_JRE = 1, PREFERRED_JRE = 2, ALTERNATE_JRE = 4, UPDATE_CLIENT = 8, DENIED = 16;

    // denials: DENIED plus the reason
    public static final int
        DENIED_PACKAGE_NOT_FOUND = 0x110, DENIED_DATA_ERROR = 0x210,
        DENIED_APPLICATION_NOT_FOUND = 0x410, DENIED_TOO_MANY_SERVER_CONNECTIONS = 0x810,
        DENIED_TOO_MANY_APPLICATION_CONNECTIONS = 0x1010, DENIED_SIGNATURE_MISMATCH = 0x2010;

    public static final String CLIENT_VERSION = "1.0";
}
