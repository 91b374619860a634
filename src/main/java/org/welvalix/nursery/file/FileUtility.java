package org.welvalix.nursery.file;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Random;

/**
 * A filename filter by optional prefix, optional suffix and entry kind, plus static helpers that
 * read, write and rewrite text files in place.
 */
public class FileUtility implements FilenameFilter
{
    public static final int FILE_ONLY   = 0;
    public static final int DIR_ONLY    = 1;
    public static final int FILE_AND_DIR= 2;
    
    
    private int choice = FILE_AND_DIR;
    private static final String eol = System.getProperty("line.separator");
    private String filePrefix, fileSuffix;
    private boolean isFileOnly  = true;
    private boolean fileAndDir  = true;
    

    /**
     * A null prefix or suffix disables that check. choice must be one of the three constants; any
     * other value throws IllegalArgumentException.
     */
    public FileUtility( String filePrefix, String fileSuffix, int choice )
    {
        this.filePrefix = filePrefix;
        this.fileSuffix = fileSuffix;
        switch ( choice ) 
        {
            case FILE_ONLY:
                this.choice = FILE_ONLY;
                break;
            case DIR_ONLY:
                this.choice = DIR_ONLY;
                break;
            case FILE_AND_DIR:
                this.choice = FILE_AND_DIR;
                break;
            default:
                throw new IllegalArgumentException("Invalid fileter criterea");
        }
    }
    public FileUtility( String filePrefix, String fileSuffix)
    {
        this(filePrefix,fileSuffix,FILE_AND_DIR);
    }
    /**
     * The name checks run first, so the filesystem is only queried for names that already match.
     * FILE_AND_DIR accepts without touching the filesystem.
     */
    public boolean accept(File dir, String name) 
    {
        boolean isAccepted = true;

        if ( filePrefix != null && ! name.startsWith(filePrefix) ) {
            isAccepted = false;
        }
        if ( fileSuffix != null && ! name.endsWith(fileSuffix) ) { 
            isAccepted = false;
        }
        if ( isAccepted ) {
            switch ( choice ) {
                case FILE_ONLY: {
                    File f = new File(dir,name);
                    if (  !f.isFile() ) {
                        isAccepted = false;
                    }
                    break;
                }
                case DIR_ONLY: {
                    File f = new File(dir,name);
                    if ( !f.isDirectory() ) {
                        isAccepted = false;
                    }
                    break;
                }
            }
        }
        return isAccepted;
    }

    /**
     * Deletes matching entries directly inside baseDirectory, without recursing. A null suffix
     * matches every entry, and a failed delete, such as on a non-empty directory, is ignored.
     */
    public static void removeFiles(String baseDirectory, String fileSuffix) 
    {
    
        File dir = new File(baseDirectory);
        String[] fileList = dir.list(new FileUtility(null, fileSuffix));
        // list() returns null if the directory does not exist
        if ( fileList == null ) {
            return;
        }

        for ( int i = 0; i < fileList.length; i++ ) 
        {
            File tmpFile = new File(baseDirectory,fileList[i]);
            tmpFile.delete();
        }
    }
    private static Random random = new Random();
    
    public static String randomName(String prefix, String suffix)
    {
        // The padding keeps the id six characters long: nextInt 42 gives "000042", and -12345678
        // gives "345678". Short negatives keep their minus sign ("000-42"), and ids are not
        // guaranteed unique.
        String id = "000000" + random.nextInt();
        id = id.substring(id.length()-6);
        return prefix + id + suffix;
    }
    public static BufferedReader open( String file ) 
    throws FileNotFoundException
    {
        BufferedReader inb = null;
        try {
            inb = new BufferedReader(new FileReader(file));
        }
        catch ( FileNotFoundException e ) {
            // Rethrown so the message names the file.
            throw new FileNotFoundException("File not found: " + file);
        }
        return inb;
    }
    public static BufferedWriter openWriter( String file )
    throws IOException
    {
        // Overwrites any existing file.
        return new BufferedWriter(new FileWriter(file));
    }

