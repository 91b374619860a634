/*
 * Drops quanta by level in two passes. The first pass marks and counts the entries that survive,
 * and the second copies them in order into an array of exactly that size, which may be empty.
 */
package org.welvalix.utility.log.config.processor;

import org.welvalix.utility.log.config.LogProcessor;
import org.welvalix.utility.log.config.LogQuantum;

public class LogLevelFilter implements LogProcessor {
	int _lower = Integer.MIN_VALUE;
	int _upper = Integer.MAX_VALUE;
	int _capture;
	boolean _doCapture = false;

	public void setCapture( int level ) {
		_capture = level;
		_doCapture = true;
	}
	public void setLowerBound( int lower ) {
		_lower = lower;
	}

	public void setUpperBound( int upper ) {
		_upper = upper;
	}

	public LogQuantum[] process( LogQuantum[] quanta ) {
		// walk the quanta and determine which need to be culled
		boolean[] cull = new boolean[ quanta.length ];
		int size = 0;
		for( int qx = 0; qx < quanta.length; qx++ ) {
			int level = quanta[ qx ].getLevel();
			// Once setCapture has been called, only that exact level passes and the bounds are
			// ignored; nothing turns capture off again.
			if( _doCapture == true ) {
				cull[ qx ] = level != _capture;
			} else {
				// The lower bound is inclusive and the upper exclusive. With bounds 2000 and 4000,
				// levels 2000 and 3000 pass, while 1000 and 4000 are dropped.
				cull[ qx ] = level < _lower || level >= _upper;
			}
			if( cull[ qx ] == false ) {
				size++;
			}
		}
		LogQuantum[] subset = new LogQuantum[ size ];
		int ix = 0;
		for( int qx = 0; qx < quanta.length; qx++ ) {
			if( cull[ qx ] == false ) {
				subset[ ix++ ] = quanta[ qx ];
			}
		}
		return subset;
	}
}
