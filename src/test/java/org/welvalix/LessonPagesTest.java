/*
 * Runs program A in a temporary directory and checks the lesson pages it writes: pages 01 to 31,
 * each linking to the pages before and after, with its image and, where a code page exists, a
 * sample code link.
 */
package org.welvalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LessonPagesTest
{
	@TempDir
	Path dir;

	@Test
	void writesPages01To31LinkedInOrder() throws Exception
	{
		// An empty 05-code.html is enough for page 05 to link to sample code; no other page gets
		// one here.
		Files.writeString(dir.resolve("05-code.html"), "");
		Programs.run(dir.toFile(), null, "A");
		// The 31 pages plus the 05-code.html written above make 32 entries.
		assertEquals(32, dir.toFile().list().length);
		String first = Files.readString(dir.resolve("01.html"));
		assertTrue(first.contains("<a href=\"00.html\">previous</a>"), first);
		assertTrue(first.contains("<a href=\"02.html\">next</a>"), first);
		assertTrue(first.contains("<td align=center width=60%>&nbsp;</td>"), first);
		assertTrue(first.contains("<img src=\"01.gif\">"), first);
		assertTrue(Files.readString(dir.resolve("05.html")).contains("<a href=\"05-code.html\">sample code</a>"));
		assertTrue(Files.readString(dir.resolve("09.html")).contains("<a href=\"10.html\">next</a>"));
		// The last page leads on to code-00.html, and no page 32 is written.
		assertTrue(Files.readString(dir.resolve("31.html")).contains("<a href=\"code-00.html\">next</a>"));
		assertTrue(!new File(dir.toFile(), "32.html").exists());
	}
}
