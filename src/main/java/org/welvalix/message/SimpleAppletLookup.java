/*
 * Resolves every service name to one URL. The URL is built from the applet's code-base host and
 * port, plus a configured protocol and file. initialize must run first to read the configuration,
 * and the URL is cached after its first use.
 */
package org.welvalix.message;

import java.net.URL;

import org.welvalix.utility.configuration.Configuration;

public class SimpleAppletLookup extends AbstractLookup {

  private String nextHopProtocol = null;

  private String nextHopFile = null;

  private String url = null;

  private URL codeBase = null;

  private MessageManager manager = null;
  private Configuration configuration = null;

  public SimpleAppletLookup() {
    super();
    return;
  }

  public String find(String service) {
    if (codeBase == null) {
      codeBase = (URL)configuration.getProperty("Applet.codebase");
      if (codeBase == null) throw new InternalError(MessageException.getLocalizedString("simpleAppletLookupNoCodebase"));
    }
    if (url == null) {
      url = nextHopProtocol 
        + "://" + codeBase.getHost();
      // getPort returns -1 when the code base has no explicit port, and then the port is left out.
      if (codeBase.getPort() != -1) {
        url += (":" + codeBase.getPort());
      }
      url += nextHopFile;
    }
    return url;
  }

  /**
   * Always returns null, which means no service list comes from this lookup.
   */
  public LookupEntry [] getServices() {
    return null;
  }

  /**
   * Needs a Configuration already set on MessageManager, or getConfiguration throws. The protocol
   * defaults to "http", but a missing next-hop file is an error.
   */
  public void initialize() throws MessageException {
    manager = MessageManager.getInstance();
    configuration = manager.getConfiguration();
    nextHopProtocol = (String)configuration.getProperty("simpleAppletLookupNextHopProtocol");
    if (nextHopProtocol == null) nextHopProtocol = "http";
    nextHopFile = (String)configuration.getProperty("simpleAppletLookupNextHopFile");
    if (nextHopFile == null) throw new MessageException("simpleAppletLookupNoFile");
    return;
  }

}
