/*
 * Runs one fixed sequence of log calls twice, each time against a freshly built logger, so the two
 * outputs can be compared: first a standard-error terminator left as is, then the same kind of
 * terminator given a formatter with a timestamp pattern. The constructor does all the logging
 * through the static _elogger, so main must assign that field before each construction. Each setup
 * has its own try block, so a LogTopologyException in the first still lets the second run.
 */
package org.welvalix.utility.log.examples;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.welvalix.utility.log.ELogger;
import org.welvalix.utility.log.config.LogTopologyException;
import org.welvalix.utility.log.config.initiator.DefaultELogger;
import org.welvalix.utility.log.config.terminator.DefaultLogFormatter;
import org.welvalix.utility.log.config.terminator.LogTerminator;
import org.welvalix.utility.log.config.terminator.StandardErrorLogTerminator;

public class Example1 {
  public static ELogger _elogger;

  /**
   * Reads _elogger at every call, so constructing Example1 while the field is still null throws a
   * NullPointerException on the first line.
   */
  public Example1() {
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
    // An interruption just ends the pause early and logging carries on.
    try { Thread.sleep(10); } catch (InterruptedException e) { }
  }

  public static void main(String[] args) {
    System.out.println("NO TIME FORMATTING:");
    try {
      DefaultELogger logger = new DefaultELogger();
      logger.addLogSink(new StandardErrorLogTerminator());
      _elogger = logger;
      new Example1();
    } catch (LogTopologyException e) {
      System.err.println("Oops, problem configuring logging network "
        + "(no time formatting).  Reason: "
        + e.getMessage());
    }

    System.out.println();
    System.out.println("TIME FORMATTING:");

    try {
      DefaultELogger logger = new DefaultELogger();
      LogTerminator terminator = new StandardErrorLogTerminator();
      DefaultLogFormatter formatter = new DefaultLogFormatter();
      terminator.setLogFormatter(formatter);
      TimeZone timeZone = TimeZone.getTimeZone("AET");
      DateFormat timeFormatter = new SimpleDateFormat(
        "[EEE MMM dd HH:mm:ss yyyy]");
      timeFormatter.setTimeZone(timeZone);
      formatter.setTimeStampFormatter(timeFormatter);
      logger.addLogSink(terminator);
      _elogger = logger;
      new Example1();
    } catch (LogTopologyException e) {
      System.err.println("Oops, problem configuring logging network "
        + "(time formatting).  Reason: "
        + e.getMessage());
    }
  }
}
