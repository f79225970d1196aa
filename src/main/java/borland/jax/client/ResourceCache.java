/*
 * Keeps resources for a set of packages in a file-backed cache and keeps that cache in step with a
 * package signature of per-package CRCs. synchronize compares a new signature with the stored one,
 * evicts the resources of each package whose CRC the new signature lacks, then records the new
 * signature under a pseudo-resource. initializeFrom loads the cache file and that stored
 * signature. synchronize may run before initializeFrom, in which case the signature is parked in
 * virginSignature and applied once the file is loaded or found missing. A hasBeenUsed flag, set by
 * real reads and writes, blocks signature changes once resources have been used.
 */
package borland.jax.client;

import borland.jax.protocol.CRC;
import borland.jax.protocol.PackageSignature;
import borland.jax.protocol.PackageSynchronizer;
import borland.jax.protocol.ResourceDescriptor;
import borland.jax.util.CacheElement;
import borland.jax.util.FileCache;
import borland.jax.util.InformativeIOException;
import borland.jax.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;

class ResourceCache extends FileCache implements PackageSynchronizer {
    // pseudo-resource names
    private static final String versionKey = "<signature>";
    /**
     * These names contain no '/', so the package eviction in synchronize never removes these
     * entries.
     */
    private static final String preloadKey = "<preloaded>";
    
    PackageSignature signature;
    /**
     * When false, write, persistTo and store do nothing and initializeFrom skips loading, so
     * nothing is loaded or stored through this class.
     */
    boolean writable;
    boolean preload;
    /**
     * Set by store and by any get that finds an entry; the signature and preload bookkeeping saves
     * and restores it, so only real resource traffic counts.
     */
    boolean hasBeenUsed;
    boolean writeWhenYouFindOutTheDestinationFile = false;
    String filename;
    /**
     * True while a signature passed to synchronize before the cache had one waits in
     * virginSignature for initializeFrom.
     */
    boolean virgin;
    PackageSignature virginSignature;
    String[] packageList;
    
    public ResourceCache(boolean writable,boolean preload) {
        this.writable = writable;
        this.preload = preload;
    }

    /**
     * writes the cache to the given file; does nothing if this cache
     * is not writable.
     */
    public void write(String filename) throws IOException, InformativeIOException {
        if (!writable)
            return;
        super.write(filename);
    }
    /**
     * persists the cache to the given file; does nothing if this cache
     * is not writable.
     */

