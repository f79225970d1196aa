package borland.jax.client;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
this is the main entry point for invoking an app that uses JAX and accesses a
server. The core jax classes are read from the client classes jar file and
served by this classloader; Jac is then loaded through it and takes over,
installing a JacClassLoader that gets the application's classes and resources
from the Jax resource server.
 */
public class Jax extends ClassLoader {
    /**
    default name of the client classes jar file.
    */
    public static final String DEFAULT_CLIENT_CLASSES_JAR_FILE_NAME = "dsjclient1.0.jar",
                               CLIENT_CLASSES_KEY = "DSJClientClasses",
                               DEFAULT_PROPERTYFILE_NAME = "dsj";

    static String jaxZipFileName;

    Hashtable jaxClasses = new Hashtable();

    /**
    loads the client classes jar and starts Jac through it.
    */
    public static void main(String args[]) {
        jaxZipFileName = determineJaxClientZipFileName(args);

        try {
            ClassLoader parent = new Jax(jaxZipFileName);

            String jacClassName = "borland.jax.client.Jac";
            Class jacClass = parent.loadClass(jacClassName);
            Constructor cons[] = jacClass.getDeclaredConstructors();
            cons[1].newInstance(new Object[] {args, jaxZipFileName, parent});
        }
        catch (Throwable e) {waitForever(e);}
    }


    public static void waitForever(Throwable e)
    {
        String s = e.getMessage();
        if (s == null || s.length() == 0)
            s = e.getClass().getName();
        try {
            FatalError.report(s);
        }
        catch (Throwable e2) {
            System.err.println(s);
        }
    }

    /*
        The client classes jar name comes from a -DSJClientClasses= (or
        /DSJClientClasses=) argument, else from a DSJClientClasses= line in the
        property file (which -DSJPropertyFile= may override), else the default.
    */

    private static String determineJaxClientZipFileName(String args[]) {
        String propertyFile = DEFAULT_PROPERTYFILE_NAME + ".properties";
        String s;

        // -DSJClientClasses or -DSJPropertyFile
        for (int i = args.length; i != 0;) {
            s = specifiesJaxClientClassesName(args[--i], true);
            if (s != null) return s;

            s = specifiesPropertyFileOverride(args[i], true);
            if (s != null) propertyFile = s;
        }

        // check for property file
        File pf = new File(propertyFile);
        if (pf.exists() && pf.canRead() && pf.isFile()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(pf), (int) pf.length());

                String line;
                while ((line = br.readLine()) != null)
                    if ((s = specifiesJaxClientClassesName(line, false)) != null)
                        return s;
            } catch (Exception e) {}
        }

        return DEFAULT_CLIENT_CLASSES_JAR_FILE_NAME;
    }


    private static final String specifiesJaxClientClassesName(String line, boolean isCommandLine) {
        return specifiesKey(CLIENT_CLASSES_KEY, line, isCommandLine);
    }

    private static final String specifiesPropertyFileOverride(String line, boolean isCommandLine) {
        return specifiesKey("DSJPropertyFile", line, isCommandLine);
    }

    private static final String specifiesKey(String key, String arg, boolean isCommandLine) {
        int minLen = key.length() + 2;
        if (isCommandLine) ++minLen; // room for the leading '-' or '/'

        if (arg.length() < minLen) return null;

        int start = 0;
        char ch;
        if (isCommandLine) {
            ch = arg.charAt(0);
            if (ch != '-' && ch != '/') return null;
            start = 1;
        }

        if (arg.regionMatches(start, key, 0, key.length()) &&
            arg.charAt(key.length() + start) == '=')
            return arg.substring(minLen - 1); // after the equals sign.

        return null;
    }



    /**
    get all contents of the named .jar/.zip file as classes and resources to be
    supplied to the classloader.
    */
    public Jax(String jarFileName) throws IOException {
        ZipFile zf = new ZipFile(jarFileName);
        Enumeration entries = zf.entries();

        while (entries.hasMoreElements()) {
            ZipEntry ze = (ZipEntry) entries.nextElement();
            if (ze.isDirectory())
                continue;

            ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
            String fullName = ze.getName();
            String name = fullName;
            if (name.endsWith(".class")) {
                name = name.substring(0, name.length() - 6);
                name = name.replace('/', '.');
            }
            else if (name.endsWith(".dependency")) ;
            else System.err.println(Res.format(Res.Must_be_only_class_files, name));

            InputStream is = null;

            try {
                is = zf.getInputStream(ze);

                byte[] buf = new byte[1024];
                int read;
                while ((read = is.read(buf, 0, buf.length)) != -1) {
                    baos.write(buf, 0, read);
                }
            }
            catch (IOException ioe) {}
            finally {
                jaxClasses.put(name, baos.toByteArray());
                baos.reset();
                if (is != null)
                    try {is.close();} catch (IOException ex) {}
            }
        }
        zf.close();
    }


    public URL getResource(String name) {
        return super.getResource(name);
    }

    public Class loadClass(String name) throws ClassNotFoundException {
        return super.loadClass(name);
    }

    public InputStream getResourceAsStream(String name) {
        byte bytes[] = (byte[]) jaxClasses.remove(name);
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }


    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class c = findLoadedClass(name);

        if (c == null) {
            if (c == null) {
                byte[] classBytes = null;

                /* allow java, javax, jdk, sun */
                if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("jdk.") || name.startsWith("sun."))
                    c = Class.forName(name);
                else {
                    if (name.startsWith("borland.jax."))
                        classBytes = (byte[]) jaxClasses.remove(name);
                    else
                        System.err.println(Res.format(Res.Only_DSJ_classes_allowed_here, name));

                    if (classBytes != null)
                        c = super.defineClass(name, classBytes, 0, classBytes.length);
                }
            }

            if (c == null) {
                throw new ClassNotFoundException(name);
            }
        }

        if (resolve)
            resolveClass(c);

        return c;
    }

    void resolve(Class c)
    {
        resolveClass(c);
    }
}
