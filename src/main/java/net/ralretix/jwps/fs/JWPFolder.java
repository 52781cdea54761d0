/*
 * A folder object built through JWPFileSystem from an Identifier, an id or path string, a handle
 * or a File; it reports WPFolder as its class name, and its public setProperty passes each key and
 * value straight to the inherited setProperty.
 */
package net.ralretix.jwps.fs;

import java.io.File;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

public class JWPFolder extends JWPFileSystem {

	public JWPFolder(Identifier id) throws JWPException {
		super(id);
	}

	public JWPFolder(String idOrPath) throws JWPException {
		super(idOrPath);
	}

	public JWPFolder(int handle) throws JWPException {
		super(handle);
	}

	public JWPFolder(File file) throws JWPException {
		super(file);
	}
	
	public String getWPClassName(){
		return "WPFolder";
	}
	
	public void setProperty(int key,boolean value) throws JWPException{
		super.setProperty(key,value);
	}
	
}
