package borland.jax.server;

import com.objectspace.jgl.BinaryPredicate;

// ------------------------------------------------------------------------------------------------
/**
 * This class implements a BinaryPredicate which *knows* how to sort for our purposes
 * Used for sorting in the case where multiple AppDescriptors have the same name
 */

class AppDescriptorComparitor implements BinaryPredicate
{

// ------------------------------------------------------------------------------------------------

	public boolean						execute( Object object1, Object object2 )
	{
		AppDescriptor a = (AppDescriptor) object1;
		AppDescriptor b = (AppDescriptor) object2;

		// get the positional name and compare
		String an = a.getEffectiveName();
		String bn = b.getEffectiveName();
		// Equal effective names put the later localVersionDate first. Otherwise names sort
		// ascending ignoring case, so "beta" sorts before "Gamma".
		if ( an.equals(bn) )
			return a.localVersionDate.after(b.localVersionDate);
		else
			return an.toLowerCase().compareTo(bn.toLowerCase()) < 0;
	}
}
