package org.welvalix.nursery.process;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Date;

/**
 * This class will execute a command passed to it via the constructs and
 * provide essential details on the execution of the command.
 *
 * <p>The OS specific command will be executed using the Runtime class, and no
 * limits are placed on the lenth or functionality of the command invoked.</p>
 */
public class Execution
{
    /**
     * The start of a IllegalStateException error message.
     */
    public static final String ILLEGAL_STATE_MESSAGE =
        "A process has not been executed yet";
    
    /**
     * Thew system specific line separator.
     */
    public static final String LINE_SEPARATOR =
        System.getProperty("line.separator");
    
    /**
     * This variables will hold the refernce to the process that is executed.
     */
    private Process process;
    
    /**
     * This variable will hold the refernce to the error stream of the
     * process that is executed.
     */
    private BufferedReader errorStream;
    
    /**
     * This variable will hold the refernce to the output stream of the
     * process that is executed.
     */
    private BufferedReader outputStream;
    
    /**
     * This variable will hold the refernce to the input stream of the
     * process that is executed.
     */
    private BufferedWriter inputStream;
    
    /**
     * This variable will hold the reference to the command that has been
     * executed.
     */
    private String[] command;
    
    /**
     * This variable will hold the reference to the system environment
     * used by the command that is executed.
     */
    private String[] env;
    
    /**
     * This variable will hold the exit value from the process that is executed.
     */
    private int exitValue;
    
    /**
     * This variable will hold the total elapsed time (in milliseconds)
     * of the execution of the command.
     */
    private long execTime;
    
    /**
     * Returns every field to its unexecuted state. The stream getters and getExitValue then throw
     * IllegalStateException until another command is run.
     */
    public void initialize()
    {
        this.process     = null;
        this.errorStream = null;
        this.inputStream = null;
        this.outputStream= null;
        this.command     = null;
        this.env         = null;
        this.exitValue   = 0;
        this.execTime    = 0;
    }
    
    /**
     * Use this method to obtain a reference to the BufferedWriter of the
     * executed process.
     *
     * <p>Notiing will be returned unless the exec() methods have been
     * invoked on this process handler.</p>
     *
     * <p>The reference returned is over the input stream of the process
     * that has been executed, which is closed when the command starts, so
     * the command reads no input.</p>
     *
     * @return reference to the BufferedWriter object of the process executed.
     */
    public BufferedWriter getInputStream()
    {
        if (process == null)
            throw new IllegalStateException( ILLEGAL_STATE_MESSAGE );
        // The wrapper is created on the first request and reused after that, so all callers share
        // one buffer over the process's standard input.
        if (inputStream == null)
            inputStream = new BufferedWriter( new OutputStreamWriter(
                process.getOutputStream()));
        return inputStream;
    }
    
    /**
     * Use this method to obtain a reference to the error stream of the
     * executed process.
     *
     * <p>Nothing will be returned unless the exec() methods have been
     * invoked on this process handler.</p>
     * @return the error stream of the process that has been executed.
     */
    public BufferedReader getErrorStream()
    {
        if (process == null)
            throw new IllegalStateException( ILLEGAL_STATE_MESSAGE );

        // The reader is built once per stored wrapper. Every caller, including getErrorString,
        // reads from the same buffered position.
        if (errorStream == null)
            errorStream = new BufferedReader( new InputStreamReader(
                process.getErrorStream() ) );
        return errorStream;
    }
    
    /**
     * Use this method to obtain a reference to the output stream of the
     * executed process.
     *
     * <p>Nothing will be returned unless the exec() methods have been
     * invoked on this process handler.</p>
     *
     * @return reference to the output stream of the process executed.
     */
    public BufferedReader getOutputStream()
    {
        if (process == null)
            throw new IllegalStateException( ILLEGAL_STATE_MESSAGE );

        // Process.getInputStream is the command's standard output, which is why it backs the
        // output reader here.
        if (outputStream == null)
            outputStream = new BufferedReader( new InputStreamReader(
                process.getInputStream() ) );
        return outputStream;
    }
    
