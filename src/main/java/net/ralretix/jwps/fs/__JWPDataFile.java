/*
 * A data file wrapper that adds nothing to __JWPFileSystem; its constructors pass a name, a handle
 * or a File straight through.
 */
package net.ralretix.jwps.fs;

import java.io.File;

import net.ralretix.jwps.JWPException;

public class __JWPDataFile extends __JWPFileSystem {

	public __JWPDataFile(String name) throws JWPException {
		super(name);
	}

	public __JWPDataFile(int handle) throws JWPException {
		super(handle);
	}

	public __JWPDataFile(File file) throws JWPException {
		super(file);
	}
	

}
