/*
 * Receiver that processes delivered messages, with a setup step that takes a receiver string.
 */
package org.welvalix.message;

public interface MessageHandler {

  public void handle(Message message);

  public void initialize(String receiver) throws MessageException;

}
