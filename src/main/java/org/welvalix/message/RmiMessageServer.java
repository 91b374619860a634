/*
 * Remote object that receives messages over RMI and handles them through MessageSwitch. It is
 * exported with a class filter and bound under a name in the registry.
 */
package org.welvalix.message;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RmiMessageServer extends UnicastRemoteObject implements ServerReference {

  private String name = null;

  public RmiMessageServer(String name) throws RemoteException, MalformedURLException {
    super();
    // calls are read through the same class filter as the HTTP protocol's messages
    unexportObject(this, true);
    // Port 0 lets the RMI runtime choose the port. rebind replaces any object already bound under
    // the name.
    exportObject(this, 0, HttpProtocol.MESSAGE_FILTER);
    this.name = name;
    Naming.rebind(name, this);
    return;
  }

  /**
   * The message is the server's deserialized copy. Handling errors are already stored on it by
   * MessageSwitch.handle, so the client gets FAILED and the text rather than a RemoteException.
   */
  public MessageResponse processRmi(Message message) throws RemoteException {
    MessageSwitch.handle(message);
    return (new MessageResponse(message));
  }

}
