package org.welvalix.build.jobframework;

import java.util.Enumeration;
import java.util.Vector;

import org.welvalix.nursery.classes.ClassNameCache;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.ConfigurationSource;
import org.welvalix.utility.configuration.JarSource;

/**
 * The JobList class is responsible for handling the list of jobs
 * to be executed by DistributedBuildmaster in a given context.
 * 
 * <p>
 * The lists of Jobs are specified using java property files. There can be 
 * one or Items files.
 *      
 * <p>
 * In order to control the ordering of job execution you must
 * provide a seperate ordering file. This file contains keys in 
 * the order of job execution, and the corresponding value being 
 * the name of the job to be executed.
 * <P>
 * The jobs that make up the JobList implement the {@link Job Job} Interface.
 * <p>
 * JobList is responsible for
 * <OL>
 * 	<li> Getting the names of Jobs to be performed, including the ordering.
 *  <li> Getting Job instances to perform the work.
 *  <li> doing all of the things necessary for DistributedBuildmaster to run. 
 * </OL>
 * @see org.welvalix.build.jobframework.Job
 */
public class JobList
{
	
	/**
	 * Resource name under which the ClassNameCache shared by JobLists is kept.
	 */
	public static final String CLASS_CACHE = "Job class cache";
	public static final String JOB_CONFIG_RESOURCE_NAME = "Job list configuration";
	public static final String USER_CONFIG_RESOURCE_NAME = "User job configuration";
	/**
	 * The java properties that keep track of the Jobs to be performed.
	 */
	private static Configuration jobListConfig = null;
	private static Configuration userConfig = null;
	private static String jobListConfigurationLocation = null;
	/**
	 * The java properties that keep track of the order that Jobs be performed in.
	 */
	private static String jobOrderConfigurationLocation = null;
	
	/**
	 * A repository of Jobs to be performed.
	 * All Jobs implement the Job interface.
	 */
	private Vector jobs;
	
	/**
	 * Save on class loading by retaining a ClassNameCache 
	 * for performing jobs.
	 */
	private static ClassNameCache classCache = null;
	private static ResourceManager res = ResourceManager.getInstance();
	
	/** 
	 * Sets up the shared class cache and an empty job list.
	 * @throws IllegalStateException if another resource uses the class cache name
	 */
	public JobList()
	{
		if (classCache == null)
		{
			Object obj = res.getResource(CLASS_CACHE);
			if (obj == null)
			{	classCache = new ClassNameCache();
				res.putResource(CLASS_CACHE, classCache);
			}
			else
				if (obj instanceof ClassNameCache)
					classCache = (ClassNameCache)obj;
				else
					throw new IllegalStateException("Another '" + CLASS_CACHE + "' resource exists");
		}
		jobs = new Vector(20, 3);
	}
	
	/**
	 * orderJobList() reads the job names under the keys 0, 1, 2, ... of the ordering
	 * properties and sorts the job list into that order.
	 */
	public void orderJobList()
	{
		ConfigurationSource source = getJobListConfiguration().getConfigurationSource(getJobListOrderingLocation());
		if (jobs != null && jobs.size() >= 2)
		{
			String key = null;
			Vector tmp = new Vector(30, 2);
			// Sort a new Vector so we don't mess up the accessors
			int count = 0;
			while( (key = (String)source.getProperty(Integer.toString(count++))) != null || count==1)
				if (key != null)
					// We use the name of the classes we want to perform
					tmp.addElement( getJobClassName(key));
				else
					continue;
			Vector sortedJobs = new Vector(jobs.size(), 2);
			for (int i=0; i<tmp.size();i++)
			{	String name = (String)tmp.elementAt(i);
				for (int j=0; j< jobs.size(); j++)
					if (name.equals(((Job)jobs.elementAt(j)).getClass().getName()))
						sortedJobs.addElement(jobs.elementAt(j));
			}
			if (sortedJobs.size() != jobs.size())
				throw new IllegalArgumentException("There are bogus jobs in the list");
			jobs = sortedJobs;
			return;
		}
	}
	
	/**
	 * buildJobList() reads the properties file to determine the jobs that need to be created.
	 * Remember that properties files have the format `key=value' and Properties are stored in 
	 * Hashtables and not order preserving.
	 */
	public void buildJobList()
	{
		ConfigurationSource source = getJobListConfiguration().getConfigurationSource(getJobListConfigLocation());
		Configuration userProps = getUserConfiguration();
		Enumeration keys = source.getKeys();
		String key = null;
		String value = null;
		Job job = null;
		jobs.removeAllElements();
		while (keys.hasMoreElements())
		{
			key = (String)keys.nextElement();	
			value = (String)userProps.getProperty(key, null);
			// if the value is null, or the value is false
			if ( value == null || value.equalsIgnoreCase(Boolean.FALSE.toString()))
				continue;
			else
			{	try
				{	job = getJob(key);
				}catch(Exception e)
				{	e.printStackTrace();
					System.out.println("The job name was '" + key + "'");
					System.exit(-1);
				}
				jobs.addElement(job);
			}
		}
	}
	
