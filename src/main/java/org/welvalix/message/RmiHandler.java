/*
 * Sends a message to a remote RmiMessageServer through an object registered under an rmi: URL. The
 * remote reference is looked up on the first send and kept for later sends. The reply is applied
 * to the message.
 */
package org.welvalix.message;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class RmiHandler implements ProtocolHandler {

  private ServerReference remote = null;
  private String rmiRegistry = null;

  /**
   * Naming.lookup uses the whole stored URL as the registry name. Each failure keeps that name in
   * the MessageException.
   */
  private void bind() throws MessageException {
    try {
      remote = (ServerReference)Naming.lookup(rmiRegistry);
    } catch(NotBoundException x) {
      x.printStackTrace();
      throw new MessageException("rmiHandlerNotBound", rmiRegistry);
    } catch(MalformedURLException x) {
      x.printStackTrace();
      throw new MessageException("rmiHandlerMalformedUrl", rmiRegistry);
    } catch(RemoteException x) {
      x.printStackTrace();
      throw new MessageException("rmiHandlerRemoteException", rmiRegistry);
    }
    return;
  }

  public void send(Message message) throws MessageException {
    if (remote == null) bind();
    MessageResponse mr = null;
    try {
      mr = remote.processRmi(message);
    } catch(RemoteException x) {
      x.printStackTrace();
      // The remote text itself becomes the key. getLocalizedString returns it unchanged when the
      // bundle has no such key.
      throw new MessageException(x.getLocalizedMessage());
    }
    // Copies the server's error text, state, response and session id into the caller's message.
    message.update(mr);
    return;
  }

  /**
   * Only the scheme is checked here. Problems with the host or name show up at the first send,
   * when bind runs.
   */
  public void setUrl(String url) throws MessageException {
    if (url.toLowerCase().startsWith("rmi:") == false) throw new MessageException("rmiHandlerBadProtocol");
    rmiRegistry = url;
    return;
  }

}
