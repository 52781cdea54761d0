package net.ralretix.jwps.service;

import net.ralretix.jwps.JWPException;

/**
* encapsulates the DLL calls to bridge.dll
* which actually executes external programs
* this is only a skeleton of the actual implementation
*/
public class JWPBridgeImpl implements JWPBridge
{
	static
	{
		System.loadLibrary("bridge");
	}

	//	pass a JWPBArguments into this method
	//	and the entire list gets passed out to the DLL,
	//	where it gets parsed out into tokens
	public native Object execute(JWPBArguments args) throws JWPException;
}
