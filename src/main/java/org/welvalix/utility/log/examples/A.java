package org.welvalix.utility.log.examples;

import org.welvalix.utility.log.ELogger;

/*
 * test class used by Example6 (important to note that it has
 * package level access)
 */
class A {
  /**
   * Must be assigned before test() runs; while it is null the first call throws.
   */
  public static ELogger _elogger;
  public static String _category = "Example6.A";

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
    // Its 500 ms pause against B's 300 ms makes the two threads' messages interleave.
    try { Thread.sleep(500); } catch (InterruptedException e) { }
  }
}
