/*
 * Restarts the application in a new Java VM and then ends this one. restart builds a java command
 * of the executable, -classpath, the current class path, the java.compiler setting and startClass,
 * hands it to the CommandLine through prependJaxArgs, traces it and runs it. The
 * PlatformNeutralRestarter used there copies the child's output and error to this VM's streams and
 * this VM's input to the child, and waits for the child to end. After that System.exit ends this
 * VM.
 */
package borland.jax.util;

import java.io.File;
import java.io.IOException;

public class Restart {

    public final static void restart(String jdkLib, CommandLine cmdLine, String startClass, boolean includeStdRtWithClassPath) {

        Restarter restarter = new PlatformNeutralRestarter(cmdLine);
        restarter.buildArgs(jdkLib, startClass, includeStdRtWithClassPath);
        restarter.report();
        restarter.restart();
    }

    // inner classes

    static abstract class Restarter {

        /**
         * Slots: java executable, the classpath flag, the class path, the compiler setting, the
         * start class.
         */
        String[] cmdArray = { "", "-classpath", "", "", ""};
        CommandLine cmdLine;

        Restarter(CommandLine cmdLine) {
            this.cmdLine = cmdLine;
        }

        void buildArgs(String jdkLib, String startClass, boolean includeStdRtWithClassPath) {

            // For a jdkLib of "/jdk" on Unix this gives "/jdk/bin/java".
            cmdArray[0] = jdkLib + File.separator + "bin"
                    + File.separator + "java";
            cmdArray[2] = System.getProperties().getProperty("java.class.path");
            cmdArray[3] = "-Djava.compiler=" + System.getProperties().getProperty("java.compiler");
            cmdArray[4] = startClass;

            // Adds the current directory to the running class path.
            if  (includeStdRtWithClassPath)
                cmdArray[2] = cmdArray[2] + File.pathSeparator + ".";

            // buildArgs has to run before report and restart, which read the whole command back
            // from cmdLine.
            cmdLine.prependJaxArgs(cmdArray);
        }

        void report() {
            // The lines go through Util.out, so they show only while tracing is on, and
            // hidePassword masks any DSJPassword value.
            String[] args = cmdLine.get(false);
            Util.out(Res.getString(Res.restarting_with_command_line));
            for (int i=0; i<args.length; i++) {
                Util.out("  " + Util.hidePassword(args[i]));
            }
        }

        void restart() {
            int exitCode = 0;
            // exitCode is never changed, so the finally block ends the VM with status 0 whether
            // doRestart returns or fails.
            try { doRestart(); }
            catch (IOException ioex) {
                Util.unexpectedException(ioex);
                throw new RuntimeException(Res.getString(Res.unable_to_restart));
            }
            catch (InterruptedException ix) {
                Util.unexpectedException(ix);
                return; // exit w/status 0
            }
            finally { System.exit(exitCode); }
        }

        abstract void doRestart() throws InterruptedException, IOException;
    }

    /**
     * Starts the new VM through the platform's command interpreter.
     */
    static class PlatformDependentRestart extends Restarter {

        PlatformDependentRestart(CommandLine cmdLine) {
            super(cmdLine);
        }

        void buildArgs(String jdkLib, String startClass, boolean includeStdRtWithClassPath) {
            super.buildArgs(jdkLib, startClass, includeStdRtWithClassPath);
            // After the java command is in place, the shell and /c are handed over as well:
            // cmd.exe when os.name is "Windows NT", command.com otherwise.
            String[] shellArgs = { null, "/c" };
            shellArgs[0] = System.getProperties().getProperty("os.name").equals("Windows NT") ? "cmd.exe" : "command.com";
            cmdLine.prependJaxArgs(shellArgs);
        }

        void doRestart() throws InterruptedException, IOException {
            // exec starts the command and returns without waiting for it to end.
            Runtime.getRuntime().exec(cmdLine.get(false));
        }
    }

    /**
     * By default this is used. Instead of having a command shell holding the
     * restarted JVM idle, it connects the streams of the main VM to the process.
     */
    static class PlatformNeutralRestarter extends Restarter {

        PlatformNeutralRestarter(CommandLine cmdLine) {
            super(cmdLine);
        }

        void doRestart() throws InterruptedException, IOException {

            // collect garbage before starting the new VM
            System.gc();

            // start the Jax VM
            Process proc = Runtime.getRuntime().exec(cmdLine.get(false));

            // Each pass-through thread starts as soon as it is constructed.
            PassThroughOutputHandler stdin_ph = null;
            PassThroughOutputHandler stderr_ph= null;
            PassThroughInputHandler  stdout_ph= null;
            try
            {
                stdin_ph = new PassThroughOutputHandler(proc.getInputStream(), System.out);
                stderr_ph= new PassThroughOutputHandler(proc.getErrorStream(), System.err);
                // Input typed to this VM is passed to the child's standard input.
                stdout_ph= new PassThroughInputHandler (proc.getOutputStream(), System.in);

                // wait for the restarted VM to exit
                proc.waitFor();
            }
            finally
            {
                // Each handler that was started is stopped; the two output handlers first join
                // until everything the child wrote has been copied.
                if (stdin_ph  != null) stdin_ph.finish();
                if (stderr_ph != null) stderr_ph.finish();
                if (stdout_ph != null) stdout_ph.finish();
            }
        }
    }
}
