/*
 * Manual check of the browser launcher. It opens each URL in the urls array in turn and waits
 * between them so a person can watch the browser react.
 */
package org.welvalix.nursery.browser.test;

import org.welvalix.nursery.browser.BrowserControl;
import org.welvalix.nursery.browser.BrowserControlFactory;

public class BrowserTest 
{
    static String[] urls = { "http://www.nursery-project.example",
                             "http://www.linux.org", 
                             "http://www.apache.org", 
                             "http://www.penthouse.com"
    };
    public static void main( String[] args ) 
    { 
        // The value is in seconds.
        int sleepDuration = 30;
        BrowserControl browserControl = BrowserControlFactory.getInstance();
        for ( int i=0; i<urls.length; i++ ) {
            System.out.println ("Pointing browser at: " + urls[i]);
            browserControl.showURL( urls[i] );
            System.out.println ("Bored.  Going off to pick my nose for " +
                                sleepDuration + " seconds." );
            try {
                // Converts seconds to milliseconds, so 30 becomes 30000.
                Thread.sleep( sleepDuration * 1000 );
            }
            catch ( InterruptedException e ) {
            }
            System.out.println ("... done pickin'");
        } 
    }
}
