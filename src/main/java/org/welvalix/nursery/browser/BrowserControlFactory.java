/*
 * Picks the platform's browser launcher by reading the "os.name" system property. Any name
 * starting with "Windows" gets the Windows launcher, and everything else gets the Unix one.
 */
package org.welvalix.nursery.browser;

public class BrowserControlFactory
{
    private static final String WIN_ID = "Windows";
    
    public static BrowserControl getInstance()
    {
        if(isWindowsPlatform() ) {
            return new WindowsBrowserControl();
        }
        else {
            return new UnixBrowserControl();
        }
    }
    protected static boolean isWindowsPlatform()
    {
        String os = System.getProperty("os.name");
        // A missing property counts as not Windows, so the Unix launcher is used.
        if ( os != null && os.startsWith(WIN_ID)) {
            return true;
        }
        else {
            return false;
        }
    }
}
