package borland.jax.util;

import java.util.BitSet;

/**
 * A smoke and mirrors class for managing command line arguments.
 */
public class CommandLine {

	String [] userArgs;
	String [] jaxArgs;

    /**
     * Bit i of jaxSettings marks args[i] as a Jax argument; clear bits mean user arguments. The
     * first pass only counts, so both arrays get their exact size. The second pass fills them and
     * keeps the original order within each group.
     */
    public CommandLine(String [] args, BitSet jaxSettings) {

		// Instantiate arrays of the right size now that we know how
		// many user args and Jax args there are.
		int userCount = 0;
		int jaxCount = 0;
		for (int i = 0; i < args.length; i++) {
			if (jaxSettings.get(i))
				jaxCount++;
			else
				userCount++;
		}

		userArgs = new String[userCount];
		jaxArgs = new String[jaxCount];

		// Now set the args into corresponding arrays.
		int j=0, k=0;
		for (int i = 0; i < args.length; i++) {
			if (jaxSettings.get(i))
				jaxArgs[j++] = args[i];
			else
				userArgs[k++] = args[i];
		}
    }

	/**
	 * Adds to the current list of user arguments the specified list.
	 * New values added will be added at the END of the list.
	 */
	public final void addUserArgs(String[] newArgs) {
		userArgs = expandArray(userArgs, newArgs);
	}

	/**
	 * Adds to the current list of jax arguments the specified list.
	 * New values added will be added at the BEGINNING of the list.
	 */
	public final void prependJaxArgs(String[] newArgs) {
		jaxArgs = expandArray(newArgs, jaxArgs);
	}

	/**
	 * Adds to the current list of jax arguments the specified list.
	 * New values added will be added at the END of the list.
	 */
	public final void addJaxArgs(String[] newArgs) {
		jaxArgs = expandArray(jaxArgs, newArgs);
	}

	/**
	 * Returns a new array holding all of a1 followed by all of a2. Neither input is changed.
	 */
	public final String[] expandArray(String[] a1, String[] a2) {
		String[] a = new String[a1.length+a2.length];
		System.arraycopy(a1, 0, a, 0, a1.length);
		System.arraycopy(a2, 0, a, a1.length, a2.length);
		return a;
	}

	public final String[] get(boolean userArgsOnly) {

    	if (userArgsOnly) {
			return userArgs;
		} else {
			// Jax arguments always come before user arguments. Each stays one argument as typed.
			return expandArray(jaxArgs, userArgs);
		}
    }
}
