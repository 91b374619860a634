/*
 * Base class for a message that is sent through a ProtocolHandler chosen by URL. Its state moves
 * from REQUEST to RESPONSE when sent, and then to FAILED or to whatever the receiver reports. The
 * error text, state, session id and request and response objects are serialized with it. The URL
 * and handler are transient, so a copy that is read back on the receiving side has neither.
 */
package org.welvalix.message;

import java.io.Serializable;

public abstract class Message implements Serializable {

  public final static int REQUEST   = 0;
  public final static int RESPONSE  = 1;
  public final static int SUCCESS   = 2;
  public final static int FAILED    = 3;

  protected String errorMessage = "Hakuna Matata";

  /**
   * Holds one of the four constants above and starts at REQUEST. setState accepts any int without
   * checking it.
   */
  protected int state = REQUEST;

  protected String sessionId = null;

  protected transient String url             = null;

  protected transient ProtocolHandler handler = null;

  public Object request = null;

  public Object response = null;

  protected Message() {}

  /**
   * The handler is resolved from the URL scheme when the message is built, so an unknown scheme
   * fails here rather than at send time.
   */
  public Message(String url) throws MessageException {
    super();
    if (url == null) throw new MessageException("messageNullUrl");
    this.url = url;
    handler = ProtocolHandlers.getInstance(url);
    return;
  }
  
  protected void attemptSend(ProtocolHandler handler) throws MessageException {
    handler.send(this);
    return;
  }

  public String getErrorMessage() {
    return this.errorMessage;
  }

  protected Object getRequest() {
    return this.request;
  }

  protected Object getResponse() {
    return this.response;
  }

  public String getSessionId() {
    return sessionId;
  }

  public int getState() {
    return this.state;
  }

  public abstract void process();

  /**
   * The state is set to RESPONSE before the handler runs, so a handler that copies the message
   * sends that state along. On failure the localized error text and FAILED are recorded on the
   * message before the exception is rethrown, so callers can read either one.
   */
  public void send() throws MessageException {
    state = RESPONSE;
    try {
      attemptSend(handler);
    } catch(MessageException x) {
      x.printStackTrace();
      this.errorMessage = x.getLocalizedMessage();
      this.state = FAILED;
      throw x;
    }
    return;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
    return;
  }

  public void setSessionId(String sessionId) { this.sessionId = sessionId; }

  public void setState(int state) {
    this.state = state;
    return;
  }

  /**
   * Overwrites all four fields, including the session id, with what the receiver returned. A null
   * from the receiver replaces a value that is already set.
   */
  protected void update(MessageResponse response) {
    errorMessage = response.getErrorMessage();
    state = response.getState();
    this.response = response.getResponse();
    sessionId = response.getSessionId();
  }

}
