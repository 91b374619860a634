/*
 * Emits one message at each of four levels under the category "Example6.A", pausing half a second
 * after each; the static logger must be assigned before test() runs.
 */
package org.welvalix.nursery.log.examples;

import org.welvalix.nursery.log.ELogger;

class A
{
	public static ELogger _elogger;
	public static String _category = "Example6.A";
	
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
			Thread.sleep(500);	
		}
		catch(InterruptedException e)
		{
		}
	}
}
