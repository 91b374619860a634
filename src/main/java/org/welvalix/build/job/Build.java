/*
 * Compiles the source files listed under "Build.List" in the package configuration, making one
 * compiler call per file. performJob first loads the user, package and compiler-option
 * configurations from the shared ResourceManager. It then reads the file list, the classpath and
 * the options, and builds one shared argument array of the classpath pair followed by the options.
 * For each file it appends the file name, calls CompileJava and prints the elapsed time. It needs
 * earlier jobs to have stored "Build.List" and "current package classpath" in the package
 * configuration.
 */
package org.welvalix.build.job;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;

import org.welvalix.build.jobframework.Job;
import org.welvalix.nursery.compile.CompileJava;
import org.welvalix.nursery.compile.JavaExecCompiler;
import org.welvalix.nursery.compile.JavaSunCompiler;
import org.welvalix.nursery.file.FileUtility;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.JarSource;

/**
 * Compiles the files listed under Build.List in the package configuration.
 */
public class Build implements Job{

    /**
     * Keys under which configurations are shared through the ResourceManager; other jobs look them
     * up by these same strings.
     */
    public static final String BUILD_PROPERTIES = "Build properties";
    public static final String BUILD_PACKAGE_PROPERTIES = "Build package properties";
    public static final String BUILD_COMMAND_LINE_SOURCE = "Build command line properties";
    public static final String BUILD_JAVA_CMD_OPTS = "Build java command line options";

    /**
     * Classpath resource whose keys name the recognised compiler options; the same string is used
     * as the source name when reading those keys back.
     */
    public static final String CMD_OPTS_LOCATION = "org/welvalix/build/job/buildCmdLineOptions.properties";

    private static ResourceManager res  = ResourceManager.getInstance();
    
    private Configuration configUser;
    private Configuration configPack;
    private Configuration configCmd;

    public String getName(){
	return "build";
    }
    
    /** Loads the user, package and compiler option configurations from the resource manager. */
    private void loadConfiguration(){
	
        // The whole load is skipped once configUser is set, so the three fields are filled
        // together on the first call.
        if (configUser == null){
            configUser = (Configuration)res.getResource(BUILD_PROPERTIES);
            if (configUser == null){
                throw new RuntimeException("There are no properties to build from");
            }
            if (configPack == null){
                configPack = (Configuration)res.getResource(BUILD_PACKAGE_PROPERTIES);
                if (configPack == null){
                    throw new RuntimeException("There are no properties to build from");
                }
                if (configCmd == null){
                    configCmd = (Configuration)res.getResource(BUILD_JAVA_CMD_OPTS);
		}
		// When no option configuration is registered, one is read from the jar and published so
		// that later instances reuse it.
		if (configCmd == null){
		    configCmd = new Configuration();
		    configCmd.addPropertySource(new JarSource(CMD_OPTS_LOCATION));
		    res.putResource(BUILD_JAVA_CMD_OPTS,configCmd);
		}
	    }
	}
    }

    private String[] getFileList(){

	// when its placed into the configuration the key for the list of files is Build.List
	Object obj = configPack.getProperty("Build.List", null);
	// A missing list returns null, which performJob handles the same way as an empty one.
	if (obj == null) return null;

	if (obj instanceof String[]){
	    return (String[])obj;
	}else{
	    throw new RuntimeException("There is a Build List in the Configuration but is is not of type String[] :" + obj);
	}
    }

    // returns the constructed compiler.
    private static CompileJava getCompiler(){
	
	// Each call builds a new CompileJava around a JavaSunCompiler, so argument building below
	// follows the JavaSunCompiler branch.
	return new CompileJava(new JavaSunCompiler());
    }

    private String getClasspath(){

	Object obj = configPack.getProperty("current package classpath", null);
	if (obj == null){
	    throw new RuntimeException("There is no Classpath => cannot compile");
	}else if (obj instanceof String){
	    return (String)obj;
	}else{
	    throw new RuntimeException("The classpath property is not of type string");
	}
    }
  
    private String getCompileOptions(){

	String obj = null;
	StringBuffer buf = new StringBuffer();
	// Each option named in the options file that the user configuration also holds is emitted as
	// name then value, each followed by a space. A value " " on -g and "out" on -d give
	// "-g -d out ", in enumeration order.
	Enumeration keys = configCmd.getConfigurationSource(CMD_OPTS_LOCATION).getKeys();

	String current = null; 
	while (keys.hasMoreElements()){
	    current = (String)keys.nextElement();
	    obj = (String)configUser.getProperty(current);
	    if (obj != null){
		buf.append(current);
		// A value that already starts with a space is appended without adding another separator.
		if (!obj.startsWith(" ")){
		    buf.append(" ");
		}
		buf.append(obj);
		buf.append(" ");
	    }
	}
	return buf.toString();
    }

