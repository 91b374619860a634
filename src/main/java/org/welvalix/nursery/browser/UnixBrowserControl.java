package org.welvalix.nursery.browser;

import java.io.IOException;

/**
 * Opens a url through a remote-open command, and can retry by passing the url directly to the same
 * executable.
 */
public class UnixBrowserControl implements BrowserControl
{
    public static final String DEFAULT_EXECUTABLE         = "netscape";
    public static final String DEFAULT_PREFIX_ARGUMENTS   = "-remote openURL(";
    public static final String DEFAULT_SUFFIX_ARGUMENTS   = ")";
    
    String  exec       = DEFAULT_EXECUTABLE;
    String  prefix     = DEFAULT_PREFIX_ARGUMENTS;
    String  suffix     = DEFAULT_SUFFIX_ARGUMENTS;
    boolean fallback   = true;
    
    public void setBrowserExecutable( String n ) {
        exec = n;
    }
    public void setBrowserArguments( String pre, String post ) {
        prefix = pre;
        suffix = post;
    }
    public void setFallbackAttempt( boolean fb ) {
        fallback = fb;
    }
    public void showURL(String url)
    {
        String cmd         = "NOT YET DEFINED";
        // Error messages show this placeholder when no fallback was attempted.
        String fallbackCmd = "NOT YET DEFINED";
        try {
            cmd = exec + " " + prefix + url + suffix;
            Process p = Runtime.getRuntime().exec(cmd);
            try {
                // Blocks until the first command ends, because its exit status decides whether to
                // retry.
                int exitCode = p.waitFor();
                if ( exitCode == 0 ) {
                    /* by convention, return code zero means the browser was
                     * found and displays a page.  A non-zero exit code means
                     * the command could not be found, or the URL could not
                     * be displayed.  In that case we fall over to the
                     * fallback command.
                     */
                    return;
                }
                else if ( !fallback ) {
                    /* if the user has asked not to attempt a fallback,
                     * don't, just leave the exit status where it is.
                     */
                    return;
                }
                else {
                    /* the remote call failed.  Here, we call the
                     * executable directly with the URL as argument
                     */
                    fallbackCmd = exec + " " + url;
                    // The fallback process is started but not waited for.
                    Runtime.getRuntime().exec(fallbackCmd);
                }
            }
            catch (InterruptedException e)
            {
                // An interrupt while waiting is only reported, and the fallback is skipped.
                System.err.println ("Error bringing up browser, cmd='" +
                                    cmd + "'" +
                                    ", fallbackcmd='" + fallbackCmd + "'." +
                                    "  Reason: " + e.getMessage());
            }
        } 
        catch (IOException e) {
            // A failure to start either process goes to stderr and is never thrown to the caller.
            System.err.println ("Could not invoke browser, cmd='" + cmd + "'" +
                                    ", fallbackcmd='" + fallbackCmd + "'." +
                                    "  Reason: " + e.getMessage());
        }
    }
}
