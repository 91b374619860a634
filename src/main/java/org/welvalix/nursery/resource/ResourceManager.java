package org.welvalix.nursery.resource;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class manages resources a central resource repository.
 * The repository will be used to hold information that will be used throughout
 * the application.
 *
 * This class is a singleton object and will be created only on first request.
 * The resource manager will store any data in the form of a String key to 
 * data, stored in a hashtable. All resource data will be required to implement 
 * the Object root class.
 */
public class ResourceManager
{
    /**
     * This variable is the system dependent new-line separator.
     */
    public final static String lineSeparator =
        System.getProperty("line.separator");
    
    /**
     * The initialisation size of the resource repository.
     */
    private final static int INIT_SIZE = 30;
    
    /**
     * The initialisation load factor of the resource repository.
     */
    private final static float INIT_LOAD = 1.0f;
    
    /**
     * The singleton reference to the resource manager.
     */
    private static ResourceManager manager = null;
    
    /**
     * The hashtable repository for all resources known to the resource manager.
     */
    private Hashtable resources = null;
    
    /**
     * Internal constructor for the ResourceManager.
     * This constructor is private to avoid multiple instances of this class.
     *
     * @see #getInstance()
     */
    private ResourceManager()
    {
        initialize();
    }
    
    /**
     * Use to initialize the internal properties of the Resource manager.
     *
     * @see #INIT_SIZE
     * @see #INIT_LOAD
     */
    private void initialize()
    {
        // A load factor of 1.0 lets the table hold about 30 entries before it rehashes.
        this.resources = new Hashtable( INIT_SIZE, INIT_LOAD );
    }
    
    /**
     * This is the search method to obtain an instance of this class.
     * The object will be created the first time it is requested, if
     * an instance already exists, that reference will be returned.
     *
     * <p>Only one instance of the ResourceManager can exists at one time.</p>
     */
    public static ResourceManager getInstance()
    {
        // Created on the first call. Every later call returns that same instance.
        if (manager == null)
            manager = new ResourceManager();
        return manager;
    }
    
    /**
     * Use to retrieve a resource from the repository.
     * The method will return a null reference if there does not exist a resource
     * stored with the specified key.
     *
     * @return the resource stored in the repository
     */
    public Object getResource( String key)
    {
        // Hashtable.get throws NullPointerException for a null key.
        return resources.get(key);
    }
    
    /**
     * Use to store a resource in the repository. If there exists a resource
     * stored in the repository with the same key, then an exception is thrown.
     * The method will store the resource in the repository, if it currently does
     * not exists.
     *
     * <p>The method will throw an exception if either the key or the resource is null.</p>
     *
     * <p>All types of objects can be stored in the resource repository, this includes from
     * the global application window, a launcher, java console, etc to window objects,
     * various information structures, maps, etc.</p>
     *
     * @param key the key to be used when storing the resource
     * @param resource the reference to the resource to be stored in the repository
     */
    public void putResource( String key, Object resource)
    {
        if (key == null)
            throw new IllegalArgumentException("Unable to add resource with a null key");
        if (resource == null)
            throw new IllegalArgumentException("Unable to add a null resource");
        // An existing key is rejected rather than overwritten. To replace a resource, remove it
        // first.
        if (resources.containsKey(key))
            throw new IllegalArgumentException("Resource already exists");
        
        resources.put(key,resource);
    }
    
    /**
     * Use to remove a resource from the repository using the
     * key it was stored with.
     *
     * @return the resource that has been stored in the repository with the passed key.
     */
    public Object removeResource( String key)
    {
        // Returns null when no resource had that key. A null key throws NullPointerException.
        return resources.remove(key);
    }
    
    /**
     * This method will return a Enumeration object which will enumerate over the
     * keys stored in this resource manager.
     *
     * @return instance of Enumeration that contains the keys of the resources.
     */
    public Enumeration getKeys()
    {
        // Keys come in hash-table order, not insertion order.
        return resources.keys();
    }
    
    /**
     * This method will return a Enumeration object which will allow access to
     * the resources with this resource manager.
     *
     * @return instance of Enumeration that contains the resources stored in the
     *         this resource manager.
     */
    public Enumeration getResources()
    {
        return resources.elements();
    }
    
    /**
     * This method will return the string representation of this object.
     * This method will print out the contents of the resource manager
     * as a map. The key and value pairs will be printed, with the key
     * first, then value later.
     *
     * @returns the resource manager in string form.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("ResourceManager contents:");
        buffer.append(lineSeparator);
        buffer.append("Key\t\tValue");
        buffer.append(lineSeparator);
        Enumeration keys = this.getKeys();
        Object key = null;
        while (keys.hasMoreElements())
        {
            key = keys.nextElement();
            buffer.append(key);
            buffer.append("\t");
            // The cast holds because putResource admits only String keys.
            buffer.append(this.getResource((String)key));
            buffer.append(lineSeparator);
        }
        
        return buffer.toString();
    }
    
    /**
     * This method will be called if this class is launched as a stand
     * alone application. The method creates a resource manager, marks it
     * as standalone and exits.
     *
     * @param commands this should be ignored.
     */
    public static void main( String[] commands)
    {
        // This instance is built directly rather than through getInstance, so the shared instance
        // is never the one marked standalone.
        ResourceManager rm = new ResourceManager();
        rm.invokedStandalone = true;
    }
    
    /**
     * Indicates whether this object is being invoked as a standalone application.
     */
    private boolean invokedStandalone = false;
}
