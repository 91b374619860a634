package org.welvalix.nursery.thread;

/**
 * A one value mailbox shared between threads.
 * <p>
 * put never blocks: it leaves the value and wakes a thread waiting in get.
 * get takes the value, waiting at most the given time for one to arrive.
 */
public class CubbyHole
  {
    private int     contents;
    private boolean available = false;

    /**
     * Takes the value, waiting at most millis milliseconds for one.
     *
     * @return the value left by put, or the last one taken if none came in time.
     */
    public synchronized int get(long millis)
     {
       if (!available)
        {
          try
           {
             wait(millis);
           }
          catch (InterruptedException e)
           {
           }
        }
       available = false;
       return contents;
     }

    /**
     * Leaves a value and wakes a waiting get.
     */
    public synchronized void put(int value)
     {
       contents = value;
       available = true;
       notifyAll();
     }
  }
