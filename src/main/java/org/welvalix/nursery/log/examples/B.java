/*
 * Emits one message at each of four levels under category "Example6.B", pausing 300 ms after each;
 * test() throws NullPointerException unless the static logger was assigned first.
 */
package org.welvalix.nursery.log.examples;

import org.welvalix.nursery.log.ELogger;

class B
{
	public static ELogger _elogger;
	public static String _category = "Example6.B";

	public void test()
	{
		_elogger.debug(_category, "A debugging message.");
		snooze();
		_elogger.info(_category, "An informative message.");
		snooze();
		_elogger.warn(_category, "A warning message.");
		snooze();
		_elogger.error(_category, "An error message.");
		snooze();
	}
	
	void snooze()
	{
		try
		{
			Thread.sleep(300);	
		}
		catch(InterruptedException e)
		{
		}
	}
}
