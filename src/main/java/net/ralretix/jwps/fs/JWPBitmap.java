/*
 * A bitmap file object that builds itself through JWPImageFile from an Identifier, an id or path
 * string, a handle or a File, and reports WPBitmap as its class name.
 */
package net.ralretix.jwps.fs;

import java.io.File;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

public class JWPBitmap extends JWPImageFile {

	public JWPBitmap(Identifier id) throws JWPException {
		super(id);
	}

	public JWPBitmap(String idOrPath) throws JWPException {
		super(idOrPath);
	}

	public JWPBitmap(int handle) throws JWPException {
		super(handle);
	}

	public JWPBitmap(File file) throws JWPException {
		super(file);
	}
	
	public String getWPClassName(){
		return "WPBitmap";
	}	

}
