/*
 * Removes log quanta from an array by asking the subclass's drop test about each one, and returns
 * a new array of the kept entries in their original order.
 */
package org.welvalix.utility.log.config.processor;

import org.welvalix.utility.log.config.LogProcessor;
import org.welvalix.utility.log.config.LogQuantum;

public abstract class AbstractFilter implements LogProcessor
	{
    public abstract boolean drop(LogQuantum quantum);

    public LogQuantum[] process(LogQuantum[] quantum)
        {
        // Decisions are cached so drop runs once per entry, and the first pass counts survivors to
        // size the result exactly.
        boolean[] drop = new boolean[quantum.length];
        int count = 0;
        for (int i = 0; i < quantum.length; i++)
            {
            drop[i] = drop(quantum[i]);
            if (!drop[i])
                {
                count++;
                }
            }
        LogQuantum[] s = new LogQuantum[count];
        count = 0;
        for (int i = 0; i < quantum.length; i++)
            {
            if (!drop[i])
                {
                s[count++] = quantum[i];
                }
            }
        return s;
        }
	}
