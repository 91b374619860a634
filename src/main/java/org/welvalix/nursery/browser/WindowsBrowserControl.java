/*
 * Opens a URL on Windows by running rundll32 with a URL handler entry point, which passes the URL
 * to whatever program the system associates with it. Both the program and its flags can be
 * replaced through the setters before showURL is called.
 */
package org.welvalix.nursery.browser;

import java.io.IOException;

public class WindowsBrowserControl implements BrowserControl 
{
    public static final String DEFAULT_PATH = "rundll32";
    public static final String DEFAULT_FLAGS = "url.dll,FileProtocolHandler";

    String path = DEFAULT_PATH;
    String flags = DEFAULT_FLAGS;
    
    public void setBrowserPath ( String  n ) {
        path = n;
    }
    
    public void setBrowserFlags ( String flags ) {
        this.flags = flags;
    }
    
    public void showURL(String url) {
        String cmd = "NOT YET DEFINED";
        try {
            // This string only serves the error message, because the real call below passes the
            // parts separately.
            cmd = path + " " + flags + " " + url;
            // The array form hands path, flags and url over as three whole arguments, so spaces
            // inside the URL do not split it. The call does not wait for the process.
            Runtime.getRuntime().exec(new String[] { path, flags, url });
            return;
        } 
        catch (IOException e) {
            // A launch failure is only printed, and the caller is never told.
            System.err.println ("Could not invoke browser, cmd='" + cmd +
                                    "'.  Reason: " + e.getMessage());
            return;
        }
    }
}
