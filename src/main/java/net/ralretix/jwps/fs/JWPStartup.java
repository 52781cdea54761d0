/*
 * A folder object built only from an Identifier, which goes to JWPFolder unchanged.
 */
package net.ralretix.jwps.fs;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

public class JWPStartup
extends JWPFolder
{

	public JWPStartup(Identifier id)
		throws JWPException
	{
		super(id);
	}



}
