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
                AppDescriptor base,
                String localPositionalName,
                String localVersion,
                String localDescription,
                String localMainClass,
                String localClasspath,
                String localRequiredJRE,
                String localPreferredJRE,
                String localAlternateJRE,
                String localCommandLineArgs,
                Array localExtraFiles,
                Array localAvailableServers,
                Array localPackageDependencies,
                Array localAccessors,
                String localUsesConsole,
                String localVersionDate,
                String sourceFilename,
                String enabled,
                String limited,
                String connectionLimit,
                String dropIdle,
                String idleTimeout,
                boolean verified) throws IllegalArgumentException {

    super(base, localPositionalName, localVersion, localDescription, localMainClass, localClasspath, localRequiredJRE,
          localPreferredJRE, localAlternateJRE, localCommandLineArgs, localExtraFiles, localAvailableServers,
          localPackageDependencies, localAccessors, localUsesConsole, localVersionDate, sourceFilename,
          enabled, limited, connectionLimit, dropIdle, idleTimeout, verified);
  }
}
