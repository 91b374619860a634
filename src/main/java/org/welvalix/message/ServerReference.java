/*
 * Remote interface that servers implement to take a message and return its result.
 */
package org.welvalix.message;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServerReference extends Remote {
  public MessageResponse processRmi(Message message) throws RemoteException;
}
