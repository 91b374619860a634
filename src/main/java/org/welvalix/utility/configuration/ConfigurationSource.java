package org.welvalix.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;

import org.welvalix.nursery.thread.CubbyHole;
import org.welvalix.nursery.timer.Timer;
import org.welvalix.nursery.timer.TimerEvent;
import org.welvalix.nursery.timer.TimerListener;

/**
 * Extend this class to create your own sources for configuration data
 * Contains listener methods that allow changes to the configuration
 * to be notified; the checks for changes are driven by a timer.
 *
 */
public abstract class ConfigurationSource
    implements Runnable, TimerListener
{
    /**
     * Fixed number of listener slots. When all 50 are used, addDataSourceListener does nothing.
     */
    private static int MAX_LISTENERS = 50;

    protected String name = null;

    /**
     * list of listeners for this class
     */
    protected ConfigurationSourceListener listeners[] =
        new ConfigurationSourceListener[MAX_LISTENERS];

    /**
     * the list of times in  which the listeners should be
     * notified about their events
     */
    protected int times[] =
        new int[MAX_LISTENERS];

    protected CubbyHole cubby = new CubbyHole();

    /**
     * A null name throws. A thread running this object is started at once; run() here is empty, so
     * it ends immediately unless overridden.
     */
    public ConfigurationSource(String name)
    {
        if ( name == null )
        {
            throw new IllegalArgumentException( "The name of the Configuration must be non null and unique" );
        }
        this.name = name;

        new Thread( this ).start();
    }

    /**
     * lets anyone notify clients of changes in configuration data
     */
    public void addDataSourceListener( ConfigurationSourceListener listener, int millis )
    {
        // Uses the first empty slot. A negative millis stores the listener without a timer
        // registration. Each non-negative call adds another timer registration, and every timer
        // event notifies all listeners.
        for (int i=0; i< MAX_LISTENERS; i++)
        {
            if ( listeners[i] == null )
            {
                listeners[i] = listener;
                times[i] = millis;

                if ( millis < 0 )
                    return;

                Timer.getInstance().addTimerListener( this, millis, true );
                break;
            }
        }
    }

    /**
     * adds a new property key with an associated value.
     *
     * @param key The object which will identify the element
     * @param value The value to be associated with the key param.
     *
     * @return true if the key value pair was added successfully,
     *         false otherwise. A false return value indicates that
     *         either there were errors or that the data source is not
     *         writable.
     */
    public abstract boolean addProperty( Object key, Object value );

    public abstract boolean containsProperty( Object key );

    public abstract Object getKey( Object key );

    /**
     * returns the list of keys that can be used to retrieve individual
     * elements.
     *
     * @return The keys which can be used to retrieve data props in this
                       ConfigurationSource.
     */
    public abstract java.util.Enumeration getKeys();

    public String getName()
    {
        return name;
    }

    public abstract Hashtable getProperties();

    /**
     * returns the Object associated with the specified key. If no such key
     * exists then this method should return null.
     *
     * @param key The identifying Object to find the request property value.
     *
     * @return The value associated with the specified key.
     */
    public abstract Object  getProperty( Object key );

    public abstract boolean isOutOfDate();

    /**
     * loads all the (Property key,value) pairs from the ConfigurationSource.
     *      and stores them in the local Properties holder object.
     *
     * @return true on successful of the loading all of the properties,
     *         false otherwise... There can be either internal errors in this class
     *         or it can be reported that the configuration source is not readable.
     */
    public abstract boolean loadProperties();

    public void removeDataSourceListener(ConfigurationSourceListener listener)
    {
        if (listener == null)
        {
            return;
        }

        for (int i=0; i< MAX_LISTENERS; i++)
        {
            // Clears every slot holding an equal listener.
            if (listener.equals( listeners[i] ))
            {
                listeners[i] = null;
            }
        }
        // The timer stops polling this source once no listener left asked for it.
        boolean polled = false;
        for (int i=0; i< MAX_LISTENERS; i++)
        {
            if ( listeners[i] != null )
             System.out.println("The listener ["+i+"] = "+listeners[i]);
            if ( listeners[i] != null && times[i] >= 0 )
             polled = true;
        }
        if ( !polled )
            Timer.getInstance().removeTimerListener( this );
    }

    public abstract boolean removeProperty( Object key );

    public void run()
    {

    }

    /**
     * Saves all the (Property key,value) pairs to the RW capable ConfigurationSource.
     *
     * @return true on successful of the saving all of the properties,
     *         false otherwise... There can be either internal errors in this class
     *         or it can be reported that the configuration source is not writable.
     */
    public abstract boolean saveProperties();

    public abstract boolean setProperties( Hashtable table );

    public void timerPerformed( TimerEvent e )
    {
        if ( isOutOfDate()  )
        {
            // Each listener gets its own event, delivered on the thread that calls timerPerformed.
            for (int i=0; i< listeners.length; i++)
            {
                ConfigurationSourceListener listener = listeners[i];
                if (listener != null)
                {
                    listener.configSourcePerformed(
                        new ConfigurationSourceEvent( this, ConfigurationSourceEvent.UPDATE_REQUIRED )
                    );
                }
            }
        }
    }

    /**
     * One line per key: for key "a" and value "b" the line is "\ta\t,b\n". A null value prints as
     * "null".
     */
    public String toString()
    {
        Enumeration e = getKeys();
        String retVal = new String("\tKey\tValue\n");
        Object value=null;
        Object key=null;

        while( e.hasMoreElements() )
        {
            key = e.nextElement();
            value = getProperty( key );

            String keyStr = key.toString();
            String valStr = (value != null ? value.toString() : "null");

            retVal = retVal + "\t" + keyStr + "\t," + valStr + "\n";
        }

        return retVal;
    }

    /**
     * Class used to notify a listener about a change event
     * on a separate thread.
     */
    static class ConfigurationSourceNotify extends Thread
    {
        private final ConfigurationSource source;
        private ConfigurationSourceListener l;
        private int eventType;

        public ConfigurationSourceNotify( ConfigurationSource source,
            ConfigurationSourceListener l, int eventType )
        {
            this.source = source;
            this.l = l;
            this.eventType = eventType;

            new Thread( this ).start();
        }

        public void run()
        {
           l.configSourcePerformed( new ConfigurationSourceEvent(source, eventType) );
        }
    }

}
