package borland.jax.util;

import borland.jax.protocol.ResourceDescriptor;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A collection of resources.
 * Resources are first stored in temp files and later persisted to a main
 * data file with a table of contents (TOC) file.
 */

public class FileCache implements Cache {

	/**
	 * Resources stored in temp files that have not yet been persisted
	 * to the main data file.
	 */
	private Hashtable resourceToTempFileMap = new Hashtable(); // key = name; value = temp file name

	/**
	 * Resources in the main data file.  It is null when there are none.
	 */
	private Hashtable resourceToOffsetMap;			 // key = name; value = offset in main file.

	private static final String TOCFileExtension = ".ptoc";
	private static final String DataFileExtension = ".data";
	private static final String BackupTOCFileExtension = ".toc_backup";
	private static final String BackupDataFileExtension = ".data_backup";
	private static final String TempTOCFileExtension = ".toc_temp";
	private static final String TempDataFileExtension = ".data_temp";
	private static final int SIZEOFINT = 4;

	/** Either null or the file to be used for direct accesses of the main file */
	File dataFileToUse = null;


	/**
	* Read contents of other cache and store them in this one
	*/
	public void initializeFrom(String pathPrefix) throws IOException {

 		// Set path to data file to be used and do sanity checks
		File dataFile = new File(pathPrefix + DataFileExtension);
		String path = dataFile.getAbsolutePath();
		if (!dataFile.exists())
			throw new FileNotFoundException(path);
		else if (dataFile.isDirectory())
			throw new IOException(Res.format(Res.File_specifies_a_directory, path));
		else if (!dataFile.canRead())
			throw new IOException(Res.format(Res.File_is_not_readable, path));
		else
			Util.out(Res.format(Res.reading_cache_file_, path));

		// Read in the TOC file
		int offset = 0;
		// Each TOC line is "<record length> <name>". The name is everything after the first space,
		// so it may itself contain spaces. Offsets are a running sum of lengths, so TOC order must
		// match the record order in the data file. For example, "30 a" then "25 b" give a offset 0
		// and b offset 30.
		File tocFile= new File(pathPrefix + TOCFileExtension);
		// Reuse the existing map or create a new one
		resourceToOffsetMap = getResourceToOffsetMap();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(tocFile)));
		String line;
		try { while((line = in.readLine()) != null) {

			// Fail if no space is found
			int spcIdx = line.indexOf(' ');
			if (spcIdx == -1)
				throw new IOException(Res.format(Res.bad_entry_in_table_of_contents, line));

			try {

				// A non-numeric length surfaces as an IOException carrying the bad line.
				int size = Integer.valueOf(line.substring(0, spcIdx)).intValue();
				String name = line.substring(spcIdx+1, line.length());
				resourceToOffsetMap.put(name, new Integer(offset));
				offset += size;

			} catch (NumberFormatException nfe) {
				throw new IOException(Res.format(Res.bad_entry_in_table_of_contents, line));
			}
		} } finally { in.close(); }

		// An empty TOC leaves the offset map null. Otherwise dataFileToUse must be null or equal
		// to this data file, or a RuntimeException is thrown.
		optimizeResourceToOffsetMapAndSetdataFileToUse(dataFile);

	}

	/**
	 * Write and update the main data file.
	 * The contents of this file become persistent.
	 * <P>
	 * The old data and TOC files are kept as backups until the new ones
	 * are in place; afterwards the cache is reloaded from disk.
	 */

	public synchronized void write(String pathPrefix) throws IOException, InformativeIOException {

		// Nothing to write without a main data file
		if (dataFileToUse == null) {
			// There is only a data file after initializeFrom or persistTo has left at least one
			// main-file entry.
			throw new InformativeIOException(Res.getString(Res.No_existing_datafile_found));
		}
		String path = dataFileToUse.getAbsolutePath();

		// Do a sanity check on the file name
		if (!path.endsWith(DataFileExtension))
			throw new InformativeIOException(Res.format(Res.Existing_datafile_not_recognized, path));

		// Make sure backups are not already around
		File mainDataBackupFile = new File(pathPrefix + BackupDataFileExtension);
		File mainTOCBackupFile = new File(pathPrefix + BackupTOCFileExtension);
		// Each delete is checked again afterwards, because a leftover backup would make the later
		// renameTo of the main files fail.
		if (mainDataBackupFile.exists()) mainDataBackupFile.delete();
		if (mainTOCBackupFile.exists()) mainTOCBackupFile.delete();
		if (mainDataBackupFile.exists()) throw  new
			InformativeIOException(Res.format(Res.unable_to_overwrite_file, mainDataBackupFile.getAbsolutePath()));
		if (mainTOCBackupFile.exists()) throw  new
			InformativeIOException(Res.format(Res.unable_to_overwrite_file, mainTOCBackupFile.getAbsolutePath()));

		// Move items from temp file to main file and do updating
		persistTo(path.substring(0, path.length()-DataFileExtension.length()));

		File mainDataFile = new File(pathPrefix + DataFileExtension);
		File tocFile= new File(pathPrefix + TOCFileExtension);

		File mainDataNewFile = new File(pathPrefix + TempDataFileExtension);
		File tocNewFile = new File(pathPrefix + TempTOCFileExtension);

		// Make sure file is writeable.
		Util.checkThatFileCanBeWrittenTo(tocNewFile);

		// Copy every resource of the main file into the new temp files,
		// writing the TOC as well.
		int offset = 0;
		// Every entry is rewritten in the map's enumeration order. The TOC is written in the same
		// order, so the offsets computed on reload stay consistent. Records dropped from the map
		// are left out.
		Enumeration keys = getResourceToOffsetMap().keys();
		DataOutputStream out = new DataOutputStream(
			new BufferedOutputStream(
			new FileOutputStream(mainDataNewFile.getPath(), false)
			));
		BufferedWriter tocStream =
			new BufferedWriter(
			new OutputStreamWriter(
			new FileOutputStream(tocNewFile.getPath(), false)
			));
		while (keys.hasMoreElements()) {
			String name = (String) keys.nextElement();
			byte [] data = get(name);
			// The 12 bytes are three 4-byte ints: record length, name length and data length. For
			// example, name "ab" with 10 data bytes gives a record length of 24.
			int actualLength = name.length() + data.length + 12;
			out.writeInt(actualLength);	// record length
			out.writeInt(name.length());// name length
			out.write(name.getBytes(), 0, name.length());	// name
			out.writeInt(data.length); // data len
			out.write(data, 0, data.length);
			tocStream.write(actualLength + " " + name);
			tocStream.newLine();
			offset += actualLength;
		}
		out.close();
		tocStream.close();

		// Move items from main file to backup
		if (mainDataFile.exists() && !mainDataFile.renameTo(mainDataBackupFile))
			throw new InformativeIOException(Res.format(Res.couldn_t_rename,
				mainDataFile.getAbsolutePath(), mainDataBackupFile.getAbsolutePath()));
		// Renames run old files to backups first, then temp files to main. A failure at any step
		// tries to leave a matching data/TOC pair on disk.
		if (tocFile.exists() && !tocFile.renameTo(mainTOCBackupFile)) {

			// Try to restore the data file from the backup itself, taking no
			// changes from the recently updated one.  This at least reverts
			// information in the cache to whatever it was before the write() operation.
			boolean success = mainDataBackupFile.renameTo(mainDataFile);
			if (!success)
				throw new InformativeIOException(Res.getString(Res.Database_corrupted_during_rename) +
					mainDataFile.getAbsolutePath());
			else
				throw new InformativeIOException(Res.format(Res.couldn_t_rename,
					tocFile.getAbsolutePath(), mainTOCBackupFile.getAbsolutePath()));
		}

		// Move items from temp file to new main file
		if (!mainDataNewFile.renameTo(mainDataFile))
			throw new InformativeIOException(Res.format(Res.couldn_t_rename,
				mainDataNewFile.getAbsolutePath(), mainDataFile.getAbsolutePath()));

		// The new data file is moved back to its temp name, so it is not paired with a missing
		// TOC. The backups stay on disk.
		if (!tocNewFile.renameTo(tocFile)) {

			// Try to restore the mainDataFile from its temp
			boolean success = mainDataFile.renameTo(mainDataNewFile);
			if (!success)
				throw new InformativeIOException(Res.getString(Res.Database_corrupted_during_rename) +
					mainDataFile.getAbsolutePath());
			else
				throw new InformativeIOException(Res.format(Res.couldn_t_rename,
					tocNewFile.getAbsolutePath(), tocFile.getAbsolutePath()));
		}

		// If we've gotten this far, use of the cache was successful and we
		// no longer need the backups.
		// It is not fatal if we cannot delete files at this point, so
		// simply warn the user, not throw exceptions.
		File file = new File(pathPrefix + BackupDataFileExtension);
		// Failing to delete a backup only prints a warning. The next write() deletes backups
		// before it starts.
		if (!file.delete()) System.err.println(Res.format(Res.unable_to_remove, file.getAbsolutePath()));
		file = new File(pathPrefix + BackupTOCFileExtension);
		if (!file.delete()) System.err.println(Res.format(Res.unable_to_remove, file.getAbsolutePath()));

		// Reset settings just like there was a truncate
		resourceToOffsetMap = null;
		// The map is cleared so offsets are rebuilt from the new TOC instead of being merged with
		// stale ones. dataFileToUse is kept, so it must equal pathPrefix + ".data" by path, or the
		// reload throws.
		initializeFrom(pathPrefix);	// Read from disk

	}



 	/**
	 * Copy out temp files to the end of the full file, updating its TOC as well.
	 * The TOC is made up of lines that each contain a int and a path,
	 * separated by a single ascii blank. The path is the name of the resource,
	 * and the int is the length of the record in the main data file
	 * in bytes.  The order of the entries in the TOC is the order
	 * in which the files appear in the main data file
	 * <P>
	 * The main data file has the same number of records as the TOC.
	 * Each record in this file has five sections:
	 * <OL>
	 * <LI>int - the length of the whole record in bytes
	 * <LI>int - the number of bytes in the path, "n"
	 * <LI>n bytes - the path
	 * <LI>int - the number of bytes in the data, "m"
	 * <LI>m bytes - the data
	 * </OL>
	 */
	public void persistTo(String pathPrefix) throws IOException {

		// The temp map stays locked for the whole copy, so store() blocks until persisting
		// finishes.
		synchronized(resourceToTempFileMap) {

			// Check if there is anything to persist
			Enumeration ptf = resourceToTempFileMap.keys();
			// With no pending temp entries, the data and TOC files are not opened or touched.
			if (!ptf.hasMoreElements()) return;

			File mainDataFile = new File(pathPrefix + DataFileExtension);
			File tocFile= new File(pathPrefix + TOCFileExtension);
			Util.out(Res.format(Res.writing_cache_file_, mainDataFile.getAbsolutePath()));

			// Make sure file is writeable.
			Util.checkThatFileCanBeWrittenTo(tocFile);

			// New records are appended, so their offsets start at the current file length. The int
			// cast limits the data file to under 2 GB.
			int	offset = (int) mainDataFile.length(); // for updating offsets

			// Reuse the existing main map or create a new one
			resourceToOffsetMap = getResourceToOffsetMap();
			synchronized(resourceToOffsetMap) {

				// Append to the ends
				DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(
                    new FileOutputStream(mainDataFile.getPath(), true)
					));
				BufferedWriter tocStream =
					new BufferedWriter(
                    new OutputStreamWriter(
                    new FileOutputStream(tocFile.getPath(), true)
					));


				// One buffer is reused for all records and doubled until it fits. For example, a
				// 5000-byte resource grows it from 2048 to 4096 to 8192.
				int sizeOfArrayBuffer=2048; // start with 2k and grow if necessary
				byte [] bytes = new byte[sizeOfArrayBuffer];

				// Copy out temp files to the end of the full file, updating the TOC as well.
				while(ptf.hasMoreElements()) {

					// Write out one record in the main data file and in the TOC
					String name = (String) ptf.nextElement();
					String tempFilename = (String) resourceToTempFileMap.get(name);
					File tempFile = new File(tempFilename);
					// A missing temp file is skipped with a warning. Its entry is still cleared at
					// the end, so the resource leaves the cache.
					if (!tempFile.exists()) {
						System.err.println(Res.format(Res.expected_to_find_temp_file, tempFilename));
						continue;
					}
					DataInputStream tempIn =
						new DataInputStream(
						new FileInputStream(tempFile)
					);

					// Just copy the data into a byte [], growing it if needed.
					int size_of_bytes;
					try { size_of_bytes = tempIn.readInt();

					if (size_of_bytes > sizeOfArrayBuffer) {
                		sizeOfArrayBuffer = 2 * sizeOfArrayBuffer;
						while (sizeOfArrayBuffer < size_of_bytes)
                			sizeOfArrayBuffer = 2 * sizeOfArrayBuffer;
						bytes = new byte[sizeOfArrayBuffer];
					}

					tempIn.readFully(bytes, 0, size_of_bytes);
					} finally { tempIn.close(); }

					// Put the subfiles together into one main record
					int actualLength = name.length() + size_of_bytes + 12;
					out.writeInt(actualLength);	// record length
					out.writeInt(name.length());// name length
					out.write(name.getBytes(), 0, name.length());	// name
					out.writeInt(size_of_bytes); // data len
					out.write(bytes, 0, size_of_bytes);

					// Do the TOC
					tocStream.write(actualLength + " " + name);
					tocStream.newLine();

					// Delete tempfile
					tempFile.delete();

					// Add whatever new files were brought in to the main
					// cache and update offsets...
					resourceToOffsetMap.put (name, new Integer(offset));
					offset += actualLength;

				}

				// Close files
				out.close();
				tocStream.close();

				optimizeResourceToOffsetMapAndSetdataFileToUse(mainDataFile);
			}

			// The map is cleared only after every record is copied. If an exception occurs
			// earlier, the entries stay pending.
			resourceToTempFileMap.clear();
		}

	}

	/** Removes the item from the main data file storage */
	private boolean removeItemFromMemoryBasedStorage(String name) {
		// Only the map entry is dropped. The record's bytes stay in the data file until write()
		// rewrites it.
		synchronized (resourceToOffsetMap) {
			if (resourceToOffsetMap.remove(name) != null) return true;
			else return false;
		}
	}
	/** Remove the item from the temp-file-based storage */
	private boolean removeItemFromTempFileBasedStorage(String name) {
		synchronized (resourceToTempFileMap) {
			Object result = resourceToTempFileMap.remove(name);
			if (result != null) {
				new File((String) result).delete();
				return true;
			} else return false;
		}
	}

	/**
	 * Record a resource under its name in a new temp file.
	 * It is not permanent until persistTo() is called.
	 */

	public void store(ResourceDescriptor rd) {

		DataOutputStream out = null;
		File tmpFile = Util.generateUniqueFilename(".temp");
		try {
	   		out = new
				DataOutputStream(
				new BufferedOutputStream(
				new FileOutputStream(tmpFile)
			));

			// Store contents of rd in the temp file
			int size_of_bytes = rd.getLength();
			out.writeInt(size_of_bytes);
			if (size_of_bytes != 0)
				out.write(rd.getBytes(), 0, size_of_bytes);

			// Update records
			synchronized (resourceToTempFileMap) {
				// The name is recorded only after the data is written, so an IOException leaves no
				// entry. Storing the same name again replaces the earlier map entry.
				resourceToTempFileMap.put(rd.getName(), tmpFile.getName());
			}

	   	} catch (IOException ioe) {
			Util.unexpectedException(ioe);
		} finally {
			if (out != null) try{out.close();}catch(Exception e){}
		}
	}


	/** Return true if resource is in cache */
	public boolean contains(String name) {
		return check(name, true, false) != null;
	}

	/**
	 * Return the wrapped value (either an Integer or a String, or null)
	 * of the resource returned if the resource is to be retrieved from file only
	 * (truncates the resource if desired)
	 */
	final Object check(String name, boolean checkTempFS, boolean truncate) {


		// Check resources that have been put to temp files.
		if (checkTempFS && resourceToTempFileMap != null) {
			Object tempFilename = resourceToTempFileMap.get(name);
			if (tempFilename != null) {
				if (truncate) removeItemFromTempFileBasedStorage(name);
				return tempFilename;
			}
		}

		if (resourceToOffsetMap == null)
			return null;

		Object offset;
		synchronized (resourceToOffsetMap) {
			offset = resourceToOffsetMap.get(name);
			if (truncate) removeItemFromMemoryBasedStorage(name);
		}
		return offset;

	}


	/** Return content of resource that matches name */
	public byte [] get(String name) {

		// First get the offset
		Object o;
		// Only the main data file is searched, so resources still in temp files read as null until
		// persisted.
		if ((o = check(name, false, false)) == null) return null;
		int offset = ((Integer)o).intValue();

		DataInputStream in = null;
		synchronized(dataFileToUse) {
			try {

				in = new DataInputStream(new FileInputStream(dataFileToUse));

				// Skip to the record, then make sure its name matches
				in.skipBytes(offset);
				int recordLength = in.readInt();
				byte [] byteName = new byte[in.readInt()];
				in.readFully(byteName);
				// A name mismatch means the offset does not point at this resource's record, so
				// null is returned.
				if (!new String(byteName).equals(name)) {
					// This is not the resource
					return null;
				}
				byte [] data = new byte[in.readInt()];
				in.readFully(data);
				return data;

			} catch(IOException e) {
				Util.unexpectedException(e);
				return null;
			} finally {
				if (in != null) try { in.close(); }catch(IOException e){}
			}
		}

	}

	/** Delegates to Util.useAlternateIncrement(). */
	public void useAlternateIncrement() {
		Util.useAlternateIncrement();
	}

	// --- Start utility routines ---

	private final Hashtable getResourceToOffsetMap() {
		if (resourceToOffsetMap == null) {
			resourceToOffsetMap = new Hashtable();
		}

		return resourceToOffsetMap;
	}

	/**
	 * If the resourceToOffsetMap is empty, free storage.
	 * If not empty, make sure we are using the right file.
	 */
	private final void
	optimizeResourceToOffsetMapAndSetdataFileToUse(File newFile) {
		// A null map means "no main entries" to size(), check() and getContents(). dataFileToUse
		// keeps its value.
		if (resourceToOffsetMap.isEmpty()) {
			resourceToOffsetMap = null;
		} else {
			if (dataFileToUse == null || dataFileToUse.equals(newFile)) {
				dataFileToUse = newFile;
			} else {
				throw new RuntimeException(); // Should never happen
			}
		}
	}

	// --- End utility routines ---

	/** Removes the resource; always returns null */
	public byte [] remove(String name) {
		// A name present in both maps is removed only from the temp map, because check() returns
		// after the first hit.
		check(name, true, true);
		return null;
	}

	/** Return the number of entries in the cache */
	public int size() {
		return resourceToTempFileMap.size() + (resourceToOffsetMap == null ?
										0 : resourceToOffsetMap.size());
	}

	/**
	* Return the contents of the cache.
	* Entries of the main data file come first, in file order,
	* followed by entries still in temp files.
	*/
	public synchronized CacheElement [] getContents() {

		// Main entries first hold their offset in size. After sorting, neighbouring offsets give
		// the record lengths. For example, offsets 0, 30 and 55 in an 80-byte file give sizes 30,
		// 25 and 25.
		CacheElement [] ce = new CacheElement[size()];
		int i = 0;
		if (ce.length == 0)
			return ce;

		if (resourceToOffsetMap != null) {
			// Spin through the resourceToOffsetMap updating entries
			for(Enumeration e = resourceToOffsetMap.keys(); e.hasMoreElements(); ) {
				Object key = e.nextElement();
				Object value = resourceToOffsetMap.get(key);
				ce[i++] = new CacheEntry((String)key, (Integer)value);
			}

			// Sort the main entries in ascending order of offset (held in size for now)
			quicksort(ce, i);

			// Now calculate the sizes
			for (int j=0; j<i-1; j++)
				// Entries are in ascending order of offsets
				((CacheEntry)ce[j]).size = ((CacheEntry)ce[j+1]).size -
									((CacheEntry)ce[j]).size;
			if (i > 0)
				((CacheEntry)ce[i-1]).size = (int) dataFileToUse.length() -
									((CacheEntry)ce[i-1]).size;
		}

		// Now spin through the resourceToTempFileMap updating entries
		for(Enumeration e = resourceToTempFileMap.keys(); e.hasMoreElements(); ) {
			Object key = e.nextElement();
			Object value = resourceToTempFileMap.get(key);
			// Temp entries are not sorted. Their size is worked out only when first asked for.
			ce[i++] = new TempFileBasedCacheEntry((String)key, (String)value);
		}

		return ce;
    }

	/** Sort the specified CacheEntry[] in ascending order of their size field */
	void quicksort(CacheElement [] c, int size) {
		qsort(c, 0, size-1);
	}

	//---------- qsort ------------------------------

    // qsort sorts elements in the interval [lo, hi] in array a[]
    final void qsort(Object[] a, int lo, int hi) {

        int pivot;

        // An empty or single-element range is already sorted. This also ends the recursion.
        if (lo >= hi)
            return;

        // Move the middle element to a[lo] and use it as the pivot value.
        swap(a, lo, (lo + hi)/2);

        // Move every element smaller than the pivot value to the front;
        // pivot ends as the index of the last of them.
        pivot = lo;

        for (int i = lo+1; i <= hi; i++) {
            // a[lo] holds the pivot value until the final swap. Elements equal to the pivot stay
            // to its right.
            if(lessThan(a[i], a[lo])) {
                ++pivot;
			    swap(a, pivot, i);
            }
        }

        // Swap the pivot value to its correct index
        swap(a, lo, pivot);

        // Recursively sort the two sub arrays
        qsort(a, lo, pivot-1);
        qsort(a, pivot+1, hi);

    }

    // swap a[i] a[j]
    final void swap(Object[] a, int i, int j) {
		if (i==j) return; // no sense the doing work if our swap don't swap

		Object t;

		t = a[i];
		a[i] = a[j];
		a[j] = t;
	}

	// Only called from qsort
	// Return true if a < b in their sort
	final boolean lessThan(Object a_, Object b_) {
		CacheEntry a = (CacheEntry)a_;
		CacheEntry b = (CacheEntry)b_;
		return a.size < b.size;
    }

	/** CacheElement implementation common to TempFileBasedCacheEntry's and CacheEntry's */
	abstract class BasicCacheEntry implements CacheElement {
		int size;
		String name;
		Object data;
		public abstract void remove() throws IllegalArgumentException;
		BasicCacheEntry(String name, int size) {
			this.name = name;
			this.size = size;
		}
		public int getSize() {
			return size;
		}
		public final String getName() {
			return name;
		}
		public final void setData(Object obj) {
			data = obj;
		}
		public final Object getData() {
			return data;
		}
		public String toString() {
			return name + " " + size;
		}
    }

	/**
	* Implements CacheElement for entries that are in the
	* main storage file
	*/
	class CacheEntry extends BasicCacheEntry {
		CacheEntry(String name, Integer offset) {
			super(name, offset.intValue());
		}
		public void remove() throws IllegalArgumentException {
			if (!removeItemFromMemoryBasedStorage(name))
				throw new IllegalArgumentException(Res.format(Res.item_not_found, name));
		}
	}

	/**
	* Implements CacheElement for entries that are in the temp-file-based
	* storage not yet put into the main storage file
	*/
	class TempFileBasedCacheEntry extends BasicCacheEntry {
		String tempFilename;
		File tempFile;

		TempFileBasedCacheEntry(String name, String tempFilename) {
			// -1 means the size has not been computed yet.
			super(name, -1);
			this.tempFilename = tempFilename;
		}
		public void remove() throws IllegalArgumentException {
			if (!removeItemFromTempFileBasedStorage(name))
				throw new IllegalArgumentException(Res.format(Res.item_not_found, name));
		}
		public int getSize() {
			// This is the temp file length, including its 4-byte length prefix. A missing file
			// gives 0.
			if (size == -1) size = (int) getFile().length();
			return size;
		}

		private File getFile() {
			if (tempFile == null) {
				tempFile = new File(tempFilename);
				tempFilename = null;
			}
			return tempFile;
		}
	}

}
