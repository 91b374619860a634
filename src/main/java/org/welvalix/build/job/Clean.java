/*
 * Deletes each file listed under "Build.List" in the package configuration held by the shared
 * ResourceManager, printing one line per success or failure. main registers its command-line paths
 * as that list, then prints each file's existence before and after running the job.
 */
package org.welvalix.build.job;

import java.io.File;

import org.welvalix.build.jobframework.Job;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;

/**
 * This class will remove all files listed under Build.List in the package configuration.
 */
public class Clean implements Job{

    private static ResourceManager res = ResourceManager.getInstance();

    private Configuration configuration;
    public static final String NAME = "clean";

    public Clean(){
	return;
    }

    public String getName(){
	return NAME;
    }

    public Configuration getConfiguration(){
	// Fetched on first use and cached, so a configuration registered later under the same key is
	// not seen by this instance.
	if (configuration == null){
            configuration  = (Configuration)res.getResource(Build.BUILD_PACKAGE_PROPERTIES); 
        }
        return configuration;
    }

    private void removeFiles(String[] list){

	File file = null;

	for (int i = 0; i < list.length ; i++){
	    file = new File(list[i]);
	    // File.delete reports failure by returning false rather than throwing, so the exists()
	    // check in the message tells a missing file from one that could not be removed; the loop
	    // carries on.
	    if (!file.delete()){
		System.err.print("Unable to delete file '" + file);
		System.err.println("' does the file exist = " + file.exists());
	    }else{
		System.out.println("Deleted file :" + file);
	    }
	}
    }

    public void performJob(){

	// The cast requires the property to be a String[]; a null or empty list leaves all files
	// untouched.
	String[] list = (String[])getConfiguration().getProperty("Build.List");
	if (list == null) return;
	if (list.length == 0) return;
	removeFiles(list); 
	return;
    }

    public static void main (String args[]){

	Configuration configuration = new Configuration();
	// The args array itself becomes the list, so the before and after loops check exactly the
	// paths passed to the job.
	configuration.addProperty("Build.List", args);
        ResourceManager.getInstance().putResource(Build.BUILD_PACKAGE_PROPERTIES, configuration);

	System.out.println("The list of files before deletion :");
	for(int i = 0; i < args.length; i++){
	    File file = new File(args[i]);
	    System.out.println(args[i] + " \texists :" + file.exists());
	}
	
	Clean clean = new Clean();
	clean.performJob();

	System.out.println("The list of files after deletion :");
	for(int i = 0; i < args.length; i++){
	    File file = new File(args[i]);
	    System.out.println(args[i] + " \texists :" + file.exists());
	}
    }
}
