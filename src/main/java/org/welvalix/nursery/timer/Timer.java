package org.welvalix.nursery.timer;

import org.welvalix.nursery.thread.CubbyHole;

/** This is the Timer class.
 *  <p>
 *
 *  This utility class can be used to send notifications.
 *  This allows you to create objects that need to be called
 *  at certain intervals to perform a task. For example, your
 *  may have objects that decide whether they can drop articles for
 *  auction into their respective 'auction boards'. You don't want
 *  each of these objects polling the system continuously to drop in their
 *  auction candidates, you simply want these objects to publish their 
 *  auction candidates at some interval, say 'every 15 mins' 
 *  to allow auction events to be closed.
 *  </p>
 * 
 *  <p>
 *   Example: TimerListener
 *  </p>
 * 
 *  <p><table border='1' cellpadding='5'><tr><td><pre><code>
 *  Timer t = Timer.getInstance();
 *  t.addTimerListener(new MyTimerListener(),60000);
 *  </code></pre></td></tr></table></p>
 * 
 * @see TimerEvent
 */
public class Timer extends Thread
  {
    /**
     * The Timer itself. There can only be one timer.
     */
    private static Timer timer;

    /**
     * The MAX_TIMER_LISTENERS is the maximum number of
     * timers that can be listeners at any one time.
     */
    private static final int MAX_TIMER_LISTENERS = 100;

    /**
     * This array holds the timerlisteners being notified.
     */
    private TimerListener[] listeners =
                                  new TimerListener[MAX_TIMER_LISTENERS];

    /**
     * This one holds the times at which these dudes should be called.
     */
    private long[]          times = new long[MAX_TIMER_LISTENERS];

    /**
     * This one holds the repetition times.
     * -1 if they should be removed afterwards
     */
    private long[]          time = new long[MAX_TIMER_LISTENERS];

    /**
     * This one holds how many times these objects have been called.
     */
    private int[]           called = new int[MAX_TIMER_LISTENERS];

    /**
     * This is the last index of the listeners array.
     */
    private int             maxListeners = -1;

    /**
     * This is the lock object.
     */
    private CubbyHole       cubby = new CubbyHole();

    /**
     * Creates a new Timer.
     */
    private Timer()
     {
       // Create the thread
       new Thread(this).start();
     }

    /**
     * Adds a timer that is notified once after the given delay.
     *
     * @param millis the time in milliseconds.
     *         After this time the event is sent.
     *
     * @param listener the object to be notified.
     *
     * @see TimerListener
     *
     */
    public void addTimerListener(TimerListener listener,
                                 int           millis)
     { addTimerListener(listener,millis,false); }

    /**
     * Adds a timer that is notified every millis milliseconds.
     * if the object is not set to repeat, then it can
     * only be utilised once and it is then removed.
     *
     * @param millis the time in milliseconds.
     *         After this time the event is sent.
     *
     * @param listener the object to be notified every millis milliseconds.
     *
     * @param repeat true if repeatedly notified, otherwise false.
     *
     * @see TimerListener
     *
     */
    public void addTimerListener(TimerListener listener,
                                 int           millis,
                                 boolean       repeat)
     {
       // The first empty slot is taken, so slots freed by removal or by a one-shot firing are
       // reused before a higher index.
       int index=0;

       while (index < MAX_TIMER_LISTENERS && listeners[index] != null)
         index++;

       // With all 100 slots in use, the listener is dropped without any error.
       if (index < MAX_TIMER_LISTENERS)
        {
          // This is an absolute due time. A listener added at 1000 with millis 500 is due at 1500.
          times[index] = System.currentTimeMillis() + millis;
          called[index] = 0;

          // if (already expired) ... NOTE: CASE IGNORED!!! The listener is not added.
          if (millis < 0)
            return;

          // maxListeners never shrinks. The loops scan every slot up to it, including freed ones.
          if (index > maxListeners)
            maxListeners = index;

          // time holds the repeat interval, or -1 for one-shot. Negative millis has already
          // returned, so a real interval is never -1.
          if (repeat)
            time[index] = millis;
          else
            time[index] = -1;

          // The slot is taken last, once its times are set, so the timer thread never fires it
          // on the times of its previous owner.
          listeners[index] = listener;

          // Indicate we need to reprocess immediately
          cubby.put(0);
        }
     }

    /**
     * Instantiate or return an instance of this object.
     */
    public static synchronized Timer getInstance()
     {
       if (timer == null)
         timer = new Timer();

       return timer;
     }

    /**
     * Removes the appropriate timerListener.
     * If its not listening this method is a noop.
     *
     * @param listener the object to be removed.
     *
     * @see TimerListener
     *
     */
    public void removeTimerListener(TimerListener listener)
     {
       // If you are trying to remove null listeners, you are mad
       if (listener == null)
         return;

       // Compares by reference and clears every slot holding this same object.
       for (int i=0; i<=maxListeners; i++)
         if (listener == listeners[i])
           listeners[i] = null;
     }

    /**
     * Keeps notifying the listener at the given interval.
     * The thread notifies alls the listeners from the time they
     * started ... the same. It then figure out who to notify
     * next, notifies all the interested parties, and then
     * notifies all the remaining listeners, that now need to be
     * called with the time that they were supposed to be called,
     * and not the time at which the comand was executed.
     */
    public void run()
     {
       while (true)
        {
          // figure out the timer to wait
          long time = System.currentTimeMillis();
          // Long.MAX_VALUE stays when no slot is active, meaning there is no due time to wait for.
          long max = Long.MAX_VALUE;
          for (int i=0; i<=maxListeners; i++)
            if (listeners[i] != null)
              if (times[i]-time < max)
                max = times[i]-time;

          // A due or overdue listener makes max zero or negative, so the cubby is skipped and
          // firing happens straight away.
          if (max > 0)
           {
             cubby.get(max);
           }

          // Time is read again after the wait, so listeners that became due during it fire in this
          // pass.
          long now = System.currentTimeMillis();

          // for all the timers
          for (int i=0; i<=maxListeners; i++)
           {
             // A repeating listener advances by exactly its interval, so due times stay 1500,
             // 2000, 2500 even when a pass runs late. If several intervals were missed, each
             // following pass fires once more until it catches up.
             if (now >= times[i])
              {
                // Counted before the null check, so a freed slot whose old time has passed keeps
                // counting until addTimerListener resets it on reuse.
                called[i]++;

                // this check needed in case the listener was removed
                // in between the previous call and this one.
                TimerListener listener = listeners[i];
                if (listener != null)
                 {
                   // Start one.
                   new TimerNotify(this,listener,i,
                                   called[i],times[i]);

                   // Should we rissue this timer again
                   if (this.time[i] == -1) // no
                    {
                      // One-shot: the slot is freed for reuse, and its times entry is left as it
                      // was.
                      listeners[i] = null;
                    }
                   else // yes ... move the time along in *constant* intervals
                    times[i] += this.time[i];
                 }
               }
            }
         }
     }

    /**
     * This class will notify individual listeners in their
     * own thread, so that timing problems on one listener
     * does not effect another listener.
     */
    static class TimerNotify extends Thread
     {
       private final Timer        timer;
       private TimerListener      listener;
       private int                index,called;
       private long               time;

       /**
        * The constructor starts a new thread running this object, so each notification runs on its
        * own thread. A slow listener does not hold up the timer loop, and calls to one repeating
        * listener may overlap.
        */
       public TimerNotify(Timer        timer,
                          TimerListener listener,
                          int          index,
                          int          called,
                          long         time)
        {
          this.timer    = timer;
          this.listener = listener;
          this.index    = index;
          this.time     = time;
          this.called   = called;

          // Start the thread
          new Thread(this).start();
        }

       public void run()
        {
          // The source is the listener itself, the id is the slot index, and the time is the
          // scheduled due time rather than the actual call time.
          listener.timerPerformed(
            new TimerEvent(listener,index,called,time));
        }
     }
  }
