package borland.jax.util;

import java.io.PrintStream;

public class OutputHandler
{
	// These hold the old storage for System.out
	// and System.err.  Used for restoring the streams
	private static PrintStream originalOutputStream;
	private static PrintStream originalErrorStream;

	// Redirects System.out and System.err to the given Output

	public static void setOutputHandler(Output op)
	{
		// The current streams are saved first so restoreOutputHandler can put them back. A second
		// call saves the replacement streams instead.
		originalOutputStream = System.out;
		originalErrorStream = System.err;

		// Both streams go to the same Output and are told apart only by type.
		System.setErr(new PrintStream(new ReplacementPrintWriter(op,OutputString.ERROR)));
		System.setOut(new PrintStream(new ReplacementPrintWriter(op,OutputString.NORMAL)));
	}

	// restore the original system I/O streams
	public static void restoreOutputHandler()
	{
		System.setErr(originalErrorStream);
		System.setOut(originalOutputStream);
	}
}
