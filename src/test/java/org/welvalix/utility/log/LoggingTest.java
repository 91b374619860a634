/*
 * Checks the logging library by running its example and timing programs in both package copies
 * with the temporary directory handed to Programs.run, then matching their console output and the
 * log files left there. CategoryFilter is checked directly on hand-built quanta.
 */
package org.welvalix.utility.log;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.welvalix.Programs;
import org.welvalix.utility.log.config.LogQuantum;
import org.welvalix.utility.log.config.processor.CategoryFilter;

class LoggingTest
{
	@TempDir
	Path dir;

	/**
	 * Reads a log file from the temporary directory; the list is raw, so callers call toString()
	 * on each element.
	 */
	List lines(String name) throws Exception
	{
		return Files.readAllLines(dir.resolve(name));
	}

	/**
	 * Example4 sorts the levels into a file each; Example6 filters two threads' messages from info
	 * up into one file, with their thread names. Both copies of the library.
	 */
	@Test
	void examplesWriteTheirLogFiles() throws Exception
	{
		String[] copies = { "utility", "nursery" };
		for (int i = 0; i < copies.length; i++)
		{
			// The same package prefix names the programs and appears in the category text expected
			// in the debug log.
			String examples = "org.welvalix." + copies[i] + ".log.examples.";
			String out = Programs.run(dir.toFile(), null, examples + "Example4");
			assertEquals("Complete.  Checkout the files.\n", out);
			assertEquals(2, lines("ex4_debug.log").size());
			assertTrue(lines("ex4_debug.log").get(1).toString().endsWith(
				" debug> (" + examples + "Example4) Another debugging message, but this time with a category. "));
			assertTrue(lines("ex4_info.log").get(0).toString().endsWith(" info> An informative message. "));
			assertTrue(lines("ex4_warn.log").get(0).toString().endsWith(" warn> A warning message. "));
			assertTrue(lines("ex4_error.log").get(0).toString().endsWith(" error> An error message. "));

			Programs.run(dir.toFile(), null, examples + "Example6");
			List six = lines("ex6.log");
			assertEquals(6, six.size());
			for (int l = 0; l < six.size(); l++)
			{
				String line = six.get(l).toString();
				// Group 1 takes the level and group 2 the letter A or B; the backreference makes a
				// line from Example6.A carry thread=THREAD_A.
				assertTrue(line.matches("\\d+ (info|warn|error)> \\(Example6\\.([AB])\\) .*EXTRAS=\\(.*thread=THREAD_\\2.*\\)"), line);
			}
			// Empties the directory so the second copy's files cannot pass on the first copy's
			// output.
			Files.list(dir).forEach(p -> p.toFile().delete());
		}
	}

	@Test
	void categoryFilterKeepsMatchingCategories()
	{
		LogQuantum network = new LogQuantum(0, 1000, "network.io", "a");
		LogQuantum net = new LogQuantum(0, 1000, "net", "b");
		LogQuantum none = new LogQuantum(0, 1000, null, "c");
		LogQuantum[] all = { network, net, none };

		CategoryFilter filter = new CategoryFilter();
		// A filter with no categories passes every quantum, even one whose category is null.
		assertArrayEquals(all, filter.process(all));
		filter.addCategory("net");
		// "network.io" is kept after adding "net", so partial matching is the default; the null
		// category is dropped.
		assertArrayEquals(new LogQuantum[] { network, net }, filter.process(all));
		filter.setFullMatch(true);
		// With full matching only the exact category "net" remains.
		assertArrayEquals(new LogQuantum[] { net }, filter.process(all));
	}

	@Test
	void millisecondTestsStampTheTimeInEachZone() throws Exception
	{
		String[] copies = { "utility", "nursery" };
		for (int i = 0; i < copies.length; i++)
		{
			String out = Programs.run(dir.toFile(), null, "org.welvalix." + copies[i] + ".log.hack.MillisecondTest");
			// The output must be exactly three blocks, each with a zone name, a bracketed date and
			// a millisecond count.
			assertTrue(out.matches("(TIMEZONE = \\S+\n\\[\\w{3} \\w{3} \\d\\d \\d\\d:\\d\\d:\\d\\d \\d{4}\\]\nMilliseconds = \\d+\n){3}"), out);
		}
	}
}
