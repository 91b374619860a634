/*
 * Named service that can only be built for a name Lookup knows. Its transport handler is created
 * on request from the URL Lookup gives for that name. Only the name and duration are serialized.
 */
package org.welvalix.message;

import java.io.Serializable;

public class Service implements Serializable {

  private String service = null;

  /**
   * Expiry time for inactive service (ie 10 mins)
   */
  private long duration = 10 * 60;

  public Service(String service) throws MessageException {
    super();
    if (service == null) throw new MessageException("serviceNullService");
    //look if service is known
    if (Lookup.find(service) == null) throw new MessageException("serviceUnknownService", service);
    this.service = service;
    return;
  }

  /**
   * @return long
   */
  public long getDuration() {
    return duration;
  }

  /**
   * Each call looks up the URL again and builds a new handler, so a changed lookup entry takes
   * effect on the next send.
   */
  public ProtocolHandler getHandler() throws MessageException {
    ProtocolHandler handler = ProtocolHandlers.getInstance(Lookup.find(service));
    if (handler == null) throw new MessageException("serviceUnimplemented", service);
    return handler;
  }

  public String getServiceName() {
    return service;
  }

}
