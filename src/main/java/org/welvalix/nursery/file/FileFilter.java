package org.welvalix.nursery.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

public class FileFilter implements FilenameFilter
{
    private Vector pattern = new Vector();
    private boolean reject = false;
    private boolean strict = false;
    
    public FileFilter( String pattern )
    {
    }
    public FileFilter( String[] pattern )
    {
    }
    public void addPattern( String pattern )
    {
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
    public boolean accept(File dir, String name) 
    {
        return false;
    }
}
