package org.welvalix.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * This class represents a configuration file.
 *
 * A configuration file consists of a series of configuration file sources which are
 * checked transparently when a property is requested.
 * Each configuration source can be ranked with an integer priority level with
 * {@link #addPropertySource(ConfigurationSource, int)}
 *
 *
 *
 * This class is responsible for managing a set (collection / list) of property sources.
 */
public class Configuration
{
    /* this is a boolean which reminds us whether we are invoked standalone
     */
    private boolean invokedStandalone = false;

    /**
     * the data structure that is used to store sources in source
     * groups. A source group is a list of sources where all the sources
     * in that group contain the same priority number
     */
    private Vector hierarchySources;

    /**
     * the ordered flat list of configuration sources ordered
     * in the order that the getProperty() requests will be fired
     */
    private Vector orderedSources;

    /* this is the fast access cache to the sources, this
     * hash table will be cleared whenever a source is added or removed
     */
    private Hashtable propertyCache;

    /**
     * Every add or remove of a source sets this false; reads then call reorderSources() to rebuild
     * orderedSources before using it.
     */
    private boolean isOrdedSourcesUpToDate = false;

    /**
     * zero argument constructor
     */
    public Configuration()
    {
        // Must run first: addPropertySource reads hierarchySources, which initialize() creates.
        initialize();

        // create an application source by default
        addPropertySource( new RuntimeSource() );
    }

    /**
     * Copies every entry of additionalProperties into currentProperties and returns a table of the
     * values that were replaced. Returns null when additionalProperties is null or when no key was
     * already present. A null destination throws IllegalArgumentException.
     */
    public static final Hashtable addProperties( Hashtable currentProperties,
      Hashtable additionalProperties )
      throws ConfigurationPermissionException
    {

        if ( currentProperties == null )
        {
            throw new IllegalArgumentException( "The destination Properties cannot be null" );
        }

        if ( additionalProperties == null )
        {
            return null;
        }

        // Load factor 0.5 means a rehash once more than 10 of the 20 slots are used.
        Hashtable oldEntries = new Hashtable( 20, 0.5f );
        boolean valuesAreOverwritten = false;

        Enumeration additionalEnum = additionalProperties.keys();

        while( additionalEnum.hasMoreElements() )
        {
            Object key = additionalEnum.nextElement();
            // Hashtable holds no null values, so null here means the key was absent; only real
            // overwrites are recorded.
            Object oldValue = currentProperties.get(key);

            // add the new value into the table
            currentProperties.put( key, additionalProperties.get(key) );

            // remember the values that have been overwritten
            if ( oldValue != null )
            {
                valuesAreOverwritten = true;
                oldEntries.put( key, oldValue );
            }
        }

        if ( valuesAreOverwritten )
        {
            return oldEntries;
        }
        else
        {
            return null;
        }
    }

    /**
     * Add a Property to the configuration (this is the same as a setProperty())
     *
     * The value is stored in the first source that already contains the key.
     * If no source contains the key, the property is passed to the
     * runtime source.
     *
     * @return the previous value of the property in the source that was changed
     */
    public Object addProperty( Object key, Object value )
    {
        // Write order: the cached source for the key, then the first ordered source that contains
        // it, then the source named "RuntimeSource-nonPersistant".
        if ( key == null )
        {
            throw new IllegalArgumentException( "Key cannot be null" );
        }

        // Rebuild first so that sources added since the last read are searched.
        if ( !isOrderedSourcesValid() )
        {
            reorderSources();
        }

        Object retVal = null;
        ConfigurationSource source = null;

        // A cached source is written without a containsProperty() check; it is the source that
        // answered an earlier lookup or write.
        if( (source = getCachedPropertySource( key )) != null )
        {
            // the source is stored
            retVal = source.getProperty(key);

            // A false return, for example from a read-only source, becomes an unchecked exception,
            // and the old value is not returned.
            if ( !source.addProperty(key, value) )
            {
                throw new RuntimeException( "Unable to overwrite property key='"+key.toString()+"' problem "+
                    "with configuration source "+source.getName() );
            }

            return retVal;
        }
        else // look through the configuration sources
        {
            // If no source has the key, the fallback looks up "RuntimeSource-nonPersistant" by
            // name. If no source has that name the lookup yields null and the write fails with
            // NullPointerException.
            for( int i=0; i<orderedSources.size(); i++ )
            {
                source = (ConfigurationSource) orderedSources.elementAt(i);
                if ( source.containsProperty(key) )
                {
                    // make the change on this source

                    retVal = source.getProperty(key);

                    if ( !source.addProperty(key, value) )
                    {
                        throw new RuntimeException( "Unable to overwrite property key='"+key.toString()+"' problem "+
                            "with configuration source "+source.getName() );
                    }

                    // Caching the source means later reads of this key go straight to it.
                    addToPropToCache( key, source);
                    return retVal;
                }
            }

            // it didn't appear in the ConfigurationSource list so add it to the top level default
            return addProperty( "RuntimeSource-nonPersistant", key, value );
        }

    }

    /**
     * Writes to the named source only and leaves the property cache unchanged. An unknown name
     * gives a null source and a NullPointerException.
     */
    public Object addProperty( String sourceName, Object key, Object value )
    {
        ConfigurationSource source = getConfigurationSource( sourceName );

        Object retVal = source.getProperty( key );

        if ( !source.addProperty( key, value ) )
        {
            throw new RuntimeException( "Unable to overwrite property key='"+key.toString()+"' problem "+
                "with configuration source "+source.getName() );
        }

        return retVal;
    }

    /**
     * Add a Property source to the configuration.
     */
    public void addPropertySource( ConfigurationSource item )
    {
        // Adds to level 0, which reorderSources() places after every prioritised level, so these
        // sources answer last.
        Vector vector=null;

        if ( hierarchySources.size() > 0 )
        {
            // try and get the runtime source
            vector = (Vector) hierarchySources.elementAt(0);
        }

        // if the vector has not already been created
        if ( vector == null )
        {
            // up-date the list to incorporate that list
            hierarchySources.insertElementAt(new Vector(100, 2), 0 );
            // get the vector that should have been created
            vector = (Vector) hierarchySources.elementAt(0);
        }

        // check to see if the name already exists
        if ( isConfSrcNameConflict( vector, item.getName() ) )
        {
            throw new IllegalArgumentException("Cannot add a Configuration Source with the same name '"+item.getName()+"'");
        }

        // add the element to the vector
        vector.addElement(item);

        // let the system know we're not in sync with the ordered list of source
        setOrderedSourcesValid( false );
    }

    /**
     * Add a Property source to the configuration with priority value
     * NOTE - by convention level 0 should always be used for non-persistent
     *        ConfigurationSource's
     */
    public void addPropertySource( ConfigurationSource item, int priority )
    {
        // Lower positive priority numbers are asked first and level 0 last. A negative priority
        // fails in elementAt() with ArrayIndexOutOfBoundsException.
        Vector vector=null;

        // Pads with null placeholders so that elementAt(priority) exists. For example, size 1 and
        // priority 3 adds nulls at 1, 2 and 3, giving size 4.
        if ( hierarchySources.size() <= priority ) // if there are not enough elements to contain the delta
        {   // createa a 'hole' for all the ints in between
            for ( int i=hierarchySources.size(); i<=priority; i++ )
            {
                hierarchySources.insertElementAt( null, i );
            }
        }
        // in the array there are now enough elements

        if ( hierarchySources.elementAt(priority) == null )
        {
            // The new list takes the placeholder's place, so the levels above keep their index.
            hierarchySources.setElementAt(new Vector(20, 10), priority  );
        }
        vector = (Vector) hierarchySources.elementAt( priority );


        // check to see if the name already exists
        if ( isConfSrcNameConflict( vector, item.getName() ) )
        {
            throw new IllegalArgumentException("Cannot add a Configuration Source with the same name '"+item.getName()+"'");
        }

        // add the element to the vector
        vector.addElement(item);

        // let the system know we're not in sync with the ordered list of source
        setOrderedSourcesValid( false );
    }

    /**
     * The cache maps a key to the source that holds it, not to the value, so values are always
     * re-read from the source.
     */
    private void addToPropToCache( Object key, ConfigurationSource source )
    {
        propertyCache.put( key, source );
    }

    /**
     * Only String-to-String pairs are copied. A null list throws NullPointerException.
     */
    public static final Properties convertToProperties( Hashtable list )
    {
        Enumeration keys = list.keys();

        Properties props = new Properties();
        while ( keys.hasMoreElements() )
        {
            Object key = keys.nextElement();
            Object value = list.get(key);

            if (( value instanceof String ) && ( key instanceof String ))
            {
                props.put( (String) key, (String) value );
            }
            /* entries whose keys or values aren't Strings are skipped
             */
        }
        return props;
    }

    // lookup the cache for the property list
    private ConfigurationSource getCachedPropertySource( Object key )
    {
        return (ConfigurationSource) propertyCache.get(key);
    }

    /**
     * Retrieves a configuration source by name
     */
    public ConfigurationSource getConfigurationSource( String sourceName )
    {
        // ensure that the properties are loaded correctly
        if ( !isOrderedSourcesValid()  )
        {
            reorderSources();
        }

        ConfigurationSource source = null;
        for ( int i=0; i<orderedSources.size(); i++ )
        {
            source = (ConfigurationSource) orderedSources.elementAt(i);
            if ( source.getName().equals(sourceName) )
            {
                return source;
            }
        }
        return null;
    }

    /**
     * Names are returned in the same order that getProperty() searches.
     */
    public String[] getConfigurationSourceIds()
    {
        // ensure that the properties are loaded correctly
        if (!isOrderedSourcesValid())
        {
            reorderSources();
        }

        String sourceNames[] = new String[ orderedSources.size() ];
        for (int i=0; i< sourceNames.length ; i ++)
        {
            sourceNames[i] = ((ConfigurationSource)
                orderedSources.elementAt(i)).getName();
        }
        return sourceNames;
    }

    public Object getProperty( Object key )
    {
        return getProperty( key , null );
    }

    /**
     * A null key returns defaultValue without searching.
     */
    public Object getProperty( Object key, Object defaultValue )
    {
        if ( orderedSources == null )
        {
            return defaultValue;
        }

        if ( key == null )
        {
            return defaultValue;
        }

        // ensure that the properties are loaded correctly
        if ( !isOrderedSourcesValid()  )
        {
            reorderSources();
        }

        Object retVal = null;
        ConfigurationSource source = null;

        // A cache hit reads only that source and skips the earlier ones. The cache is cleared
        // whenever the sources are reordered, so a source added since is searched again.
        if( (source = getCachedPropertySource( key )) == null )
        {
            for( int i=0; i<orderedSources.size(); i++ )
            {
               source = (ConfigurationSource) orderedSources.elementAt(i);
               retVal = source.getProperty(key);
               // The first non-null value wins; sources return null for keys they lack.
               if ( retVal != null )
               {
                   break; // get out of this loop
               }
            }

            // Misses are not cached, so an absent key rescans every source on each call.
            if ( retVal != null )
            {
                // successfully found which source this key/property exists in
                addToPropToCache( key, source );
            }
        }
        else
        {
            // If the cached source no longer has the key, defaultValue is returned with no
            // fallback to other sources.
            retVal = source.getProperty(key);
        }

        if ( retVal != null )
        {
            return retVal;
        }
        else
        {
            return defaultValue;
        }
    }

    /**
     * Retrieves a property from a single source
     */
    public Object getProperty( String sourceName, Object key, Object defaultValue )
    {
        Object val = getConfigurationSource( sourceName ).getProperty( key );

        if( val == null )
        {
            return defaultValue;
        }
        else
        {
            return val;
        }
    }

    /**
     * creates / resets the configuration to default requried data
     */
    public void initialize()
    {
        // Initial capacity 100, growing 300 slots at a time.
        orderedSources = new Vector( 100, 300 );
        hierarchySources = new Vector( 30, 50 );
        initializeCache();
    }

    /**
     * creates the cacheable space
     */
    private void initializeCache()
    {
        // With load factor 1.0 the table rehashes once it holds more than 300 keys.
        this.propertyCache = new Hashtable( 300, 1.0f );
    }

    /**
     * Exact, case-sensitive match on getName() within one level only.
     */
    private static final boolean isConfSrcNameConflict( Vector vector, String sourceName )
    {
        Object o = null;
        for ( int i=0; i<vector.size(); i++)
        {
            o = vector.elementAt(i);
            if ( ((ConfigurationSource)o).getName().equals(sourceName) )
            {
                return true;
            }
        }
        return false;
    }

    private boolean isOrderedSourcesValid()
    {
        return isOrdedSourcesUpToDate;
    }

    /**
     * Load all the configuration file properties again (ordered)
     */
    public void loadProperties()
        throws ConfigurationException
    {
        /* ensure that the ordered list of sources is up to date
         */
        if ( !isOrderedSourcesValid() )
        {
            reorderSources();
        }

        /* now load all the properties in from the individual
         * configuration sources, in the order of the ordered sources
         */
        boolean errorOccured = false;
        String msg = new String("Errors have occured loading the following files:");

        for( int i=0; i<orderedSources.size(); i++ )
        {
            ConfigurationSource source = (ConfigurationSource) orderedSources.elementAt(i);

            if ( !source.loadProperties() )
            {
                errorOccured = true;
                // toString() of a source lists all its keys and values, so the message can be
                // long.
                msg = msg + "\n\t"+source.toString();
            }
        }

        if( errorOccured )
        {
            throw new ConfigurationException( msg );
        }
    }

    /**
     * Load one configuration source from the file (only)
     *
     * @param sourceName the id (human readable) name of the configuration file source
     *
     */
    public boolean loadProperties( String sourceName )
        throws ConfigurationException
    {
        ConfigurationSource source = getConfigurationSource( sourceName );
        if ( !source.loadProperties() )
        {
            throw new ConfigurationException( "Error occured loading PropertySource:"+source.toString() );
        }
        return true;
    }

    /**
     * Demonstration run. The final call re-adds appSource to level 0 where it already is, and is
     * rejected with IllegalArgumentException. Levels 1 and 2 accept it because names are checked
     * per level.
     */
    public static void main( String args[] )
    {
        Configuration c = new Configuration();
        ConfigurationSource appSource = c.getConfigurationSource( "RuntimeSource-nonPersistant" );

        System.out.println("1 Getting property os.name = "+c.getProperty("os.name", null));

        System.out.println("2 Getting property os.name = "+c.getProperty("os.name", null));

        System.out.println("All the application properties");
        System.out.println(appSource.toString());

        System.out.println("3 Getting property java.version = "+c.getProperty("java.version", null));

        System.out.println("Removing application Source");
        c.removePropertySource( "RuntimeSource-nonPersistant" );

        System.out.println("Removing a bogus Source");
        c.removePropertySource( "test" );

        System.out.println("4 Getting property os.name = "+c.getProperty("os.name", null));

        System.out.println("5 Getting property java.version = "+c.getProperty("java.version", null));

        c.addPropertySource( appSource );
        c.addPropertySource( appSource, 1 );
        c.addPropertySource( appSource, 2 );
        c.addPropertySource( appSource );
    }

    /**
     * Removes a Configuration source from the list of configuration files
     */
    public void removePropertySource( String sourceName )
    {
        Vector vector = null;
        boolean isRemoveDone = false;

        // Levels that are still null placeholders are skipped.
        for( int i=1; i<hierarchySources.size(); i++ )
        {
            vector = (Vector) hierarchySources.elementAt(i);

            if ( vector == null )
            {
               continue;
            }

            if ( isConfSrcNameConflict( vector, sourceName ) )
            {
                for ( int x=0; x<vector.size(); x++ )
                {
                    if( ((ConfigurationSource)vector.elementAt(x)).getName().equals(sourceName) )
                    {
                        vector.removeElementAt(x);
                        isRemoveDone = true;
                        break;
                    }
                }
            }
        }

        if ( !isRemoveDone )
        {
            vector = (Vector) hierarchySources.elementAt(0);
            if ( vector != null )
            {
                for ( int i=0; i<vector.size(); i++ )
                {
                    if ( ((ConfigurationSource)vector.elementAt(i)).getName().equals( sourceName ) )
                    {
                        vector.removeElementAt(i);
                        isRemoveDone = true;
                        break;
                    }
                }
            }
        }

        if ( isRemoveDone )
        {
            // The whole cache is cleared because any entry may point at the removed source.
            updateCache();
            setOrderedSourcesValid(false);
        }
    }

    /**
     * Remove a specific Configuration source name from the list with the priority value given.
     */
    public void removePropertySource( String sourceName, int priority )
    {
        throw new IllegalArgumentException( );
    }

    /* define the order in which these properties are fired off
     */
    private void reorderSources()
    {
        // Rebuilt from scratch. For example, levels 0:[R], 1:[A,B], 3:[C] give the order A, B, C,
        // R.
        orderedSources.removeAllElements();
        updateCache();

        Vector vector=null;
        int count=0;

        /* IMPORTANT: start the loop at index = 1
         * and only add the RuntimeSource level (index 0)
         * at the end of the list
         */

        for( int i=1; i<hierarchySources.size(); i++ )
        {
            vector = (Vector) hierarchySources.elementAt(i);
            // do any of the sources at this level... order is irrelelvant

            if ( vector != null )
            {
                for ( int x=0; x<vector.size(); x++ )
                {
                    // Inserting at count is an append, so order within a level follows insertion
                    // order.
                    orderedSources.insertElementAt(
                        vector.elementAt(x),
                        count++ );
                }
            }
        }

        if ( hierarchySources.size() > 0 )
        {
            vector = (Vector) hierarchySources.elementAt(0);

            // do any of the sources at level 0 [RuntimeSource]
            if ( vector != null )
            {
                for ( int x=0; x<vector.size(); x++ )
                {
                    orderedSources.insertElementAt(
                        vector.elementAt(x),
                        count++ );
                }
            }
        }

        setOrderedSourcesValid( true );
    }

    /**
     * Saves the properties of all the configuration sources (ordered)
     */
    public void saveProperties()
      throws ConfigurationException
    {

        /* ensure that the ordered list of sources is up to date
         */
        if ( !isOrderedSourcesValid() )
        {
            reorderSources();
        }

        /* now save all the properties of the individual
         * configuration sources, in the order of the ordered sources
         */
        boolean errorOccured = false;
        String msg = new String("Errors have occured saving the following files:");
        for( int i=0; i<orderedSources.size(); i++ )
        {
            ConfigurationSource source = (ConfigurationSource) orderedSources.elementAt(i);

            if ( !source.saveProperties() )
            {
                errorOccured = true;
                msg = msg + "\n\t"+source.getName();
            }
        }

        if( errorOccured )
        {
            throw new ConfigurationException( msg );
        }

    }

    public void saveProperties( String sourceName )
        throws ConfigurationException
    {
        ConfigurationSource source = getConfigurationSource( sourceName );
        if ( !source.saveProperties() )
        {
            throw new ConfigurationException( "Error occured saving PropertySource:"+source.toString() );
        }
    }

    /**
     * sets the ordered source valid
     */
    private void setOrderedSourcesValid( boolean isValid )
    {
        this.isOrdedSourcesUpToDate = isValid;
    }

    public String toString()
    {
        if ( !isOrderedSourcesValid() )
        {
            reorderSources();
        }

        StringBuffer sb = new StringBuffer();
        // line.separator comes from whichever source supplies it. If none does, "null" is appended
        // instead.
        String lineSp = (String) getProperty("line.separator", null);
        sb.append("Contents of configuration");
        sb.append(lineSp);

        for( int i=0; i<orderedSources.size(); i++ )
        {
            sb.append( "** Source # " );
            sb.append(i);
            sb.append(lineSp);
            sb.append( orderedSources.elementAt(i) );
            sb.append(lineSp);
        }
        return sb.toString();
    }

    private void updateCache()
    {
        propertyCache.clear();
    }
}
