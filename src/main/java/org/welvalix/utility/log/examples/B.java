package org.welvalix.utility.log.examples;

import org.welvalix.utility.log.ELogger;

/* 
 * test class used by Example6 (important to note that it has package
 * level access)
 */
class B {
  /**
   * Must be assigned before test() runs; while it is null the first call throws.
   */
  public static ELogger _elogger;
  public static String _category = "Example6.B";

  public void test() {
    _elogger.debug(_category, "A debugging message.");
    snooze();

    _elogger.info(_category, "An informative message.");
    snooze();

    _elogger.warn(_category, "A warning message.");
    snooze();

    _elogger.error(_category, "An error message.");
    snooze();
  }

  void snooze() {
    // Shorter than A's 500 ms pause, so the two threads' messages interleave.
    try { Thread.sleep(300); } catch (InterruptedException e) { }
  }
}
