package borland.jax.server;

import borland.jax.protocol.CRC;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;
import com.objectspace.jgl.adapters.ObjectArray;
import com.objectspace.jgl.algorithms.Sorting;
import com.objectspace.jgl.predicates.LessString;

import java.util.Date;

/**
 * A doublet of <i>name</i> and <i>version</i>.
 *
 * Maintains the crc of  <i>name</i> and <i>version</i>.
 */

public class PackageDescriptor
{
  /** Unique identifier of the package. */
  String name;

  /** User readable version string.
    * Used to build an admittedly primitive timestamp.
    */
  String version;

  /** Package data: an <b>Array</b> or array of <b>PackageEntry</b>,
    * or the "single blob" byte[] storage form.
    */
  Object data;
  /**
   * Read/write cursor into the blob, shared by all the I/O helpers. Each whole conversion resets
   * it to 0 before starting.
   */
  int offset;
  byte[] noData = new byte[0];

  /** CRC of name and version; not saved. */
  CRC crc;

  /**
   * An empty name is logged and replaced by ".". The version is built from Date fields joined by
   * '.', with the month shifted by one and no zero padding. crc stays unset here until reset,
   * setPackageEntryArray or normalize runs.
   */
  PackageDescriptor(String pkgName, long timeStamp) {
    if (pkgName.length() == 0) {
      System.err.println(Res.getString(Res.emptyPackageWillFailOnReread));
      pkgName = ".";
    }
    name = pkgName.replace('\\', '/');

    Date d = new Date(timeStamp);

    StringBuffer sb = new StringBuffer(Integer.toString(d.getYear()));
    sb.append('.');
    sb.append(Integer.toString(d.getMonth()+1));
    sb.append('.');
    sb.append(Integer.toString(d.getDate()));
    sb.append('.');
    sb.append(Integer.toString(d.getHours()));
    sb.append('.');
    sb.append(Integer.toString(d.getMinutes()));
    sb.append('.');
    sb.append(Integer.toString(d.getSeconds()));
    version = sb.toString();
  }

  PackageDescriptor(String n, String v) {
    name = n;
    version = v;
    resetCrc();
  }

  final void reset(String n, String v) {
    name = n;
    version = v;
    data = null;
    resetCrc();
  }

  /**
   * Attaches the package entries.
   * Updates the version information based on their total size.
   *
   * @param entries <b>Array</b> of <b>PackageEntry</b>
   */
  final void setPackageEntryArray(Array entries) {
    // Prefixes the version with the total entry byte count. For example, entries of 10 and 20
    // bytes turn version "v" into "30.v"; calling this again stacks another prefix.
    data = entries;
    long size = 0;
    ArrayIterator ai = entries.begin();
    while (! ai.atEnd()) {
      PackageEntry pe = (PackageEntry) ai.nextElement();
      size += (pe.bytes.length);
    }
    StringBuffer sb = new StringBuffer(Long.toString(size));
    sb.append('.');
    sb.append(version);
    version = sb.toString();
    resetCrc();
  }

  final String getCrcInput() {
    // A null part becomes a single space, so the CRC input is always "name=version" and never
    // null.
    StringBuffer cInput = new StringBuffer(name == null ? " " : name);
    cInput.append('=');
    cInput.append(version == null ? " " : version);
    return cInput.toString();
  }

  private final void resetCrc() {
    crc = new CRC(getCrcInput());
  }

  //==========================================================================
  // class interface


  public String toString() {
    return Res.format(Res.packageDescriptorToString, name, version);
  }

  /**
   * Uses name only, which stays consistent with equals because equals also requires equal names.
   */
  public int hashCode() {
    return name.hashCode();
  }

  public boolean equals(Object o) {
    if (o == this)
      return true;

    if (! (o instanceof PackageDescriptor) )
      return false;

    PackageDescriptor left = this;
    PackageDescriptor right= (PackageDescriptor) o;

    if ( ! left.name.equals(right.name) )
      return false;

    if ( ! left.version.equals(right.version) )
      return false;

    return true;
  }


  //==========================================================================
  // Normalize for storage on disk

  /**
   * Normalizes the names and sorts the entries by name.
   */
  void normalize() {
    // Only Array data is converted, into a PackageEntry[] sorted by name. The sort compares
    // toString(), which PackageEntry returns as its name, and getBytes relies on this order.
    name = name.replace('\\', '/');
    resetCrc();
    if (data instanceof Array) {
      Array ds = (Array) data;
      int len = ds.size();
      PackageEntry normalized[] = new PackageEntry[len];

      for (int i=0; i<len; i++) {
        PackageEntry pe = (PackageEntry) ds.at(i);
        normalized[i] = pe;
        normalized[i].normalize();
      }

      Sorting.sort( new ObjectArray(normalized) , new LessString());
      data = normalized;
    }
  }

  void compress()
  {
  }

