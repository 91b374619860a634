/*
 * Contract for running a compile with command-line style arguments.
 */
package org.welvalix.nursery.compile;

public interface Compiler
{
    public void compile(String[] args) throws Exception;
}
