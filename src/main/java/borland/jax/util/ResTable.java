package borland.jax.util;

/**
 * Messages are MessageFormat patterns, where {n} is an argument and '' is a literal apostrophe.
 */
public class ResTable extends ArrayResourceBundle
{
	static String resourceName = "borland.jax.util.ResTable";

	protected Object[] getContents()
	{
		// Position in this array is the message number. Add new entries at the end and give them
		// the next constant in Res.
		String[] res =  {
				// LOCALIZE THIS
				"negative suspend count!!",			// 0
				
				// LOCALIZE THIS
				"Item not found:{0}",			// 1
				
				// LOCALIZE THIS
				"restarting with command line: ",			// 2
				
				// LOCALIZE THIS
				"unable to restart!",			// 3
				
				// LOCALIZE THIS
				"File specifies a directory ({0})",			// 4
				
				// LOCALIZE THIS
				"File is not readable ({0})",			// 5
				
				// LOCALIZE THIS
				"reading cache file ''{0}''",			// 6
				
				// LOCALIZE THIS
				"bad entry in table of contents file: ''{0}''",			// 7
				
				// LOCALIZE THIS
				"No existing datafile found",			// 8
				
				// LOCALIZE THIS
				"Existing datafile not recognized:{0}",			// 9
				
				// LOCALIZE THIS
				"unable to overwrite file {0}",			// 10
				
				// LOCALIZE THIS
				"couldn''t rename {0} to {1}",			// 11
				
				// LOCALIZE THIS
				"Database corrupted during rename.  Renamed data file, then failed to rename TOC file, and was unable to restore original data file name.",			// 12
				
				// LOCALIZE THIS
				"unable to remove unnecessary backup file {0}",			// 13
				
				// LOCALIZE THIS
				"writing cache file ''{0}''",			// 14
				
				// LOCALIZE THIS
				"expected to find temporary file ''{0}'', but couldn''t",			// 15
				
				// LOCALIZE THIS
				"cannot write to directory ''{0}'' because a file with that name already exists",			// 16
				
				// LOCALIZE THIS
				"unable to create directory ''{0}''",			// 17
				
				// LOCALIZE THIS
				"for some reason we can''t access the directory ''{0}''",			// 18
				
				// LOCALIZE THIS
				"not implemented",			// 19
				
				// LOCALIZE THIS
				"error sorting the CacheElements",			// 20
				
				// LOCALIZE THIS
				"Option ''{0}'' expected an integer value but got ''{1}'' instead",			// 21
				
				// LOCALIZE THIS
				"don't know how to grow the listener array just yet!",			// 22
			};
		return res;
	}
	
}
