package org.welvalix.nursery.timer;

import java.util.EventListener;

/** This interface should be implemented by objects interested in
 *  implementing a command received event.
 *
 * @see Timer
 */
public interface TimerListener extends EventListener
  {
    /**
     * Invoked when a command has arrived.
     */
    public void timerPerformed(TimerEvent e);
  }
