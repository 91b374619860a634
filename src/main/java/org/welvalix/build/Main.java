package org.welvalix.build;

import org.welvalix.build.job.Build;
import org.welvalix.build.jobframework.JobList;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.CommandSource;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.ConfigurationSource;
import org.welvalix.utility.configuration.JarSource;
import org.welvalix.utility.configuration.SystemSource;

/**
 * Entry point of the build: sets up the configurations, puts them in the resource manager
 * and runs the configured job list.
 */
public class Main
{
    /** For sanity checking on default values, and set up the and command line options */
    private static void completeCommandLine(ConfigurationSource comLine){

	// An empty command line means build. The value " " only marks the option as present.
	if (comLine.getProperties().size() == 0){
	    comLine.addProperty("build", " ");
	}
	
	// If neither build nor clean was given, build is the default.
	if (!comLine.containsProperty("build") && !comLine.containsProperty("clean")){
	    comLine.addProperty("build", " ");
	}

	// default settings after we decide build / clean !
	if (comLine.containsProperty("build")){

	    if (comLine.containsProperty("clean")){
		// Build and clean together are rejected before any defaults are added.
		throw new IllegalArgumentException("Cannot do a clean build yet :-)");
	    }

	    comLine.containsProperty("loadProperties");
	    // A build turns on loadProperties, list, determineClasspath, recurse, pre and post,
	    // whether or not they were already given.
	    comLine.addProperty("loadProperties", "");
	    
	    //like to see what we doing
	    comLine.containsProperty("list");
	    comLine.addProperty("list", "");

	    // should we construct a classpath for the package?
	    comLine.containsProperty("determineClasspath");
	    comLine.addProperty("determineClasspath", "");

	    // go up the tree
 	    comLine.containsProperty("recurse");
	    comLine.addProperty("recurse", "");

	    // still want the configuration?
	    comLine.containsProperty("loadProperties");
	    comLine.addProperty("loadProperties", "");

	    comLine.addProperty("pre", "");
	    comLine.addProperty("post", "");
	}

	// default settings after we decide build / clean !
	if (comLine.containsProperty("clean")){

	    comLine.containsProperty("loadProperties");
	    // A clean turns on only loadProperties, list and recurse. There is no classpath step,
	    // because nothing is compiled.
	    comLine.addProperty("loadProperties", "");
	    
	    //like to see what we doing
	    comLine.containsProperty("list");
	    comLine.addProperty("list", "");

	    // go up the tree
 	    comLine.containsProperty("recurse");
	    comLine.addProperty("recurse", "");
	}
    }

    public static void main(String[] args) throws Exception{

	// property set up
	// command line properties
	Configuration conf = new Configuration();
	CommandSource comLine = new CommandSource(args, Build.BUILD_COMMAND_LINE_SOURCE);

	// sets all default values between build and clean etc
	completeCommandLine(comLine);
	// The command line goes in at priority 1, and the user file and system properties share
	// priority 2.
	conf.addPropertySource(comLine, 1);

	// user property file and system properties
	conf.addPropertySource(new JarSource("build/configuration/builduser.properties"), 2);
	conf.addPropertySource(new SystemSource(), 2); 

	// hardwire package properties 
	Configuration packConf = new Configuration();
	// start from the current working directory
	packConf.addProperty("build.recurse.latestDir", System.getProperty("user.dir"));

	// in the resource manger
	ResourceManager res = ResourceManager.getInstance();
	res.putResource("User job configuration", conf);
	// The same user configuration is registered under two names, and the jobs look it up by
	// BUILD_PROPERTIES.
	res.putResource(Build.BUILD_PROPERTIES, conf);
	res.putResource(Build.BUILD_PACKAGE_PROPERTIES, packConf);

	JobList list = new JobList();
	list.setJobListConfig("build/configuration/jobs.properties");
	list.setJobListOdering("build/configuration/ordering.properties");

	list.performJobs();
    }
}
