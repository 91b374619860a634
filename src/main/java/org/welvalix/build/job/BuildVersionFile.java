/*
 * A job named "versionFile" whose constructor and performJob return immediately; main only
 * constructs one.
 */
package org.welvalix.build.job;

import org.welvalix.build.jobframework.Job;

public class BuildVersionFile implements Job{

    public BuildVersionFile(){
	return;
    }

    public String getName(){
	return "versionFile";
    }
    
    public void performJob(){
	return;
    }
    
    public static void main(String[] args){
	BuildVersionFile file = new BuildVersionFile();
	return;
    }
}
