package org.welvalix.message;

public abstract class ServiceMessage extends Message {

  private transient MessageSession session = null;
  private Service service = null;

  public ServiceMessage(MessageSession session) {
    super();
    if (session == null) throw new NullPointerException(MessageException.getLocalizedString("serviceMessageNullSession"));
    this.session = session;
    service = session.getService();
    return;
  }

  /**
   * @return org.welvalix.message.Service
   */
  public Service getService() {
    return service;
  }

  /**
   * @return org.welvalix.message.MessageSession
   */
  public MessageSession getSession() {
    return session;
  }

  /**
   * Send this message through the handler of the session's service.
   * The message uses the session's id if one is present. If the session
   * has no id yet, the id set on the message by the server is stored
   * in the session.
   */
  public void send() throws MessageException {
    handler = session.getService().getHandler();
    if (handler == null) throw new MessageException("serviceMessageNoHandler");
    String sId = session.getSessionId();
    if (sId != null) setSessionId(sId);
    super.send();
    if(session.getSessionId()!=null) return;
    sId = getSessionId();
    if(sId==null) throw new MessageException("serviceMessageSessionIdNotSet");
    session.setSessionId(sId);
    return;
  }

}
