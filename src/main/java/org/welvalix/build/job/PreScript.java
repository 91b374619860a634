/*
 * Runs the optional command given under the "pre" key of the configuration source kept for the
 * current latest directory, announcing it first and then printing its output and errors. The
 * package configuration and the source are fetched on first call and cached in fields, so the
 * instance keeps the source of whichever directory was current at that first call. Errors from
 * running the command are printed rather than thrown, so the build goes on.
 */
package org.welvalix.build.job;

import java.io.IOException;

import org.welvalix.build.jobframework.Job;
import org.welvalix.nursery.process.Execution;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.ConfigurationSource;

/**
 *  The pre script is excuted before the actual job.
 */
public class PreScript implements  Job
{
  public static final String PRE_SCRIPT = "pre";

  public ResourceManager resource = ResourceManager.getInstance();

  private Configuration config;
  private ConfigurationSource cs;

  /**
   *  Returns the public name of the job.
   */
  public String getName()
  {
    return PRE_SCRIPT;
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
      // The directory is logged before the lookup, so a missing source can be traced to its path;
      // the path itself is the lookup key.
      cs = cfg.getConfigurationSource( sLatestDirectory );
    }

    return cs;
  }

  public String getScriptName()
  {
    ConfigurationSource cs = getConfigSource();
    return (String)cs.getProperty( PRE_SCRIPT );
  }

  public void performJob()
  {
    String sScriptName = getScriptName();
    // An unset or empty pre entry ends the job before anything is announced or executed.
    if( sScriptName == null || sScriptName.equals("") )
      return;

    System.out.println( "*** The prescript is '" + sScriptName + "'" );

    Execution exec = new Execution();

    String sOutput = null;
    String sError  = null;

    try
    {
      // Both streams are read after the command returns; when it throws, sOutput and sError remain
      // null and the null checks below skip printing them.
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
