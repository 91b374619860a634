/*
 * Exposes the JVM-wide system properties as a configuration source and holds no table of its own.
 * Every read and write goes to System.getProperties, so changes are shared with all other code in
 * the same JVM. Nothing is persisted, loading and saving report success trivially, and listeners
 * are not kept.
 */
package org.welvalix.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class SystemSource extends ConfigurationSource {
	public static final String NAME ="SystemSource";

	public SystemSource() {
		super(NAME);
	}

	public void addDataSourceListener(ConfigurationSourceListener newListener) {

		//do nothing as we don't support this concept
	}

	public boolean addProperty(Object newKeyName, Object newValue) {

		Properties properties=null;

		// Only String pairs are stored. The live properties object is updated and then set back as
		// the system properties.
		if ( (newKeyName instanceof String) && (newValue instanceof String)) {
			properties=System.getProperties();
			properties.put(newKeyName,newValue);
			System.setProperties(properties);
			return true;
		}
		else {
			return false;
		}
	}

	public boolean containsProperty(Object key) {
		return System.getProperties().containsKey(key);
	}

	public Object getKey(Object key) {

		Object tmp=null;
		Properties properties=null;

		properties=System.getProperties();

		// This is a reverse lookup on the live system properties. It returns the first key whose
		// value equals the argument, or null if none does.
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
		return System.getProperties().keys();
	}

	public Hashtable getProperties() {
		return System.getProperties();
	}

	public Object getProperty(Object key) {
		// Non-String keys return null without a lookup, since System.getProperty takes a String.
		if (key instanceof String) {
			return 	System.getProperty((String)key);
		}
		else {
			return null;
		}
	}

	public boolean isOutOfDate() {
		return false;
	}

	public boolean loadProperties() {

		return true;
	}

	public boolean removeProperty(Object new_key) {

		// The removal acts on the live system properties, so it affects the whole JVM.
		System.getProperties().remove(new_key);
		return true;

	}

	public boolean saveProperties() {
		//nothing to save for the system properties
		return true;
	}

	public boolean setProperties(Hashtable new_properties) {

		if (new_properties == null) {
			return false; 
		}

		// Replaces the whole system property set, not just the given keys. Any property absent
		// from the argument is gone for the whole JVM afterwards.
		if (new_properties instanceof Properties) {
			System.setProperties((Properties)new_properties);
		}
		else {
			System.setProperties(Configuration.convertToProperties(new_properties));				
		}
		return true; 
	}
}
