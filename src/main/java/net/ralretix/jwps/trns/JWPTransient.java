/*
 * Base wrapper whose subclasses share its Identifier constructor and report the class name
 * WPTransient unless they override it.
 */
package net.ralretix.jwps.trns;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPObject;

/**
 * class to encapsulate the WPTransient object.
 */

public class JWPTransient extends JWPObject
{
 public JWPTransient(Identifier id) throws JWPException
 {
  super(id);
 }

 public String getWPClassName()
 {
  return "WPTransient";
 }
}