    /**
     * This method will return the output of the executed command's error stream
     * as one string. All lines of the error stream will be concatenated into
     * one stream.
     *
     * <p>The default line separator will be used between each line in the stream
     * as returned by the system specific line separator property.</p>
     *
     * <p>The error stream will be completely read by this method, and no further
     * calls to getErrorStream() will have any effect. ie: excluding an error
     * was encountered reading the error stream.</p>
     *
     * <p>Nothing will be returned unless the exec() methods have been
     * invoked on this process handler.</p>
     * @return the output of the executed command's error stream as one string
     * @throws IOException if there was an error reading the stream
     *                     of the executed command
     */
    public String getErrorString() throws IOException
    {
        // Called only to create errorStream if needed. It throws IllegalStateException when
        // nothing has been executed.
        this.getErrorStream();
        StringBuffer buffer = new StringBuffer();
        String line = null;
        
        while ((line = errorStream.readLine())!=null)
        {   
            buffer.append(line);
            // A separator follows every line, including the last, so lines "a" and "b" give
            // "a"+sep+"b"+sep. An empty stream gives "".
            buffer.append(LINE_SEPARATOR);
        }
        
        return buffer.toString();
    }
    
    /**
     * This method will return the output of the executed command's output stream
     * as one string. All lines of the output stream will be concatenated into
     * one stream.
     *
     * <p>The default line separator will be used between each line in the stream
     * as returned by the system specific line separator property.</p>
     *
     * <p>The output stream will be completely read by this method, and no further
     * calls to getOutputStream() will have any effect. ie: excluding an error
     * was encountered reading the error stream.</p>
     *
     * <p>Nothing will be returned unless the exec() methods have been
     * invoked on this process handler.</p>
     * @return the output of the executed command's output stream as one string
     * @throws IOException if there was an error reading the stream
     *                     of the executed command
     */
    public String getOutputString() throws IOException
    {
        this.getOutputStream();
        StringBuffer buffer = new StringBuffer();
        String line = null;
        
        // readLine returns null only at end of stream, so this keeps reading until the command's
        // output is closed.
        while ((line = outputStream.readLine())!=null)
        {   
            buffer.append(line);
            buffer.append(LINE_SEPARATOR);
        }
        
        return buffer.toString();
    }
    
    /**
     * Use this method to obtain the exit value of the last executed command
     * via this process handler.
     *
     * <p>Nothing will be returned unless the exec() methods have been
     * invoked on this process handler.</p>
     * @return the exit value from the last executed process.
     */
    public int getExitValue()
    {
        if (process == null)
            throw new IllegalStateException( ILLEGAL_STATE_MESSAGE );

        // Process.exitValue throws IllegalThreadStateException while the process is still running.
        // execCommand waits for exit before calling this.
        exitValue = process.exitValue();
        return exitValue;
    }

    /**
     * Use this method to obtain the last command executed. The command
     * will be in the format a String array of arguments. The first element
     * of the array is the Command and following elements if later arguments.
     *
     * <p>Returns null is there have been no commands executed via this process
     * handler, or if {@link #initialize()} has just been called.</p>
     *
     * @return The last command executed, or null if there has been none.
     */
    public String[] getCommand()
    {
        return this.command;
    }
    
    /**
     * Use this method to obtain the last enviroment set used when executing a command
     * via this process handler. The environment will be in the format a String array of
     * environment attributes. Each attribute is a "<name>=<value>" pair.
     *
     * <p>Returns null if there has been no commands executed via this process
     * handler, or if {@link #initialize()} has just been called. Also there was no
     * special enviroment set for the last executed command.</p>
     *
     * @return The last command executed environment.
     */
    public String[] getEnvironment()
    {
        return this.env;
    }

    /**
     * This method will return the time it took to execute the last invoked
     * command with the exec() methods, in milliseconds.
     * @return an long representation of the elapsed execution time of the last
     * command executed.
     */
    public long getExecutionTime()
    {
        return execTime;
    }
    
    /**
     * This method will execute the specified command string in the
     * OS specific shell environment.
     *
     * <p>This should be used to invoke non-argument command requests
     * on the specified OS.</p>
     *
     * <p><b>warning: the process state will be reset when executing this
     *                command. Any streams obtained before execution will not
     *                be valid anymore.</b></p>
     *
     * <p>The argument command string will be passed to the Runtime.exec()
     * method in an array with only one element.</p>
     *
     * @param command the OS command to be executed.
     * @return the resulting exit value of the executed command.
     * @throws Exception if there was an error executing the command.
     */
    public int execCommand( String command)
       throws Exception
    {
        // The whole string becomes the program name with no arguments. It is not split on
        // whitespace the way Runtime.exec(String) would split it.
        return execCommand( new String[] { command } );
    }
    
