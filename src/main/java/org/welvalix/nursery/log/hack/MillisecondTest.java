package org.welvalix.nursery.log.hack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The class discussed below will allow us to run a test on our
 * systems milliseconds reading to see whether the reported
 * time in milliseconds and the printed time are the same
 * when the time zone is changed.
 * 
 * @see    java.util.TimeZone
 */
public class MillisecondTest
{
  public static void main ( String[] args)
    {
      test("AET");
      test("EST-6");
      test("EST-10");
    }

  /**
   * This method is used to run the above special test.
   *
   * @param timeZone   The time zone to use when printing
   *                   times and obtaining API times.
   */
  public static void test(String timeZone) {
    System.err.println("TIMEZONE = " + timeZone);
    // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so an unknown zone
    // prints GMT time instead of failing.
    TimeZone tz = TimeZone.getTimeZone(timeZone);
    DateFormat formatter = new SimpleDateFormat("[EEE MMM dd HH:mm:ss yyyy]");
    formatter.setTimeZone(tz);
    Calendar cal = Calendar.getInstance();
    String msg = formatter.format(cal.getTime());
    
    System.err.println(msg);
    // The millisecond count comes from the same instant and does not depend on the formatter's
    // zone.
    System.err.println("Milliseconds = " +
      cal.getTime().getTime());
  }
}
