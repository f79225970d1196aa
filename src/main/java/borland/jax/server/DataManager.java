package borland.jax.server;

import borland.jax.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class DataManager
{
	/**
	 * Given a filename, searches a fixed list of directories and zip files
	 * for it and returns the bytes for the file or null if it could not
	 * be found.
	 */

public byte[] getBytes(String filename)
{
	byte[]	bytes = null;

	// Entries are searched in this order, and the first one that yields bytes wins.
	String[] classpath = new String[] {
		"d:\\jb\\myclasses",
		"d:\\jb\\java\\lib\\classes.zip",
		"d:\\jb\\lib\\jbcl.zip",
		"d:\\jb\\lib\\jgl.zip",
	};


	for (int ixx = 0; ixx < classpath.length && bytes == null; ixx++)
	{
		File cp = new File(classpath[ixx]);

		// A missing entry is reported and skipped.
		if ( !cp.exists() )
			System.err.println(Res.format(Res.doesnt_exist, classpath[ixx]));
		else if ( cp.isDirectory() )
			bytes = getBytesFromDirectory(filename, cp);
		else // is a file and exists
			bytes = getBytesFromZipFile(filename, cp);
	}

	return bytes;
}


private byte[] getBytesFromDirectory(String filename, File cp)
{
	byte[]	bytes = null;
	String[] names;

	// The filename uses '/' separators and is resolved one directory per call. For example,
	// "a/b/C.class" descends into a, then b, then looks up C.class.
	int slash = filename.indexOf('/');

	//Resolve on every traversal
	if (slash != -1)
	{
		String dirstub = filename.substring(0, slash);
		filename = filename.substring(slash + 1);

		// A segment that is ".." or contains a backslash or the platform separator gives null
		// rather than being resolved.
		if (dirstub.equals("..") || dirstub.indexOf('\\') != -1
		    || dirstub.indexOf(File.separatorChar) != -1)
			return null;

		cp = new File(cp.getAbsolutePath() + File.separator + dirstub);
		if (!cp.isDirectory())
			return null;

		return getBytesFromDirectory(filename, cp);
	}

	names = cp.list();

	//Else, no "/" in this filename
	for (int jx = 0; jx < names.length && bytes == null; jx++)
	{
		// Matching against the directory listing is exact and case-sensitive.
		if (filename.equals(names[jx]))
			//Exactly one name must match.
		{
			try
			{
				bytes = this.getBytesFromStream(new FileInputStream(cp.getAbsolutePath()
				                                + File.separator + names[jx]));
			}

			catch (FileNotFoundException fnfe) // can't really happen
			{
				Util.unexpectedException(fnfe);
				return bytes;
			}
		}
	}
	return bytes;
}

/**
 * Given the name of a file, and a zip file, see if it can be found inside the
 * zip file.
 */
private byte[] getBytesFromZipFile(String filename, File file)
{
	byte[]	bytes = null;
	ZipFile	zf = null;
	try
	{
		zf = new ZipFile(file);
		Enumeration entries = zf.entries();
		while (entries.hasMoreElements())
		{
			ZipEntry entry = (ZipEntry) entries.nextElement();
			// Entry names are compared exactly, so the filename must use the zip's '/' form.
			if ( filename.equals(entry.getName()) )
			{
				// The stream is closed inside getBytesFromStream, and the finally block then
				// closes the zip file even on this early return.
				return this.getBytesFromStream(zf.getInputStream(entry));
			}
		}
	}
	catch (ZipException ze)
	{
		Util.unexpectedException(ze);
	}
	catch (IOException ie)
	{
		Util.unexpectedException(ie);
	}
	finally
	{
		try
		{
			if ( zf != null ) zf.close();
		}
		catch (Exception e)
		{}
	}

	return bytes;
}

/**
 * Return the byte[] from this InputStream. Close the InputStream before
 * leaving this method.
 */
byte[]	getBytesFromStream(InputStream is)
{
	byte[]	b = null;

	try
	{
		int bytesRead = 0, n;
		// The buffer size comes from available(), and reads go on until it is full or the
		// stream ends. A short count is only reported, and the buffer is returned at full length.
		b = new byte[is.available()];

		while ( bytesRead < b.length && (n = is.read(b, bytesRead, b.length - bytesRead)) > 0 )
			bytesRead += n;
		if ( b.length != bytesRead )
			System.err.println(Res.getString(Res.expected_to_read) + b.length + Res.getString(Res._actually_read)
			                   + bytesRead);

	}
	catch (IOException ie)
	{
		Util.unexpectedException(ie);
		b = null;
	}
	finally
	{
		try
		{
			is.close();
		}
		catch (IOException e)
		{}
	}

	return b;
}
}
