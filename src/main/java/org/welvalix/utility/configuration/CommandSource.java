package org.welvalix.utility.configuration;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The <code>CommandSource</code> is used to load properties from the command line
 * parameters.
 */
public class CommandSource extends ConfigurationSource {
  
  /**
    * The name of this particular confiugration.
    */
  public static final String NAME = "Command Line Source";

  /**
    * The argument splitter to be used to split arguments from command lines.
    */
  public static final String ARG_SEPERATOR = ",";
  
  /**
    * The hashtable containing the command line properties
    */
  private Hashtable properties = null;

  /**
    * This constructor is used to create a configuration source that will
    * always refere to the specified command line properties to get property information.
    *
    * @param parameters the command line arguments passed to the program.
    */
  public CommandSource( String[] parameters)
  {
    super( NAME );
    populateProps( parameters );
  }  

  /**
    * This constructor is used to create a configuration source that will
    * always refere to the specified command line properties to get property information.
    *
    * @param parameters the command line arguments passed to the program.
    * @param name the name of the collection of as set properties.
    */
  public CommandSource( String[] parameters, String name)
  {
    super( name );
    populateProps( parameters );
  }
  
  /**
  * Adds a property to this configuration source.
  * @return false if the key is null, otherwise true.
  */
  public boolean addProperty( Object key, Object value)
  {
    if (key == null)
      return false;
    // Only a null key is checked. Hashtable.put throws NullPointerException for a null value.
    properties.put(key,value);
    return true;
  }
  
  /**
    * Use this method to check whether the key is within the command line properties.
    *
    * @return true if the key is present.
    */
  public boolean containsProperty( Object key)
  {
    return properties.containsKey(key);
  }  

  /**
    * Use this method to obtain the key associated with this property.
    *
    * @return the key associated with the property.
    */
  public Object getKey( Object property)
  {
    Object retval = null;
    // Hashtable.contains tests values, not keys. A null property throws NullPointerException.
    if (!properties.contains(property))
      return retval;
    Enumeration keys = properties.keys();
    Object key = null;
    while (keys.hasMoreElements())
    {
      key = keys.nextElement();
      if (property.equals(properties.get(key)))
        return key;
    }
    // Reached only if the value disappears between the contains check and the scan, for example
    // through a change made by another thread.
    throw new RuntimeException("The key was present and now its not!");
  } 
  
  /**
    * Use this method to obtain the keys of the resource that are set for this
    * configuration source to enumerate over.
    * @return the resource that are set for this configuration source.
    */
  public Enumeration getKeys()
  {
    return properties.keys();
  }

  /**
    * Use this method to obtain the resources that is set for this configuration souce.
    * @return the resource that is set for this configuration source.
    */
  public Hashtable getProperties() 
  {
    // Returns the live table, so changes made through it alter this source.
    return properties;
  }
  
  /**
    * Use this method to obtain the property based on the specified key.
    * @param key The key to use to find the property.
    * @return The associated property, or null if not set.
    */
  public Object getProperty( Object key)
  {
    return properties.get( key );
  }
  
  /**
    * <p>This method will always return false as the command-source resource is not
    * set within a file or a database.</p>
    *
    * @return false.
    */
  public boolean isOutOfDate()
  {
    return false;
  }
  
  /**
    * The properties are loaded on construction, so nothing is done here.
    * @return true.
    */
  public boolean loadProperties()
  {
    return true;
  }  
  
  /**
    * This is the main entrance point for the class if it is run from
    * the command line. The method will simply print out the properties
    * that could be obtained from the command line arguments.
    */
  public static void main( String[] arguments)
  {
    CommandSource source = new CommandSource( arguments );
    System.out.println( source );
  }
  
