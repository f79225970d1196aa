package borland.jax.server;

import borland.jax.util.OptionHandler;
import borland.jax.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * An option handler whose properties can be changed and saved
 * back to a file.
 */
public class WritableOptionHandler extends OptionHandler implements Cloneable {

   /** the file the options were read from */
   String sourceFilename;

   /**
    * Create the Handler<p>
    *
    * @param appName the file the options are read from
    */
   public WritableOptionHandler(String[] args, String[] validJaxOptions, String appName) {
      super(args, validJaxOptions, appName);
      this.sourceFilename = getFilename(appName, validJaxOptions);
   }

   public Object clone() {
      WritableOptionHandler handler = null;
      try {
         handler = (WritableOptionHandler)super.clone();
         handler.properties = (Properties)properties.clone();
      }
      catch (CloneNotSupportedException e) {
         Util.unexpectedException(e);
      }
      return handler;
   }

   /**
    * add the property value
    */
   public void put(String key, String value) {
      properties.put(key, value);
   }

   /**
    * Save the handler info back into the file from whence it came
    */
   public void save() {
      save(sourceFilename);
   }

   /**
    * save handler info to a file, overwriting what is
    * there, if it is anything.   Notice that save is not
    * atomic, nor is it in strict consistency with the original
    * file.
    */
   public void save(String filename) {
      FilterOutputStream out = null;

      try {
         Util.checkThatFileCanBeWrittenTo(new File(filename));
         out = new BufferedOutputStream(new FileOutputStream(filename));
         PrintStream rawOut = new PrintStream(out, false);
         Enumeration enumeration = properties.keys();
         while (enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();
            String value = (String)properties.get(key);
            rawOut.print(key);
            rawOut.write('=');
            rawOut.print(value);
            rawOut.write('\n');
         }
         rawOut.close();
      }
      catch (IOException e) {
         Util.unexpectedException(e);
      }
      finally {
         if (out != null) {
            try { out.close(); } catch (IOException e) {}
         }
      }
   }
}
