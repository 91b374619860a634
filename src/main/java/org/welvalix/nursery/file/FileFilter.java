/*
 * Filters file names against a list of substring or exact patterns. It can accept only the names
 * that match, or, with reject set, only the names that do not match.
 */
package org.welvalix.nursery.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

public class FileFilter implements FilenameFilter
{
    /**
     * Holds the pattern strings in the order they were added.
     */
    private Vector pattern = new Vector();
    private boolean reject = false;
    private boolean strict = false;
    
    public FileFilter( String pattern )
    {
        addPattern( pattern );
    }
    public FileFilter( String[] pattern )
    {
        for ( int i = 0; i < pattern.length; i++ )
            addPattern( pattern[i] );
    }
    public void addPattern( String pattern )
    {
        this.pattern.addElement( pattern );
    }
    public boolean isReject() {
        return reject;
    }
    public void setReject(boolean reject) {
        this.reject = reject;
    }
    public boolean isStrict()
    {
        return strict;
    }
    public void setStrict( boolean strict )
    {
        this.strict = strict;
    }
    /**
     * A name matches a pattern when it equals it (strict) or contains it (not strict).
     * Matching names are accepted, or refused when reject is set.
     */
    public boolean accept(File dir, String name) 
    {
        boolean matches = false;
        // The loop stops at the first matching pattern.
        for ( int i = 0; i < pattern.size() && !matches; i++ ) {
            String p = (String)pattern.elementAt(i);
            if ( strict ) {
                matches = name.equals(p);
            }
            else {
                // An empty pattern is contained in every name, so it matches everything.
                matches = name.indexOf(p) != -1;
            }
        }
        // The result is matches XOR reject. For example, a name that contains the pattern returns
        // true when reject is false, and false when reject is true.
        return matches != reject;
    }
}
