/*
 * Builds a logger whose processor is a LogLevelFilter given WARN as its lower bound, attaches a
 * standard-error terminator, and then runs the fixed message sequence. The messages come from
 * Example3's constructor, so main stores the logger in Example3._elogger, the field that
 * constructor reads; a LogTopologyException during setup is printed to standard error.
 */
package org.welvalix.utility.log.examples;

import org.welvalix.utility.log.ELogger;
import org.welvalix.utility.log.config.DefaultLogLevel;
import org.welvalix.utility.log.config.LogTopologyException;
import org.welvalix.utility.log.config.initiator.DefaultELogger;
import org.welvalix.utility.log.config.processor.LogLevelFilter;
import org.welvalix.utility.log.config.terminator.StandardErrorLogTerminator;

public class Example5 {
  public static ELogger _elogger;

  public Example5() {
    _elogger.debug("A debugging message.");
    snooze();

    _elogger.info("An informative message.");
    snooze();

    _elogger.warn("A warning message.");
    snooze();

    _elogger.error("An error message.");
    snooze();

    _elogger.debug(this.getClass().getName(),
      "Another debugging message, but this time with a category.");
    snooze();

    _elogger.log(100, "A log message with a hardcoded level.");
  }

  void snooze() {
    try { Thread.sleep(10); } catch (InterruptedException e) { }
  }

  public static void main(String[] args) {
    try {
      DefaultELogger logger = new DefaultELogger();

      LogLevelFilter filter = new LogLevelFilter();

      DefaultLogLevel levels = new DefaultLogLevel();

      // set the lower bound for output to the warn level
      filter.setLowerBound(levels.WARN);

      logger.setProcessor(filter);

      StandardErrorLogTerminator terminator =
        new StandardErrorLogTerminator();

      logger.addLogSink(terminator);

      // Must come before new Example3(), whose constructor reads Example3._elogger and would fail
      // on null.
      Example3._elogger = logger;

      new Example3();
    } catch (LogTopologyException e) {
      System.err.println("Oops, problem configuring logging network.  "
        + "Reason: " + e.getMessage());
    }
  }
}
