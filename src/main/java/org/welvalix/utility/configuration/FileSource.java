/*
 * Keeps configuration as string key/value pairs in a java.util.Properties table that mirrors a
 * properties file on disk. The constructor resolves the file, creating its parent directories if
 * needed, then loads it. Reads and writes go to the in-memory table until saveProperties writes it
 * back. The class can listen to itself. On each timer tick it checks whether the file still exists
 * and, if not, notifies listeners with DATA_SOURCE_LOST. configSourcePerformed answers that by
 * saving, and it answers UPDATE_REQUIRED by reloading. fileLastModified is set after every
 * successful load and save, so isOutOfDate compares the file against this object's own last read
 * or write.
 */
package org.welvalix.utility.configuration;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.welvalix.nursery.timer.TimerEvent;

public class FileSource extends ConfigurationSource implements ConfigurationSourceListener {
	public static final String DEFAULT_FILE_NAME="Configuration.properties";
	
	private File file = null;
	/**
	 * Timestamp of the file as of the last successful load or save. isOutOfDate compares the
	 * file's current timestamp against it.
	 */
	private long fileLastModified;
	private Properties properties = null;

	public FileSource() {
		this(null);
	}
	
	public FileSource(String new_FileName) {
		// With no file name, both the file and the source name fall back to DEFAULT_FILE_NAME, so
		// new FileSource() reads Configuration.properties in the working directory.
		this(new_FileName,new_FileName == null ? DEFAULT_FILE_NAME : new_FileName);
	
	}

	public FileSource(String new_FileName, String new_Name) {
		super(new_Name);

		setFileName(new_FileName);
		// An empty table is in place before loading, so a missing or unreadable file leaves the
		// source usable and empty. The load result is not checked here.
		if (properties == null) {
			properties=new Properties();		
		}
		loadProperties();
	}
	
	public boolean addProperty(Object new_KeyName, Object new_Value) {
	
		// Only String keys and values are accepted, which keeps the table writable by
		// Properties.store. An existing key is overwritten, as main does with Hello1.
		if (new_KeyName == null) {
			throw new IllegalArgumentException("Cannot add a property with a  null key");
		}
		else if (! (new_KeyName instanceof String) ) {
			throw new IllegalArgumentException("Cannot add a property with a  key which is not a string");
		}
		else if (new_Value == null) {
			throw new IllegalArgumentException("Cannot add a property with a  null value");
		}
		else if (! (new_Value instanceof String) ) {
			throw new IllegalArgumentException("Cannot add a property with a  value which is not a string");
		}	 

		properties.put(new_KeyName,new_Value);
		return true;
	}

	public void configSourcePerformed(ConfigurationSourceEvent event) {
		switch (event.getID()) {
			case ConfigurationSourceEvent.UPDATE_REQUIRED:
				//the file was changed outside
				System.out.println("The file has changed reloading");			
				// A failed reload leaves the previous table in place, because loadProperties swaps
				// in the new table only after a full read.
				if (! loadProperties()) {
					System.out.println("Boom error loading the properties");
				}
				break;
			case ConfigurationSourceEvent.DATA_SOURCE_LOST:
				//the file was deleted
				System.out.println("This should not have happend, trying to save Properties");
				if (! saveProperties()) {
					System.out.println("Unable to save properties, Ahhhhh!");
				}
				break;
			default:
				//do nothing
		}		
	}

	public boolean containsProperty(Object key) {
		return properties.containsKey(key);
	}

	public Object getKey(Object key) {
		Object tmp=null;
		// This is a reverse lookup. Hashtable.contains tests values, so the argument is a value
		// and the result is the first key found mapping to it, or null when none does. The scan
		// follows hashtable order, so with duplicate values which key is returned is not fixed.
		if (! properties.contains(key)) { return null;}
		else {
			Enumeration e=properties.keys();
			boolean flag=false;
			while (	(e.hasMoreElements()) && (flag==false) ) {
				Object candidate=e.nextElement();
				if ( key.equals(properties.get(candidate)) ) { tmp=candidate; flag=true; }		
			}
			// The exception covers the value disappearing between the contains check and the scan.
			if (flag ) { return tmp;} 
			else  { throw new RuntimeException("The key was present and now its not!");}
		}
	}

	public Enumeration getKeys() {
		return properties.keys();
	}

	public Hashtable getProperties() {
		// Returns the live table, not a copy, so caller changes act directly on this source and on
		// what is saved next.
		return properties;
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}

	public boolean isOutOfDate() {
		// File.lastModified returns 0 for a missing file, so a deleted file does not count as out
		// of date here. timerPerformed deals with deletion instead.
		if (fileLastModified < file.lastModified() ) {
			return true;
		} else {
			return false;
		}
	}

