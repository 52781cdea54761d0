package net.ralretix.jwps.fs;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPUtil;
import net.ralretix.jwps.__JWPObject;
import net.ralretix.jwps.ea.AbstractEA;
import net.ralretix.jwps.ea.EAHashtable;
import net.ralretix.jwps.ea.FileEAs;
import net.ralretix.tools.StringVector;

public class __JWPFileSystem extends __JWPObject {
	
	/** construct a JWPFileSystem object from either its symbolic name or its full java/unix stye path */
	public __JWPFileSystem(String name) throws JWPException {
		super(name);
		// _file has no initializer, so a value set during super(name) is kept. Otherwise it is the
		// path WPS reports for the handle, also when name is a symbolic id.
		if(_file == null) _file = new File(getFullPath());
	}
	
	
	
	/** construct a JWPFileSystem object from the memory address of its corresponding
	 * SOM wrapper */
	public __JWPFileSystem(int handle) throws JWPException {
		// _file stays null here, so getJavaFile asks WPS for the path on each call until refresh
		// sets it.
		super(handle);
	}
	
	/** construct a JWPFileSystem object from the java File object */
	public __JWPFileSystem(File file) throws JWPException {
		super(file.getAbsolutePath());
		_file = file;
	}
	
	FileEAs _fileEAs = null;
	File _file;


	/** get the EA support for this object */
	protected FileEAs getFileEAs() throws JWPException{
		// Built from the path WPS reports on first use. It is replaced only by refresh, not when
		// the file is moved.
		if(_fileEAs == null) {
			_fileEAs = new FileEAs(getFullPath());
		}
		return _fileEAs;
	}
	
	
	/** get hashtable of all the file's extended attributes */
	public EAHashtable getAllEAs() throws JWPException{
		return getFileEAs().getAllEAs();
	}
	/** add or replace a single EA */
	public void setEA(AbstractEA aEA) throws JWPException{
		getFileEAs().setEA(aEA);
	}
	/** recover a single extended attribute */
	public AbstractEA getEA(String name) throws JWPException{
		return getFileEAs().getEA(name);
	}

	/** get a StringVector of the names of the currently defined EAs */
	public StringVector listEANames() throws JWPException{
		return getFileEAs().listEANames();
	}
	/** remove a single EA by name */
	public void removeEA(String eaName) throws JWPException{
		getFileEAs().removeEA(eaName);
	}
	/** remove a single EA */
	public void removeEA(AbstractEA aEA) throws JWPException{
		getFileEAs().removeEA(aEA);
	}
	/** remove a set of EAs from an AbstractEA vector*/
	public void removeEAs(Vector aEAs) throws JWPException{
		getFileEAs().removeEAs(aEAs);	
	}
	/** remove a set of EAs from an AbstractEA array */
	public void removeEAs(AbstractEA[] aEAs) throws JWPException{
		getFileEAs().removeEAs(aEAs);	
	}
	/** Set a set of EAs from an AbstractEA array. Existing EAs with the same name are replaced */
    public void setEAs(AbstractEA[] aEAs) throws JWPException {
    	getFileEAs().setEAs(aEAs);
    }
	/** Set a set of EAs taking AbstractEAs from a Vector. Existing EAs with the same name are replaced */
    public void setEAs(Vector aEAs) throws JWPException {
    	getFileEAs().setEAs(aEAs);
    }

    /** get the object's attributes */
	public native int getAttributes() throws JWPException;
	/** set the object's attributes */
	public native void setAttributes(int attributes) throws JWPException;
	/** get the creation date and time for the object/file */
	public Calendar getCreationDate() throws JWPException{
		// The date is looked up by the current WPS path, not by the cached File.
		return _getCreationDate(getFullPath());
	}

	/** get the creationDate for a path */
	public native Calendar _getCreationDate(String path) throws JWPException;
	
	/** get the (EA home) file's EA size */
	public int getEASize() throws JWPException{
		return getFileEAs().getEASize();
	}
	
	/** get the full path for this fs object, as provided by WPS */
	public String getFullPath() throws JWPException{
		// Always derived from the handle, never from _file.
		return JWPUtil.getObjectName(getHandle());
	}
	

	/** refresh the given view of the object */
	native protected void _refresh(int view) throws JWPException;
	/** refresh the JWPFileSystem object and it's underlying File & FileEAs */
	public void refresh(int view) throws JWPException{
		// File and FileEAs are rebuilt only when no File is cached or the cached one no longer
		// exists, for example after a move. The view refresh runs either way.
		if(_file == null || ! _file.exists()){
			_file = new File(JWPUtil.getObjectName(getHandle()));
			_fileEAs = new FileEAs(_file);
		}
		_refresh(view);
	}
	

	/** return the file corresponding to this object */
	public File getJavaFile() throws JWPException{
		// This File is not cached, so each call queries WPS again.
		if(_file == null) return new File(JWPUtil.getObjectName(getHandle()));
		return _file;
	}

	/** get a StringVector from the current Type info. */
	public StringVector getTypeVector() throws JWPException{
		// Splits on newlines, e.g. "Plain Text\nC Code" gives two entries.
		return StringVector.newStringVector(getType(), "\n");
	}

	/** set a new Type from a StringVector */
	public void setTypeVector(StringVector sv) throws JWPException{
		// An empty vector clears the type by passing null, not an empty string.
		if(sv.size() == 0){
			setType(null);
			return;
		}
		setType(sv.toString("\n"));
	}
	
	/** get a newline delimited List of the current Type info */
	public native String getType() throws JWPException;
	
	/** set the Type info from a newline delimited String */
	public native void setType(String newValue) throws JWPException;
	
    /** Returns a comma separated list of type EA names that can cause this class to 
     * be instantiated (clsQueryInstanceType)
     */
    public static native String clsGetTypeList(String className) throws JWPException;

    /** Used by class members - returns a comma separated list of instance filters */
    public static native String clsGetInstanceFilterList(String clsName) throws JWPException;

    /** get the instance class for the given class */
    public static native String clsGetInstanceClass(String clsName) throws JWPException;

    /** get a StringVector of the default TYPES for this class */
    public static StringVector clsGetTypeVector(String WPSClassName) throws JWPException{
    	// Splits on commas, e.g. "A,B" gives two entries.
    	return StringVector.newStringVector(clsGetTypeList(WPSClassName),",");
    }
    /** get a StringVector of the filters for this class */
    public static StringVector clsGetInstanceFilterVector(String WPSClassName) throws JWPException{
    	return StringVector.newStringVector(clsGetInstanceFilterList(WPSClassName),",");
    }
	
}
