/*
 * Splits one logger's output into four files by level: the logger feeds four LogNode branches,
 * each wrapping a LogLevelFilter set to capture a single level and ending in its own file
 * terminator. main builds terminators, filters and nodes first, then links logger to nodes and
 * nodes to terminators, and only afterwards publishes the logger and constructs Example4 to emit
 * the messages. A LogTopologyException from the wiring is printed instead.
 */
package org.welvalix.utility.log.examples;

import org.welvalix.utility.log.ELogger;
import org.welvalix.utility.log.config.DefaultLogLevel;
import org.welvalix.utility.log.config.LogNode;
import org.welvalix.utility.log.config.LogTopologyException;
import org.welvalix.utility.log.config.initiator.DefaultELogger;
import org.welvalix.utility.log.config.processor.LogLevelFilter;
import org.welvalix.utility.log.config.terminator.FileLogTerminator;

public class Example4 {
  public static ELogger _elogger;

  public Example4() {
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

      FileLogTerminator debugTerminator = new FileLogTerminator("ex4_debug.log");
      FileLogTerminator infoTerminator = new FileLogTerminator("ex4_info.log");
      FileLogTerminator warnTerminator = new FileLogTerminator("ex4_warn.log");
      FileLogTerminator errorTerminator = new FileLogTerminator("ex4_error.log");

      LogLevelFilter debugFilter = new LogLevelFilter();
      LogLevelFilter infoFilter = new LogLevelFilter();
      LogLevelFilter warnFilter = new LogLevelFilter();
      LogLevelFilter errorFilter = new LogLevelFilter();

      // Levels are read as fields of this one instance, which supplies all four filter settings.
      DefaultLogLevel levels = new DefaultLogLevel();

      // set the filter levels
      debugFilter.setCapture(levels.DEBUG);
      infoFilter.setCapture(levels.INFO);
      warnFilter.setCapture(levels.WARN);
      errorFilter.setCapture(levels.ERROR);

      // Each filter gets its own node; the four nodes are siblings under the logger, not a chain.
      LogNode debugNode = new LogNode(debugFilter);
      LogNode infoNode = new LogNode(infoFilter);
      LogNode warnNode = new LogNode(warnFilter);
      LogNode errorNode = new LogNode(errorFilter);

      logger.addLogSink(debugNode);
      logger.addLogSink(infoNode);
      logger.addLogSink(warnNode);
      logger.addLogSink(errorNode);

      // Each terminator goes on the node holding the matching filter; pairing them differently
      // would send a level to the wrong file.
      debugNode.addLogSink(debugTerminator);
      infoNode.addLogSink(infoTerminator);
      warnNode.addLogSink(warnTerminator);
      errorNode.addLogSink(errorTerminator);

      _elogger = logger;

      new Example4();
    } catch (LogTopologyException e) {
      System.err.println("Oops, problem configuring logging network.  "
        + "Reason: " + e.getMessage());
    }

    // Printed after the try block, so it also appears when setup failed.
    System.err.println("Complete.  Checkout the files.");
  }
}
