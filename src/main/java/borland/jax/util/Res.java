package borland.jax.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Each int constant below is an index into ResTable.getContents. Both lists must keep the same
 * order.
 */
class Res
{
	private static final String nullString = "(null)";
	
	// Load bundle of resourcestrings and localized messages.
	//
	static final ArrayResourceBundle bundle = (ArrayResourceBundle)
	ResourceBundle.getBundle("borland.jax.util.ResTable");

	static String getString(int resno)
	{
		return (String)bundle.getObject(resno);
	}
	/**
	 * Nulls in args are replaced in the caller's own array while formatting and restored
	 * afterwards. The array is shared for that time.
	 */
	static String format(int resno, Object[] args)
	{
		// replace nulls with "(null)"
		//
		for (int j = 0; j < args.length; j++)
			args[j] = (args[j] != null) ? args[j] : nullString;

		String  s = MessageFormat.format(getString(resno), args);
		{ // put the nulls back
		// The != comparison is by identity, so only entries that were substituted are set back to
		// null.
		for (int j = 0; j < args.length; j++)
			args[j] = (args[j] != nullString) ? args[j] : null;
		}

		return s;
	}

	/**
	 * A null argument is shown as "(null)" rather than passed to MessageFormat.
	 */
	public static String format(int resno, Object arg)
	{
		return
		MessageFormat.format(getString(resno), arg != null ? arg : nullString);
	}

	public static String format(int resno, Object arg1, Object arg2)
	{
		return
			MessageFormat.format(getString(resno),
								 arg1 != null ? arg1 : nullString,
								 arg2 != null ? arg2 : nullString);
	}

	public static String format(int resno, Object arg1, Object arg2, Object arg3)
	{
		return
		MessageFormat.format(getString(resno), 
			 arg1 != null ? arg1 : nullString, 
			 arg2 != null ? arg2 : nullString, 
			 arg3 != null ? arg3 : nullString);
	}

	/**
	 * The name matches the bundle loaded above.
	 */
	static final String resourceName		= ResTable.resourceName;
	/**
	 * The trailing comments repeat the text in ResTable. Changing a message means editing both
	 * files.
	 */
	static final int negative_suspend_count	= 0;		// negative suspend count!!
	static final int item_not_found			= 1;		// Item not found:{0}
	static final int restarting_with_command_line= 2;	// restarting with command line: 
	static final int unable_to_restart		= 3;		// unable to restart!
	static final int File_specifies_a_directory= 4;		// File specifies a directory ({0})
	static final int File_is_not_readable	= 5;		// File is not readable ({0})
	static final int reading_cache_file_	= 6;		// reading cache file ''{0}''
	static final int bad_entry_in_table_of_contents= 7;	// bad entry in table of contents file: ''{0}''
	static final int No_existing_datafile_found= 8;	// No existing datafile found
	static final int Existing_datafile_not_recognized= 9;// Existing datafile not recognized:{0}
	static final int unable_to_overwrite_file= 10;		// unable to overwrite file {0}
	static final int couldn_t_rename		= 11;		// couldn''t rename {0} to {1}
	static final int Database_corrupted_during_rename= 12;// Database corrupted during rename.  Renamed data file, then failed to rename TOC file, and was unable to restore original data file name.
	static final int unable_to_remove		= 13;		// unable to remove unnecessary backup file {0}
	static final int writing_cache_file_	= 14;		// writing cache file ''{0}''
	static final int expected_to_find_temp_file= 15;	// expected to find temporary file ''{0}'', but couldn''t
	static final int cannot_write_to_dir	= 16;		// cannot write to directory ''{0}'' because a file with that name already exists
	static final int unable_to_create_dir	= 17;		// unable to create directory ''{0}''
	static final int for_some_reason_we_cant_access_dir= 18;// for some reason we can''t access the directory ''{0}''
	static final int not_implemented		= 19;		// not implemented
	static final int error_sorting_the_cache= 20;		// error sorting the CacheElements
	static final int option_expected_an_int	= 21;		// Option ''{0}'' expected an integer value but got ''{1}'' instead
	static final int don_t_know_how_to		= 22;		// don't know how to grow the listener array just yet!
}
