package org.welvalix.message;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageException extends Exception {

  private String extra = null;

  public MessageException(String message) {
    super(message);
    return;
  }

  public MessageException(String message, String extra) {
    super(message);
    this.extra = extra;
    return;
  }

  public String getLocalizedMessage() {
    return getLocalizedString(this.getMessage(), extra);
  }

  public static String getLocalizedString(String s) { return getLocalizedString(s, null); }

  public static String getLocalizedString(String s, String s1) {
    MessageManager mm = MessageManager.getInstance();
    ResourceBundle rb = mm.getResourceBundle();
    String r = null;
    try {
      if(s1==null) {
        r = rb.getString(s);
      } else {
        Object[] args = {s1};
        MessageFormat mf = new MessageFormat("");
        mf.setLocale(mm.getLocale());
        mf.applyPattern(rb.getString(s));
        r = mf.format(args);
      }
    } catch(MissingResourceException x) {
      r = s;
    }
    if (r == null) r = s;
    return r;
  }

}
