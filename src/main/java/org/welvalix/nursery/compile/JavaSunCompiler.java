/*
 * Compiles in-process through the sun.tools.javac.Main class. Messages are written to System.out
 * under the program name "java".
 */
package org.welvalix.nursery.compile;

import sun.tools.javac.Main;

public class JavaSunCompiler implements JavaCompiler
{
    public void compileJava(String[] javaArgs) throws Exception 
    {
        Main compiler = 
            new Main(System.out, "java");
        compiler.compile(javaArgs);
    }
    public static void main(String[] args) throws Exception
    {
        JavaSunCompiler jc = new JavaSunCompiler();
        jc.compileJava(args);
    }
}
