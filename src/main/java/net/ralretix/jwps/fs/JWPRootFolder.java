/*
 * A folder object built only from an Identifier, which goes to JWPFolder unchanged.
 */
package net.ralretix.jwps.fs;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

public class JWPRootFolder extends JWPFolder {

	public JWPRootFolder(Identifier id) throws JWPException {
		super(id);
	}



}
