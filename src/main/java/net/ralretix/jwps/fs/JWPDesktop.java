/*
 * The desktop folder object, built through JWPFolder from an Identifier, an id or path string, a
 * handle or a File, and reporting WPDesktop as its class name.
 */
package net.ralretix.jwps.fs;

import java.io.File;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

public class JWPDesktop extends JWPFolder {

	public JWPDesktop(Identifier id) throws JWPException {
		super(id);
	}

	public JWPDesktop(String idOrPath) throws JWPException {
		super(idOrPath);
	}

	public JWPDesktop(int handle) throws JWPException {
		super(handle);
	}

	public JWPDesktop(File file) throws JWPException {
		super(file);
	}
	
	public String getWPClassName(){
		return "WPDesktop";
	}

}
