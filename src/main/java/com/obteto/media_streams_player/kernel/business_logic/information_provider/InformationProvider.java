/*
 * Copies JVM system properties into public static String fields when setInformation is called,
 * then hands them back through static getters. The properties cover the OS, the user, path
 * separators and the Java runtime and VM. Every field stays null until setInformation runs. The
 * currently playing list code builds its folder and file paths by joining getUserHome and
 * getFileSeparator, so setInformation has to be called before that code loads or saves the list.
 */
package com.obteto.media_streams_player.kernel.business_logic.information_provider;

/**
 * Holds only static state and is never instantiated, since its only constructor is private.
 */
public final class InformationProvider {

	/**
	 * Public and non-final, like every field here, so any class can overwrite it directly, and the
	 * matching getter then returns that value instead of the system property.
	 */
	public static String osName = null;

	public static String osArch = null;

	public static String osVersion = null;

	public static String userName = null;

	public static String userHome = null;

	public static String userDir = null;

	public static String fileSeparator = null;

	public static String pathSeparator = null;

	public static String lineSeparator = null;

	public static String javaVersion = null;

	public static String javaVendor = null;

	public static String javaVendorURL = null;

	public static String javaHome = null;

	public static String javaVMSpecificationVersion = null;

	public static String javaVMSpecificationVendor = null;

	public static String javaVMSpecificationName = null;

	public static String javaVMVersion = null;

	public static String javaVMVendor = null;

	public static String javaVMName = null;

	public static String javaSpecificationVersion = null;

	public static String javaSpecificationVendor = null;

	public static String javaSpecificationName = null;

	public static String javaClassVersion = null;

	public static String javaClassPath = null;

	public static String javaLibraryPath = null;

	public static String javaIOTmpDir = null;

	public static String javaCompiler = null;

	public static String javaExtDirs = null;


	private InformationProvider() {
	}


	/**
	 * Overwrites every field on each call, so calling it again picks up values changed since with
	 * System.setProperty. A key the running JVM does not define makes System.getProperty return
	 * null, which leaves that field null.
	 */
	public static final void setInformation() {

		osName = System.getProperty("os.name");


		osArch = System.getProperty("os.arch");


		osVersion = System.getProperty("os.version");


		userName = System.getProperty("user.name");


		userHome = System.getProperty("user.home");


		userDir = System.getProperty("user.dir");


		// Joined with the user home folder to build the playlist paths. For example, a home of
		// /home/u and a separator of / give paths under /home/u/. followed by the application
		// name.
		fileSeparator = System.getProperty("file.separator");


		pathSeparator = System.getProperty("path.separator");


		lineSeparator = System.getProperty("line.separator");


		javaVersion = System.getProperty("java.version");


		javaVendor = System.getProperty("java.vendor");


		javaVendorURL = System.getProperty("java.vendor.url");


		javaHome = System.getProperty("java.home");


		javaVMSpecificationVersion = System.getProperty("java.vm.specification.version");


		javaVMSpecificationVendor = System.getProperty("java.vm.specification.vendor");


		javaVMSpecificationName = System.getProperty("java.vm.specification.name");


		javaVMVersion = System.getProperty("java.vm.version");


		javaVMVendor = System.getProperty("java.vm.vendor");


		javaVMName = System.getProperty("java.vm.name");


		javaSpecificationVersion = System.getProperty("java.specification.version");


		javaSpecificationVendor = System.getProperty("java.specification.vendor");


		javaSpecificationName = System.getProperty("java.specification.name");


		javaClassVersion = System.getProperty("java.class.version");


		javaClassPath = System.getProperty("java.class.path");


		javaLibraryPath = System.getProperty("java.library.path");


		javaIOTmpDir = System.getProperty("java.io.tmpdir");


		javaCompiler = System.getProperty("java.compiler");


		// The java.ext.dirs property is not defined on Java 9 and later, so on those runtimes this
		// field stays null.
		javaExtDirs = System.getProperty("java.ext.dirs");
	}


	/** Getter methods */


	public static final String getOSName() {

		// Like every getter here, it returns the field as it stands, so it returns null before
		// setInformation has run.
		return osName;
	}


	public static final String getOSArch() {

		return osArch;
	}


	public static final String getOSVersion() {

		return osVersion;
	}


	public static final String getUserName() {

		return userName;
	}


	public static final String getUserHome() {

		// Before setInformation runs, this returns null, and a playlist path built from it would
		// then begin with the text null, because Java string concatenation writes a null reference
		// as null.
		return userHome;
	}


	public static final String getUserDir() {

		return userDir;
	}


	public static final String getFileSeparator() {

		// The separator returned here joins every folder level of the playlist path, so a null
		// here before setInformation also puts the text null between the folder names.
		return fileSeparator;
	}


	public static final String getPathSeparator() {

		return pathSeparator;
	}


	public static final String getLineSeparator() {

		return lineSeparator;
	}


	public static final String getJavaVersion() {

		return javaVersion;
	}


	public static final String getJavaVendor() {

		return javaVendor;
	}


	public static final String getJavaVendorURL() {

		return javaVendorURL;
	}


	public static final String getJavaHome() {

		return javaHome;
	}


	public static final String getJavaVMSpecificationVersion() {

		return javaVMSpecificationVersion;
	}


	public static final String getJavaVMSpecificationVendor() {

		return javaVMSpecificationVendor;
	}


	public static final String getJavaVMSpecificationName() {

		return javaVMSpecificationName;
	}


	public static final String getJavaVMVersion() {

		return javaVMVersion;
	}


	public static final String getJavaVMVendor() {

		return javaVMVendor;
	}


	public static final String getJavaVMName() {

		return javaVMName;
	}


	public static final String getJavaSpecificationVersion() {

		return javaSpecificationVersion;
	}


	public static final String getJavaSpecificationVendor() {

		return javaSpecificationVendor;
	}


	public static final String getJavaSpecificationName() {

		return javaSpecificationName;
	}


	public static final String getJavaClassVersion() {

		return javaClassVersion;
	}


	public static final String getJavaClassPath() {

		return javaClassPath;
	}


	public static final String getJavaLibraryPath() {

		return javaLibraryPath;
	}


	public static final String getJavaIOTmpDir() {

		return javaIOTmpDir;
	}


	public static final String getJavaCompiler() {

		return javaCompiler;
	}


	public static final String getJavaExtDirs() {

		// Can return null even after setInformation, on runtimes that do not define java.ext.dirs.
		return javaExtDirs;
	}
}
