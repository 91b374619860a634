/*
 * Points UnixBrowserControl at the stubs/netscape script and checks that showURL asks it to open
 * the URL remotely, by finding the line the stub logs at NETSCAPE_LOG or /tmp/netscape.log.
 */
package org.welvalix.nursery.browser;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class UnixBrowserControlTest
{
	@Test
	void asksTheBrowserToOpenTheUrlRemotely() throws Exception
	{
		UnixBrowserControl browser = new UnixBrowserControl();
		browser.setBrowserExecutable(new File("stubs/netscape").getAbsolutePath());
		// The nanoTime suffix keeps a line left by an earlier run from matching.
		String url = "http://localhost/page" + System.nanoTime() + ".html";
		browser.showURL(url);
		Path log = Path.of(System.getenv().getOrDefault("NETSCAPE_LOG", "/tmp/netscape.log"));
		assertTrue(Files.readAllLines(log).contains("-remote openURL(" + url + ")"));
	}
}
