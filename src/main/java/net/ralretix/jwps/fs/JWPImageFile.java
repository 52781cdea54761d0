/*
 * Base for image file objects, built through JWPFileSystem from an Identifier, an id or path
 * string, a handle or a File, and reporting WPImageFile unless a subclass such as JWPBitmap
 * overrides it.
 */
package net.ralretix.jwps.fs;

import java.io.File;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

/** a class for files that hold images */
public class JWPImageFile extends JWPFileSystem {

	public JWPImageFile(Identifier id) throws JWPException {
		super(id);
	}

	public JWPImageFile(String idOrPath) throws JWPException {
		super(idOrPath);
	}

	public JWPImageFile(int handle) throws JWPException {
		super(handle);
	}

	public JWPImageFile(File file) throws JWPException {
		super(file);
	}
	public String getWPClassName(){
		return "WPImageFile";
	}
	

}