  /**
   * Converts array of PackageEntry to "single blob" byte[].
   *
   * Lets disk access load and write one long array.
   *
   * @return byte[]
   */
  byte[] getStorageRepresentation() {
    // With no data, the method returns the empty noData array and data stays null.
    if (data == null) {
      System.err.println(Res.format(Res.unable_to_create_ResDesc_for, toString()));
      return noData;
    }
    // data must already be a PackageEntry[], as produced by normalize or extractFromStorage.
    PackageEntry entries[] = (PackageEntry[]) data;

    int overallLen = 0;
    // Layout: a 4-byte count, then for each entry a 4-byte name length, the name bytes, a 4-byte
    // content length and the content. One entry named "a" with 3 bytes takes 4+4+1+4+3 = 16 bytes.
    overallLen += 4;  // room for list size
    for (int h=0; h<entries.length; h++) {
      PackageEntry pe = entries[h];
      overallLen += 4;
      overallLen += pe.name.getBytes().length;
      overallLen += 4;
      overallLen += pe.bytes.length;
    }

    byte[] buffer = new byte[overallLen];
    offset=0;
    writeInt(buffer, entries.length);

    for (int h=0; h<entries.length; h++) {
      PackageEntry pe = entries[h];
      writeString(buffer, pe.name);
      writeBytes(buffer, pe.bytes);
    }

    if (offset != overallLen)
      System.err.println(Res.format(Res.expected_to_store, Integer.toString(overallLen), Integer.toString(offset)));
    // data becomes the blob, so hasData returns false afterwards.
    data = buffer;
    return buffer;
  }

  /**
   * Reverse to <b>getStorageRepresentation</b>;
   * converts a "single blob" byte[] into separate files as specified
   * by <b>PackageEntry</b> array.
   *
   * @param buffer byte[] storage as written by <b>getStorageRepresentation</b>
   * @param requestedFileName used to return a subarea of the "scratch files"
   * @return buffer containing a logical file or <b>null</b> if it does not exist
   */
  byte[] extractFromStorage(byte[] buffer, String requestedFileName)
  {
    byte[] result = null;
    if (buffer == null) {
      data = new PackageEntry[0];
      return result;
    }
    if (data != null)
      System.err.println( Res.getString(Res.not_expecting_that_there_be_anything_here_yet) );

    // If several entries share the requested name, the last one wins. A null buffer yields an
    // empty entry array.
    offset = 0;
    int count = readInt(buffer);
    PackageEntry entries[] = new PackageEntry[count];
    for (int h=0; h<entries.length; h++) {
      String n = readString(buffer);
      byte[] b = readBytes(buffer);
      PackageEntry pe = new PackageEntry(n,b);
      entries[h] = pe;
      if (n.equals(requestedFileName))
        result = entries[h].bytes;
    }
    data = entries;
    return result;
  }

  //==========================================================================

  /**
   * Returns a logical file contained in the package.
   *
   * @return buffer containing a logical file or an empty buffer if it does not exist
   */
  byte[] getBytes(String requestedFileName) {

    // data must be a PackageEntry[]. Only names of equal length are compared, and since entries
    // are sorted by name the scan stops at the first same-length name that sorts after the
    // request. A missing file yields the empty noData array, never null.
    PackageEntry[] entries = (PackageEntry[]) data;
    int myLen = requestedFileName.length();

    for (int h=0; h<entries.length; h++) {
      String position = entries[h].name;
      // Compare only names of equal length:
      int l = myLen - position.length();
      if (l == 0)
      {
        int order = requestedFileName.compareTo(position);
        if (order == 0)
          return entries[h].bytes;
        if (order < 0)
          return noData;
      }
    }
    return noData;
  }

  /**
   * Call if redundant multiplication of data is suspected.
   */
  final void shrink() {
    data = null;
  }

  /**
   * True only for the unpacked entry array; a raw Array or the blob form returns false.
   */
  final boolean hasData() {
    if (data == null)
      return false;
    if (data instanceof PackageEntry[])
      return true;
    return false;
  }


  //==========================================================================
  // I/O - methods

  final void writeString(byte[] b, String s) {
    // Uses the platform default charset, the same one getStorageRepresentation uses to measure
    // names, so the two sizes agree.
    byte[] chars = s.getBytes();
    writeBytes(b, chars);
  }

  final void writeBytes(byte[] b, byte[] bytes) {
    // First, the length:
    writeInt(b, bytes.length);
    System.arraycopy(bytes, 0, b, offset, bytes.length);
    offset += bytes.length;
  }

  /**
   * Big-endian: 258 is written as 00 00 01 02, and offset advances by 4.
   */
  final void writeInt(byte[] b, int value) {
    b[offset++] = (byte) ((value >>> 24) & 0xff);
    b[offset++] = (byte) ((value >>> 16) & 0xff);
    b[offset++] = (byte) ((value >>>  8) & 0xff);
    b[offset++] = (byte) ((value >>>  0) & 0xff);
  }

  final String readString(byte[] b) {
    int cnt = readInt(b);
    String result = new String(b, offset, cnt);
    offset += cnt;
    return result;
  }

  final byte[] readBytes(byte[] b) {
    int cnt = readInt(b);
    byte[] result = new byte[cnt];
    System.arraycopy(b, offset, result, 0, cnt);
    offset += result.length;
    return result;
  }

  /**
   * Java evaluates the operands left to right, so the four offset++ reads consume the bytes in
   * order.
   */
  final int readInt(byte[] b) {
    return ((b[offset++] & 0xff) << 24) + ((b[offset++] & 0xff) << 16) +
           ((b[offset++] & 0xff) <<  8) + ((b[offset++] & 0xff) <<  0);
  }
}
