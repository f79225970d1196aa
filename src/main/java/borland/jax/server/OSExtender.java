package borland.jax.server;

import com.objectspace.jgl.Array;

// This class is solely for making sure that while loading
// the server persistence file we know the difference between an app and an
// OS extension. In quite a few views we also cast the VectorElement
// to be something.

public class OSExtender extends AppExtender implements Cloneable
{
  /**
   * Adds no state and forwards every argument unchanged and in the same order to AppExtender. Any
   * IllegalArgumentException comes from there. Keep this parameter list in step with that
   * constructor.
   */
  OSExtender(
                AppDescriptor m_parentAD,
                String id,
                String desc,
                String vendor,
                String copyright,
                String supportURL,
                String arch,
                String version,
                String buildType,
                String JREVersion,
                Array DLLs,
                Array startupDirs,
                Array startupJars,
                Array startupZips,
                String p1,
                String p2,
                String p3,
                String p4,
                String p5,
                String p6,
                String p7,
                String p8,
                boolean mySecurity) throws IllegalArgumentException {

    super(m_parentAD, id, desc, vendor, copyright, supportURL, arch,
          version, buildType, JREVersion, DLLs, startupDirs,
          startupJars, startupZips, p1, p2, p3, p4, p5, p6, p7, p8, mySecurity);
  }
}
