package org.welvalix.message;

import org.welvalix.utility.configuration.Configuration;

/**
 * Help for compacting the service details.
 *
 */
public class LookupEntry 
{
	private	String service		= null;
	private	String description		= null;
	private String url				= null;
	
	/**
	 * Constructor for LookupEntry.
	 */
	public LookupEntry(String service, String description, String url)
	{
		super();
		this.service			= service;
		this.description	= description;
		this.url					= url;
	}

	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Returns the service.
	 * @return String
	 */
	public String getService()
	{
		return service;
	}

	/**
	 * Returns the url.
	 * @return String
	 */
	public String getUrl()
	{
		return url;
	}

	public static LookupEntry newInstance(Configuration properties, String configName)
		throws MessageException
	{
		// - the service name
		String service = (String) properties.getProperty("lookupService" + configName + "Service");
			
		if (service == null)
			throw new MessageException("lookupEntryBadService", configName);
				
		String description = (String) properties.getProperty("lookupService" + configName + "Description");
			
		if (description == null)
			throw new MessageException("lookupEntryBadDescription", configName);
				
		// - retrieve the url			
		String url = (String) properties.getProperty("lookupService" + configName + "Url");
		if (url == null)
			throw new MessageException("lookupEntryBadUrl", configName);
			
		return new LookupEntry(service, description, url);
	}
}
