package net.ralretix.jwps.fs;

import java.io.File;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPObject;
import net.ralretix.jwps.ea.FileEAs;

/** an abstract base class for all fs objects <br>
 * This class adds methods that work on the underlying file object.
 */
public abstract class JWPFileSystem
extends JWPObject
{
	/** the __JWPFileSystem object used to access the path and EAs of this object */
	protected __JWPFileSystem __fs;

	/** construct a JWPFileSystem object from its symbolic name */
	public JWPFileSystem(Identifier id) throws JWPException {
		super(id);
	}

	/** construct a JWPFileSystem object from either its symbolic name or its full java/unix stye path */
	public JWPFileSystem(String idOrName) throws JWPException {
		super(idOrName);
	}
	
	/** construct a JWPFileSystem object from the memory address of its corresponding
	 * SOM wrapper */
	public JWPFileSystem(int handle) throws JWPException {
		super(handle);
	}
	
	/** construct a JWPFileSystem object from the java File object */
	public JWPFileSystem(File f) throws JWPException {
		// Keeps the given File, so getJavaFile returns it without asking WPS for the path.
		super(f.getAbsolutePath());
		_file = f;
	}
	
	
	/** get the __JWPFileSystem object corresponding to this object */
	protected __JWPFileSystem getFS() throws JWPException{
		// Built from the handle on first use and cached for this object's lifetime.
		if(__fs == null ) {
			__fs = new __JWPFileSystem(getHandle());
		}
		return __fs;
	}
	
	protected File _file = null;
	
	protected void refreshFile() throws JWPException{
		// Replaces the cached File with the path WPS reports now, for example after a rename.
		_file = new File(getFS().getFullPath());
	}
	public File getJavaFile() throws JWPException{
		// With the handle or id constructors, the path is looked up only on first use.
		if(_file == null) {
			refreshFile();
		}
		return _file;
	}
	
	public String getFullPath() throws JWPException {
		// Always asks WPS, so this can differ from a stale cached File.
		return getFS().getFullPath();
	}

	protected FileEAs getFileEAs() throws JWPException {
		return getFS().getFileEAs();
	}

}
