package org.welvalix.build.job;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import org.welvalix.build.jobframework.Job;
import org.welvalix.build.jobframework.JobList;
import org.welvalix.nursery.file.FileUtility;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.ConfigurationSource;

/**
 *  The recurse goes down through the sub directories of the latest directory
 *  and runs the job list for each of them.
 *  <p>    
 *  The following properties are expected in the properties file :
 *  <ul>
 *  <li>subdirs=<csv sub directories</li>
 *  </ul>
 *  <p>
 *  The following resources are picked up in the current configuration :
 *  <ul>
 *  <li>{@link #LATEST_DIRECTORY Recurse.LATEST_DIRECTORY} - for getting the directory to look in</li>
 *  </ul>
 *  <p>
 *  If an error occurs a runtime exception is thrown.
 *  <p>
 *  If the latest directory property is not found a RuntimeException is thrown.
 */
public class Recurse implements Job
{
  /**
   *  The key of the property to be found in the package resource 
   */
  public static final String LATEST_DIRECTORY = "build.recurse.latestDir";

  /**
   *  The key used to find the name of the sub directories
   */
  public static final String SUB_DIRS = "subdirs";

  /**
   *  The configuration is of the current directory
   */
  private Configuration configuration;

  /**
   *  The local resource manager 
   */
  private ResourceManager res = ResourceManager.getInstance();

  /**
   *  Returns the public name of the job.
   */
  public String getName() {
    return "recurse";
  }

  /**
   *  Finds the single configuration object.
   */
  private Configuration getConfiguration() 
  {
    if( configuration == null )
    {
      configuration = (Configuration)res.getResource( "Build package properties" );
      if ( configuration == null )
        throw new RuntimeException( "The configuration is null we cannot get the latest directory" );
    }

    return configuration;
  }

  /**
   *  Gets the sub directories searches the properties file for all the search dirs.
   */
  private String[] getDirectories()
  {
    Configuration cfg = getConfiguration();
    String latestDirectory = (String)cfg.getProperty( Recurse.LATEST_DIRECTORY );
    // A blank value is rejected as well as null, since it would resolve against the working
    // directory.
    if( latestDirectory == null || latestDirectory.equals("") )
      throw new RuntimeException( "The latest directory property cannot be null or blank" );

    // Have a look should the file exist.
    String[] pathList = null;
    boolean bGetAllDirectories = false;

    // With no configuration source, or no subdirs value, every subdirectory of the latest
    // directory is used.
    ConfigurationSource cs = cfg.getConfigurationSource( latestDirectory );
    if( cs == null)
    {
      bGetAllDirectories = true;
    }
    else
    {
      String sSubDirs = (String)cs.getProperty( SUB_DIRS );
      if( sSubDirs == null || sSubDirs.equals("") )
      {
        bGetAllDirectories = true;
      }
      else
      {
        // Only commas separate entries and the tokens are not trimmed, so "a, b" looks for " b".
        // Empty entries are skipped, so "a,,b" gives 2 tokens.
        StringTokenizer strToken = new StringTokenizer( sSubDirs, "," );
        pathList = new String[ strToken.countTokens() ];

        // Only entries that exist as directories are kept, so the result can be shorter than the
        // token count. Bad entries are warned about, never fatal.
        Vector path = new Vector( pathList.length );

        String subdir = null;

        for( int i =0 ; i < pathList.length ; i++ )
        {
          subdir = latestDirectory + File.separator + (String)strToken.nextElement();
          File sub = new File( subdir );
          if( sub.exists() && sub.isDirectory() )
          {
            path.addElement( sub.toString()  );
          }
          else if( sub.exists() == false )
          {
            System.out.println( "WARN : The sub directory '" + sub + "' does not exist" );
          }
          else if( sub.isDirectory() == false )
          {
            System.out.println( "WARN : The sub directory '" + sub + "' is a file not a directory" );
          }
        }
        // Now copy the vector into a string array for output;
        pathList = new String[ path.size() ];
        for( int i = 0 ; i < pathList.length ; i++ )
        {
          pathList[i] = path.elementAt( i ).toString();
        }
      }
    }

    if( bGetAllDirectories )
    {
      File actualDir = new File( latestDirectory );
      pathList = actualDir.list( new FileUtility( null , null , FileUtility.DIR_ONLY ) );
      // list gives bare names, so each one is prefixed; "/src" plus "a" becomes "/src/a" where the
      // separator is "/".
      for( int i =0 ; i < pathList.length ; i ++ )
        pathList[ i ] = latestDirectory + File.separator + pathList[i];
    }

    return pathList;
  }

  /**
   *  Performs the job.
   */
  public void performJob()
  {
    Configuration cfg = getConfiguration();

    // The path of the package names.
    String[] pathList = getDirectories();

    // Run through all the directories running the job list in each.

    String sTree = null;
    String latestDirectory = (String)cfg.getProperty( LATEST_DIRECTORY );

    // Each pass overwrites LATEST_DIRECTORY in the shared configuration before the nested jobs
    // run. After the loop it is set back to the starting directory.
    for( int i = 0 ; i < pathList.length ; i ++ )
    {
      // Set the sub directory to be the latest directory
      cfg.addProperty( LATEST_DIRECTORY, pathList[ i ]  );
      // A fresh job list runs per subdirectory; its exception is printed and fails the build.
      JobList jobs = new JobList();
      try
      {
        jobs.performJobs();
      }
      catch( Exception exception )
      {
        exception.printStackTrace();
        throw new RuntimeException( "The jobs in '" + pathList[ i ] + "' failed: " + exception );
      }
    }
    cfg.addProperty( LATEST_DIRECTORY, latestDirectory );
  }
}
