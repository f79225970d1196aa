/*
 * Keeps a 128-bit MD5 value as two longs and can combine several such values into one. update
 * feeds each given CRC's two halves into a lazily made MD5 digest, and digest then replaces this
 * object's halves with the result. All update calls must come before digest, which resets the
 * digest so later updates start afresh. Equality, hashing and the stream form use only the two
 * halves.
 */
package borland.jax.protocol;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CRC implements java.io.Serializable {
  private final static int connectionInfoVersion = 19980326;
  long firstPeice;
  long secondPeice;

  /**
   * Hashes the seed's bytes in the platform default charset; digest bytes 0-7 form firstPeice and
   * bytes 8-15 form secondPeice.
   */
  public CRC(String seed) {
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(seed.getBytes());
      byte[] digest = md5.digest();
      firstPeice = getPeice(digest, false);
      secondPeice = getPeice(digest, true);
    } catch (NoSuchAlgorithmException e){
      throw new RuntimeException("md5 not supported");
    }
  }

  public CRC() {
  }

  transient MessageDigest md5 = null;
  public void update(CRC crc) {

    if (md5 == null)
      try {
        md5 = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
        throw new RuntimeException("md5 not supported");
      }
    md5.update(splitPeice(crc.firstPeice));
    md5.update(splitPeice(crc.secondPeice));

  }

  public final void digest() {
    // With no prior update, the result is the combination of CRC("empty") alone, not an unhashed
    // value.
    if (md5 == null)
      update(new CRC("empty"));
    byte[] digest = md5.digest();
    firstPeice = getPeice(digest, false);
    secondPeice = getPeice(digest, true);
  }

  private final long getPeice(byte[] digest, boolean second) {
    int from = second ? 8 : 0;
    long peice = 0L;

    for (int i = 0; i < 8; i++) {
      // Bytes are little-endian: byte i lands at bits 8i to 8i+7. Masking with 0xff stops sign
      // extension, so byte -1 adds 0xff rather than setting all 64 bits.
      peice += ((long)0xff&digest[from+i])<<(i*8);
    }
    return peice;
  }

  private final byte[] splitPeice(long peice) {
    // Inverse of getPeice: 0x0102L yields {0x02, 0x01, 0, 0, 0, 0, 0, 0}.
    byte[] arr = new byte[8];
    arr[0] = (byte)(peice>>0);
    arr[1] = (byte)(peice>>8);
    arr[2] = (byte)(peice>>16);
    arr[3] = (byte)(peice>>24);
    arr[4] = (byte)(peice>>32);
    arr[5] = (byte)(peice>>40);
    arr[6] = (byte)(peice>>48);
    arr[7] = (byte)(peice>>56);
    return arr;
  }

  public boolean equals(Object other) {
    if (other == this)
      return true;
    if (!(other instanceof CRC))
      return false;
    CRC crc = (CRC) other;

    if (crc.firstPeice == this.firstPeice && crc.secondPeice == this.secondPeice)
      return true;
    else
      return false;
  }

  public int hashCode() {
    // Folds the upper and lower 32 bits of both halves together, so equal CRCs get equal hashes.
    return (int)(firstPeice ^ (firstPeice >>> 32) ^ secondPeice ^ (secondPeice >>> 32));
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(firstPeice);
    sb.append(':');
    sb.append(secondPeice);
    return sb.toString();
  }

  static final long serialVersionUID = 1850907237948620628L;
  private final void writeObject(java.io.ObjectOutputStream stream) throws java.io.IOException {
    stream.writeInt(connectionInfoVersion);
    stream.writeLong(firstPeice);
    stream.writeLong(secondPeice);
  }

  private final void readObject(java.io.ObjectInputStream stream) throws java.lang.ClassNotFoundException, java.io.IOException {
    int objectVersion = stream.readInt();
    if (objectVersion == connectionInfoVersion) {
      firstPeice = stream.readLong();
      secondPeice = stream.readLong();
    } else {
      throw new java.io.IOException(
          Res.getString(Res.unable_to_thaw_CRC));
    }
  }
}
