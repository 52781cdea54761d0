package net.ralretix.jwps.service;

import net.ralretix.jwps.JWPException;

/**
* interface to hold behavior of bridge to bridge.dll
*/
public interface JWPBridge
{
	/**
	 * Runs one external command from the whole argument list; any failure surfaces as a
	 * JWPException.
	 */
	public Object execute(JWPBArguments args) throws JWPException;

}
