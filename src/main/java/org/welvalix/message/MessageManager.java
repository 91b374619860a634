package org.welvalix.message;

import java.util.Locale;
import java.util.ResourceBundle;

import org.welvalix.utility.configuration.Configuration;

/**
 * MessageManager alias singleton MessageManager
 */
public class MessageManager {

  private static MessageManager   messageManager  = null;

  private static Locale           locale          = null;

  private static Locale           defaultLocale   = new Locale("en", "AU");

  private static ResourceBundle   resourceBundle  = null;

  private static Configuration configuration = null;

  private static MessageSwitch messageSwitch = null;

  private MessageManager() {
    super();
    return;
  }

  private ResourceBundle doGetResourceBundle(Locale locale) {
  	ResourceBundle rb = null;
  	try{ 
  	    rb = ResourceBundle.getBundle("org.welvalix.message.message", locale);
  	}catch(Exception e){
  		throw new InternalError("Could not load default messaging resource bundle: " + e.getLocalizedMessage());
  	}
    
    if (rb == null) throw new InternalError("Could not load default messaging resource bundle");
    return rb;
  }

  /**
   * @return org.welvalix.utility.configuration.Configuration
   * @exception org.welvalix.message.MessageException
   *   thrown if no configuration has been set
   */
  public Configuration getConfiguration() throws MessageException {
    if (configuration == null) throw new MessageException("messageManagerConfigurationNotSet");
    return configuration;
  }

  /**
   * produces an instance of the singleton MessageManager
   * @return org.welvalix.message.MessageManager
   */
  public static MessageManager getInstance() {
    if (messageManager == null) messageManager = new MessageManager();
    return messageManager;
  }

  /**
   * @return java.util.Locale
   */
  public Locale getLocale() {
    return locale;
  }

  /**
   * @return java.util.ResourceBundle
   * Don't ever try and modify this object. It is shared among all threads.
   */
  public ResourceBundle getResourceBundle() {
    if (resourceBundle == null) {
      if (locale == null) locale = defaultLocale;
      resourceBundle = doGetResourceBundle(locale);
    }
    return resourceBundle;
  }

  /**
   * @param java.util.Locale locale
   * @exception java.lang.InternalError
   *   thrown if resource bundle could not be loaded
   */
  public ResourceBundle getResourceBundle(Locale locale) {
    return doGetResourceBundle(locale);
  }

  /**
   * @throws org.welvalix.message.MessageException
   *   thrown if a problem loading a protocol handler is encountered
   */
  public void loadMessageSwitch() throws MessageException {
    messageSwitch = MessageSwitch.getInstance();
    return;
  }

  /**
   * @param org.welvalix.utility.configuration.Configuration
   * @exception org.welvalix.message.MessageException
   *   thrown if formal parameter is null
   */
  public void setConfiguration(Configuration configuration) throws MessageException {
    if (configuration == null) throw new MessageException("messageManagerNullConfiguration"); 
    this.configuration = configuration;
    return;
  }

  /**
   * @param java.util.Locale locale
   * @exception java.lang.NullPointerException
   *   thrown if formal parameter is null
   */
  public void setLocale(Locale locale) {
    if (locale == null) throw new NullPointerException("'locale' must not be null");
    this.locale = locale;
    resourceBundle = doGetResourceBundle(locale);
    return;
  }

}