	/**
	 * tells you about the Job List.
	 * @return Vector contains the job list
	 */
    public Vector getJobList()
    {
    	return jobs;
    }
    
	/**
	 * getJobClassName() looks up the properties to find the implementing class
	 * for a job name.
	 * 
	 * @param jobName String the name of the job specified by the key in the properties
	 * @return String the name of the implementing class
	 */
    public String getJobClassName(String jobName)
    {
    	Configuration config = getJobListConfiguration();
    	ConfigurationSource source = config.getConfigurationSource(getJobListConfigLocation());
    	return (String)source.getProperty(jobName);
    }
    
    /**
 	 * Looks up the key in the job list properties that maps to the given value.
 	 */
    public String getJobName(String jobName)
    {
    	Configuration config = getJobListConfiguration();
    	ConfigurationSource source = config.getConfigurationSource(getJobListConfigLocation());
    	source.getProperties();
    	return (String)source.getKey(jobName);
    }
    
    /**
     * getJob(String name) returns a new instance given a name.
     * If the jobName is not in the properties, then an IllegalArgumentException 
     * will be thrown.
     * 
     * @param jobName String is the name used to identify the job, 
     * it should be consistent with the properties files.
     * @return Job An instance of running Job, ready to be started.
     * @throws InstantiationException, IllegalAccessException, ClassNotFoundException
     */
    public Job getJob(String jobName) throws InstantiationException, IllegalAccessException, ClassNotFoundException
    {
    	String className = getJobClassName(jobName);
    	if (className == null)
    		throw new IllegalArgumentException("There is no class for the job '" + jobName + "'");
    	else
    		return (Job)classCache.getInstanceOf(className);
		
    }
    
    /**
    * performJobs() stops at the first job that throws an exception.
    * The Jobs are ordered in the Vector
    * @throws Exception if we get one 
    */
    public void performJobs() throws Exception
    {
    	buildJobList();
    	orderJobList();
    	
    	int i = 0;
    	Vector v = getJobList();
    	Job job = null;
    	while (i < v.size())
    	{	job = (Job)v.elementAt(i++);
    		job.performJob();
    	}
    }
    
	/**
	 * Set the location of the file containing the properties specifying
	 * which jobs to be performed.
	 * @param location String is the location of the properties
	 */
    public void setJobListConfig(String location)
    {  	
    	if (location == null)
			throw new IllegalArgumentException("The resource location cannot be null");
    	Configuration cfg = getJobListConfiguration();
    	if (cfg == null)
    	{
    		res.putResource(JOB_CONFIG_RESOURCE_NAME, new Configuration());
    		cfg = getJobListConfiguration();
    	}
    	cfg.addPropertySource(new JarSource(location));
    	jobListConfigurationLocation = location;
    }
    
 	/**
 	 * returns the config filename location.
 	 * @return String location of the job list properties
 	 */
    public String getJobListConfigLocation()
    {
    	return jobListConfigurationLocation;
    }
    
	/** 
	 * Must set the location of the file containing the key value pairs
	 * for determining the order to run the jobs.
	 * @param location of ordering property
	 */
    public void setJobListOdering(String location)
    {
    	if (location == null)
			throw new IllegalArgumentException("The resource location cannot be null");
    	Configuration cfg = getJobListConfiguration();
    	if (cfg == null)
    	{
    		res.putResource(JOB_CONFIG_RESOURCE_NAME, new Configuration());
    		cfg = getJobListConfiguration();
    	}
    	cfg.addPropertySource(new JarSource(location));
    	jobOrderConfigurationLocation = location;
    }
    
    /**
     * getJobListOrderingLocation() returns the location of the job ordering properties.
     */
    public String getJobListOrderingLocation()
    {
    	return jobOrderConfigurationLocation;
    }
    
    private Configuration getJobListConfiguration()
    {
    	if (jobListConfig == null)
			jobListConfig = (Configuration)res.getResource(JOB_CONFIG_RESOURCE_NAME);
		return jobListConfig;
    }
    
    /**
     * The internal method for retrieving the properties of the user.
     * @return Configuration
     */
    public Configuration getUserConfiguration()
    {
    	if (userConfig == null )
    	{	userConfig = (Configuration)res.getResource(USER_CONFIG_RESOURCE_NAME);
    	}
    	return userConfig;
    }
    
    /**
     * Just for testing the framework.
     */
    public static void main(String[] args) throws Exception
    {
    	Configuration cfg = new Configuration();
    	cfg.addPropertySource(new JarSource("org/welvalix/build/job/tests/user.properties"), 1);
    	ResourceManager.getInstance().putResource(JobList.USER_CONFIG_RESOURCE_NAME, cfg);
    	JobList l = new JobList();
    	l.setJobListConfig("org/welvalix/build/job/tests/jobs.properties");
    	l.setJobListOdering("org/welvalix/build/job/tests/ordering.properties");
    	
    	l.performJobs();
    }
}
