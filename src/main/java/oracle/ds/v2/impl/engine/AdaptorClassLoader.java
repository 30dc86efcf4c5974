/*
 * Loads classes and resources from a zip archive supplied by an engine service and held fully in
 * memory. The constructor stores the service and parent loader, then initBinaryRepository reads
 * every zip entry into a name-to-bytes table. loadClass and getResourceAsStream later look names
 * up in that table. loadClass checks its own cache first; for permitted names it then asks the
 * parent or system loader, and defines the class from the table only when that attempt throws an
 * Exception or returns null. Names under java. or oracle.ds.v2., or in packages the security
 * manager rejects, go only to the parent or system loader.
 */
package oracle.ds.v2.impl.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdNamingConstants;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

public class AdaptorClassLoader
	    extends ClassLoader {

	/**
	 * Maps a class name to its ClassCacheEntry; holds classes defined here and, when there is no
	 * parent, system classes as well.
	 */
	private Hashtable cache = new Hashtable();

	/**
	 * When null, system classes come from findSystemClass and are cached; otherwise lookups go to
	 * this loader and are not cached.
	 */
	private ClassLoader myParentClassLoader;

	/**
	 * Maps a zip entry name such as a/b/C.class to that entry's full bytes; it is filled once by
	 * initBinaryRepository.
	 */
	private Hashtable htBinaryRepository = new Hashtable();
	/**
	 * Queried again at each class definition to record the origin id.
	 */
	private EngineDService m_dServ;
	/** Logger */
	private static Logger ms_logger = LoggerFactory.getInstance(AdaptorClassLoader.class.getName());


    public AdaptorClassLoader(ClassLoader chainedClassLoader, EngineDService dServ)
            throws IllegalArgumentException {
        // The no-argument super constructor makes the system loader the built-in parent; the
        // chained loader is kept separately and consulted by hand.
        super();
        m_dServ = dServ;
        setParentClassLoader(chainedClassLoader);
        initBinaryRepository(dServ);
    }

    protected void setParentClassLoader(ClassLoader chainedClassLoader) {
        myParentClassLoader = chainedClassLoader;
    }


    /**
     * Reads the archive to its end, storing each entry under its name; a later entry with the same
     * name replaces an earlier one.
     */
    protected void initBinaryRepository(EngineDService dServ)
            throws IllegalArgumentException {

    		String szServiceId = null;
    		try{
    			// The id is only logged, and a failed lookup leaves it null.
    			szServiceId = dServ.getNaming().getValue(SdNamingConstants.ID);
    		}
    		catch(DServiceException e) {}
		    InputStream is = null;
    	   try {
		    	   long lStart = System.currentTimeMillis();
		    	    
		    	    
		    //Now get the items we require from the Resources Object
				    	SdBinaryResources sdBinRsrc = dServ.getBinaryResources();
				    	if (sdBinRsrc == null){
				    		// Returning early leaves the repository empty, so every later
				    		// repository lookup misses.
				    		return;
				    	}
					//get the binary inputstream
				    	is = sdBinRsrc.getBinaryResources();
				    	ms_logger.info("AdaptorClassLoader ... BinIS = " + is);
				    	if (is == null){
				    		return;
				    	}
				    
					ZipInputStream zis = new ZipInputStream(is);
				    	ms_logger.info("AdaptorClassLoader.initBinaryRepository() - servcie id  = "+szServiceId);
				    	long lStartLoad = System.currentTimeMillis();               
				ZipEntry entry = zis.getNextEntry();
				while (entry != null) {
					ms_logger.info("AdaptorClassLoader.initBinaryRepository() - currentZipEntry = "
							+ entry.getName());
					
					// getSize gives -1 when the entry header carries no size; the cast keeps -1,
					// which sends the entry to the buffered read.
					int size = (int)entry.getSize();
					byte[] bContent = loadBytesFromCurrentZipEntry(zis,size);
									
					htBinaryRepository.put(entry.getName(), bContent);
					entry = zis.getNextEntry();
				}               
				long lEnd = System.currentTimeMillis();
				ms_logger.info("DSAdaptorLoader.initBinaryRepository() - timing:  openstream: " +
									(lStartLoad - lStart) + " load from stream : " + (lEnd - lStartLoad)  + " total: " + (lEnd - lStart)); 
		    	} 
    			catch (Exception e) {
		    	// Any failure, including an unreadable zip, becomes IllegalArgumentException, so
		    	// the constructor fails.
		    	ms_logger.warn("Failure in create an insatnce of AdaptorClassLoader. " + e.getMessage());
		    	throw new IllegalArgumentException( "arguments do not point to a propery class repository. " + e.getMessage());
		    	}	
    	    	finally {  //make sure the stream is closed
    	    		try {
    	      	    		// A close failure also becomes IllegalArgumentException, and an
    	      	    		// exception thrown here replaces any exception from the try block.
    	      	    		if (is != null){
    	      	    			is.close();
    	  		    }
    	    		}
    	    		catch (IOException ioe){
    	        	    	ms_logger.warn("Failure in create an insatnce of DSAdaptorLoader. " + ioe.getMessage());
    	        	    	throw new IllegalArgumentException("arguments do not point to a propery class repository. " + ioe.getMessage());
    	    		}
    	    		
    	    	}
    	    	
        	}
        	
    	/**
    	 * ZipInputStream.read returns -1 at the end of the current entry, not the end of the
    	 * archive, so each call reads exactly one entry.
    	 */
    	private byte[] loadBytesFromCurrentZipEntry(ZipInputStream zis, int size)
		throws IOException {
		byte[] res = null;
		// A known size allocates exactly; for example, size 10 with reads of 6 and then 4 bytes
		// fills offsets 0 to 9.
		if (size > 0) {
			res = new byte[size];
			// make sure all data read, the call could return due to a temporary blocking (e.g. because of inet connection)
			int off = 0;
			while (off < size) {
				int n = zis.read(res, off, size - off);
				if (n < 0) {
					// An early end leaves the remaining bytes of the array at zero.
					break;
				}
				off += n;
			}
		} else {
			// Size 0 or -1 reads 4096-byte chunks until the entry ends, so size 0 gives an empty
			// array.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int i = zis.read(buf, 0, buf.length);
			while (i >= 0) {
				baos.write(buf, 0, i);
				i = zis.read(buf, 0, buf.length);
			}
			res = baos.toByteArray();
		}
		return res;
	}
    /**
     * Synchronized so the cache check and defineClass for a name never run concurrently; defining
     * the same name twice in one loader throws LinkageError.
     */
    protected synchronized Class loadClass(String name, boolean resolve)
            throws ClassNotFoundException {
        Class c = null;
        ClassCacheEntry entry = (ClassCacheEntry) cache.get(name);
        if (entry != null) {
            c = entry.loadedClass;
            if (resolve) {
                resolveClass(c);
            }
            return c;
        } else {
            // The parent is tried first, so when the parent or system loader finds the name, the
            // repository copy is never used.
            if (securityAllowsClass(name) && !classInForbiddenPackage(name)) {
                try {
                    // Only Exception is caught below; errors such as NoClassDefFoundError still
                    // propagate.
                    c = loadSystemClass(name, resolve);
                    if (c != null) {
                        if (resolve) {
                            resolveClass(c);
                        }
                        return c;
                    }
                } catch (Exception e) {
                    //fall trough
                    c = null;
                }

                //load from repository
                ClassCacheEntry classCache = new ClassCacheEntry();
                byte[] classData = loadClassFromRepository(name);


                if (classData != null) {
                    // Bad bytes make defineClass throw ClassFormatError, and nothing is cached in
                    // that case.
                    c = defineClass(name, classData, 0, classData.length);

                    // If we get here then the class data has been found

                    // Put in cashe
                    classCache.loadedClass = c;
                   
					try {
						// origin stays null when the id lookup fails, so isSystemClass then
						// reports true even for a repository class.
						classCache.origin = m_dServ.getNaming().getValue(SdNamingConstants.ID);
					} catch (DServiceException e) {
						//do nothing
					}
                    classCache.lastModified = System.currentTimeMillis();
                    cache.put(name, classCache);
                    if (resolve) {
                        resolveClass(c);
                    }
                    return c;
                } else {
                    // Class could not be found
                    throw new ClassNotFoundException(name);
                }

            } else {
                // Forbidden or disallowed names never reach the repository, and a
                // ClassNotFoundException from here propagates.
                return loadSystemClass(name, resolve);
            }
        }
    }

    /**
     * With a parent, the resolve flag is not passed on and the result is not cached.
     */
    private Class loadSystemClass(String name, boolean resolve)
            throws NoClassDefFoundError, ClassNotFoundException {
        if (myParentClassLoader != null) {
            return myParentClassLoader.loadClass(name);
        } else {
            Class c = findSystemClass(name);
            // cache the system class
            ClassCacheEntry cacheEntry = new ClassCacheEntry();
            cacheEntry.origin = null;
            cacheEntry.loadedClass = c;
            // System entries get Long.MAX_VALUE, while repository entries get the time they were
            // defined.
            cacheEntry.lastModified = Long.MAX_VALUE;
            cache.put(name, cacheEntry);

            if (resolve) {
                resolveClass(c);
            }
            return c;
        }

    }

    private boolean classInForbiddenPackage(String className) {
        // Classes in these packages bypass the repository and always come from the parent or
        // system loader.
        return (className.startsWith("java.") ||
        		className.startsWith("oracle.ds.v2."));
    }

    private boolean securityAllowsClass(String className) {
        try {
            SecurityManager security = System.getSecurityManager();
            if (security == null) {
                //running under java w/o security
                return true;
            } else {
                int lastDot = className.lastIndexOf('.');
                // For example, com.x.Foo gives com.x, and a name with no dot gives the empty
                // string.
                String packageName = lastDot > -1 ? className.substring(0, lastDot): "";
                // Throws SecurityException when the manager forbids defining classes in that
                // package; the catch below turns this into false.
                security.checkPackageDefinition(packageName);
                //if the above succeeds, the package is allowed
                return true;
            }
        } catch (SecurityException e) {
            //any security problem means the class may not be loaed
            return false;
        }
    }


    private byte[] loadClassFromRepository(String name) {
        // For example, a.b.C$D maps to the entry a/b/C$D.class.
        String classFileName = name.replace('.', '/') + ".class";
        return loadBytesFromRepository(classFileName);
    
    }

	private InputStream loadResourceFromRepository(String name) {
		byte[] data = loadBytesFromRepository(name);
		   if (data != null){
			   // Each call wraps the stored array in a new stream, so separate callers read
			   // independently from the start.
			   return new ByteArrayInputStream(data);
		    }
		    return null;
	}

	private byte[] loadBytesFromRepository(String name) {
		return (byte[])htBinaryRepository.get(name);
	}
    
    //Looks in the repository first, then in the parent and system loaders
    public java.io.InputStream getResourceAsStream(String name) {
	    ms_logger.info("AdaptorClassLoader.getResourceAsStream ... name = " + name);
	    InputStream s = loadResourceFromRepository(name);
	    if (s == null) {
	      if (myParentClassLoader != null)
		s = myParentClassLoader.getResourceAsStream(name);
	      if (s == null)
		s = ClassLoader.getSystemResourceAsStream(name);
	    }
	    return s;
        }

	private static class ClassCacheEntry {

		Class loadedClass;
		String origin = null;
		long lastModified;

		public boolean isSystemClass() {
			// Repository classes whose origin lookup failed also count as system classes here.
			return origin == null;
		}
	}
	   
		/** Load class, convert ClassNotFoundException to NoClassDefFoundError. **/
		static Class classForName(String className) {
		    try {
			// Class.forName uses the loader that defined AdaptorClassLoader, not this instance, so
			// classes found only in the repository are not found here.
			return Class.forName(className);
		    } catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		    }
		}


}
