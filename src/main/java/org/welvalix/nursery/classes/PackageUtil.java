/*
 * Converts between dotted package names and directory paths using the platform file separator.
 */
package org.welvalix.nursery.classes;

import java.io.File;

public class PackageUtil
{
    private static PackageUtil instance = new PackageUtil();
    public static final String packageNameToDir( String name ) {
        // On a system whose separator is '/', "org.x" becomes "/org/x", with a leading separator
        // added.
        String out = name.replace('.', File.separatorChar);
        return File.separator + out;
    }
    public static final String packageDirToName( 
                        String absolutePackageBaseDir, 
                        String absolutePackageDir) {
        // This is a plain string prefix test. It does not check that the match ends at a separator
        // boundary.
        if (  absolutePackageDir.startsWith(absolutePackageBaseDir) ) {
            // Only the part after the base directory is converted.
            return packageDirToName(absolutePackageDir.substring(
                absolutePackageBaseDir.length(),
                absolutePackageDir.length()
            ));
        }
        else {
            throw new IllegalArgumentException(
                "Directory '" + absolutePackageDir + "' does not " + 
                "begin with '" + absolutePackageBaseDir
            );
        }
    }
    public static final String packageDirToName( String packageDir ) {
        if ( packageDir == null ) {
            throw new IllegalArgumentException("The package Dir is null");
        }
        // no trailing or leading separator
        if( packageDir.startsWith(File.separator) ) {
            // At most one leading separator and one trailing separator are removed. Doubled
            // separators are left in place.
            packageDir = packageDir.substring(1, packageDir.length());
        }
        if( packageDir.endsWith(File.separator ) ) {
            packageDir = packageDir.substring(0, packageDir.length()-1);
        }
        return packageDir.replace(File.separatorChar, '.');
    }
    public static void main(String[] args) {
        String baseDir    = "D:\\Temp\\sw_zoo\\source";
        String currentDir = "D:\\Temp\\sw_zoo\\source\\org\\sw_zoo\\nursery\\classes";
        System.out.println("Package base Dir : " + baseDir);
        System.out.println("Current Dir      : " + currentDir);
        // With '\\' as the separator, this prints "org.sw_zoo.nursery.classes".
        System.out.println("Relative package Name : '" + PackageUtil.packageDirToName(baseDir, currentDir) + "'");
    }
}
