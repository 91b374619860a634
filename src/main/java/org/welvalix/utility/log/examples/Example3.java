/*
 * Logs the fixed message run from a separately started, named worker thread through a logger whose
 * processor is an IDHelper built with an identifier string. main wires the logger, publishes it in
 * the static _elogger, then starts the thread and returns without waiting for it; the constructor
 * call inside the worker does the logging.
 */
package org.welvalix.utility.log.examples;

import org.welvalix.utility.log.ELogger;
import org.welvalix.utility.log.config.LogTopologyException;
import org.welvalix.utility.log.config.initiator.DefaultELogger;
import org.welvalix.utility.log.config.processor.IDHelper;
import org.welvalix.utility.log.config.terminator.StandardErrorLogTerminator;

public class Example3 {
  public static ELogger _elogger;

  public Example3() {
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
      IDHelper idHelper = new IDHelper("EXAMPLE3");
      logger.setProcessor(idHelper);

      StandardErrorLogTerminator terminator =
        new StandardErrorLogTerminator();
      logger.addLogSink(terminator);

      _elogger = logger;

      // Assigning _elogger before test.start() matters: Thread.start makes that earlier write
      // visible to the new thread, which reads the field in the constructor.
      Thread test = new Thread(new Runnable() {
        public void run() {
          new Example3();
        }
      });
      test.setName("EXAMPLE3_THREAD");
      test.start();
    } catch (LogTopologyException e) {
      System.err.println("Oops, problem configuring logging network.  "
        + "Reason: " + e.getMessage());
    }
  }
}
