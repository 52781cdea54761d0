package net.ralretix.jwps.service;

import java.io.File;

/**
* class to find out RWS by calling low-level function directly
*/

public class RWSTest
{
	static
	{
		String libpath = System.getProperty("java.library.path");
		// Appends the current directory to the search path, adding a separator only when the path
		// doesn't already end in one.
		libpath += libpath.endsWith(";") ? "." : ";.";
		System.setProperty("java.library.path", libpath);
		// The loader reads java.library.path once, when the JVM starts, so "." is searched here.
		try {
			System.loadLibrary("rwstest");
		} catch (UnsatisfiedLinkError x) {
			System.load(new File(System.mapLibraryName("rwstest")).getAbsolutePath());
		}
	}


	public native String getFolder(String handle);

	public static void main(String args[])
	{
		RWSTest x = new RWSTest();
		// args[0] must be given, or this throws ArrayIndexOutOfBoundsException.
		System.out.println("The folder for "+args[0]+" is "+x.getFolder(args[0]));
	}
}
