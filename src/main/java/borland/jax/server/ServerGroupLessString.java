package borland.jax.server;

import com.objectspace.jgl.BinaryPredicate;

/**
 * Orders ServernameDataPair objects case-insensitively by their first field taken as a String.
 */
class ServerGroupLessString implements BinaryPredicate
{

  public boolean execute(Object o1, Object o2)
  {
    return ((String) ((ServernameDataPair) o1).first).toLowerCase().compareTo(
      ((String) ((ServernameDataPair) o2).first).toLowerCase()) < 0;
  }

}
