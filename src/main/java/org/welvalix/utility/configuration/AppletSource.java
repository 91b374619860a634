package org.welvalix.utility.configuration;

import java.applet.Applet;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The <code>AppletSource</code> is used to load properties from a applet
 * componenet.
 *
 * <p>When a java applet is loaded in a web page, there is usually a collection
 * of parameters associated with it. These are accessed through the java.applet.getParameter(java.lang.String)
 * method. This class implements a ConfigurationSource that allows the users of 
 * the class to use the applet components in a uniform configurable way.</p>
 */
public class AppletSource extends ConfigurationSource {

  /**
    * The applet code base property.
    */
  public static final String CODE_BASE = "Applet.codebase";
  
  /**
    * The applet document base property.
    */
  public static final String DOCUMENT_BASE = "Applet.documentbase";
  
  /**
    * The applet to be used to source configuration for
    */
  private Applet applet = null;
  
  /**
    * The hashtable containing the code base and document base properties
    */
  private Hashtable hashtable = null;

  /**
    * This constructor is used to create a configuration source that will
    * always refere to the specified applet to get property information.
    * <p>The parameters passed with the applet components will be used
    * first while searching for properties, and then the code base and
    * document base of the applet.</p>
    */
  public AppletSource( Applet applet)
  { 
    // The name is the document base followed directly by the code base, with no separator. A null
    // applet fails here with NullPointerException, before initialize can check it.
    super( applet.getDocumentBase().toString() +
           applet.getCodeBase().toString() );
    initialize( applet );
  }

  /**
   * Only getProperty reads values. Adding, lookup by value, containment and bulk access all throw
   * RuntimeException.
   */
  public boolean addProperty( Object key, Object value)
  {
    throw new RuntimeException( "Method not supported in AppletSource" );
  }
  
  public boolean containsProperty( Object key)
  {
    throw new RuntimeException( "Method not supported in AppletSource" );
  }  

  public Object getKey( Object property)
  {
    throw new RuntimeException( "Method not supported in AppletSource" );
  }  
  
  /**
    * This method is not supported by this configuration source.
    */
  public Enumeration getKeys()
  {
    throw new RuntimeException( "Method not supported in AppletSource" );
  }

  /**
    * This method is not supported by this configuration source.
    */
  public Hashtable getProperties() 
  {
    throw new RuntimeException( "Method not supported in AppletSource" );
  }
  
  /**
    * Use this method to obtain the property based on the specified key.
    * @param key The key to use to find the property.
    * @return The association property, try to load the applet parameter first and
    * if not set, then the code base or document base property.
    */
  public Object getProperty( Object key)
  {
    // A non-String key throws ClassCastException. A parameter set to the empty string counts as
    // unset and falls back to the table.
    Object retval = applet.getParameter( (String)key );
    if (retval == null || ((String)retval).equals(""))
      retval = hashtable.get( key );
    
    return retval;
  }
  
  /**
    * This method will store the applet and its code base and
    * document base properties.
    */
  private void initialize( Applet applet)
  {
    if (applet == null)
      throw new IllegalArgumentException( "Applet cannot be null!" );
    this.applet = applet;
    this.hashtable = new Hashtable();
    // Stored as URL objects, so the fallback returns a URL rather than a String. These keys are
    // reached only when the applet has no parameter of the same name.
    this.hashtable.put( CODE_BASE, applet.getCodeBase() );
    this.hashtable.put( DOCUMENT_BASE, applet.getDocumentBase() );
  }

  /**
    * <p>This method will always return false as the non-applet resource is not set within
    * a file or a database.</p>
    *
    * @return false.
    */
  public boolean isOutOfDate()
  {
    return false;
  }

  /**
   * Nothing to load, because each lookup reads the applet directly.
   */
  public boolean loadProperties()
  {
    return true;
  }  
  
  /**
    * This method is not supported by this configuration source.
    */
  public boolean removeProperty( Object key)
  {
    throw new RuntimeException( "Method not supported in AppletSource" );
  }

  /**
    * Use this configuration to save the resource to disk if possible.
    * <p>This method should always return true ass the non-applet resources are
    * not set within a file or database.</p>
    */
  public boolean saveProperties()
  {
    return true;
  }
  
  /**
    * This method is not supported by this configuration source.
    */  
  public boolean setProperties( Hashtable hashtable)
  {
    throw new RuntimeException( "Method not supported in AppletSource" );
  }
}
