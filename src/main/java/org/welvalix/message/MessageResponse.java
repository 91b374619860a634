/*
 * Serializable snapshot of a message's error text, state, response object and session id. It is
 * taken after handling, so a result can travel back and be applied with Message.update.
 */
package org.welvalix.message;

import java.io.Serializable;

public class MessageResponse implements Serializable {

  private String errorMessage = null;
  private int state = -1;
  private Object response = null;
  private String sessionId = null;

  public MessageResponse(Message message) {
    super();
    errorMessage = message.getErrorMessage();
    state = message.getState();
    response = message.getResponse();
    sessionId = message.getSessionId();
    return;
  }

  protected String getErrorMessage() {
    return errorMessage;
  }

  protected Object getResponse() {
    return response;
  }

  protected String getSessionId() {
    return sessionId;
  }

  protected int getState() {
    return state;
  }

}
