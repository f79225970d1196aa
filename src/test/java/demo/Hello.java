package demo;

import java.io.InputStream;
import java.net.URL;

/** The tiny application the client tests run: prints its arguments and its resource, read through getResource. */
public class Hello {
    public static void main(String[] args) throws Exception {
        URL url = Hello.class.getResource("/demo/hello.txt");
        InputStream in = url.openStream();
        System.out.println("Hello " + String.join(" ", args) + " " + url.getProtocol() + ": " + new String(in.readAllBytes()).trim());
        in.close();
    }
}