	public boolean loadProperties() {

		FileInputStream fin=null;
		BufferedInputStream bis=null;
		boolean result=true;

		// A missing file yields false without touching the table or the timestamp.
		if (file.exists()) {
			try {
				fin=new FileInputStream(file);
				bis=new BufferedInputStream(fin);
				// The table is replaced by the file's content, so keys removed from the file are
				// gone after a reload.
				Properties loaded=new Properties();
				loaded.load(bis);
				properties=loaded;
				fileLastModified=file.lastModified();			
			}
			catch (IOException ex) {
				result=false;
			}
			catch (NullPointerException ex) {
				result=false;			
			}
			finally {
				try { bis.close(); } catch (Exception ex) {}
			}
		}
		else {
			result=false;
		}

		return result;
	}
		
	
 /**
  * Demo that writes three properties to a fixed path, with the source registered as its own
  * listener (second argument 1000). It then sleeps 20 seconds twice, so the file can be edited or
  * deleted meanwhile and the reactions printed.
  */
 public static void main(String[] args) {

     String file="C:\\Temp\\testproperties.properties";
     FileSource fs=new FileSource(file, file);
     fs.addDataSourceListener(fs,1000);
	fs.addProperty("Hello","There");
	fs.addProperty("Hello1","There1");
	fs.addProperty("Hello1","There new1");
	
	fs.saveProperties()	; 	
    System.out.println("Sleeping for 20 seconds");
	System.out.println("Properties are:"+fs.toString());

     try { Thread.sleep(20000); } catch (Exception ex) {}
     System.out.println("I am awake now");
	System.out.println("Properties are:"+fs.toString());		
     fs.removeDataSourceListener(fs);
     System.out.println("Listeners removed");
     try { Thread.sleep(20000); } catch (Exception ex) {}
     System.exit(-1);
 }

public boolean removeProperty(Object new_key) {
	
	properties.remove(new_key);
	return true;

}

	public boolean saveProperties() {
		
	FileOutputStream fout=null;
	BufferedOutputStream bos=null;
	boolean result=false;
	
		 String comments="Updated "+this.getName();
		try {
			// FileOutputStream truncates an existing file and creates a missing one, which is how
			// a lost file is restored.
			fout=new FileOutputStream(file);			
			bos=new BufferedOutputStream(fout);
		    properties.store(bos,comments);
		fileLastModified=file.lastModified();		//ensure that we do not make an false file modification here
			result=true;
		}
		catch (IOException iex) {
			result=false;
		}
		finally {
			try { 
				if (bos != null) {
					bos.flush();
					bos.close();
				}
			} catch (IOException ex) { 
			}
		}
	
		return result;
	}


private void setFileName(String new_FileName) {

	if (new_FileName==null) {
		new_FileName=DEFAULT_FILE_NAME;
	}
    // A relative name resolves against the process working directory.
    file=new File(new_FileName);
	File dir=null;
    if (file.exists()) {
	    if (!file.canRead()) {
			throw new IllegalArgumentException("Cannot read the Configuration file '"+file.toString());    
    	}
    	if (!file.canWrite()) {
    	}
    }
    else {
        //a bare file name has no parent directory to create
        String parent=file.getParent();
        if (parent!=null) {
        dir=new File(parent);
        if (!dir.exists()) {
            // A missing parent directory is created up front so a later save can create the file
            // in it. If creation fails, construction stops with an exception.
            if (dir.mkdirs()) {

			} else {
				throw new IllegalArgumentException("Directory '"+dir.toString()+"' containing property file did not exist, tried to make it and failed");    
			}
		}
        }
    }
}

	public boolean setProperties(Hashtable new_properties) {

		if (new_properties == null) { return false; }

		// A null argument returns false and keeps the current table. Otherwise the table is
		// replaced by whatever Configuration.convertToProperties returns.
		properties=Configuration.convertToProperties(new_properties);
		return true;
	}

    public void timerPerformed(TimerEvent event) {
        // The base class handles its own timer work first, and the existence check then runs on
        // every tick.
        super.timerPerformed(event);
        //if the file was deleted then inform the listeners
        if (!file.exists()) {
			// DATA_SOURCE_LOST means the file is gone; this source answers it by saving the table,
			// which recreates the file.
			int listenerLength=listeners.length;	
            for (int c=0;c<listenerLength;c++) {
			    // Empty slots in the listener array are skipped.
			    if (listeners[c]!=null) {
	                listeners[c].configSourcePerformed(new ConfigurationSourceEvent(this,ConfigurationSourceEvent.DATA_SOURCE_LOST));
			    }
            }
            return;           
        }		
    }
}
