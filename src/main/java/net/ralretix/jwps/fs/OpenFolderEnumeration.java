package net.ralretix.jwps.fs;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import net.ralretix.jwps.JWPConstants;
import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPLoader;
import net.ralretix.jwps.data.WPSFileSystemConstants;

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
	      JWPLoader.loadLibrary("jwp");

	}

	
	public boolean hasMoreElements() {
		if(nextFolder == null) getNextFolder();
		return nextFolder != null;
	}
	
	/**
	 * Walks the open folders as FolderContentEnumerator walks a folder: the first call (QC_FIRST)
	 * takes the open folders, the next ones (QC_NEXT) go on through them, and no handle ends the
	 * walk.
	 */
	protected void getNextFolder() throws NoSuchElementException {
		try {
			int handle = getOpenFolders(
					firstRun ? WPSFileSystemConstants.QC_FIRST : WPSFileSystemConstants.QC_NEXT,
					Integer.MAX_VALUE);
			firstRun = false;
			nextFolder = (handle == JWPConstants.NULL_HANDLE) ? null : new __JWPFolder(handle);
		} catch(JWPException jwpx) {
			throw new NoSuchElementException(jwpx.getMessage());
		}
	}
			
	public Object nextElement() throws NoSuchElementException {
		if(nextFolder == null) getNextFolder();
		if(nextFolder == null) throw new NoSuchElementException();
		currentFolder = nextFolder;
		nextFolder = null;
		return currentFolder;
	}
	
}
