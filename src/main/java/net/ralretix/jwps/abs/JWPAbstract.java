/*
 * Represents a Workplace Shell object of the WPAbstract class. Each constructor passes its
 * identifier, id-or-path string or handle unchanged to JWPObject, and the object reports its class
 * name as WPAbstract.
 */
package net.ralretix.jwps.abs;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPObject;

/**
 * This class is the base class for WPAbstract objects.
 */
public class JWPAbstract extends JWPObject
{
  public JWPAbstract (Identifier id)
  { super (id); }

  public JWPAbstract (String idOrPath) throws JWPException
  { super (idOrPath); }

  public JWPAbstract (int handle) throws JWPException
  { super (handle); }

  public String getWPClassName()
  { return "WPAbstract"; }
}
