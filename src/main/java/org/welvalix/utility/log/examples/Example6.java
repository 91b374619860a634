/*
 * Two loggers, each driving one of the test classes A and B on its own thread, share one
 * downstream chain: a level filter with INFO as lower bound, then an IDHelper node, then one file
 * terminator for ex6.log. Each class's static _elogger is set before its thread starts, and main
 * joins both threads before reporting completion.
 */
package org.welvalix.utility.log.examples;

import org.welvalix.utility.log.ELogger;
import org.welvalix.utility.log.config.DefaultLogLevel;
import org.welvalix.utility.log.config.LogNode;
import org.welvalix.utility.log.config.LogTopologyException;
import org.welvalix.utility.log.config.initiator.DefaultELogger;
import org.welvalix.utility.log.config.processor.IDHelper;
import org.welvalix.utility.log.config.processor.LogLevelFilter;
import org.welvalix.utility.log.config.terminator.FileLogTerminator;

public class Example6 {
  public static ELogger _elogger;

  public static void main(String[] args) {
    try {

      DefaultELogger logger = new DefaultELogger();
      DefaultELogger logger2 = new DefaultELogger();

      LogLevelFilter levelFilter = new LogLevelFilter();

      DefaultLogLevel levels = new DefaultLogLevel();
      levelFilter.setLowerBound(levels.INFO);

      LogNode levelNode = new LogNode(levelFilter);

      // Both loggers add the same levelNode, so messages from either one enter a single shared
      // chain and end in one file.
      logger.addLogSink(levelNode);
      logger2.addLogSink(levelNode);

      LogNode idNode = new LogNode(new IDHelper());

      // put an IDHelper on the levelNode
      levelNode.addLogSink(idNode);
      idNode.addLogSink(new FileLogTerminator("ex6.log"));

      final A testA = new A();
      A._elogger = logger;

      final B testB = new B();
      B._elogger = logger2;

      Thread threadA = new Thread(new Runnable() {
        public void run() {
          testA.test();
        }
      }, "THREAD_A");
      Thread threadB = new Thread(new Runnable() {
        public void run() {
          testB.test();
        }
      }, "THREAD_B");

      System.out.println("Starting test...");
      threadA.start();
      threadB.start();

      try {
        // Joins A then B; A pauses 500 ms after each message against B's 300, so B's join may
        // return at once.
        threadA.join();
      } catch (InterruptedException _e) {
      }
      try {
        threadB.join();
      } catch (InterruptedException _e) {
      }

      System.out.println("Test complete.");

    } catch (LogTopologyException e) {
      System.err.println("Oops, problem configuring logging network.  "
        + "Reason: " + e.getMessage());
    }
  }
}
