package net.ralretix.jwps.fs;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import net.ralretix.jwps.JWPException;

/** an Enumeration of __JWPFolder corresponding to the open folders */
class OpenFolderEnumeration implements Enumeration
{	
	__JWPFolder currentFolder ;
	__JWPFolder nextFolder ;
	
	protected OpenFolderEnumeration(){
	}
	boolean  firstRun = true;

	public native int getOpenFolders(int flags,int maxFolders)  throws JWPException;

	static {
	      // manually add path of the jwp library
	      String libpath =
	         System.getProperty("java.library.path");
	      libpath = 
	         "d:\\dev\\projects\\jqhome\\java\\jwps;" 
	               + libpath;
	      System.setProperty("java.library.path",libpath);
	      // The library must be loaded before getOpenFolders, a native method, can be called.
	      System.loadLibrary("jwp");

	}

	
	public boolean hasMoreElements() {
		// Always reports no elements, so a loop over this enumeration never runs its body.
		return false;
	}
	
	protected void getNextFolder() throws NoSuchElementException {
	}
			
	public Object nextElement() throws NoSuchElementException {
		// Always returns null and never throws NoSuchElementException.
		return null;
	}
	
}
