/*
 * Reads a properties resource from the class path through the system class loader, using the
 * source name as the resource name, and holds it in memory. The table can be changed through
 * addProperty, removeProperty and setProperties, but those changes are never written back.
 * saveProperties does nothing and isOutOfDate always reports false, so the resource is read once,
 * in the constructor.
 */
package org.welvalix.utility.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class JarSource extends ConfigurationSource {
	private Properties properties = null;
	
	
	/**
	 * A resource that cannot be opened or read ends construction with an IllegalArgumentException
	 * raised inside loadProperties.
	 */
	public JarSource(String new_fileName) {
		super(new_fileName);
		if (!loadProperties()) {
			throw new IllegalArgumentException("Unable to load properties from resource '"+getName()+"'");
		}
	}
	
	/**
	 * Null or non-String arguments throw rather than return false. An existing key is overwritten.
	 */
	public boolean addProperty(Object new_KeyName, Object new_Value) {
	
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
			throw new  IllegalArgumentException("Cannot add a property with a  value which is not a string");
		}	 

		properties.put(new_KeyName,new_Value);
		return true;

	}

	public boolean containsProperty(Object key) {
		return properties.containsKey(key);
	}

	public Object getKey(Object key) {
		Object tmp=null;
		// This is a reverse lookup, because Hashtable.contains checks values. It returns the first
		// key mapping to the argument, or null if no key does.
		if (! properties.contains(key)) { return null;}
		else {
			Enumeration e=properties.keys();
			boolean flag=false;
			while (	(e.hasMoreElements()) && (flag==false) ) {
				Object candidate=e.nextElement();
				if ( key.equals(properties.get(candidate)) ) { tmp=candidate; flag=true; }		
			}
			if (flag ) { return tmp;} 
			else  { throw new RuntimeException("The key was present and now its not!");}
		}
	}

	public Enumeration getKeys() {
		return properties.keys();
	}

	public Hashtable getProperties() {
		return properties;
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}

	public boolean isOutOfDate() {
		return false;
	}

	public boolean loadProperties() {

		// The name is resolved relative to the class path root, so it must not start with a slash.
		InputStream in=ClassLoader.getSystemResourceAsStream(getName());
		if (in==null) {
			throw new IllegalArgumentException("Unable to get InputStream for resource '"+getName()+"'");
		}
		// The table is replaced before reading, so a failed read leaves a new table that is empty
		// or partly filled.
		properties=new Properties();
		try {
			properties.load(in);
			return true;
		}
		catch (IOException ex) {
			throw new IllegalArgumentException("Unable to load properties file '"+name+"'");
		}
		finally {
			try { in.close(); } catch (IOException ex) {}
		}
		
	}

    public static void main(String[] args) {
		//expects one parameter and that is the name of a properties file in the jar
		ConfigurationSource src=new JarSource(args[0]);
		System.out.println("The contents of JarSource "+src.getName());
		System.out.println(src.toString());
    }

	public boolean removeProperty(Object new_key) {

		properties.remove(new_key);
		return true;

	}

	public boolean saveProperties() {
		//no op
		//it is a jar file !
		return true;
	}

	public boolean setProperties(Hashtable new_properties) {

		if (new_properties == null) { return false; }
		// A failing conversion is caught and reported as false, which keeps the old table.
		try {
			properties=Configuration.convertToProperties(new_properties);
			return true;
		}
		catch (Exception ex) {
		}
		return false;		
	}
}
