package borland.jax.server;

import borland.jax.protocol.CRC;
import borland.jax.protocol.PackageSignature;
import borland.jax.protocol.ResourceDescriptor;
import borland.jax.server.event.ServerEvent;
import borland.jax.server.ui.ColumnCracker;
import borland.jax.server.ui.Message;
import borland.jax.server.ui.PackageDBColumnInfo;
import borland.jax.util.CacheElement;
import borland.jax.util.FileCache;
import borland.jax.util.Util;
import borland.jbcl.model.MatrixModel;
import borland.jbcl.model.VectorModel;
import borland.jbcl.model.WritableVectorModel;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ArrayIterator;
import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.InputIterator;
import com.objectspace.jgl.OrderedMap;
import com.objectspace.jgl.predicates.LessString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
  *  Encapsulates the manipulation of the dependency database, and the
  *  package cache.
  */

public class PackageManager {

    static final String jaxDataFilename = "dsj";
    public static PackageManager instance = null;  // single-instance interlock

    FileCache cache;
    String filename;  // to save to

    private static byte[] noData = new byte[0];

    PackageManager( String path ) {
    
        cache = new FileCache();
        cache.useAlternateIncrement();

        // The check runs after the cache is built, so a refused second manager has already made
        // its own cache but never replaces instance.
        if( instance != null ) {
            throw new RuntimeException( Res.getString( Res.Hey_sport_only_one_package_mgr_at_a_time ));
        }
        instance = this;

        // For example, path "data" on a system using '/' gives "data/dsj".
        filename = path +
            File.separator +
            jaxDataFilename;

    // An IOException from loading is ignored, so a missing or unreadable file leaves the cache as
    // new, and the startup event below is still sent.
    try {
        cache.initializeFrom( filename ); // load data
    } catch( IOException ioe ) {
    }
        // startup event: database loaded
        Server.processStartupServerEvent( new ServerEvent( this, ServerEvent.PACKAGEMGR_INITIALIZED ));
    }

    /**
      *  Writes the cache to its file, then reloads it.
      *  @param  snapshot    VectorModel that describes entries.
      */

    public synchronized void commitEdits( VectorModel snapshot ) {
        // The write comes before the reload so the in-memory cache is rebuilt from exactly what
        // reached the file. Any exception stops the sequence where it occurs: a failed write skips
        // the reload and both later events.
        try {
            cache.write( filename );

        // startup event: database written
        Server.processStartupServerEvent( new ServerEvent( this, ServerEvent.PACKAGE_DATABASE_REWRITTEN ));

        cache.initializeFrom( filename );

        // startup event: database reloaded
        Server.processStartupServerEvent( new ServerEvent( this, ServerEvent.PACKAGE_DATABASE_RELOADED ));
        } catch( Exception e ) {
        Util.unexpectedException( e );
        }
    }

    /**
      *  Add new PackageDescriptors to the repository.
      */

    void addPackages( Array descs ) {

        // This locks the cache, not this manager, so it does not exclude commitEdits or persist,
        // which lock this.
        synchronized( cache ) {
        Enumeration e = descs.elements();
        int ctr = 0;
        while( e.hasMoreElements() ) {
            PackageDescriptor pd = (PackageDescriptor) e.nextElement();
            // This runs before getStoreName so the store name and the duplicate check use the
            // normalized fields.
            pd.normalize();

            // avoid redundant add. We can do this quickly here by
            // checking the store name of the PackageDescriptor.

            String name = getStoreName( pd );
            // A duplicate is judged by name and version only, and its contents are not compared.
            // The skipped descriptor is still shrunk.
            if( cache.contains( name )) {
            pd.shrink();
                continue;
            }

            // compress comes before getStorageRepresentation, so the stored bytes are taken after
            // it.
            pd.compress();
            byte[] data = pd.getStorageRepresentation();
            ResourceDescriptor crd = new ResourceDescriptor( data, data.length, name );
            cache.store( crd );
            pd.shrink();

            // periodically cause a gc()
            if( ctr++ % 10 == 0 ) {
            // ctr counts stored packages only and is tested before it is incremented. Collection
            // therefore runs after the 1st, 11th, 21st... store, and skipped duplicates don't
            // count.
            System.gc();
        }
        }
        }
	
    }

