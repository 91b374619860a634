package org.welvalix.nursery.timer;

import java.awt.AWTEvent;

/**
 * This is the event to indicate TimerListeners of a command
 * they need to execute.
 * 
 * @see TimerListener
 */
public class TimerEvent
  extends AWTEvent
  {
    /**
     * The time that this command should be acted on.
     */
    private long timeMillis;

    /**
     * How many times it should have been called.
     */
    private int called;

    /**
     * Creates a new Timer event.
     *
     * @param source the source of the event.
     *
     * @param id the type of event.
     *
     * @param called how many times it should have been called.
     *
     * @param time the time in milliseconds when it should have been called.
     *
     * @see java.awt.AWTEvent
     */
    public TimerEvent(Object source, int id, int called, long time)
     {
       // id goes to AWTEvent unchanged. Timer passes a slot index here, not a standard AWT event
       // type.
       super (source, id);
       this.timeMillis = time;
       this.called = called;
     }

    /**
     * Returns how many times it should have been called...
     *
     * @return the number of times we expected to timer to notify.
     */
    public long getCalled()
     { 
       return called;
     }

    /**
     * This is the time in Milliseconds when this thing should
     * have been called ... 
     * <p>
     *   This allows timers to settle, ie: if the timer
     *   was rissued every 500Ms, on the 100th time, it
     *   is not at EXACTLY 50 seconds, its at about 50.02
     *   seconds ... etc. The 100th call should come back with
     *   50 seconds.
     * </p>
     *
     * @return the timer calling time in MS.
     */
    public long getTimeMillis()
     {
       // This is the scheduled time, not the actual one. A listener added at 0 with a 500 ms
       // interval reports 50000 on its 100th call, however late that call ran.
       return timeMillis;
     }

    /**
     * Returns a fixed parameter string for this event.
     *
     * @return the parameter string of this event.
     *
     */
    public String paramString()
    { return "Unknown"; }
  }
