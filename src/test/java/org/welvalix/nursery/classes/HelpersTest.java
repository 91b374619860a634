/*
 * Checks small helpers: ClassNameCache loads a class once but makes a new instance on each call,
 * PackageUtil converts between package names and directories, and ResourceManager holds one
 * resource per key.
 */
package org.welvalix.nursery.classes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.welvalix.nursery.resource.ResourceManager;

class HelpersTest
{
	@Test
	void classNameCacheLoadsOnceAndMakesNewInstances() throws Exception
	{
		ClassNameCache cache = new ClassNameCache();
		assertSame(cache.getClass("java.util.Vector"), cache.getClass("java.util.Vector"));
		assertNotSame(cache.getInstanceOf("java.util.Vector"), cache.getInstanceOf("java.util.Vector"));
		// The object made from a Stack has Vector as its superclass, as a Stack does.
		assertEquals(java.util.Vector.class, cache.getInstanceOf(new java.util.Stack(), "").getClass().getSuperclass());
		assertThrows(ClassNotFoundException.class, () -> cache.getInstanceOf("java.lang.Object1"));
		// An interface is found but cannot be instantiated, which shows as InstantiationException.
		assertThrows(InstantiationException.class, () -> cache.getInstanceOf("java.io.FilenameFilter"));
	}

	@Test
	void packageNamesAndDirectoriesConvert()
	{
		assertEquals("/org/welvalix", PackageUtil.packageNameToDir("org.welvalix"));
		// The root is stripped, the trailing slash dropped and the remaining slashes become dots.
		assertEquals("org.welvalix.build", PackageUtil.packageDirToName("/src", "/src/org/welvalix/build/"));
		// A directory outside the given root is refused.
		assertThrows(IllegalArgumentException.class, () -> PackageUtil.packageDirToName("/other", "/src/org"));
	}

	@Test
	void resourceManagerRefusesASecondResourceUnderOneKey()
	{
		ResourceManager resources = ResourceManager.getInstance();
		resources.putResource("key", "first");
		// A second put under a taken key is refused, and the first value stays until
		// removeResource returns it.
		assertThrows(IllegalArgumentException.class, () -> resources.putResource("key", "second"));
		assertEquals("first", resources.removeResource("key"));
		resources.putResource("key", "second");
		assertEquals("second", resources.getResource("key"));
	}
}
