/*
 * Runs a message through a receiver in the same process, without a network. The message is
 * serialized and read back to get a separate copy. The copy goes to the MessageHandler chosen by
 * the URL, and the result is copied back into the sender's message. setUrl must run before send.
 */
package org.welvalix.message;

public class LoopbackHandler implements ProtocolHandler {

  private MessageHandler messageHandler = null;

  /**
   * A MessageHandler processes the deserialized copy, not the caller's object. The caller's
   * message then gets that copy's error text, state, response and session id through a
   * MessageResponse. send throws NullPointerException if setUrl has not set the handler.
   */
  public void send(Message message) throws MessageException {
    byte[] serialized = HttpProtocol.toByteArray(message);
    Message received = (Message)HttpProtocol.fromByteArray("Loopback", serialized);
    messageHandler.handle(received);
    message.update(new MessageResponse(received));
  }

  public void setUrl(String url) throws MessageException {
    if (url.toLowerCase().startsWith("loopback:") == false) throw new MessageException("loopbackHandlerNullUrl");
    if (url.toLowerCase().equals("loopback://")) throw new MessageException("loopbackHandlerNoMessageHandlerInUrl");
    String handlerName = null;
    if (url.toLowerCase().equals("loopback:")) {
      handlerName = "org.welvalix.message.DefaultMessageHandler";
    } else {
      try {
        // handler class name follows "loopback://"
        handlerName = url.substring(11);
      } catch(StringIndexOutOfBoundsException x) {
        x.printStackTrace();
        throw new MessageException("loopbackHandlerCantGetMessageHandler", url);
      }
    }
    messageHandler = (MessageHandler)Misc.getInstance(handlerName);
    return;
  }

}
