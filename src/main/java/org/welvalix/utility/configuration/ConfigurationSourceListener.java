package org.welvalix.utility.configuration;

import java.util.EventListener;

/**
 * Listens for updates and errors from the configuration source
 *
 */
public interface ConfigurationSourceListener
    extends EventListener
{
    /**
     * Called from ConfigurationSource.timerPerformed, or on a separate thread by
     * ConfigurationSourceNotify.
     */
    public void configSourcePerformed( ConfigurationSourceEvent e );
}
