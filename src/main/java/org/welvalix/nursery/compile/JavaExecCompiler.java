/*
 * Compiles by running the given arguments as an external command through Execution. It then prints
 * that command's error output, its standard output and its run time in milliseconds.
 */
package org.welvalix.nursery.compile;

import org.welvalix.nursery.process.Execution;

public class JavaExecCompiler implements JavaCompiler
{
    public JavaExecCompiler()
    {
        initialize();
    }
    private void initialize ()
    {
    }
    public void compileJava(String[] javaArgs) throws Exception
    {
        Execution exec = new Execution();
        // The whole array is the command line, so args[0] must name the compiler program itself.
        exec.execCommand(javaArgs);
        
        String errors = exec.getErrorString();
        String stdout = exec.getOutputString();
        
        // Each stream is printed only when it is non-null and non-empty.
        if ( errors != null && ! errors.equals("") ) {
            System.err.println("Error Listing :\n" + errors );
        }
        if ( stdout != null && ! stdout.equals("") ) {
            System.out.println("Standard Output :\n" + stdout );
        }
        System.out.println("Run time = " + exec.getExecutionTime() + " ms");
    }
    public static void main(String[] args) throws Exception 
    {
        JavaExecCompiler jc = new JavaExecCompiler();
        jc.compileJava(args);
    }
}
