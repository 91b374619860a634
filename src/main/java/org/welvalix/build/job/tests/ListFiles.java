package org.welvalix.build.job.tests;

import java.io.File;

import org.welvalix.build.jobframework.Job;

/**
 * This job reads no configuration; it prints the entries of the working directory.
 */
public class ListFiles implements Job
{
  /**
   *  Get the name of the job
   *  @return "listFiles"
   */
  public String getName() {
    return "listFiles";
  }

  /**
   *  Lists the files in the current directory.
   */
  public void performJob() throws Exception
  {
    File file = new File( System.getProperty( "user.dir" ) );
    // The names come in no guaranteed order, and list returns null if the directory cannot be
    // read.
    String sFiles[] = file.list();

    System.out.println( "List of files in the directory :" + file );
    for( int i =0 ; i < sFiles.length ; i ++ )
    {
      System.out.println( "\t" + sFiles[i] );
    }
  }

  /**
   *  The main entry point.
   *  @param args not used.
   */
  public static void main( String[] args ) throws Exception { new ListFiles().performJob(); }
}
