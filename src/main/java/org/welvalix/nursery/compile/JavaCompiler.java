/*
 * Contract for Java compilers that take javac-style argument arrays.
 */
package org.welvalix.nursery.compile;

public interface JavaCompiler
{
    public void compileJava(String[] javaArgs) throws Exception;
}
