package org.welvalix.message;

public class LoopbackHandler implements ProtocolHandler {

  private MessageHandler messageHandler = null;

  public void send(Message message) throws MessageException {
    byte[] mb = HttpProtocol.toByteArray(message);
    Message r = (Message)HttpProtocol.fromByteArray("Loopback", mb);
    messageHandler.handle(r);
    message.update(new MessageResponse(r));
  }

  public void setUrl(String url) throws MessageException {
    if (url.toLowerCase().startsWith("loopback:") == false) throw new MessageException("loopbackHandlerNullUrl");
    if (url.toLowerCase().equals("loopback://")) throw new MessageException("loopbackHandlerNoMessageHandlerInUrl");
    String h = null;
    if (url.toLowerCase().equals("loopback:")) {
      h = "org.welvalix.message.DefaultMessageHandler";
    } else {
      try {
        // handler class name follows "loopback://"
        h = url.substring(11);
      } catch(StringIndexOutOfBoundsException x) {
        x.printStackTrace();
        throw new MessageException("loopbackHandlerCantGetMessageHandler", url);
      }
    }
    messageHandler = (MessageHandler)Misc.getInstance(h);
    return;
  }

}
