/*
 * Keeps quanta by level, either one captured level or the half-open range from lower up to but not
 * including upper. After setCapture, capture mode stays on and the bounds are ignored.
 */
package org.welvalix.nursery.log.config.processor;

import org.welvalix.nursery.log.config.LogProcessor;
import org.welvalix.nursery.log.config.LogQuantum;

/** Pulls out specific levels for printing.  This is handled with a boolean array
  * which parallels the incoming array of log quanta.
  **/
public class LogLevelFilter implements LogProcessor
{
	int _lower = Integer.MIN_VALUE;
	int _upper = Integer.MAX_VALUE;

	int _capture;
	boolean _doCapture = false;

	public void setCapture(int cap)
	{
		_capture = cap;
		_doCapture = true;
	}

	public void setLowerBound(int l)
	{
		_lower = l;
	}

	public void setUpperBound(int u)
	{
		_upper = u;
	}

	public LogQuantum[] process(LogQuantum[] quanta)
	{
		// A true mask entry means the quantum is dropped.
		boolean mask[] = new boolean[quanta.length];
		int numLive = 0;
		for (int i = 0; i < quanta.length; i++)
		{
			int c = quanta[i].getLevel();
			if (_doCapture)
			{
				mask[i] = (c != _capture);
			}
			else
			{
				// Example: lower 2000 and upper 4000 keep info (2000) and warn (3000) but drop
				// debug (1000) and error (4000).
				mask[i] = ((c < _lower) || (c >= _upper));
			}
			if (!mask[i])
			{
				numLive++;
			}
		}

		int location = 0;
		// A new array sized to the kept count, in original order; empty if nothing passes.
		LogQuantum[] final_quanta = new LogQuantum[numLive];
		for (int i = 0; i < quanta.length; i++)
		{
			if (!mask[i])
			{
				final_quanta[location++] = quanta[i];
			}
		}

		return final_quanta;
	}
}
