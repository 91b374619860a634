/*
 * Checked exception that Configuration throws when loading or saving a source fails.
 */
package org.welvalix.utility.configuration;

public class ConfigurationException extends Exception
{
    public ConfigurationException()
    {
        super();
    }

    public ConfigurationException( String msg )
    {
        super(msg);
    }
}
