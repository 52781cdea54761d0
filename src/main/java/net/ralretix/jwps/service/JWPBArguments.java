package net.ralretix.jwps.service;

import java.util.Vector;

/**
* class to hold arguments passed to BRIDGE.EXE for execution
*/
public class JWPBArguments extends Vector
{
	// this class has no functionality of its own, but is
	// basically just a way to give a type name to a vector
}
