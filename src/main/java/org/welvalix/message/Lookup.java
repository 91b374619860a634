package org.welvalix.message;

/**
 * Lookup is a static service provider that retrieves service details.
 * There are several implementations but whichver is specified will load
 * here.  The real action happens in concrete Lookup service.
 *
 */
public class Lookup
{
	private static AbstractLookup lookup = null;
	
	/**
	 * Constructor for Lookup.
	 */
	private Lookup()
	{
		super();
	}

	/**
	 * Returns the service url for a given service.  Null on no service found.
	 * @param	String	url	The name of the service to find
	 * @return String
	 */
	public static String find(String url)
		throws	MessageException
	{
		// - load if needed
		if (lookup == null)
			loadLookup();
		// - return the results
		return lookup.find(url);
	}
	
	/**
	 * Get a list of known services.
	 */
	public static LookupEntry[] getServices()
		throws MessageException
	{
		// - load if needed
		if (lookup == null)
			loadLookup();
		// - return the results
		return lookup.getServices();
	}
	
	/**
	 * Load the lookup handler as specified in the configuration.
	 */
	private static void loadLookup()
		throws	MessageException
	{
		// - get the properties and retrieve the name of the implementation
		String implementation =
			(String) MessageManager.getInstance().getConfiguration().
				getProperty("lookupImplementation");
			
		if (implementation == null)
			throw new MessageException("lookupMissingLookupImplementation");
		// - create the instance
		Object obj = Misc.getInstance(implementation);
		
		if (obj instanceof AbstractLookup)
		{
			// - initialize, then save the instance
			((AbstractLookup) obj).initialize();
			lookup = (AbstractLookup) obj;
		}
		else
			throw new MessageException("lookupNotAnAbstractLookup");
	}
}
