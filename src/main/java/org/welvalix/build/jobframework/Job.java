package org.welvalix.build.jobframework;

/**
 * The Job interface defines the structure and behaviour of all Jobs.
 * This interface should be implemented by any class that is to be executed by 
 * the DistributedBuildmaster.
 * <P>
 * An implementing class should be written with the methods of this interface in mind. 
 * It is the converse of the writing property files to be handled by 
 * {@link JobList}. The following methods should be implemented.
 * <OL>
 *  <li>getName() returns the name of the Job, it should be consistent with 
 *      entries in a property file to be handled by JobList.
 *  <li>performJob() this method contains the code than runs the job.
 * <OL>
 * @see JobList
 */
public interface Job
{
  	/**
 	 * The getName() method will be invoked by JobList.
	 * It is JobLists way of finding out who a job is.
	 * @return String The name of the Job.
	*/
	String getName();

  	/**
 	 * performJob is invoked by DistributedBuildmaster.
	 * This method should contain all the logic required to make 
	 * performing the job possible.
	 * 
	 * @throws Exception Exceptions are to treated as errors, DistributedBuildmaster will fail.
	 *
	*/
	void performJob() throws Exception;
}