    /**
      *  Write the package data to persistant storage.
      */

    synchronized boolean persist() {
        // Only an IOException makes the result false, and it is reported first. Other exceptions
        // propagate.
        boolean ok = true;
        try {
            cache.persistTo( filename );
        } catch( IOException ioe ) {
            Util.unexpectedException( ioe );
        ok = false;
        }
        return ok;
    }

    /**
      *  If a package isn't available, then this will throw a
      *  PackageNotFoundException. Callers should capture and repackage with
      *  more contextual info, if available.
      */

    void checkAvailability( PackageDescriptor pd ) throws PackageNotFoundException {

        // Availability means only that the store name is present in the cache.
        if( !cache.contains( getStoreName( pd ))) {
            throw new PackageNotFoundException( pd );
        }
    }

    /**
     * The store name is name + "#" + version, so "foo" and "1.2" give "foo#1.2". extractStoreName
     * splits it back.
     */
    final String getStoreName( PackageDescriptor pd ) {
    return pd.name + "#" + pd.version;
    }

    /**
     * The split is at the first '#': "foo#1.2" gives {"foo", "1.2"} and "a#b#c" gives {"a",
     * "b#c"}. With no '#', indexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    final String[] extractStoreName( String packageName ) {
    String[] parts = new String[2];
    int hash = packageName.indexOf('#');
    parts[0] = packageName.substring( 0, hash );
    parts[1] = packageName.substring( hash + 1 );
    return parts;
    }

    /**
      *  Returns a Dictionary that has been keyed by name, and enumerates
      *  PackageDescriptors that match the name. The contents of the PackageDescriptors
      *  are suitable for referencing by matching a classname.
      *
      *  If a package is not available, then PackageNotFoundException will be thrown.
      */

    Dictionary getPackageLookup( PackageDescriptor[] pds ) throws PackageNotFoundException {
        // LessString keeps the keys sorted by name, so a signature built from this map enumerates
        // names in sorted order.
        OrderedMap map = new OrderedMap( new LessString() );

        for( int i = 0; i < pds.length; i++ ) {
            PackageDescriptor del = pds[i];
            // Each descriptor is checked before grouping, so the first missing package throws and
            // no partial map is returned.
            checkAvailability( del );

            // group the packages by name
            Array pkgGroup = (Array) map.get( del.name );
            // Within a group, descriptors keep their order in pds, and duplicates are not removed.
            if( pkgGroup == null ) {
                pkgGroup = new Array();
                map.put( del.name, pkgGroup );
            }

            pkgGroup.add( pds[i] );
        }

        // trim each group down to its actual size

        for( Enumeration e = map.elements(); e.hasMoreElements(); ) {
            Array a = (Array) e.nextElement();
            a.trimToSize();
        }

        return map;
    }

    /**
      *  Return PackageSignature describing a dictionary.
      */
 
    PackageSignature getPackageSignature( Dictionary pkgsByName ) {

        // The first pass counts descriptors across all groups so both arrays can be sized exactly.
        int xsum = 0;
        for( Enumeration e = pkgsByName.elements(); e.hasMoreElements(); ) {
            Array elts = (Array) e.nextElement();
            xsum += elts.size();
        }

        String[] crcInput = new String[xsum];
        // crcInput and ref are parallel: index i of each comes from the same descriptor, in key
        // order and then group order.
        CRC[] ref = new CRC[xsum];

        int ctr = 0;
        for( Enumeration e1 = pkgsByName.keys(); e1.hasMoreElements(); ) {
            Array a = (Array) pkgsByName.get( e1.nextElement() );
            for( ForwardIterator pkgIter = a.start(); !pkgIter.atEnd(); ) {
            PackageDescriptor pd = (PackageDescriptor) pkgIter.nextElement();
            crcInput[ctr] = pd.getCrcInput();
            ref[ctr] = pd.crc;
            ctr++;
            }
        }

        return new PackageSignature( crcInput, ref );
    }

