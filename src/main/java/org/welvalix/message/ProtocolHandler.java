/*
 * Transport that delivers a message to the address set by its URL.
 */
package org.welvalix.message;

public interface ProtocolHandler {

  public void send(Message message) throws MessageException;

  public void setUrl(String url) throws MessageException;

}
