/*
 * Walks the objects inside a folder one at a time for java.util.Enumeration, asking the native
 * getContent for the first item and then for the item after the last one handed out.
 * hasMoreElements and nextElement share a one-item lookahead in nextObject: getNextObject fills
 * it, nextElement moves it to currentObject, and the following QC_NEXT query starts from
 * currentObject's handle. Once the native side returns no handle or throws, noMoreObjects is set
 * and stays set, so the walk cannot resume.
 */
package net.ralretix.jwps.fs;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import net.ralretix.jwps.JWPConstants;
import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPLoader;
import net.ralretix.jwps.__JWPObject;
import net.ralretix.jwps.data.WPSFileSystemConstants;

class FolderContentEnumerator implements Enumeration {
	__JWPFolder _folder;
	/**
	 * Every item is wrapped as this plain type, which reports WPObject as its class name whatever
	 * the object really is.
	 */
	class EnumObject extends __JWPObject{
		protected EnumObject(int handle) throws JWPException {
			super(handle);
		}
		public String getWPClassName(){
			return "WPObject";
		}
	}
	
	
	protected __JWPFolder getFolder(){return _folder;}
	protected FolderContentEnumerator(__JWPFolder folder) throws JWPException {
		_folder = folder;
		say("in constructor");
	}
	
	boolean gotNext = false;
	boolean firstRun = true;
	boolean noMoreObjects = false;
	boolean checkedHasMore = false;
	EnumObject currentObject = null;
	EnumObject nextObject = null;
	
	static {
	      // manually add path of the jwp library
	      String libpath =
	         System.getProperty("java.library.path");
	      libpath = 
	         "d:\\dev\\projects\\jqhome\\java\\jwps;" 
	               + libpath;
	      System.setProperty("java.library.path",libpath);
	      // The native library is loaded once, when the class is initialized, so it is in place
	      // before any getContent call can run.
	      JWPLoader.loadLibrary("jwp");
	}
	void say(String x){
	}
	
	native protected int getContent(int folderHandle,int objectHandle,int flags) throws JWPException;

	/**
	 * Calling this repeatedly without nextElement does not advance the walk, because a waiting
	 * nextObject returns true at once.
	 */
	public boolean hasMoreElements() {
		if(noMoreObjects) return false;
		say(".hasMoreElements: start, current = "+currentObject+", next = "+nextObject);
		if(nextObject != null) return true;
		try{
			getNextObject();
			say(".hasMoreElements: after get, current = "+currentObject+", next = "+nextObject);
			return true;
		}catch(NoSuchElementException nsx){
			noMoreObjects = true;
			return false;
		}
	}
	
	
	/** load nextObject attribute 
	 * @exception NoSuchElementException the enumeration ran out of objects */
	void getNextObject() throws NoSuchElementException {
		if(noMoreObjects) {
			throw new NoSuchElementException();
		}
		say(".getNextObject: start, current = "+currentObject+", next = "+nextObject);
		
		// The first fetch passes no object and QC_FIRST to get the first item. firstRun is cleared
		// before the call, so a failure here is not retried.
		if(firstRun){
			say(".getNextObject:  first run");
			firstRun = false;
			try {
				int handle = getContent(getFolder().getHandle(),JWPConstants.NULL_HANDLE,
						WPSFileSystemConstants.QC_FIRST);
				// No handle marks the end of the folder's contents.
				if(handle == JWPConstants.NULL_HANDLE){
					noMoreObjects = true;
					throw new NoSuchElementException();
				}
				nextObject = new EnumObject(handle);
                say("  got element = " + nextObject);
                return;
			} catch(JWPException jwpx) {
                jwpx.printStackTrace();
				nextObject = null;
				noMoreObjects = true;
				throw new NoSuchElementException();
			}
		}
		say(".getNextObject:  past firstRun");
		// not first run
		try {
			// currentObject is not null here: after the first run this point is reached only with
			// nextObject empty, which means nextElement already moved an item into currentObject.
			// Example: QC_FIRST yields A, nextElement hands out A, then QC_NEXT from A yields B.
			int handle = getContent(getFolder().getHandle(),currentObject.getHandle(),
					WPSFileSystemConstants.QC_NEXT);
			if(handle == JWPConstants.NULL_HANDLE){
				noMoreObjects = true;
				throw new NoSuchElementException();
			}
			nextObject = new EnumObject(handle);
            say(".getNextObject:  got element = " + nextObject);
		} catch(JWPException jwpx) {
			say(".getNextObject: **EXCEPTION **");
            jwpx.printStackTrace();
			nextObject = null;
			noMoreObjects = true;
			// Unlike the first-run path, this exception carries the native error message.
			throw new NoSuchElementException(jwpx.getMessage());
		}
		say(".getNextObject: end, current = "+currentObject+", next = "+nextObject);
	}
	
	public Object nextElement() throws NoSuchElementException {
		say(".nextElement: start, current = "+currentObject+", next = "+nextObject);
		// Without a prior hasMoreElements the fetch happens here, and at the end its
		// NoSuchElementException reaches the caller.
		if(nextObject == null) getNextObject();
		currentObject = nextObject;
		nextObject = null;
		say(".nextElement: end, current = "+currentObject+", next = "+nextObject);
		return currentObject;
	}
	
	public String toString(){
		return "Enumerator for object "+getFolder();
	}
	
}
