package net.ralretix.jwps.service;

/**
* factory to create a JWPBridge object
* based on environment
*
* this will allow different bridge objects to be used
* depending on environment.
*
* NOTE
* this will certainly need to be modified
* to allow for Stand-alone vs non-standalone
* environments (EWS being a valid choice)
*/
public class JWPBridgeFactory
{
	/**
	* @returns the bridge object to use
	*/
	public JWPBridge newInstance() { return new JWPBridgeImpl(); }
}