  /**
    * This method will parse the specified command line
    * and extract the properties from the line using the following structure :
    *
    * <br><b>-<key>=<value></b>
    *
    * <p>This means to register a property, the command first of all
    * must specify the properties key proceeded by a minus symbol ('-'). Next an
    * equal symbol ('=') may appear. All arguments before the next minus
    * symbol, or at the end of the command, will be used as the properties
    * value.</p>
    *
    * <p>Example:<p>
    * <table border='1'>
    * <tr><td><b>java <em>Test</em> -a a -b b c d -c -d</b></td>
    *     <td colspan='2' align='center'><em>This command will generate the following properties</em></td></tr>
    * <tr><td><em>a=a</em></td><td><b>a</b></td><td>a</td></tr>
    * <tr><td><em>b=b,c,d</em></td><td><b>b</b></td><td>b,c,d</td></tr>
    * <tr><td><em>c=</em></td><td><b>c</b></td><td></td></tr>
    * <tr><td><em>d=</em></td><td><b>d</b></td><td></td></tr>
    * </table>
    *
    * <p>This method will throw an exception if the command is null.</p>
    *
    * @param args the command to be parsed.
    */
  private void parseProperties( String[] args)
  {
    if (args == null)
      throw new IllegalArgumentException( "The commands to be parsed cannot be null" );
    if (args.length == 0)
      return;
    String key = null, value = null;
    for (int i=0; i<args.length; i++)
    {
      // A "-" argument starts a new key. With "-a a -b b c d -c -d", this gives a=a, b=b,c,d, c=""
      // and d="".
      if (args[i].startsWith("-")) {
        // The previous key is stored only when the next key starts or at the last argument. A
        // repeated key overwrites its earlier value.
        if (key != null) {
          if (value == null)
            value = "";
          properties.put(key,value);
        }
        value = null;
        // "-k=v" splits at the first '=', so "-k=a=b" gives k="a=b". "-=v" gives an empty key.
        if (args[i].indexOf("=") != -1) {
          key = args[i].substring(1,args[i].indexOf("="));
          value = args[i].substring(args[i].indexOf("=")+1,args[i].length());
        } else {
          key = args[i].substring(1,args[i].length());     
        }
      } else if ((value != null) && (!value.equals("")))  {
        // Further words after a non-empty value are joined with commas.
        value += ARG_SEPERATOR + args[i];
      } else {
        // A bare "=" is skipped only while the value is still empty, so "-k = v" gives k=v, but
        // "-k v = w" gives "v,=,w".
        if (args[i].equals("="))
          continue;
        // A word before any key sets a value while key is null. It is dropped when the next key
        // starts or at the end.
        value = args[i];
      }
      // last element. add it to the hashtable
      if (args.length == i+1) {
        if (value == null)
          value = "";
        // At the last argument, an empty or missing key is not stored.
        if ((key != null) && (!key.equals("")))
          properties.put(key,value);
      }
    }
  }

  /**
    * This method will load the properties into the properties hashtable.
    */
  private void populateProps( String[] args) {
    // args.length is read here before parseProperties checks for null, so a null array ends in
    // NullPointerException.
    int size = 1;
    if (args.length > 1)
      size = args.length;
    // Sized to the argument count, with a minimum of 1, which bounds the number of keys.
    this.properties = new Hashtable( size, 1.0f );
    parseProperties( args );
  }
  
  /**
    * Removes a property from this configuration source.
    * @return false if the key is null, otherwise true.
    */  
  public boolean removeProperty( Object key)
  {
    if (key == null)
      return false;
    properties.remove(key);
    return true;
  }
  
  /**
    * This method should always return true as command line properties
    * cannot be written back to the command line.
    * @return true.
    */
  public boolean saveProperties()
  {
    return true;
  }
  
  /**
    * Replaces the properties of this configuration source.
    * @return false if the hashtable is null, otherwise true.
    */  
  public boolean setProperties( Hashtable hashtable)
  {
    if (hashtable == null)
      return false;
    // The given table is adopted by reference, so later changes to it are seen by this source.
    this.properties = hashtable;
    return true;
  }
}
