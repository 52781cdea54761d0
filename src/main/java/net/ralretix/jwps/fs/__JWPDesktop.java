/*
 * A desktop wrapper over __JWPFolder, built from a name or a handle that is passed through
 * unchanged.
 */
package net.ralretix.jwps.fs;

import net.ralretix.jwps.JWPException;

public class __JWPDesktop extends __JWPFolder {

	public __JWPDesktop(String name) throws JWPException {
		super(name);
	}

	public __JWPDesktop(int handle) throws JWPException {
		super(handle);
	}

}
