package org.welvalix.utility.log.config;

/**
 * Exception thrown when the given series of LogNode instances is not capable
 * of accumulating a log.
 */
public class LogTopologyException extends Exception {
	/**
	 * Also thrown by FileLogTerminator when its file cannot be opened.
	 */
	public LogTopologyException( String messageText ) {
		super( messageText );
	}
}
