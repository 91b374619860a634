package org.welvalix.message;

import java.util.StringTokenizer;
import java.util.Vector;

import org.welvalix.utility.configuration.Configuration;

/**
 * Generic lookup service.
 * This implementation has a number of services stored in static memory.
 * Services are defined in the configuration file.
 *
 */
public class GenericLookup extends AbstractLookup
{
	private static LookupEntry[] services = null;
	
	/**
	 * Constructor for GenericLookup.
	 */
	public GenericLookup()
	{
		super();
	}

	/**
	 * Returns a URL for the given service, or null if not found
	 * 
 * @param String service	The name of a service
	 * @return	String	The full url string for this service, null on failure
	 */
	public String find(String service)
	{
		for (int i = 0; i < services.length; i++)
			if (service.equals(services[i].getService()))
				return services[i].getUrl();
		return null;
	}
	
	/**
	 * @see org.welvalix.message.AbstractLookup#getServices()
	 */
	public LookupEntry[] getServices()
	{
		return services;
	}

	/**
	 * Loads a lookup entry for each name in the space separated
	 * service list of the configuration.
	 */
	public void initialize()
		throws MessageException
	{
		// - assume the worse :-)
		int serviceCount = 0;
		// - get the properties
		Configuration properties = MessageManager.getInstance().getConfiguration();
		// - get the list of services and tokenize
		String serviceNames = (String) properties.getProperty("genericLookupServiceList");

		if (serviceNames == null)
			throw new MessageException("genericLookupNoServiceList");

		StringTokenizer serviceList = new StringTokenizer(serviceNames, " ");
		
		Vector serviceVector = new Vector();
		// - process each service name
		while (serviceList.hasMoreTokens())
		{
			serviceVector.addElement(LookupEntry.newInstance(properties,serviceList.nextToken()));
			serviceCount++;
		}
		// - validate
		if (serviceCount == 0)
			throw new MessageException("genericLookupNoServices");
		// - now create a block of memory to store the entries in
		services = new LookupEntry[serviceCount];
		serviceVector.copyInto(services);
	}
}
