/*
 * Prints the current instant to standard error for each of three time zone IDs, once as text
 * formatted in that zone and once as epoch milliseconds, which are the same whatever the zone.
 */
package org.welvalix.utility.log.hack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class MillisecondTest
{
	public MillisecondTest()
	{
	}
	
	public static void main(String argv[])
	{
		test("AET");
		test("EST-6");
		test("EST-10");
	}
	
	public static void test(String timeZone)
	{
		System.err.println("TIMEZONE = " + timeZone);
		// An ID that the platform does not recognize yields GMT, not an error.
		TimeZone tz = TimeZone.getTimeZone(timeZone);
		String pattern = "[EEE MMM dd HH:mm:ss yyyy]";
		DateFormat df = new SimpleDateFormat(pattern);
		df.setTimeZone(tz);
		Calendar now = Calendar.getInstance();
		String stamp = df.format(now.getTime());
		System.err.println(stamp);
		System.err.println("Milliseconds = " + now.getTime().getTime());
	}
}
