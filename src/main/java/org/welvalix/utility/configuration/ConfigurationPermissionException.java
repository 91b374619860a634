/*
 * Checked exception in Configuration.addProperties's throws clause, so callers must catch or
 * declare it.
 */
package org.welvalix.utility.configuration;

public class ConfigurationPermissionException extends Exception
{
    public ConfigurationPermissionException()
    {
        super();
    }

    public ConfigurationPermissionException( String msg )
    {
        super(msg);
    }
}