    /**
      *  Return a new Dictionary, keyed by package name of all packages.
      */

    Dictionary getAllPackages() {
        // The map is keyed by name alone. When the cache holds several versions of one name, each
        // put replaces the previous one, so only the last one met in getContents order remains.
        Dictionary allPkgs = new Hashtable();
    CacheElement[] all = cache.getContents();
    for( int i = 0; i < all.length; i++ ) {
        // Every cache element name must contain '#' for extractStoreName to split it.
        String[] name = extractStoreName( all[i].getName() );
        PackageDescriptor pd = new PackageDescriptor( name[0], name[1] );
        allPkgs.put( name[0], pd );
    }
        return allPkgs;
    }

    /**
      *  Given a path name, accomodate package names by iteratively scanning
      *  packages and filling in the data on-demand.
      */

    byte[] getBytes( Dictionary pkgsByName, String packagename ) {
        byte[] bytes = noData;

        // parsedname[0] selects the package group, and parsedname[1] is the entry asked of each
        // descriptor.
        String[] parsedname = (String[]) Util.filenameSplit( packagename, Util.SPLIT_NAME );

        Array pkgGroup = (Array) pkgsByName.get( parsedname[0] );
        if( pkgGroup != null ) {
        ForwardIterator i = pkgGroup.start();
        while( !i.atEnd() ) {
            PackageDescriptor pd = (PackageDescriptor) i.nextElement();
            
            // Descriptors that already hold data answer directly. The others read from the cache
            // entry stored under their store name.
            if( pd.hasData() ) {
            bytes = pd.getBytes( parsedname[1] );
            } else {
            bytes = pd.extractFromStorage( cache.get( getStoreName( pd )), parsedname[1] );
            }

            // Versions are tried in group order. The first that gives non-empty bytes wins, and
            // later ones are not consulted.
            if( bytes != null && bytes.length != 0 ) {
            break;		// stop with first non-empty data
            }
        }
        }

        // Null and empty both become noData, so the result is never null.
        if( bytes == null || bytes.length == 0 ) {
            bytes = noData;
        }

        return bytes;
    }

    /**
      *  Get all of the entries for a given package, along with a header ResourceDescriptor.
      */

    ResourceDescriptor[] getPackageBytes( Dictionary pkgsByName, String packagename ) {

        // ret starts as an empty array, so the result is never null and callers can test its
        // length.
        ResourceDescriptor[] ret = new ResourceDescriptor[0];

        Array pkgGroup = (Array) pkgsByName.get( packagename );
        if( pkgGroup == null ) {
            System.err.println( Res.format( Res.unable_to_locate_package_descriptor, packagename ));
        return ret;
        }

    ForwardIterator i = pkgGroup.start();
        while( !i.atEnd() ) {
            PackageDescriptor pd = (PackageDescriptor) i.nextElement();
            
            // This is called only to fill pd.data; the returned bytes are ignored.
            if( !pd.hasData() ) {
            pd.extractFromStorage( cache.get( getStoreName( pd )), "---" );
            }

            if( pd.hasData() ) {
            PackageEntry[] pe = (PackageEntry[]) pd.data;
	    
            ByteArrayOutputStream header = new ByteArrayOutputStream();
                
            // Each descriptor with data replaces ret, so when several versions hold data the last
            // one in the group wins. Slot 0 is kept for the header, and entry j goes to slot j+1.
            ret = new ResourceDescriptor[pe.length + 1];

            for( int j = 0; j < pe.length; j++ ) {
                PackageEntry entry = pe[j];
                // these will be the packet payloads
                ret[j+1] = new ResourceDescriptor( 
                entry.bytes,
                entry.bytes.length ); // no name
                try {
                // For each entry, the header holds one length byte and then the name bytes, in
                // slot order; "A.class" adds 7 followed by 7 bytes. write(int) keeps only the low
                // 8 bits, and the count is in chars while getBytes uses the default charset. The
                // prefix therefore matches only for names under 256 chars that encode one byte per
                // char.
                header.write( entry.name.length() );
                    header.write( entry.name.getBytes() );
                } catch( IOException ioe ) {
                }
            }
	    
            byte[] header_bytes = header.toByteArray();
            ret[0] = new ResourceDescriptor( header_bytes, header_bytes.length );
            }
        }

        // ret is never null here. The length test catches a group where no descriptor gave data.
        if( ret == null || ret.length == 0 ) {
        System.err.println( Res.format( Res.unable_to_locate_package , packagename) );
        }

        return ret;
    }

