package net.ralretix.jwps.trns;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

/**
 * class to encapsulate the WPJob object.
 */

public class JWPJob extends JWPTransient
{
 /**
  * Adds no behavior; getWPClassName still returns "WPTransient".
  */
 public JWPJob(Identifier id) throws JWPException
 {
  super(id);
 }
}
