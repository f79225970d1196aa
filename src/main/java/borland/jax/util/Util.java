package borland.jax.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class Util
{
	public static boolean tracingOn = false;

	/**
	 * A full stack trace is printed only when tracing is on. Otherwise one line is printed.
	 */
	public static void unexpectedException(Throwable x) { 
		
		if (tracingOn) x.printStackTrace();
		else		   System.err.println(x);
		
		}
	
	/**
	 * out and err print nothing unless tracingOn is set.
	 */
	public static void out(String s)
	{
		if (tracingOn) System.out.println(s);
	}
	public static void err(String s)
	{
		if (tracingOn) System.err.println(s);
	}
	/**
	 * A command-line argument as a trace shows it: the value of -DSJPassword= or /DSJPassword= is
	 * hidden.
	 */
	public static String hidePassword(String arg)
	{
		return arg.startsWith("DSJPassword=", 1) ? arg.substring(0, 13) + "*****" : arg;
	}
	// A Filename is a local definition of the file, the path is the
	// full local path to the file, and the split is both the FILE_NAME
	// and the PATH_NAME
	static public final int FILE_NAME  = 1;
	static public final int PATH_NAME  = 2;
	static public final int SPLIT_NAME = 3;
	
	/**
	 * Splits at the last '/' or '\\', whichever comes later. "dir/sub\\f.txt" gives path "dir/sub"
	 * and name "f.txt". An unknown value of which gives null.
	 */
	static public Object filenameSplit(String arg, int which) 
	{
	  // check both separators, whatever the platform
	  int    sep = Math.max(arg.lastIndexOf('/'), arg.lastIndexOf('\\')),
	         end = Math.max(sep, 0); // no separator: an empty path and the whole name
	  
	  switch (which)
		{ case FILE_NAME: return arg.substring(sep+1);
		  case PATH_NAME: return arg.substring(0   ,end);
		  case SPLIT_NAME:
	              return new String[] { arg.substring(0   ,end), arg.substring(sep+1)
	                                }; 
		  default: return null;
	    }
	}
	
	public static void loadProperties(Properties props, File propFile) throws IOException
	{
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(propFile)));
			
			while(true) { 
			
				// Empty lines and lines starting with ';' are skipped. A line without '=' is
				// ignored by addProperty.
				String line = br.readLine();
				if (line == null) break;
				else if (line.length() == 0 || line.charAt(0) == ';') continue;
				else 					    Util.addProperty(props, line);
			}
		} finally {
			if (br != null)
				try{br.close();} catch (IOException iox) {}
			}
	}

	public final static void addProperty(Properties props, String s)
	{
		// The line is split at the first '=' and both sides are trimmed, so " a = b=c " gives "a"
		// -> "b=c". A repeated key keeps its last value.
		int i = s.indexOf('=');
		if (i != -1) 
			props.put(s.substring(0, i).trim(), s.substring(i+1).trim());
	}
	/**
	 * Makes sure the parent directory exists, creating it if needed, and is writable. A bare name
	 * is checked against the parent of its absolute path.
	 */
	public final static void checkThatFileCanBeWrittenTo(File f) throws IOException
	{ 
		String parent = f.getParent();
		if (parent == null) 
		{ 
			checkThatFileCanBeWrittenTo(new File(f.getAbsolutePath()));
			return;
		}
		
		File dir = new File(parent);
		if (dir.exists()) { if (dir.isFile()) throw new IOException(Res.format(Res.cannot_write_to_dir, dir.getAbsolutePath()));   }
		else	  if (!dir.mkdirs())       throw new IOException(Res.format(Res.unable_to_create_dir, dir.getAbsolutePath())); 
		
		// The check is repeated after mkdirs because creating the directory does not prove it is
		// writable.
		if (!dir.exists() || !dir.canWrite())
			throw new IOException(Res.format(Res.for_some_reason_we_cant_access_dir, dir.getAbsolutePath()));
	}


	private static int lastCheckedTempFile = 0;
	
	public static void useAlternateIncrement() { lastCheckedTempFile++; }
	
	public static synchronized File generateUniqueFilename(String extension)
	{
		// the counter steps by two, so useAlternateIncrement switches to the other parity
		File f ;
		do
		{
			// Names are relative to the working directory. Starting from 0 they run JaxTempFile2,
			// 4, 6, and after useAlternateIncrement 3, 5, 7. The file is not created here.
			String name = "JaxTempFile" + (lastCheckedTempFile+=2) + extension;
			f = new File ( ( name ) );
		} while (f.exists());
		
		return f;
		}
}
