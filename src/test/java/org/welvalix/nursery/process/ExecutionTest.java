/*
 * Checks Execution as a program, whose main runs its arguments as a command and prints its error
 * output, standard output and run time, and as an object that runs commands and keeps the exit
 * value and both outputs of the last one. Also runs JavaExecCompiler as a program to compile a
 * source.
 */
package org.welvalix.nursery.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.welvalix.Programs;

class ExecutionTest
{
	@TempDir
	Path dir;

	@Test
	void mainPrintsTheCommandsOutput() throws Exception
	{
		String out = Programs.run(dir.toFile(), null, "org.welvalix.nursery.process.Execution", "echo", "hello");
		assertTrue(out.startsWith("The errorStream is :\n\nThe outputStream is :\nhello\n\nThe time taken to execute is :"), out);
	}

	@Test
	void keepsTheExitValueAndErrorOutput() throws Exception
	{
		Execution execution = new Execution();
		// Before any command has run there is no exit value to give.
		assertThrows(IllegalStateException.class, () -> execution.getExitValue());
		// sh writes to standard error and exits with 3, which execCommand returns.
		assertEquals(3, execution.execCommand(new String[] { "sh", "-c", "echo oops >&2; exit 3" }));
		assertEquals("oops\n", execution.getErrorString());
		assertEquals("", execution.getOutputString());
	}

	@Test
	void runsACommandThatFillsAPipeThenOneThatReadsItsInput()
	{
		Execution execution = new Execution();
		// The time limit turns a hang into a failure: seq writes more than a typical pipe buffer
		// holds, so its output must be read while it runs, and cat waits for the end of its input.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			assertEquals(0, execution.execCommand(new String[] { "seq", "100000" }));
			assertTrue(execution.getOutputString().endsWith("\n99999\n100000\n"));
			assertEquals(0, execution.execCommand(new String[] { "sh", "-c", "cat; echo second" }));
			// Only the second command's output shows, so each run replaces the output of the last.
			assertEquals("second\n", execution.getOutputString());
		});
	}

	@Test
	void javaExecCompilerRunsTheCompilerCommand() throws Exception
	{
		Files.writeString(dir.resolve("Hello.java"), "public class Hello { }\n");
		String out = Programs.run(dir.toFile(), null, "org.welvalix.nursery.compile.JavaExecCompiler", "javac", "Hello.java");
		assertTrue(out.startsWith("Run time = "), out);
		assertTrue(dir.resolve("Hello.class").toFile().exists());
	}
}
