/*
 * A folder object built only from an Identifier, which goes to JWPFolder unchanged.
 */
package net.ralretix.jwps.fs;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

public class JWPTemplates extends JWPFolder {

	public JWPTemplates(Identifier id) throws JWPException {
		super(id);
	}



}
