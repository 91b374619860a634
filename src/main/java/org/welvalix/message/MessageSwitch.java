/*
 * Server-side switch that maps service names to ProtocolHandlers built from Lookup entries. handle
 * forwards a ServiceMessage to the handler for its service name. getInstance must have loaded the
 * table first; otherwise every message fails with "messageSwitchNotLoaded".
 */
package org.welvalix.message;

import java.util.Hashtable;

public class MessageSwitch {

  private static MessageSwitch messageSwitch = null;

  /**
   * Static and filled once by initialize. Keys are service names and values are handler instances.
   */
  private static Hashtable serviceTable = null;

  private MessageSwitch() {
    serviceTable = new Hashtable();
    return;
  }

  private static void doHandle(Message message) throws MessageException {
    if (serviceTable == null) throw new MessageException("messageSwitchNotLoaded");
    if (message instanceof ServiceMessage) {
      String service = ((ServiceMessage)message).getService().getServiceName();
      ProtocolHandler protocolHandler = (ProtocolHandler)serviceTable.get(service);
      if (protocolHandler == null) throw new MessageException("messageSwitchUnknownService", service);
      protocolHandler.send(message);
    } else {
      throw new MessageException("messageSwitchNotServiceMessage");
    }
    return;
  }

  /**
   * The constructor creates the table, and initialize fills it, before the singleton is assigned.
   * If initialize throws, messageSwitch stays null and a later call starts again with a new table.
   */
  public static MessageSwitch getInstance() throws MessageException {
    if (messageSwitch == null) {
      MessageSwitch loaded = new MessageSwitch();
      initialize();
      messageSwitch = loaded;
    }
    return messageSwitch;
  }

  /**
   * Errors are not thrown. The localized text and FAILED are stored on the message, so a remote
   * caller sees them in the returned MessageResponse.
   */
  public static void handle(Message message) {
    try {
      doHandle(message);
    } catch(MessageException x) {
      x.printStackTrace();
      message.setErrorMessage(x.getLocalizedMessage());
      message.setState(Message.FAILED);
    }
  }

  private static void initialize() throws MessageException {
    ProtocolHandler handler = null;

    LookupEntry [] services = Lookup.getServices();
    // A null or empty service list leaves the table empty, so every later message fails with
    // "messageSwitchUnknownService".
    if (services == null || services.length == 0) return;
    for (int i = 0; i < services.length; i++) {
      LookupEntry service = services[i];
      handler = ProtocolHandlers.getInstance(service.getUrl());
      // Hashtable rejects null keys and values, so an entry with a null service name throws
      // NullPointerException here.
      serviceTable.put(service.getService(), handler);
    }
    return;
  }

}
