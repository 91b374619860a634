/*
 * Adapter that meets the Compiler contract by passing the argument array straight to a wrapped
 * JavaCompiler.
 */
package org.welvalix.nursery.compile;

public class CompileJava implements Compiler
{
    private JavaCompiler compiler;
    public CompileJava( JavaCompiler compiler )
    {
        this.compiler = compiler;
    }
    public JavaCompiler getCompiler() {
        return this.compiler;
    }
    public void compile(String[] args)throws Exception 
    {
        compiler.compileJava( args );
    }
}
