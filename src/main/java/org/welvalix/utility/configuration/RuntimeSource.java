/*
 * Holds configuration in a plain in-memory Hashtable that lives only as long as this object.
 * Loading and saving report success without doing anything, and isOutOfDate always reports false.
 * Keys and values may be any non-null objects.
 */
package org.welvalix.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;

public class RuntimeSource extends ConfigurationSource {
	public static final String NAME="RuntimeSource-nonPersistant";
	private Hashtable table=null;

	public RuntimeSource() {
		this(NAME);
	}

	
	public RuntimeSource(String new_Name) {

		super(new_Name);
		initialize(); 

	}

	/**
	 * Registration is ignored, so no listener is kept.
	 */
	public void addDataSourceListener(ConfigurationSourceListener new_listener) {
	}

	public boolean addProperty(Object new_keyName, Object new_Value) {
			
		// A null key returns false. A null value is not checked and makes Hashtable.put throw
		// NullPointerException.
		if (new_keyName == null) {
		   return false;
		}

		table.put(new_keyName,new_Value);
		return true;
	}

	public boolean containsProperty(Object key) {
		return table.containsKey(key);
	}

	public Object getKey(Object key) {
	
		Object tmp=null;
		// This is a reverse lookup by value. It returns the first key whose value equals the
		// argument, or null if none does.
		if (! table.contains(key)) { return null;}
		else {
			Enumeration e=table.keys();
			boolean flag=false;
			while (	(e.hasMoreElements()) && (flag==false) ) {
				Object candidate=e.nextElement();
				if ( key.equals(table.get(candidate)) ) { tmp=candidate; flag=true; }		
			}
			if (flag ) { return tmp;} 
			else  { throw new RuntimeException("The key was present and now its not!");}
		}
	
	}

	public Enumeration getKeys() {
		return table.keys();
	}

	public Hashtable getProperties() {
		return table;
	}

	public Object getProperty(Object key) {
		
		if (key!=null) {
			return table.get(key);
		}
		else {
			return null;
		}
	}

	private void initialize() {
		// Initial capacity 40 with load factor 2.0 means the table first grows once it holds more
		// than 80 entries.
		table = new Hashtable(40,2.0F) ;
	}

	public boolean isOutOfDate() {
		return false;
	}

	public boolean loadProperties() {
		//there is no file to load, so it is always the newest file
		//so just return
		return true;
	}

	public boolean removeProperty(Object new_key) {
		
		//will not return false so do this its safer to continue
		boolean result=true;
		table.remove(new_key);
		return result;

	}

	public boolean saveProperties() {
		//do nothing as there is nothing to do
		return true;
	}

	public boolean setProperties(Hashtable new_properties) {
	
		if (new_properties == null) {
			return false; 
		}
		// The given table is kept by reference, so later changes by the caller show up here.
		this.table=new_properties;
		return true; 
	}

}
