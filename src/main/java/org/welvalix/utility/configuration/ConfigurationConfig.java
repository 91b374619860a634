package org.welvalix.utility.configuration;

import java.util.Hashtable;
import java.util.Vector;

/* this class is responsible for being the configuration file for
 * ConfigurationSource objects.
 *
 */
public class ConfigurationConfig {

    /**
     * MODE_READ_WRITE is MODE_READ | MODE_WRITE: 0x01 | 0x02 = 0x03.
     */
    public static final int MODE_READ = 0x01;
    public static final int MODE_WRITE = 0x02;
    public static final int MODE_READ_WRITE = 0x03;

    public static final int ENV_APPLET = 100;
    public static final int ENV_APPLICATION = 101;
    public static final int ENV_SERVLET = 102;
    public static final int ENV_BEAN = 103;

    public static final String APPLICATION_PS = "Application";
    public static final String APPLET_PS = "Applet";
    public static final String SERVLET_PS = "Servlet";
    public static final String BEAN_PS = "Bean";

    private boolean invokedStandalone = false;

    private int mode;
    private int environment;

    /* the number of items being managed by this configuration file configurator
     * update this count for ever new source added
     */
    private int configurationSourceCount = -1;

    private Hashtable allConfigurationHashtables;

    /* the configuration sources keyed by their names
     */
    private Hashtable allConfigurationSources;

    /* the names of the configuration sources in the order they were added
     */
    private Vector allConfigurationIds;

    /* Default Constructor for class ConfigurationConfig
     */
    public ConfigurationConfig()
    {
        this.allConfigurationHashtables = new Hashtable( 20, 0.5f );
        this.allConfigurationSources = new Hashtable( 20, 0.5f );
        this.allConfigurationIds = new Vector( 20, 20 );
    }

    /**
     * configLevel is not used. A repeated name replaces the table entry, but the name is added to
     * the id list a second time.
     */
    public void addConfigurationSource( ConfigurationSource source, int configLevel )
    {
        configurationSourceCount++;

        allConfigurationSources.put(source.getName(), source);
        allConfigurationIds.addElement( source.getName() );
    }

    /**
     * Returns the internal Vector itself, so caller changes affect this object.
     */
    public Vector getConfigurationSourceIds()
    {
        return allConfigurationIds;
    }

    public Hashtable getConfigurationSources()
    {
        return allConfigurationSources;
    }

    /**
     * Returns a new, empty table on every call.
     */
    public Hashtable getEnvProperties()
    {
        return new Hashtable();
    }



    public static void main( String args[] )
    {
        ConfigurationConfig cc = new ConfigurationConfig();
        cc.invokedStandalone = true;
    }
}
