/*
 * Contract for any class that can bring up a browser on a given URL.
 */
package org.welvalix.nursery.browser;

public interface BrowserControl {
    public void showURL (String url);
}
