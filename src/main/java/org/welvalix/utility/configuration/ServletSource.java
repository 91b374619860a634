/*
 * Collects a servlet's init parameters into a Properties table once, at construction, and serves
 * them as a configuration source. Parameters come first from the ServletConfig and then from the
 * servlet itself, and a later put replaces an earlier one for the same name. Edits stay in memory
 * only: saving and loading do nothing, isOutOfDate always reports false, and listeners are not
 * kept. The source keeps its own name field, which getName returns in place of the base class's
 * name.
 */
package org.welvalix.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;

//This class helps to put data parameters from Servlet into a ConfigurationSource
public class ServletSource extends ConfigurationSource {
	private Hashtable servletProps=null;
	private String name=null;

	/**
	 * ServletSource constructor 
	 * @param 'servlet' HttpServlet
	 */
	public ServletSource(HttpServlet servlet, String new_name) {
		// The servlet is read before the name is validated, so a null or empty name still passes
		// through the superclass constructor and initialize before the exception.
		super(new_name);

		initialize(servlet);
		if ( (new_name!=null) && (!new_name.equals("")) ) {
			this.name=new_name;
		}
		else {
			throw new IllegalArgumentException("The property Source requires a non null and non blank name");
		}
	}

	public void addDataSourceListener(ConfigurationSourceListener newListener) {
	
		//do nothing as we don't support this concept
	}

	public boolean addProperty(Object new_keyname, Object new_Value) {
		
		// Non-String keys or values are refused with false instead of an exception. An existing
		// key is overwritten.
		if ( (new_keyname instanceof String) && (new_Value instanceof String)) {
			servletProps.put(new_keyname,new_Value);
			return true;
		}
		else {
			return false;
		}
	}

	public boolean containsProperty(Object key) {
		return servletProps.containsKey(key);
	}

	public Object getKey(Object key) {
		Object tmp=null;
		// This is a reverse lookup by value. It returns the first key mapping to the argument, or
		// null if none does.
		if (! servletProps.contains(key)) { return null;}
		else {
			Enumeration e=servletProps.keys();
			boolean flag=false;
			while (	(e.hasMoreElements()) && (flag==false) ) {
				Object candidate=e.nextElement();
				if ( key.equals(servletProps.get(candidate)) ) { tmp=candidate; flag=true; }		
			}
			if (flag ) { return tmp;} 
			else  { throw new RuntimeException("The key was present and now its not!");}
		}
	}

	public Enumeration getKeys() {
		return servletProps.keys();
	}

	public String getName() {
		return name;
	}

	public Hashtable getProperties() {
		return servletProps;
	}

	public Object getProperty(Object key) {
		return servletProps.get(key);
	}

	private void initialize(HttpServlet new_servlet) {
		
		servletProps=new Properties();
		
		Enumeration props=null;
		String key=null;
		String value=null;
		
		//get parameter from the ServletConfig object
		ServletConfig config = new_servlet.getServletConfig();
		// When getServletConfig returns null, only the second loop fills the table.
		if (config!=null) {
			props=config.getInitParameterNames();
			while (props.hasMoreElements()) {
				key=(String) props.nextElement();
				value=config.getInitParameter(key);
				servletProps.put(key,value);
			}
		}
		
		props=new_servlet.getInitParameterNames();
		while (props.hasMoreElements()) {
			key=(String) props.nextElement();
			value=new_servlet.getInitParameter(key);
			servletProps.put(key,value);
		}
	
	}

	public boolean isOutOfDate() {
		return false;
	}

	public boolean loadProperties() {
		//this will have been done in the initialize method we don't need to so anything here
	return true;
	}

	public boolean removeProperty(Object new_key) {
	
		servletProps.remove(new_key);
		return true;

	}

	public boolean saveProperties() {
		//do nothing as its not poissible to do this with a servlet its not that sort of container
		return true;
	}

	public boolean setProperties(Hashtable new_properties) {
		
		if (new_properties == null) {
			return false; 
		}
		this.servletProps=Configuration.convertToProperties(new_properties);				
		return true; 
	}

	public String toString() {

		Enumeration keys=servletProps.keys();
		String key=null;
		String value=null;

		// The output is a tab-separated table under a header row. For example, one parameter a=b
		// gives the header line Key, Value followed by the line a, b, with each field preceded by
		// a tab.
		String returnStr=new String("\tKey\tValue\n");

		while (keys.hasMoreElements()) {
			key=(String) keys.nextElement();
			value=(String) servletProps.get(key);
			returnStr=returnStr+"\t"+key+"\t"+value+"\n";
		}
		return returnStr;
	}
}
