package org.welvalix.build.job.tests;

import org.welvalix.build.jobframework.Job;

/**
 *  Just prints Hello World
 */
public class HelloJob implements Job
{
  /**
   *  Gets the name of the job
   *  @return "hello".
   */
  public String getName() {
    return "hello";
  }

  /**
   *  Prints hello world 
   */
  public void performJob() throws Exception
  {
    // This reads no configuration or resources, so it runs without any setup.
    System.out.println( "Hello World" );
  }

  /**
   *  Entry point
   */
  public static void main( String[] args ) throws Exception {new HelloJob().performJob();}
}
