/*
 * Checked exception that keeps the missing PackageDescriptor and shows its text.
 */
package borland.jax.server;

class PackageNotFoundException extends Exception {

    PackageDescriptor pd;

    PackageNotFoundException( PackageDescriptor pd ) {
        super( pd.toString() );
    this.pd = pd;
    }
}
