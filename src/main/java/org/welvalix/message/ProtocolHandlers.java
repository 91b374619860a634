package org.welvalix.message;

import java.util.StringTokenizer;

public class ProtocolHandlers {

  private static final RmiHandler rmiHandler = null;

  private static final HttpHandler httpHandler = null;

  private static final LoopbackHandler loopbackHandler = null;

  private static final LocalHandler localHandler = null;

  private static String myPackageName = null;

  static {
    String p = (new ProtocolHandlers()).getClass().getName();
    int i = p.lastIndexOf('.');
    if (i == -1) throw new InternalError("Malformed package name ??");
    myPackageName = p.substring(0, i+1);
  }

  public static ProtocolHandler getInstance(String url) throws MessageException {
    if (url == null) throw new MessageException("protocolHandlersNullUrl");
    StringTokenizer st = new StringTokenizer(url, ":");
    String p = st.nextToken();
    p = p.toLowerCase();
    // the URL scheme selects the handler class, e.g. "rmi" -> RmiHandler
    p = p.substring(0,1).toUpperCase() + p.substring(1);
    ProtocolHandler h = (ProtocolHandler)Misc.getInstance(myPackageName + p + "Handler");
    h.setUrl(url);
    return h;
  }

}