    public void persistTo(String filename) throws IOException {
        if (!writable)
            return;
        super.persistTo(filename);
    }
    /**
     * remembers the filename, then loads the cache and its stored signature
     * from it if this cache is writable
     */
    public synchronized void initializeFrom(String filename) throws IOException {
        this.filename = filename;
        if (!writable)
            return;
        
        try {
            super.initializeFrom(filename);
        }
        catch(FileNotFoundException fnf) {
            // With no cache file yet, the parked signature becomes the signature, is stored, and
            // the cache is written to the file; the FileNotFoundException is still rethrown to the
            // caller.
            if (virgin) {
                virgin = false;
                this.signature = virginSignature;
                storeSignature();
                synchronize(virginSignature);
                persistTo(this.filename);
            }
            throw fnf;
        }
        
        // Reading the signature entry through get would mark the cache as used, so the flag is
        // saved and restored around the read.
        boolean wasUsed = hasBeenUsed;
        byte[] sigBytes = get(versionKey);
        hasBeenUsed = wasUsed;
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(sigBytes));
        try {
            Object packageSignature = ois.readObject();
            if (!(packageSignature instanceof PackageSignature))
                throw new IOException(Res.format(Res.corrupted_cache,filename));
            PackageSignature pkgsig = (PackageSignature)packageSignature;
            // The parked signature is now applied against the signature in effect, evicting the
            // packages whose CRCs it lacks.
            if (virgin) {
                virgin = false;
                signature = pkgsig;
                synchronize(virginSignature);
            }
        }
        catch(ClassNotFoundException cnf) {
            throw new IOException(Res.format(Res.corrupted_cache,filename));
        }
    }

    public void store(ResourceDescriptor rd) {
        if (!writable)
            return;
        hasBeenUsed = true;
        super.store(rd);
    }
    
    public byte[] get(String name) {
        byte[] result;
        if ((result=super.get(name))!=null)
            hasBeenUsed = true;
        return result;
    }

    public void setPreloaded(boolean preloaded) {
        byte[] preloadMagic = new byte[1];
        preloadMagic[0] = (byte)(preloaded ? 1:0);
        boolean wasUsed = hasBeenUsed;
        ResourceDescriptor rd = new ResourceDescriptor(preloadMagic,preloadMagic.length,preloadKey);
        store(rd);
        hasBeenUsed = wasUsed;
    }
    
    /**
     * brings this cache in line with the given signature: removes the
     * resources of any package whose CRC is not contained in the argument,
     * then stores the argument as this cache's signature
     */
    public synchronized void synchronize(PackageSignature newSignature) throws IOException {
        if (this.signature==null) {
            // no signature loaded yet, remember the argument for later
            if (size()!=0)
                throw new RuntimeException("not supposed to get here:ResourceCache.synchronize(), size!=0");
            this.virginSignature = newSignature;
            virgin = true;
            return;
        }
        boolean equal = newSignature.equals(signature);
        if (preload) {
            boolean wasUsed = hasBeenUsed;
            byte[] preloadMagic = get(preloadKey);
            // packageList is rebuilt from the new signature when the signature changed, or when
            // the preload marker is absent or not 1.
            if (!equal || (preloadMagic==null) || (preloadMagic[0] != 1)) {
                packageList = new String[newSignature.packageNames.length];
                for (int i=0; i<packageList.length; i++)
                    packageList[i] = newSignature.extractPackageName(i);
            }
            hasBeenUsed = wasUsed;
        }
        if (equal) // signatures match, nothing to do
            return;
        // Once a resource has been read or stored, a changed signature is refused with an
        // IOException that has no message.
        if (hasBeenUsed) // a used cache must not be changed
            throw new IOException();
        int i;

        // collect the packages of the current signature that the
        // argument doesn't contain
        Hashtable mismatches = new Hashtable();
        boolean sigConflict = false;
        CRC currCrcs[] = signature.packageCrcs;

        for (i=0; i<currCrcs.length; i++) {
            if (newSignature.contains(currCrcs[i]))
                continue;
            sigConflict = true;
            String name = signature.extractPackageName(i);
            mismatches.put(name,name);
        }
        if (sigConflict) {
            // remove every cached resource that belongs to a mismatched package
            boolean doWrite = false;
            CacheElement[] keys = getContents();
            for (i=0; i<keys.length; i++) {
                CacheElement ce = keys[i];
                String rn = ce.getName();
                // A resource's package is the part of its name before the last '/': a/b/C.class is
                // evicted when a/b is a mismatched package, and names without '/' are kept.
                int lio = rn.lastIndexOf('/');
                if (lio!=-1 && (mismatches.get(rn.substring(0,lio))!=null)) {
                    try {
                        doWrite = true;
                        ce.remove();
                    }
                    catch(IllegalArgumentException iae) {
                        Util.unexpectedException(iae);
                        throw
                            new Error("not supposed to get "+
                                      "here:ResourceCache.synchronize(),"+
                                      " IllegalArgumentException ");
                    }
                }
            }
            if (doWrite) {
                try {
                    write(filename);
                }
                catch(Exception ioe) {
                    throw new Error(ioe.toString());
                }
            }
        }
        
        // Clearing the marker makes the next synchronize with preload on rebuild packageList,
        // because the stored byte is then 0.
        setPreloaded(false); // no matter what happens
        signature = newSignature;
        storeSignature();
    }

    private void storeSignature() {
        boolean wasUsed = hasBeenUsed;
        // Any earlier signature entry is removed first; if serialization fails, the IOException is
        // swallowed and the cache is left with no signature entry.
        remove(versionKey);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(signature);
            byte[] dest = baos.toByteArray();
            store(new ResourceDescriptor(dest,dest.length,versionKey));
        }
        catch(IOException ioe) {
        }
        hasBeenUsed = wasUsed;
    }
}
