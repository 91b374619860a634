/*
 * Exception whose message is a resource-bundle key. Its localized text is looked up in the
 * MessageManager's shared bundle. An optional extra string fills the pattern argument.
 */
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

  public static String getLocalizedString(String key) { return getLocalizedString(key, null); }

  /**
   * With extra, the bundle pattern is formatted with {0} set to extra, using the manager's locale.
   * A missing key, or a null result, returns the key itself, so callers always get some text. An
   * unknown key such as "foo" yields "foo".
   */
  public static String getLocalizedString(String key, String extra) {
    MessageManager mm = MessageManager.getInstance();
    ResourceBundle rb = mm.getResourceBundle();
    String r = null;
    try {
      if(extra==null) {
        r = rb.getString(key);
      } else {
        Object[] args = {extra};
        MessageFormat mf = new MessageFormat("");
        mf.setLocale(mm.getLocale());
        mf.applyPattern(rb.getString(key));
        r = mf.format(args);
      }
    } catch(MissingResourceException x) {
      r = key;
    }
    if (r == null) r = key;
    return r;
  }

}
