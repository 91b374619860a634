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
        this.directory = absoluteBaseDirectory;
        this.fileFilter = fileFilter;
        this.directoryFilter = directoryFilter;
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
    
    /**
     * Walks the directory depth first: its accepted files, then its accepted sub-directories
     * the same way, between enterDirectory and exitDirectory. A null filter accepts all.
     */
    public void perform()
    {
        File base = directory;
        String[] names = base.list();
        enterDirectory();
        for ( int i = 0; names != null && i < names.length; i++ ) {
            File file = new File(base, names[i]);
            if ( !file.isDirectory() && (fileFilter == null || fileFilter.accept(base, names[i])) ) {
                checkIfUpToDate(base, names[i]);
                operateOnFile(file, names[i]);
            }
        }
        for ( int i = 0; names != null && i < names.length; i++ ) {
            directory = new File(base, names[i]);
            if ( directory.isDirectory() && (directoryFilter == null || directoryFilter.accept(base, names[i])) ) {
                perform();
            }
        }
        directory = base;
        exitDirectory();
    }

    /**
     * Example: prints the files under args[0] whose names contain args[1].
     */
    public static void main( String[] args )
    {
        new RecursiveDirectory(new File(args[0]).getAbsoluteFile(), new FileFilter(args[1]), null) {
            public void operateOnFile(File absoluteFile, String fileName) {
                System.out.println(absoluteFile);
            }
        }.perform();
    }
}
