/*
 * Works out the classpath for the package being built and stores it under "current package
 * classpath" in the package configuration, where Build reads it. The value is the user
 * configuration's java.class.path followed by the root of the source tree. That root is found by
 * cutting the package's directory path off the latest directory. Both configurations are fetched
 * from the shared ResourceManager on first use and cached in fields.
 */
package org.welvalix.build.job;

import java.io.File;

import org.welvalix.build.jobframework.Job;
import org.welvalix.nursery.classes.PackageUtil;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;

public class DetermineClasspath implements Job{

    /**
     * Build.getClasspath reads this same key as a literal string, so the two must stay equal.
     */
    public static final String CLASSPATH = "current package classpath";
    private static final ResourceManager res = ResourceManager.getInstance();
    private Configuration configurationPack;
    private Configuration configurationUser;

    public String getName(){
	return "buildClassPath";
    }

    private Configuration getPackageConfiguration(){
	
        if (configurationPack == null){
            
            configurationPack = (Configuration)res.getResource(Build.BUILD_PACKAGE_PROPERTIES);            
            if (configurationPack == null){
                throw new RuntimeException("The configuration is null we cannot get the latest directory");
            }
        }
        return configurationPack;
    }
    
    private Configuration getUserConfiguration(){
	
        if (configurationUser == null){
            configurationUser = (Configuration)res.getResource(Build.BUILD_PROPERTIES);            
            if (configurationUser == null){
                throw new RuntimeException("The configuration is null we cannot get the latest directory");
            }
        }
        return configurationUser;
    }

    /** get the classpath from the configuration properties */
    private String getClasspath(){

	String classpath = null;
	Configuration configPack = getPackageConfiguration();
	Configuration configUser = getUserConfiguration();

        // get stuff from the package where we started from
        String latestDir = (String)configPack.getProperty("build.recurse.latestDir");
        if (latestDir == null){ 
            throw new RuntimeException("Unable to find the lastest dir in the configuration");
        }
        
        String latestPackage = (String)configPack.getProperty("build.loadproperties.latest.package");
        if (latestPackage == null){
            throw new RuntimeException("Unable to get the latest package name?");
        }

        // A package of "." or "" means the default package, so the latest directory is itself the
        // root.
        if (latestPackage.equals(".") || latestPackage.equals("")){
            classpath = latestDir;
        }else{
	    // Everything before the last occurrence of the package path is kept: if packageNameToDir
	    // gives "/org/x", then "/src/org/x" yields "/src". If the path does not occur, lastIndexOf
	    // returns -1 and substring throws.
	    classpath = latestDir.substring(0, latestDir.lastIndexOf(PackageUtil.packageNameToDir(latestPackage)));
        }

        // use the built in classpath
        classpath = (String)configUser.getProperty("java.class.path") + File.pathSeparator + classpath;
	// With java.class.path "a.jar" and ":" as path separator, the root "/src" gives "a.jar:/src",
	// so the JVM entries come before the package root.
	return classpath;
    }

    public void performJob(){

	// get the classpath and store it in the package configuration
	String classpath = getClasspath();
	// addProperty stores the result in the package configuration, replacing any value a previous
	// run left there.
	getPackageConfiguration().addProperty(CLASSPATH, classpath);
    }
}
