/*
 * Session with a given duration, passed to the Session superclass, that is tied to one non-null
 * Service. ServiceMessage reads its service from it.
 */
package org.welvalix.message;

import java.io.Serializable;

import org.welvalix.utility.session.Session;

public class MessageSession extends Session implements Serializable {

  private Service service = null;

  public MessageSession(Service service, long duration) throws MessageException {
    super(duration);
    if (service == null) throw new MessageException("messageSessionNullService");
    this.service = service;
    return;
  }

  public Service getService() {
    return service;
  }

}
