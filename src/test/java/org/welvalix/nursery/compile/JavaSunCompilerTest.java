/*
 * Runs JavaSunCompiler on one source in a temporary directory: a valid source gets its class file
 * beside it, and a broken one has the compiler's error printed on standard output and gets no
 * class file.
 */
package org.welvalix.nursery.compile;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaSunCompilerTest
{
	@TempDir
	Path dir;

	@Test
	void compilesASourceIntoItsClassFile() throws Exception
	{
		Path source = dir.resolve("Hello.java");
		Files.writeString(source, "public class Hello { }\n");
		new JavaSunCompiler().compileJava(new String[] { source.toString() });
		assertTrue(new File(dir.toFile(), "Hello.class").exists());
	}

	@Test
	void reportsABrokenSource() throws Exception
	{
		Path source = dir.resolve("Broken.java");
		Files.writeString(source, "public class Broken { int x = ; }\n");
		// System.out is swapped for a buffer to capture the compiler's messages, and restored in
		// finally so a failure cannot leave later tests writing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try
		{
			new JavaSunCompiler().compileJava(new String[] { source.toString() });
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(captured.toString().contains("Broken.java:1: error"), captured.toString());
		assertFalse(new File(dir.toFile(), "Broken.class").exists());
	}
}