    /**
     * Prepare a file for a rewrite operation.  
     * returns an array of objects
     * @param dir The name of the Directory where the file that needs
     *            to be rewritten exists.
     * @param filename The name of the File to be rewritten.  It must
     *                 already exist.
     * @param copy  If true, the current contents of the file are copied
     *              into the temporary file
     * @return null if the files could not be opened, otherwise
     * Pos.  Name        Type
     *  0    reader      BufferedReader
     *  1    writer      BufferedWriter
     *  2    fileName    String
     *  3    tempName    String
     */
    public static Object[] beginUpdate(String dir, String filename, boolean copy)
    {
        // On success the array holds reader, writer, original path and temp path in that order,
        // and endUpdate depends on that order.
        Object[] out = new Object[4];        
        String name = dir + File.separator + filename;
        // The temp file sits beside the original so that the later rename stays within one
        // directory.
        String temp_name = dir + File.separator + randomName("",".tmp");
        BufferedReader reader = null; 
        BufferedWriter writer = null;
        
        try {
            reader = open(name);
            writer = openWriter(temp_name);
            // Without copy the temp file starts empty, and the caller writes the new content,
            // usually while reading from the returned reader.
            if (copy) {
                char[] cbuf = new char[2048];
                
                // Copies in chunks of 2048 chars until read returns -1. The writer stays open and
                // is not flushed here.
                for ( int justRead = 0; 
                     (justRead=reader.read(cbuf, 0, cbuf.length)) != -1; 
                     writer.write(cbuf, 0, justRead)
                )
                {
                }
            }
            out[0] = reader;
            out[1] = writer;
            out[2] = name;
            out[3]=temp_name;
        }
        catch (IOException e) {
            // Any failure, including a missing original, returns null after closing whatever was
            // opened; a temp file that was already created stays on disk.
            out    = null;
            try {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
            }
            catch (IOException closeEx ) {
            }
        }
        return out;
    }
    

    /** 
     * Finishes off an update.  The reader and writer are closed and the
     * original file replaced by the temporary one which has been 
     * re-created.  Make sure that anybody using beginUpdate also closes
     * its resources by using endUpdate
     * @parameters update ( provided by beginUpdate() )
     *         position 0 ---- reader
     *         position 1 ---- writer
     *         position 2 ---- original Name
     *         position 3 ---- temporary name 
     * @return true when the original was replaced, false on any failure
     */
    public static boolean endUpdate(Object[] update)
    {
        // Closes both streams, then deletes the original and renames the temp file into its place.
        // If the delete fails, it returns early and the new content stays only in the temp file.
        try {
            BufferedReader reader = (BufferedReader) update[0];
            BufferedWriter writer = (BufferedWriter) update[1]; 
            String name = (String)update[2];
            String temp_name = (String)update[3];
            reader.close();
            writer.close(); 
            File res = new File(name);
            if ( ! res.delete() ) {
                return false;
            }
            return new File(temp_name).renameTo(res);
       }
       catch (IOException e) {
           return false;
       }
    }
    
    public static void write(BufferedWriter writer, String arg)
    throws IOException
    {
        // Appends the platform line separator.
        writer.write(arg + eol);
    }    
    
    /**
     * Consumes lines until one whose trimmed text starts with startingWith, and returns that line,
     * or null at end of input. An empty startingWith returns the first line.
     */
    public static String find(BufferedReader reader, String startingWith) 
    throws IOException
    {
        String line;
        // get matching line
        while( (line=reader.readLine()) != null && 
             !line.trim().startsWith(startingWith)
        ) {
        }
        return line;
    }
    /**
     * Works like find but writes every skipped line to writer. The matching line is returned and
     * not written, so the caller decides whether to keep it.
     */
    public static String copyTo( 
                            BufferedReader reader, 
                            BufferedWriter writer, 
                            String startingWith
    )
    throws IOException
    {
        String line;
        while((line = reader.readLine()) != null && 
            !line.trim().startsWith(startingWith) 
        ) {
            writer.write(line + eol);
        }
        return line;
    }
}
