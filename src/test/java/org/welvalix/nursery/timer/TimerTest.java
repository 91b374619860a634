/*
 * Adds listeners to the shared Timer and records the events they receive: a one shot listener
 * fires once, no earlier than its delay, and a repeating one fires every 100 ms until removed and
 * then stops.
 */
package org.welvalix.nursery.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class TimerTest
{
	static class Counter implements TimerListener
	{
		Vector events = new Vector();

		public void timerPerformed(TimerEvent e)
		{
			events.addElement(e);
		}
	}

	@Test
	void oneShotFiresOnceAfterItsDelay() throws Exception
	{
		Counter once = new Counter();
		long added = System.currentTimeMillis();
		// Due after 200 ms; the sleeps check at about 100 ms and 700 ms, either side of it.
		Timer.getInstance().addTimerListener(once, 200);
		Thread.sleep(100);
		assertEquals(0, once.events.size());
		Thread.sleep(600);
		assertEquals(1, once.events.size());
		TimerEvent e = (TimerEvent) once.events.elementAt(0);
		assertTrue(e.getTimeMillis() >= added + 200);
	}

	@Test
	void repeatingListenerFiresAgainAndAgainUntilRemoved() throws Exception
	{
		Counter often = new Counter();
		Timer timer = Timer.getInstance();
		timer.addTimerListener(often, 100, true);
		Thread.sleep(750);
		timer.removeTimerListener(often);
		int fired = often.events.size();
		// 750 ms at a 100 ms period gives about 7 firings; the range allows for scheduling delays.
		assertTrue(fired >= 4 && fired <= 8, "fired " + fired);
		TimerEvent first = (TimerEvent) often.events.elementAt(0);
		TimerEvent second = (TimerEvent) often.events.elementAt(1);
		// Event times differ by exactly the period, so they carry the scheduled times and not when
		// each call ran.
		assertEquals(100, Math.abs(second.getTimeMillis() - first.getTimeMillis()));
		Thread.sleep(300);
		assertEquals(fired, often.events.size());
	}
}
