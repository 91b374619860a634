/*
 * Picks and builds a ProtocolHandler from a URL's scheme. The handler class is looked up in this
 * class's own package. Each call returns a new instance whose URL has already been set.
 */
package org.welvalix.message;

import java.util.StringTokenizer;

public class ProtocolHandlers {

  private static final RmiHandler rmiHandler = null;

  private static final HttpHandler httpHandler = null;

  private static final LoopbackHandler loopbackHandler = null;

  private static final LocalHandler localHandler = null;

  private static String myPackageName = null;

  static {
    // myPackageName keeps the trailing dot, for example "org.welvalix.message.", so a class name
    // can be added to it directly.
    String className = (new ProtocolHandlers()).getClass().getName();
    int dot = className.lastIndexOf('.');
    if (dot == -1) throw new InternalError("Malformed package name ??");
    myPackageName = className.substring(0, dot+1);
  }

  public static ProtocolHandler getInstance(String url) throws MessageException {
    if (url == null) throw new MessageException("protocolHandlersNullUrl");
    StringTokenizer st = new StringTokenizer(url, ":");
    // The token is the text before the first ':'. An empty URL makes nextToken throw
    // NoSuchElementException.
    String protocol = st.nextToken();
    protocol = protocol.toLowerCase();
    // the URL scheme selects the handler class, e.g. "rmi" -> RmiHandler
    protocol = protocol.substring(0,1).toUpperCase() + protocol.substring(1);
    ProtocolHandler handler = (ProtocolHandler)Misc.getInstance(myPackageName + protocol + "Handler");
    handler.setUrl(url);
    return handler;
  }

}
