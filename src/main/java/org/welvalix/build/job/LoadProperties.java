package org.welvalix.build.job;

import java.io.File;

import org.welvalix.build.jobframework.Job;
import org.welvalix.nursery.classes.PackageUtil;
import org.welvalix.nursery.resource.ResourceManager;
import org.welvalix.utility.configuration.Configuration;
import org.welvalix.utility.configuration.ConfigurationSource;
import org.welvalix.utility.configuration.FileSource;

/**
 *  The loadProperties job loads the build.properties it finds in the recurse
 *  directory.
 *  It then adds an extra property that is not part of the original set, but is 
 *  determined from the values in the file :
 *  build.loadproperties.latest.package=<package name the build should run under>.
 *  <p>
 *  The following properties are expected in the properties file :
 *  <ul>
 *  <li>package=<package name of the files>, unless a basedir is configured</li>
 *  </ul>
 *  <p>
 *  The following property is added to the configuration :
 *  <ul>
 *  <li>build.loadproperties.latest.package=<package name in file>
 *  </ul>     
 *  <p>
 *  If an error occurs a runtime exception is thrown.
 *  <p>
 *  If the latest directory property of the {@link Recurse Recurse} class is 
 *  not found a RuntimeException is thrown.
 */
public class LoadProperties implements Job {
  /**
   *  The properties file containing the build information.
   */
  public static final String BUILD_FILE_NAME = "build.properties";

  /**
   *  The key under which the package name is added to the package configuration.
   */
  public static final String LATEST_PACKAGE  = "build.loadproperties.latest.package";

  /**
   *  The key of the package name in the properties file.
   */
  public static final String PACKAGE_NAME = "package";
  public static final String BASE_DIR     = "basedir";

  /**
   *  The local copy of the resource manager
   */
  private static ResourceManager res = ResourceManager.getInstance();

  /**
   *  Caches for all the configurations.
   */
  private static Configuration configurationUser = null;
  /**
   * These caches are static, so every instance shares them, and a configuration registered after
   * the first lookup is not seen.
   */
  private static Configuration configurationPack = null;

  /**
   *  Returns the public name of the job.
   */
  public String getName() {
    return "loadProperties";
  }

  /**
   *  Finds the single package configuration object.
   */
  private Configuration getPackageConfiguration()
  {
    if( configurationPack == null )
    {
      // The package configuration is looked up under the same key that main and the other jobs
      // use.
      configurationPack = (Configuration)res.getResource( "Build package properties" );
      if ( configurationPack == null )
        throw new RuntimeException( "The configuration is null we cannot get the latest directory" );
    }

    return configurationPack;
  }

  /**
   *  Finds the single user configuration object.
   */
  private Configuration getUserConfiguration()
  {
    if( configurationUser == null )
    {
      configurationUser = (Configuration)res.getResource( "Build properties" );
      if ( configurationUser == null )
        throw new RuntimeException( "The configuration is null we cannot get the latest directory" );
    }
    return configurationUser;
  }

  /**
   *  Performs the job.
   */
  public void performJob()
  {
    Configuration packageConfig = getPackageConfiguration();
    Configuration userConfig    = getUserConfiguration();

    // The path of the package names.
    
    String latestDir = (String)packageConfig.getProperty( Recurse.LATEST_DIRECTORY );
    if( latestDir == null )
      throw new RuntimeException( "Unable to find the lastest dir in the configuration" );

    File fileLatestDir = new File( latestDir );
    // Existence is checked before type so that a missing path and a plain file get different
    // messages.
    if( fileLatestDir.exists() == false )
      throw new RuntimeException( "The directory '" + fileLatestDir + "' does not exist" );
    if( fileLatestDir.isDirectory() == false )
      throw new RuntimeException( "The file '" + fileLatestDir + "' is not a directory" );

    // Have a look should the file exist.

    String prefix    = (String)userConfig.getProperty( "-d" );
    // A non-blank basedir lets the package be derived when build.properties has no package key.
    String baseDir   = (String)userConfig.getProperty( BASE_DIR );
    String propOut   = latestDir + File.separator + BUILD_FILE_NAME;

    // The build.properties file sits in the latest directory, which is also passed as the source's
    // second argument.
    ConfigurationSource cs = new FileSource( propOut, latestDir );


    // Get the name of the package by the keyword in the property  file.

    String sPackageName = (String)cs.getProperty( PACKAGE_NAME );
    if( sPackageName == null )
    {
      // With neither a package key nor a basedir there is nothing to derive the package from.
      if( baseDir == null || baseDir.equals("") )
        throw new RuntimeException( "The properties file '" + propOut + 
                                    "' must contain the key value pair of package=<package name>" );
      sPackageName = PackageUtil.packageDirToName( baseDir, latestDir );
    }

    if( baseDir == null || baseDir.equals("") )
    {
      // The base dir is latestDir cut off at the last occurrence of the package path; if the path
      // is found at index 5, the first 5 characters are kept. A directory without the path is
      // refused.
      int packageIndex = latestDir.lastIndexOf( PackageUtil.packageNameToDir( sPackageName ) );
      if( packageIndex == -1 )
        throw new RuntimeException( "The directory '" + latestDir + "' is not the one of package " + sPackageName );
      String absolutePackageDir = latestDir.substring( 0 , packageIndex );
      userConfig.addProperty( BASE_DIR, absolutePackageDir );
    }

    // LATEST_PACKAGE is only written after the package name is settled, so a failed run never sets
    // it.
    packageConfig.addProperty( LATEST_PACKAGE, sPackageName );

    // The file's own properties join the package configuration only after all the checks above
    // have passed.
    packageConfig.addPropertySource( cs );
  }

  /**
   *  The main entry point for the Job.
   *  @param args the first argument is the directory to load the properties from.
   */
  public static void main( String[] args )
  {
    if( args.length < 1 )
      throw new IllegalArgumentException( "The args must be : <directory>" );

    Configuration cfg = new Configuration();
    // The one configuration serves as both the package and the user configuration.
    cfg.addProperty( Recurse.LATEST_DIRECTORY, args[0] );
    res.putResource( "Build package properties", cfg );
    res.putResource( "Build properties", cfg );

    new LoadProperties().performJob();

    System.out.println( cfg );
  }
}
