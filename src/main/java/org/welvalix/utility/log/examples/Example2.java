/*
 * Sends the same fixed run of log calls to two destinations by attaching a standard-error
 * terminator and a file terminator to one logger. main builds and wires the logger, stores it in
 * the static _elogger, and only then constructs Example2, whose constructor does the logging; a
 * LogTopologyException during setup is printed to standard error instead.
 */
package org.welvalix.utility.log.examples;

import org.welvalix.utility.log.ELogger;
import org.welvalix.utility.log.config.LogTopologyException;
import org.welvalix.utility.log.config.initiator.DefaultELogger;
import org.welvalix.utility.log.config.terminator.FileLogTerminator;
import org.welvalix.utility.log.config.terminator.StandardErrorLogTerminator;

public class Example2 {
  public static ELogger _elogger;

  public Example2() {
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

      StandardErrorLogTerminator screenTerminator =
        new StandardErrorLogTerminator();

      FileLogTerminator fileTerminator =
        new FileLogTerminator("ex2.log");

      // Both sinks are attached before _elogger is published, so no message can be logged before
      // the second sink exists.
      logger.addLogSink(screenTerminator);
      logger.addLogSink(fileTerminator);

      _elogger = logger;

      new Example2();
    } catch (LogTopologyException e) {
      System.err.println("Oops, problem configuring logging network.  "
        + "Reason: "
        + e.getMessage());
    }
  }
}
