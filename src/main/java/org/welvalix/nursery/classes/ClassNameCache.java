/*
 * Caches Class objects by their fully qualified name. getClass looks the name up in a table and
 * loads it with Class.forName only on a miss, or when stillValid says the cached entry no longer
 * holds. The getInstanceOf variants build a class name, resolve it through getClass and create an
 * instance with the no-argument constructor. Diagnostic output is printed only when the debug
 * level is above 1.
 */
package org.welvalix.nursery.classes;

import java.util.Hashtable;

public class ClassNameCache 
{    
    /**
     * Maps a class name string to its loaded Class. It starts with room for 200 entries.
     */
    private Hashtable classes;
    /**
     * Starts at 0, which prints nothing until setDebugLevel raises it above 1.
     */
    private int debugLevel;
    
    public ClassNameCache()
    {
        classes = new Hashtable(200);
    }
    public Class getClass(String className) throws ClassNotFoundException
    {
        Class clazz = null;
        if ( (clazz=(Class)classes.get(className)) != null ) {
            if ( debugLevel > 1 ) {
                System.out.print("Class '");
                System.out.print(className);
                System.out.println("' has been loaded before.");
            }
            // stillValid returns true in every case, so any cached entry is handed back without
            // being reloaded.
            if ( stillValid(className, clazz) ) {
                if ( debugLevel > 1 ) {
                    System.out.print("Class '");
                    System.out.print(className);
                    System.out.println("' is still valid");
                }
                // a previous registered class is still valid
                // so it is returned.
            }
            else {
                if ( debugLevel > 1 ) {
                    System.out.print("Class '");
                    System.out.print(className);
                    System.out.println("' is no longer valid");
                }
                clazz = loadClass(className);
            }
        }
        else {
            clazz = loadClass(className);
        }
        return clazz;
    }
    
    public Object getInstanceOf(String className) 
    throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        if ( debugLevel > 1 ) {
            System.out.print("Generating new Instance of Class '");
            System.out.print(className);
            System.out.println("'");
        }
        // newInstance needs a class with an accessible no-argument constructor. An interface such
        // as FilenameFilter fails here with InstantiationException.
        return getClass(className).newInstance();
    }
    /**
     * Names the target by suffixing the runtime class name of obj. For example, an object of class
     * a.B with pre "Impl" yields the class "a.BImpl".
     */
    public Object getInstanceOf(Object obj, String pre) 
    throws ClassNotFoundException, IllegalAccessException, 
    InstantiationException
    {
        // call this method (obj.getClass().getName() + pre))
        return getInstanceOf(obj.getClass().getName() + pre);
    }
    public Object getInstanceOf(Object obj, String pre, String post) 
    throws ClassNotFoundException, IllegalAccessException, 
    InstantiationException
    {
        // call this method (obj.getClass().getName() + pre) + post))
        return getInstanceOf(obj.getClass().getName() + pre + post);
    }
    /**
     * Class.forName throws before put when the class is absent, so a failed name is never stored
     * and is tried again on the next request.
     */
    private Class loadClass(String className) throws ClassNotFoundException
    {
        if ( debugLevel > 1 ) {
            System.out.print("About to Loaded Class '");
            System.out.print(className);
            System.out.println("'");
        }
        Class clazz = null;
        clazz = Class.forName(className);
        classes.put(className, clazz);
        if ( debugLevel > 1 ) {
            System.out.print("Loaded Class '");
            System.out.print(className);
            System.out.println("'");
        }
        return clazz;
    }
    private boolean stillValid(String className, Class cls)
    {
        return true;
    }
    public void setDebugLevel ( int debugLevel ) {
        this.debugLevel = debugLevel;
    }
    
    public static void main ( String[] args ) throws Exception 
    {
        ClassNameCache cnc = new ClassNameCache();
        // Any level above 1 turns on every trace message, so 12 behaves the same as 2.
        cnc.setDebugLevel( 12 );
        // The second request for the same name is served from the table.
        cnc.getClass("java.lang.Object");
        cnc.getClass("java.lang.Object");
        cnc.getClass("java.io.File");
        cnc.getInstanceOf("java.lang.Object");
        cnc.getClass("java.io.FilenameFilter"); // interface
        try {
            // This is expected to throw, because an interface cannot be instantiated.
            cnc.getInstanceOf("java.io.FilenameFilter");
        }
        catch ( Exception e ) {
            e.printStackTrace();   
        }
        try {
            // This is expected to throw ClassNotFoundException for a class that does not exist.
            cnc.getInstanceOf("java.lang.Object1");
        }
        catch ( Exception e ) {
            e.printStackTrace();   
        }
    }
}
