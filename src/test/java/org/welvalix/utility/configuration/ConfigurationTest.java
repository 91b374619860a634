/*
 * Checks Configuration, which asks its property sources by priority, lowest number first, with the
 * runtime source last, and checks FileSource, CommandSource and JarSource on their own. A source
 * is named by its id, which getProperty and removePropertySource take to address that one source.
 */
package org.welvalix.utility.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationTest
{
	@TempDir
	Path dir;

	@Test
	void lowerPrioritiesAnswerFirstAndTheRuntimeSourceLast() throws Exception
	{
		Path file = dir.resolve("user.properties");
		Files.writeString(file, "key=file\nother=file\n");
		Configuration config = new Configuration();
		config.addPropertySource(new FileSource(file.toString()), 2);
		config.addPropertySource(new CommandSource(new String[] { "-key=command" }), 1);
		config.addProperty("only", "runtime");
		// key already exists, so the new value replaces it in the first source holding it, the
		// command line source, while the file keeps its own.
		config.addProperty("key", "changed");

		assertEquals("changed", config.getProperty("key"));
		assertEquals("file", config.getProperty("other"));
		assertEquals("runtime", config.getProperty("only"));
		assertEquals("changed", config.getProperty(CommandSource.NAME, "key", null));
		assertEquals("file", config.getProperty(file.toString(), "key", null));
		// A key no source holds falls back to the given default.
		assertEquals("none", config.getProperty("missing", "none"));
		String[] ids = config.getConfigurationSourceIds();
		// Ids come in priority order, with the runtime source last.
		assertEquals(CommandSource.NAME + " " + file + " " + RuntimeSource.NAME, String.join(" ", ids));
		// A second source under the default command line name is refused, although two sources may
		// share a priority, as the next test shows.
		assertThrows(IllegalArgumentException.class,
			() -> config.addPropertySource(new CommandSource(new String[0]), 1));
	}

	@Test
	void sourcesKeepTheirLevelOutrankACachedAnswerAndCanBeRemoved()
	{
		Configuration config = new Configuration();
		config.addProperty("key", "runtime");
		assertEquals("runtime", config.getProperty("key"));
		// Adding a source after a read still changes the answer, so an earlier result does not
		// stand in front of a higher ranked source.
		config.addPropertySource(new CommandSource(new String[] { "-key=three" }, "three"), 3);
		assertEquals("three", config.getProperty("key"));
		config.addPropertySource(new CommandSource(new String[0], "one"), 1);
		config.addPropertySource(new CommandSource(new String[0], "three b"), 3);
		// Sources sharing level 3 keep the order they were added in.
		assertEquals("one three three b " + RuntimeSource.NAME, String.join(" ", config.getConfigurationSourceIds()));

		config.removePropertySource("three");
		assertEquals("runtime", config.getProperty("key"));
	}

	@Test
	void fileSourceTakesTheDefaultNameAndSaysWhenItCannotSave()
	{
		assertEquals(FileSource.DEFAULT_FILE_NAME, new FileSource().getName());
		// A directory cannot be written as a properties file, so saving reports false.
		assertFalse(new FileSource(dir.toString()).saveProperties());
	}

	@Test
	void commandLineKeysTakeTheWordsUpToTheNextKey()
	{
		// A dash starts a key and the words up to the next key become its value, joined by commas;
		// -k=x=y splits at the first '=' only, and a key with no words gets an empty string.
		CommandSource source = new CommandSource(new String[] { "-a", "a", "-b", "b", "c", "d", "-c", "-k=x=y", "-d" });
		assertEquals("a", source.getProperty("a"));
		assertEquals("b,c,d", source.getProperty("b"));
		assertEquals("", source.getProperty("c"));
		assertEquals("x=y", source.getProperty("k"));
		assertEquals("", source.getProperty("d"));
	}

	@Test
	void fileSourceReloadsAnOutsideEditAndResavesADeletedFile() throws Exception
	{
		File file = dir.resolve("watched.properties").toFile();
		FileSource source = new FileSource(file.toString());
		source.addProperty("kept", "yes");
		assertTrue(source.saveProperties());
		// The source is its own listener, polling at 100; the waits below leave several polls for
		// each change.
		source.addDataSourceListener(source, 100);
		Thread.sleep(200);

		try (FileWriter writer = new FileWriter(file, true))
		{
			writer.write("added=outside\n");
		}
		Thread.sleep(600);
		assertEquals("outside", source.getProperty("added"));

		// Deleting the file makes the source write its properties back.
		file.delete();
		Thread.sleep(600);
		assertTrue(Files.readString(file.toPath()).contains("kept=yes"));
		source.removeDataSourceListener(source);
	}

	@Test
	void jarSourceLoadsAResourceAndRefusesAMissingOne()
	{
		// Loaded as a resource from the class path, here the shipped test client configuration.
		JarSource source = new JarSource("testClient.properties");
		assertEquals("org.welvalix.message.GenericLookup", source.getProperty("lookupImplementation"));
		// getKey looks up in reverse, from a value to its key.
		assertEquals("lookupImplementation", source.getKey("org.welvalix.message.GenericLookup"));
		assertThrows(IllegalArgumentException.class, () -> new JarSource("no/such.properties"));
	}
}
