package org.welvalix.utility.configuration;

import java.awt.AWTEvent;

/**
 * Indicates an event in a chonfiguration source.
 *
 */
public class ConfigurationSourceEvent extends AWTEvent {

    /**
     * Passed to AWTEvent as the event id, so getID() returns one of these values.
     */
    public final static int UPDATE_REQUIRED = 0x01; // external changes have been detected
    public final static int DATA_SOURCE_LOST = 0x02;

    private int eventType;
    private Object source;

    /**
     * eventType becomes the AWTEvent id.
     */
    public ConfigurationSourceEvent(Object source, int eventType)
    {
        super(source, eventType);
    }
}