    private static String[] buildArguments(String classpath, String compileOptions){

	String[] arguments= null;
	String[] options = null;
	int length = 0;
	
	// Splitting on spaces turns "-g -d out " into three tokens, "-g", "-d" and "out".
	if (compileOptions != null  || compileOptions.equals("")){
	    StringTokenizer st = new StringTokenizer(compileOptions, " ");
	    length = st.countTokens();
	    // make sure it has enough space
	    options = new String[length];
	    for (int i = 0; i < length; i++){
		options[i] = (String)st.nextElement();
	    }
	}
	// Two leading slots hold the classpath pair: with classpath "cp" and the three tokens above,
	// length goes from 3 to 5.
	if (classpath != null  || !classpath.equals("")){
	    length++;
	    length++;
	    arguments = new String[length];
	    arguments[0] = "-classpath";
	    arguments[1] = classpath;
	}

	// Options land after the pair, giving "-classpath", "cp", "-g", "-d", "out".
	System.arraycopy(options, 0, arguments, 2, options.length);
	return arguments;
    }

    private static String[] buildArguments(String[] compileCommands, String fileName){
	
	if (compileCommands == null){
	    throw new RuntimeException("The arguments are null ?");
	}
	
	String[] results = null;
	// For JavaExecCompiler the array starts with "javac", so a 5-entry command line plus one file
	// gives 7 entries. For JavaSunCompiler it gives 6; for any other compiler type null is
	// returned.
	if (getCompiler().getCompiler() instanceof JavaExecCompiler){
	    results = new String[compileCommands.length + 2];
	    results[0] = "javac";
	    System.arraycopy(compileCommands,0,results,1,compileCommands.length);
	    results[compileCommands.length + 1] = fileName;
	}else if (getCompiler().getCompiler() instanceof JavaSunCompiler){
	    results = new String[compileCommands.length + 1];
	    System.arraycopy(compileCommands,0,results,0,compileCommands.length);
	    results[compileCommands.length] = fileName;
	}

	return results;
    }

    public void performJob(){

	loadConfiguration();

	// package that we need to build
	String list[] = getFileList();
	// With nothing to compile, it prints the package's latest directory and returns before the
	// classpath is read, so no classpath is required.
	if (list == null || list.length == 0){
	    Configuration pack = (Configuration)res.getResource(BUILD_PACKAGE_PROPERTIES);
	    System.out.println("No files to build in '" + pack.getProperty("build.recurse.latestDir"));
	    return;
	}

	String classpath = getClasspath();
	String compOpts = getCompileOptions();
	String[] comLine = buildArguments(classpath, compOpts);

	// compile each file in the list
	for (int i = 0; i < list.length; i++){

	    // build the arguments for this file
	    String[] args = buildArguments(comLine, list[i]);

	    // get a compiler
	    CompileJava comp = getCompiler();
	    
	    // Wall-clock milliseconds around each compile; exceptions are printed and swallowed, so
	    // the timing line still appears and the loop continues.
	    long before = (new Date()).getTime();
	    try{
		comp.compile(args);
	    }catch(Exception e){e.printStackTrace();}
	    long after = (new Date()).getTime();
	    System.out.println("Built '" + list[i] + "' in " + (after - before) + " ms");
	}
    }
    
    /**
     * Compiles every .java file in the working directory against the JVM's own classpath,
     * registering one Configuration as both the user and the package properties.
     */
    public static void main(String[] args) {

        String files[] = null;

        File workDir = new File(System.getProperty("user.dir"));
        FileUtility filter = new FileUtility(null, ".java");
        files = workDir.list(filter);
        
        Configuration configuration = new Configuration();
        configuration.addProperty("current package classpath", System.getProperty("java.class.path"));
        configuration.addProperty("Build.List", files);
        
        ResourceManager res = ResourceManager.getInstance();
        res.putResource(BUILD_PROPERTIES,configuration);
        res.putResource(BUILD_PACKAGE_PROPERTIES,configuration);

        Build build = new Build();
        build.performJob();
        return;
    }
}
