package org.welvalix.message;

/**
 * A Lookup service obtains service descriptors based on service names.
 *
 */
public abstract class AbstractLookup
{
	/**
	 * Constructor for AbstractLookup.
	 */
	public AbstractLookup()
	{
		super();
	}
	
	/**
	 * Returns a URL for the given service, or null if not found.
	 * @param String service	The name of a service
	 * @return	String	The full url string for this service, null on failure
	 */
	public abstract String find(String service);
	
	/**
	 * Retrieve the configuration file name for location of lookup services.
	 */
	public String getConfigName()
		throws MessageException
	{
		String configFile = (String)
			MessageManager.getInstance().getConfiguration()
				.getProperty("org.welvalix.message.lookupConfigFile");
		return configFile;
	}

	/**
	 * Retrieve a list of known services.
	 */
	public abstract LookupEntry[] getServices()
		throws MessageException;
	
	/**
	 * Initializes the lookup service.  This is implementation specific.
	 * Maybe loading from a database or from properties.
	 */
	public abstract void initialize()
		throws MessageException;

}
