package org.welvalix.nursery.file;

import java.io.File;

/**
 * Subclasses must supply operateOnFile; the other callbacks do nothing by default, so overriding
 * them is optional.
 */
public abstract class RecursiveDirectory
{
    // If not null this is the directory to be worked on
    private File directory;   
    private FileFilter directoryFilter;
    private FileFilter fileFilter;
    private boolean depthFirst = true;
    
    public RecursiveDirectory(
                             File absoluteBaseDirectory, 
                             FileFilter fileFilter, 
                             FileFilter directoryFilter   
    )
    {
        
    }
    
    /**
     * Callback by traversal of Directory 
     * called back just before the traversal of a directory
     */
    public void enterDirectory() 
    {
    }
    
    /**
     * Callback by traversal of Directory 
     * called back just after the traversal of a directory
     */
    public void exitDirectory()
    {
    }
    /**
     * Callback by traversal of Directory 
     * Callback when a file is encountered that matches the fileFilter
     */
    public abstract void operateOnFile(File absoluteFile, String fileName ) 
    throws IllegalArgumentException;
    
    /**
     * called back just before the traversal
     */
    public void checkIfUpToDate(File absoluteBaseDirectory, String filename) 
    {
    }
    
    public void perform()
    {
    }
}
