/*
 * Stand-in for the old JDK's in-process compiler, sun.tools.javac.Main, which is gone from
 * the JDK. It hands the work on to the JDK compiler found through javax.tools.ToolProvider.
 */
package sun.tools.javac;

import java.io.OutputStream;

import javax.tools.ToolProvider;

public class Main
{
    private OutputStream out;

    /**
     * @param out where the compiler's messages go
     * @param program the name of the program, kept for the callers' sake
     */
    public Main(OutputStream out, String program)
    {
        this.out = out;
    }

    /**
     * Compiles with the given javac arguments.
     * @return true when the compile succeeded
     */
    public boolean compile(String[] argv)
    {
        return ToolProvider.getSystemJavaCompiler().run(null, out, out, argv) == 0;
    }
}
