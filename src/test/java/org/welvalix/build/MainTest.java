/*
 * Builds a two level source tree, com.ex with a util subdirectory, each holding a build.properties
 * that names its package and one empty class. Each test then runs org.welvalix.build.Main or one
 * of its jobs as a separate process in the top directory and checks the combined output, which
 * class files appear, and whether they stay untouched or are deleted. The tree is rebuilt before
 * each test, so a test may rewrite a build.properties without affecting the others.
 */
package org.welvalix.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.welvalix.Programs;

/**
 * Runs the build tool the way its users do, in its own process, from a source directory.
 */
class MainTest
{
	@TempDir
	Path root;

	File top, sub;

	/**
	 * Each build.properties names the package of its own directory; a mismatched name makes the
	 * jobs there fail.
	 */
	@BeforeEach
	void makeTree() throws Exception
	{
		top = root.resolve("src/com/ex").toFile();
		sub = new File(top, "util");
		sub.mkdirs();
		Files.writeString(new File(top, "build.properties").toPath(), "package=com.ex\n");
		Files.writeString(new File(sub, "build.properties").toPath(), "package=com.ex.util\n");
		Files.writeString(new File(top, "App.java").toPath(), "package com.ex;\npublic class App { }\n");
		Files.writeString(new File(sub, "Tool.java").toPath(), "package com.ex.util;\npublic class Tool { }\n");
	}

	/**
	 * Runs with target/classes alone on the class path and returns everything the process printed.
	 */
	static String run(File dir, String className, String... args) throws Exception
	{
		return Programs.run(dir, null, className, args);
	}

	@Test
	void buildsATreeAndThenNothing() throws Exception
	{
		String out = run(top, "org.welvalix.build.Main");
		File app = new File(top, "App.class");
		File tool = new File(sub, "Tool.class");
		assertTrue(app.exists() && tool.exists(), out);
		assertTrue(out.contains("Built '" + new File(sub, "Tool.java") + "'"), out);
		// Kept to show that the second run leaves App.class untouched.
		long built = app.lastModified();

		// With every class now newer than its source, both directories report nothing to build.
		out = run(top, "org.welvalix.build.Main");
		assertTrue(out.contains("No files to build in '" + top), out);
		assertTrue(out.contains("No files to build in '" + sub), out);
		assertFalse(out.contains("Built"), out);
		assertEquals(built, app.lastModified());
	}

	@Test
	void printFilesListsTheOutOfDateSources() throws Exception
	{
		// -printFiles lists each source that needs building, one per line.
		String out = run(top, "org.welvalix.build.Main", "-printFiles");
		assertTrue(out.contains(new File(top, "App.java") + "\n"), out);
		assertTrue(out.contains(new File(sub, "Tool.java") + "\n"), out);
	}

	@Test
	void cleanDeletesTheClassFiles() throws Exception
	{
		// Builds first so that -clean has class files to delete.
		run(top, "org.welvalix.build.Main");
		String out = run(top, "org.welvalix.build.Main", "-clean");
		assertTrue(out.contains("Deleted file :" + new File(sub, "Tool.class")), out);
		assertFalse(new File(top, "App.class").exists());
		assertFalse(new File(sub, "Tool.class").exists());
	}

	@Test
	void failsWhenAJobInASubDirectoryFails() throws Exception
	{
		// The package no longer matches com.ex.util, so the jobs in sub fail and Main ends with an
		// uncaught RuntimeException naming that directory.
		Files.writeString(new File(sub, "build.properties").toPath(), "package=com.ex.utl\n");
		String out = run(top, "org.welvalix.build.Main");
		assertTrue(out.contains("Exception in thread \"main\" java.lang.RuntimeException: The jobs in '" + sub + "' failed"), out);
	}

	@Test
	void theBuildJobAloneCompilesTheWorkingDirectory() throws Exception
	{
		// The Build job is run directly as the main class and compiles the sources of its working
		// directory.
		String out = run(top, "org.welvalix.build.job.Build");
		assertTrue(new File(top, "App.class").exists(), out);
	}

	@Test
	void refusesBuildAndCleanTogether() throws Exception
	{
		// Asking for both -build and -clean is refused before anything is compiled.
		String out = run(top, "org.welvalix.build.Main", "-build", "-clean");
		assertTrue(out.contains("Cannot do a clean build yet"), out);
		assertFalse(new File(top, "App.class").exists());
	}

	@Test
	void stopsWithoutAPackageName() throws Exception
	{
		// Without a package key the build stops before compiling anything.
		Files.writeString(new File(top, "build.properties").toPath(), "pre=date\n");
		String out = run(top, "org.welvalix.build.Main");
		assertTrue(out.contains("must contain the key value pair of package=<package name>"), out);
		assertFalse(new File(top, "App.class").exists());
	}

	@Test
	void compilerOptionsReachTheCompiler() throws Exception
	{
		File classes = root.resolve("classes").toFile();
		classes.mkdir();
		// Arguments with two dashes pass to the compiler with one: --d sends the class files into
		// classes, laid out by package, and --g adds debug information.
		String out = run(top, "org.welvalix.build.Main", "--d", classes.toString(), "--g");
		assertTrue(new File(classes, "com/ex/App.class").exists(), out);
		assertTrue(new File(classes, "com/ex/util/Tool.class").exists(), out);
		// Shows that --g was taken as its own option and not joined onto the -d directory name.
		assertFalse(new File(classes + "-g").exists());
		// -g: the class file carries the local variable table
		assertTrue(new String(Files.readAllBytes(classes.toPath().resolve("com/ex/App.class"))).contains("LocalVariableTable"));
	}

	@Test
	void printsThePreScriptsOutput() throws Exception
	{
		// The pre key names a command run before the build; pwd prints the working directory,
		// which is top.
		Files.writeString(new File(top, "build.properties").toPath(), "package=com.ex\npre=pwd\n");
		String out = run(top, "org.welvalix.build.Main");
		assertTrue(out.contains("*** The prescript is 'pwd'"), out);
		assertTrue(out.contains(top.getCanonicalPath() + "\n"), out);
		// No 'Stream closed' error may appear while the prescript's output is printed.
		assertFalse(out.contains("Stream closed"), out);
	}

	@Test
	void jobListRunsTheTestJobsInOrder() throws Exception
	{
		// JobList runs its test jobs in order: one prints Hello World and the next lists the
		// working directory, App.java among its files.
		String out = run(top, "org.welvalix.build.jobframework.JobList");
		assertTrue(out.startsWith("Hello World\nList of files in the directory :" + top), out);
		assertTrue(out.contains("\tApp.java"), out);
	}
}
