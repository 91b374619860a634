package org.welvalix.build.job;

import java.io.File;
import java.util.Vector;

import org.welvalix.build.jobframework.Job;
import org.welvalix.nursery.classes.PackageUtil;
import org.welvalix.nursery.file.FileUtility;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;

public class ListFilesToBuild implements Job{

    /**
     * Build and Clean read the file list under this key.
     */
    public static final String BUILD_LIST = "Build.List";
    public static final String CLASS_EXT = ".class";
    public static final String JAVA_EXT  = ".java";

    private static ResourceManager res = ResourceManager.getInstance();

    private Configuration configurationPackage;
    private Configuration configurationUser;

    /** Get the standard name of this Job.*/
    public String getName(){
	return "list";
    }

    private Configuration getPackageConfiguration(){

        if (configurationPackage == null){
	    configurationPackage = (Configuration)res.getResource(Build.BUILD_PACKAGE_PROPERTIES);
	    if (configurationPackage == null){
		throw new RuntimeException("The configuration is null we cannot get the latest directory");
	    }
	}
        return configurationPackage;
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

    /** Give the directory to search 
     * @param dir  The directory to build the file list from.
     * @param pkg  Package that we are using, so that we can chop the directory up
     * @return The list of all files with an extension of .class
     */
    public static final String[] getClassFiles(File dir, String pkg){

        // An empty package means dir itself. Any other package path is joined to dir by plain
        // concatenation, with no separator added here.
        if (pkg == null){
            throw new IllegalArgumentException("The packageName cannot be null");
        }

        // just so that I don't have to make any assumptions about the package string
        File alteredDir = null;
        if (pkg.equals("")){
            alteredDir = dir;
        }else{
            alteredDir = new File(dir.toString() + PackageUtil.packageNameToDir(pkg));
        }
        
	
        // just used to make sure we are grabbing the class files
	FileUtility ut = new FileUtility(null, CLASS_EXT, FileUtility.FILE_ONLY);
        // get the list of class files
        String files[] = alteredDir.list(ut);
        String result[]  = null;
        
        // File.list returns null for a missing or unreadable directory, and that case yields an
        // empty array.
        if (files != null){
	    
            // allow space for all files list[i] is ClassName.class,.....
            result = new String[files.length];
            // build the file name by using what ever system we are running on, do not assume anything
            String dirName = alteredDir.toString() + File.separator;
            
            for(int i = 0; i < result.length; i++){
                result[i] = dirName + files[i];
            }
        }else{
            result = new String[0];
        }
        
        return result;
    }

    /** Give the directory to search */
    public static final String[] getJavaFiles(File dir){
	
	// just used to make sure we are grabbing only the java files
	FileUtility ut = new FileUtility(null, JAVA_EXT, FileUtility.FILE_ONLY);	
	String files[] = dir.list(ut);
	String result[] = new String[files.length];
	String dirName = dir.toString() + File.separator;
	
	// Results are full paths: the directory, File.separator, then the file name.
	for(int i = 0; i < result.length; i++){
	    result[i] = dirName + files[i];
	}
	
	return result;
    }

    /** Strips out the file names with nothing else just the filename */
    public static final String getFileName(String filePath){
	
	// The extension and the directory are stripped: "/src/org/Foo.java" gives "Foo". Only
	// File.separator splits the path, and a path without "." makes substring throw.
	int length = filePath.lastIndexOf(".");
	String noExt = filePath.substring(0, length);
	return noExt.substring(noExt.lastIndexOf(File.separator) + 1, noExt.length());
	
    }

    /** Two directories are given one that represents the .java files and one that represents the .class
     * files. Returns the source files that have no class file or whose class file is older.
     * If nothing has to be done then an empty array is returned */
    public static final String[] getOutOfDateFiles(File classDirectory, File sourceDirectory, String pkg){

        // obtain the filepath for all java in the given source directory
	String sourceList[] = getJavaFiles(sourceDirectory);
        // getClassFiles will take the packageName in to account and the output directory
        String classList[] = getClassFiles(classDirectory, pkg);

	String fileName = null;
        File classFile  = null;
        File sourceFile = null;
	// A source is out of date when no class file has its base name or a matching class file is
	// strictly older. Equal times count as current. Foo$1.class does not match Foo.
	Vector result = new Vector(sourceList.length);

	boolean found = false;  
        for (int i = 0; i < sourceList.length; i++){

	    sourceFile = new File(sourceList[i]);
	    long  lastSourceModfication = sourceFile.lastModified();
	    fileName = getFileName(sourceList[i]);

            if (classList != null && classList.length != 0){
		
		found = false;
		// Slow search, write my own much, much faster 
		// Chances are that the list is the same but they will listed in different directories

		for (int j = 0; j < classList.length; j++){
		    if (getFileName(classList[j]).equals(fileName)){

			found = true;

			classFile = new File(classList[j]);
			long lastClassModification = classFile.lastModified();
			if (lastClassModification < lastSourceModfication){
			    result.addElement(sourceList[i]);
			}
		    }
		}
		if (!found){
		    result.addElement(sourceList[i]);
		}		
            }else{
		// no classes found just add everything to the list
		result.addElement(sourceList[i]);
            }
        }
	// The Vector is copied into a String[], because readers of Build.List cast it to String[].
	String[] outOfDate = new String[result.size()];
	for (int i = 0; i < outOfDate.length; i++){
	    outOfDate[i] = (String)result.elementAt(i);
	}
	return outOfDate;
    }

    /**Configuraton Properties:
     * build.recurse.latestDir is the basic directory that we need to start with 
     */
    public void performJob(){

	// the packageConfiguration is the one that is set each time while recursing through the packages
	// all up dated items will go within this properties collection so that it can be used by childern
	Configuration configurationPackage  = getPackageConfiguration();
        // vigorously check of all the things we need
	String latestDir = (String)configurationPackage.getProperty("build.recurse.latestDir");
        if (latestDir == null){ 
            throw new RuntimeException("Unable to find the lastest dir in the configuration");
        }

        File latestFileDir = new File(latestDir);
        if (!latestFileDir.exists()){
            throw new RuntimeException("The directory '" + latestFileDir + "' does not exist");
        }

        if (!latestFileDir.isDirectory()){
            throw new RuntimeException("The file '" + latestFileDir + "' is not a directory");
        }

        String latestPackage = (String)configurationPackage.getProperty("build.loadproperties.latest.package");
        // A missing package is treated as the default package.
        if (latestPackage == null){
            latestPackage = "";
        }
        
        Configuration configurationUser =   getUserConfiguration();
	// A user "-d" option names the class directory. Without it, the tree root is cut from
	// latestDir at the last occurrence of the package path, as DetermineClasspath does.
	String outputDir = (String)configurationUser.getProperty("-d");
        if (outputDir == null){
            // no -d option means all out put alongside the source
            if (latestPackage.equals("")){
                outputDir = latestDir;
            }else{
                outputDir = latestDir.substring(0, latestDir.lastIndexOf(PackageUtil.packageNameToDir(latestPackage)));
            }
        }
        File outputDirFile = new File(outputDir);
        if (!outputDirFile.exists()){
            throw new RuntimeException("The directory '" + outputDirFile + "' does not exist");
        }
        if (!outputDirFile.isDirectory()){
            throw new RuntimeException("The file '" + outputDirFile + "' is not a directory");
        }

	String[] outOfDate = null;
	// Either "clean" or "-clean" switches the list from out-of-date sources to every class file,
	// which Clean then deletes.
	if (configurationUser.getProperty("clean") == null && configurationUser.getProperty("-clean") == null){
	    outOfDate = getOutOfDateFiles(outputDirFile, latestFileDir, latestPackage);
	}else{
	    // list all the class files so they can be removed
	    outOfDate = getClassFiles(outputDirFile, latestPackage);
	}

        // get the package configuration and hang the file list off it as well.
	configurationPackage.addProperty(BUILD_LIST, outOfDate);

        // nothing if this all works
        return;
    }

    
    /**
     * Test driver: args[0] is the directory, args[1] the package and args[2] the -d directory. One
     * config serves as both the package and the user configuration.
     */
    public static void main (String[] args){

	String txt   = "D:\\Turkey\\Eats\\The\\Emu.txt";
	String java  = "D:\\Turkey\\Eats\\The\\EmuJava.java";
	String class1 = "D:\\Turkey\\Eats\\The\\EmuClass.class";

	System.out.println("Calling getName on '" + txt + "' = '" + getFileName(txt) + "'");
	System.out.println("Calling getName on '" + java + "' = '" + getFileName(java) + "'");
	System.out.println("Calling getName on '" + class1 + "' = '" + getFileName(class1) + "'");
        
        Configuration config = new Configuration();
	config.addProperty("build.recurse.latestDir",args[0]);

	if (args.length > 2)
	    config.addProperty("-d", args[2]);

	if (args.length > 1)
	    config.addProperty("build.loadproperties.latest.package",args[1]);

        ResourceManager res = ResourceManager.getInstance();
        res.putResource(Build.BUILD_PACKAGE_PROPERTIES, config);
	res.putResource(Build.BUILD_PROPERTIES, config);

        ListFilesToBuild listJob = new ListFilesToBuild();
        listJob.performJob();

        String[] outOfDate = (String[])config.getProperty(BUILD_LIST);
	System.out.println("The list of files are :");
	for(int i = 0; i < outOfDate.length; i++){
	    System.out.println("\t" + i + "=" + outOfDate[i]);
	}

	return;
    }
}