    //------------------------------------------------------
    //  *****************  GARBAGE COLLECTION *******************
    //------------------------------------------------------


    public synchronized MatrixModel getModel() {
        // Each call makes a new proxy, and each proxy loads the cache contents on its own first
        // sync.
        return new ProxyModel( this );
    }

    /**
      *  This model is a proxy for the FileCache. Only bare minimum support
      *  for mark/sweep is provided.
      */

    static class ProxyModel extends MatrixOnAVector implements GarbageCollector {
	//  MatrixOnAVector is fine for our needs.
        
        final PackageManager manager;
        /**
         * This stays false until sync() loads the cache contents into the model. It is set once
         * and never cleared, so later cache changes are not reloaded.
         */
        private boolean synced;  
        private ColumnCracker columnInfo;
        /**
         * trueModel is set only by sync() and is null until then, so every use must come after a
         * sync.
         */
        private WritableVectorModel trueModel;

        ProxyModel( PackageManager manager ) {
            super( new LessCacheElement(), 3 );
            this.manager = manager;

            this.synced = false;  // contents are loaded lazily on first sync()

             // This wraps getVectorModel() as it is at construction, before sync() sets the
             // underlying model.
             columnInfo = new PackageDBColumnInfo( getVectorModel() );
        }
	
        public Object get( int row, int col ) {
        return columnInfo.getData( row, col );
        }

        public ColumnCracker getColumnInfo() {
        return columnInfo;
        }
	
        final void sync() {
        if( !synced ) {
            // The flag is set before loading, so a call back into sync() from setUnderlyingModel
            // returns at once instead of loading again.
            synced = true;
            setUnderlyingModel( manager.cache.getContents() );
            trueModel = (WritableVectorModel) getVectorModel();
        }
        }

        public int getRowCount() {
            sync();
        return super.getRowCount();
        }	

        public Object get( int index ) {
            sync();
        return trueModel.get( index );
        }

        public int getCount() {
        if( !synced) {
                return manager.cache.size(); // avoids loading the contents
            }
        return trueModel.getCount();
        }

        public void set( int index, Object o ) {
            sync();
            trueModel.set( index, o );
        }

        public void addItem( Object item ) {
            sync();
            trueModel.addItem( item );
        }

        public void addItem( int index, Object item ) {
            sync();
            trueModel.addItem( index, item );
        }

        /**
          *  Removes the cache element itself, then the row.
          */

        public void removeRow( int index ) {
            sync();
        // The cache element is removed first, and the row goes only if that succeeds. An
        // IllegalArgumentException leaves the row in place.
        CacheElement ce = (CacheElement) trueModel.get( index );

        try {
            ce.remove();
            super.removeRow( index );
        } catch( IllegalArgumentException iae ) {
            Util.unexpectedException( iae );
        }
        }
	
        public void removeAll() {
            sync();
        removeAllRows();
        }

        //------------------------------------------------------
        //  *****************  MARK/SWEEP FUNCTIONS **************
        //------------------------------------------------------

        /**
          *  Fetch the list of apps from the AppManager, then expand
          *  the dependencies therein. Compare this against the
          *  list of cache dependencies. All entries in the latter
          *  list that aren't in the former list are marked with
          *  a 'false' for deletion.
          */