    /**
     * This method will execute the specified command in the
     * OS specific shell environment.
     *
     * <p>This should be used to invoke none-environment command requests
     * on the specified OS.</p>
     *
     * <p><b>warning: the process state will be reset when executing this
     *                command. Any streams obtained before execution will not
     *                be valid anymore.</b></p>
     *
     * @param command the OS command to be executed.
     * @return the resulting exit value of the executed command.
     * @throws Exception if there was an error executing the command.
     */
    public int execCommand( String[] command)
       throws Exception
    {
        return execCommand( command, null );
    }
    
    /**
     * This method will execute the command in the specified OS
     * shell environment.
     *
     * <p>The command array will be passed to the Runtime.exec() method
     * exactly as passed, no modifications will be made.</p>
     *
     * <p><b>warning: the process state will be reset when executing this
     *                command. Any streams obtained before execution will not
     *                be valid anymore.</b></p>
     *
     * @param command the OS command to be executed.
     * @param envp the OS environment.
     * @return the resulting exit value of the executed command.
     * @throws Exception if there was an error executing the command.
     */
    public int execCommand( String[] command,  String[] envp)
       throws Exception
    {
        Date start = new Date();

        // If exec throws, process stays null, so the getters throw IllegalStateException. command
        // and env already hold the failed request. The streams of an earlier command are dropped.
        process = null;
        this.inputStream = null;
        this.command = command;
        this.env = envp;
        Runtime runtime = Runtime.getRuntime();
        // A null envp makes the child inherit this JVM's environment. A non-null array replaces
        // that environment entirely.
        if (envp != null) 
            process = runtime.exec( command, envp );
        else
            process = runtime.exec( command );

        // The command gets no input. Its output and error are read to their end while it runs,
        // the error on a thread of its own, so that a full pipe cannot stop it; the readers then
        // serve what was read.
        process.getOutputStream().close();
        final Process running = process;
        final ByteArrayOutputStream error = new ByteArrayOutputStream();
        Thread errorReader = new Thread() {
            public void run() {
                try { running.getErrorStream().transferTo(error); } catch (IOException e) {}
            }
        };
        errorReader.start();
        outputStream = new BufferedReader( new InputStreamReader(
            new ByteArrayInputStream( process.getInputStream().readAllBytes() ) ) );
        errorReader.join();
        errorStream = new BufferedReader( new InputStreamReader(
            new ByteArrayInputStream( error.toByteArray() ) ) );

        // Blocks until the command exits, so execTime covers the whole run.
        process.waitFor();
        Date end = new Date();
        // Wall-clock difference of two Date readings, so a system clock change during the run
        // shifts the result.
        execTime = end.getTime() - start.getTime();

        // Goes through getExitValue so the exitValue field is also updated.
        return getExitValue();
    }
    
    /**
     * This method will print out the usage of this process execution invoker,
     * if invoked as a standalone application.
     */
    public void printUsage()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Java Execution usage:");
        buffer.append(LINE_SEPARATOR);
        buffer.append("\tjava ");
        buffer.append(this.getClass().getName());
        buffer.append(" command <argument 1> <argument 2> ...");
        buffer.append(LINE_SEPARATOR);
        buffer.append("\tWhere : - command is the command to execute.");
        buffer.append(LINE_SEPARATOR);
        buffer.append("\t        - argument X is arguments to be passed to the command");
        System.out.println(buffer);
    }
    
    /**
     * This is the standalone version of this process execution wrapper.
     * Once this class is created as a stand-alone method, can process
     * the parameters and execute the request to the underlying OS.
     *
     * <p>The system standard stream (System.out) will contain all results
     * obtained by the invoked command.</p>
     *
     * @param args the application arguments.
     */
    public static void main( String[] args)
        throws Exception
    {
        Execution execution = new Execution();
        execution.initialize();
        // One argument is run as a single program name. Several arguments run args[0] with the
        // rest as its arguments.
        if (args.length<=0)
        {
            execution.printUsage();
            return;
        }
        else if (args.length==1)
        {
            execution.execCommand(args[0]);
        }
        else if (args.length>1)
        {
            execution.execCommand(args);
        }
        
        // The error output is always printed before the standard output, whatever order the
        // command wrote them in.
        System.out.println( "The errorStream is :\n"+execution.getErrorString() );
        System.out.println( "The outputStream is :\n"+execution.getOutputString() );
        System.out.println( "The time taken to execute is :"+execution.getExecutionTime()+" ms" );
    }

    /**
     * Closes the streams that are open in output, input, error order. The first exception stops
     * the rest and is ignored.
     */
    public void finalize()
    {
        try
        {
            if (outputStream != null) outputStream.close();
            if (inputStream != null) inputStream.close();
            if (errorStream != null) errorStream.close();
        }
        catch( Exception e)
        { return; }
    }
}
