package demo;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import javax.imageio.ImageIO;

/** The tiny application the client tests run: prints its arguments, its text resource and the size of its image, read through getResource. */
public class Hello {
    public static void main(String[] args) throws Exception {
        URL url = Hello.class.getResource("/demo/hello.txt");
        InputStream in = url.openStream();
        BufferedImage image = ImageIO.read(Hello.class.getResource("/demo/hello.png"));
        System.out.println("Hello " + String.join(" ", args) + " " + url.getProtocol() + ": " + new String(in.readAllBytes()).trim()
            + ", image " + image.getWidth() + "x" + image.getHeight());
        in.close();
    }
}