        public synchronized void mark() {

        AppManager am = Server.getApplicationManager();
        VectorModel allApps = ((MatrixOnAVector) am.getModel()). getVectorModel();
        // This holds every descriptor that some servable app depends on. The lookups below rely on
        // PackageDescriptor equality.
        HashSet required = new HashSet();

            int total = allApps.getCount();
	    
            for( int i = 0; i < total; i++ ) {
                AppDescriptor ad = (AppDescriptor) allApps.get( i );
                try {
                    // getPackages is the only call here that throws, and it runs before any add,
                    // so an unservable app adds nothing to required.
                    Dictionary depends = am.getPackages( ad );
                    for( Enumeration e = depends.elements(); e.hasMoreElements(); ) {
                        Array pkgList = (Array) e.nextElement();
                        for( ForwardIterator pkgIter = pkgList.start(); !pkgIter.atEnd(); ) {
                            PackageDescriptor marker = (PackageDescriptor) pkgIter.nextElement();
        
                            // there may be several instances of a given
                            // PackageDescriptor in the list.
                            Object check = required.add( marker );
                            // JGL HashSet.add returns the element already held when an equal one
                            // is present, and null when marker is new. A held element that is not
                            // equal to marker gets reported.
                            if( check != null ) {
                                PackageDescriptor prev = (PackageDescriptor) check;
                                if( !marker.equals( prev )) {
                                    System.err.println( Res.getString( Res.somethingIsWrong ));
                                }
                            }
                        }			
                    }
                } catch( PackageNotFoundException pnfe ) {
        //  report it and leave this app out of the minimum set.
        //  If what it uses is used by other apps, the dependencies
        //  should shine through.
                    
                    Message.inform( Res.format( Res.appIsUnservable, ad.description(), pnfe.pd.toString() ));
                }

            }
        
        Object check = null;

            // Equal counts are taken as a full match, so every row is kept. trueModel is set only
            // by sync(), which mark() does not call, so the model must already be synced.
            if( required.size() == trueModel.getCount() ) {
                // no rows to mark as false.
            markEmAll( true );		
                return;
            }

            //  (low tech) find the rows to mark false, mark those that we'll keep
            //  as true.
        PackageDescriptor yardstick = new PackageDescriptor( null, null );
            // One descriptor is reset for each row and used as the lookup key.
            for( ArrayIterator keptRows = start(); !keptRows.atEnd(); keptRows.advance() ) {
                CacheElement ce = (CacheElement) keptRows.get();
                setPackageDescriptor( ce, yardstick );
                Object found = required.get( yardstick );
            if( found == null ) {
                // A false mark makes sweep() remove the row, and a true mark keeps it.
                ce.setData( new Boolean( false ));
            } else {
                // found a match
                ce.setData( new Boolean(true));
            }
            }	
        }

        /**
          *  Iterate the set of CacheElements, and remove them if
          *  they've been marked.
          */

        public synchronized void sweep() {
            // Model events stay off while rows are removed and are turned back on at the end.
            enableModelEvents( false );
	    
        // The walk goes from the end backwards so removing the current row doesn't shift the
        // indices of rows still to visit.
        for( ArrayIterator i = end(); !i.atBegin(); ) {
                i.retreat();
            Object marked = ((CacheElement) i.get() ).getData();
            // Rows never marked (null data) are kept.
            if( marked == null ) {
            continue;
            }
            
            if( !((Boolean) marked).booleanValue() ) {
                removeRow( i.index() ); // highly unoptimized
            }
            }

            enableModelEvents( true );
        }

        /**
         *  Sets the mark of every element to toMark.
         */

        final void markEmAll( boolean toMark ) {
            // Every row gets a fresh Boolean, overwriting any earlier mark.
            for( ArrayIterator i = end(); !i.atBegin(); ) {
                i.retreat();
                CacheElement ce = (CacheElement) i.get();
                ce.setData( new Boolean( toMark ));
            }
        }




        /**
          *  Parses the CacheElement name, and resets the PackageDescriptor
          *  from its contents.
          */

        final void setPackageDescriptor( CacheElement ce, PackageDescriptor pd ) {
            // pd is reset in place, and the element name must contain '#'.
            String[] name = manager.extractStoreName( ce.getName() );
            pd.reset( name[0], name[1] );
        }
    }
}
