package org.welvalix.build.job;

import java.io.File;

import org.welvalix.build.jobframework.Job;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;

/**
 *  The job that prints the files to build.
 */
public class PrintFilesToBuild implements Job
{
  /**
   *  The local copy of the resource manager
   */
  private static ResourceManager res = ResourceManager.getInstance();

  /**
   *  The local copy of the configuration to find the store of the files.
   */
  private Configuration configuration;

  /**
   *  Returns the public name of the job.
   */
  public String getName() {
    return "printFiles";
  }

  /**
   *  Finds the single configuration object.
   */
  private Configuration getConfiguration()
  {
    // The configuration is cached per instance. A missing "Build package properties" resource
    // throws instead of printing nothing.
    if( configuration == null )
    {
      configuration = (Configuration)res.getResource( "Build package properties" );
      if ( configuration == null )
        throw new RuntimeException( "The configuration is null we cannot get the latest directory" );
    }

    return configuration;
  }

  /**
   *  Performs the job
   */
  public void performJob()
  {
    Configuration cfg = getConfiguration();

    // "Build.List" must hold a String[]; any other type fails the cast.
    String sList[] = (String[])cfg.getProperty( "Build.List" );
    // A null or empty list prints nothing.
    if( sList == null )
      return;
    if( sList.length == 0 )
      return;
    
    for( int i = 0 ; i < sList.length ; i++ )
    {
      System.out.println( sList[ i ] );
    }
  }

  /**
   *  The main entry point for the Job.
   */
  public static void main( String[] args )
  {
    File file = new File( System.getProperty( "user.dir" ) );
    // File.list returns null if the working directory cannot be read, and performJob then prints
    // nothing.
    String sFiles[] = file.list();

    Configuration cfg = new Configuration();
    cfg.addProperty( "Build.List", sFiles );
    // main registers the list under the same key that performJob reads.
    res.putResource( "Build package properties", cfg );

    new PrintFilesToBuild().performJob();
  }
}
