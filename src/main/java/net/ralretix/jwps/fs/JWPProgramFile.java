/*
 * A program file object built only from an Identifier through JWPDataFile, reporting WPProgramFile
 * as its class name.
 */
package net.ralretix.jwps.fs;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

public class JWPProgramFile extends JWPDataFile {
	
	public JWPProgramFile(Identifier id) throws JWPException {
		super(id);
	}
	
	public String getWPClassName(){
		return "WPProgramFile";
	}

}
