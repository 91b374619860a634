/*
 * Runs the optional command given under the "post" key of the configuration source that belongs to
 * the current latest directory, then prints the command, its output and its errors. performJob
 * reads the command through getScriptName, which goes through getConfigSource and
 * getPackageConfiguration; each caches its lookup in a field on first call, so one instance keeps
 * using the first directory's source. A failure while running the command is printed, and the job
 * still completes.
 */
package org.welvalix.build.job;

import java.io.IOException;

import org.welvalix.build.jobframework.Job;
import org.welvalix.nursery.process.Execution;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.ConfigurationSource;

public class PostScript implements Job
{
  public static final String POST_SCRIPT = "post";

  public ResourceManager resource = ResourceManager.getInstance();

  private Configuration config;
  private ConfigurationSource cs;

  /**
   *  Returns the public name of the job.
   */
  public String getName() {
    return POST_SCRIPT;
  }

  public Configuration getPackageConfiguration()
  {
    if( config == null )
    {
      config = (Configuration)resource.getResource( "Build package properties" );
    }

    return config;
  }

  public ConfigurationSource getConfigSource()
  {
    if( cs == null )
    {
      Configuration cfg = getPackageConfiguration();
      String sLatestDirectory = (String)cfg.getProperty( Recurse.LATEST_DIRECTORY );
      System.out.println( "The directory is :" + sLatestDirectory );
      // The source is looked up with the directory path as its key, the same key Recurse uses when
      // it reads the subdirs property.
      cs = cfg.getConfigurationSource( sLatestDirectory );
    }

    return cs;
  }

  public String getScriptName()
  {
    ConfigurationSource cs = getConfigSource();
    return (String)cs.getProperty( POST_SCRIPT );
  }

  public void performJob()
  {
    String sScriptName = getScriptName();
    // A missing or blank entry means there is nothing to run, so the job ends without output.
    if( sScriptName == null || sScriptName.equals("") )
      return;

    Execution exec = new Execution();

    String sOutput = null;
    String sError  = null;

    try
    {
      // Output and error are read only after execCommand returns; if it throws, both stay null and
      // only the script name is printed below.
      exec.execCommand( sScriptName );
      sOutput = exec.getOutputString();
      sError  = exec.getErrorString();
    }
    catch( IOException exp )
    {
      exp.printStackTrace();
    }
    catch( Exception exp )
    {
      exp.printStackTrace();
    }

    System.out.println( sScriptName );

    if( sOutput != null && sOutput.equals( "" ) == false )
      System.out.println( sOutput );

    if( sError != null && sError.equals( "" ) == false )
      System.out.println( sError );
  }
}
