/*
 * Checks FileFilter's ways of matching names, the order of callbacks RecursiveDirectory makes
 * while walking a tree, and that FileUtility's beginUpdate and endUpdate replace a file's contents
 * or report that they did not.
 */
package org.welvalix.nursery.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecursiveDirectoryTest
{
	@TempDir
	Path root;

	@Test
	void filterMatchesStrictlyOrByContainingAndRejects()
	{
		// By default a name matches if it contains any pattern, so Makefile.old passes.
		FileFilter filter = new FileFilter(new String[] { ".java", "Makefile" });
		assertTrue(filter.accept(null, "Main.java"));
		assertTrue(filter.accept(null, "Makefile.old"));
		assertFalse(filter.accept(null, "Main.class"));

		// Strict mode wants the whole name to equal a pattern, so Main.java no longer matches
		// .java.
		filter.setStrict(true);
		assertTrue(filter.accept(null, "Makefile"));
		assertFalse(filter.accept(null, "Main.java"));

		// Reject turns each answer around while keeping strict matching.
		filter.setReject(true);
		assertFalse(filter.accept(null, "Makefile"));
		assertTrue(filter.accept(null, "Main.java"));
	}

	@Test
	void walksNestedDirectoriesSkippingRefusedOnes() throws Exception
	{
		File top = root.toFile();
		new File(top, "a/b").mkdirs();
		new File(top, "CVS").mkdirs();
		new File(top, "one.txt").createNewFile();
		new File(top, "skip.log").createNewFile();
		new File(top, "a/two.txt").createNewFile();
		new File(top, "a/b/three.txt").createNewFile();
		new File(top, "CVS/four.txt").createNewFile();

		// The directory filter rejects CVS, so that directory and four.txt inside it are never
		// visited.
		FileFilter dirs = new FileFilter("CVS");
		dirs.setReject(true);
		final Vector calls = new Vector();
		// Files are filtered by .txt, so skip.log is never reported.
		new RecursiveDirectory(top, new FileFilter(".txt"), dirs)
		{
			public void enterDirectory()
			{
				calls.addElement("enter");
			}

			public void exitDirectory()
			{
				calls.addElement("exit");
			}

			public void checkIfUpToDate(File dir, String name)
			{
				calls.addElement("check " + dir + "/" + name);
			}

			public void operateOnFile(File file, String name)
			{
				calls.addElement(file.toString().substring(top.toString().length()));
			}
		}.perform();

		// Each directory gets enter, then check and operate for each matching file, then its
		// subdirectories nested inside; the three exits close b, a and top in that order.
		assertEquals("[enter, check " + top + "/one.txt, /one.txt, "
			+ "enter, check " + top + "/a/two.txt, /a/two.txt, "
			+ "enter, check " + top + "/a/b/three.txt, /a/b/three.txt, exit, "
			+ "exit, exit]", calls.toString());
	}

	@Test
	void aRewriteReplacesTheFileOrSaysItDidNot() throws Exception
	{
		File file = root.resolve("a.txt").toFile();
		Files.writeString(file.toPath(), "old\n");
		// Element 1 of the returned array is the writer for the new contents; element 3 names a
		// file that endUpdate needs.
		Object[] update = FileUtility.beginUpdate(root.toString(), "a.txt", false);
		FileUtility.write((BufferedWriter) update[1], "new");
		assertTrue(FileUtility.endUpdate(update));
		// write ends the line with the platform's separator.
		assertEquals("new" + System.lineSeparator(), Files.readString(file.toPath()));

		update = FileUtility.beginUpdate(root.toString(), "a.txt", true);
		new File((String) update[3]).delete();
		// With that file deleted first, endUpdate returns false.
		assertFalse(FileUtility.endUpdate(update));
	}
}
