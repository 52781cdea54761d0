package net.ralretix.jwps.trns;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

/**
 * class to encapsulate the WPQueueDriver object.
 */

public class JWPQueueDriver extends JWPTransient
{
 /**
  * Adds no behavior; getWPClassName still returns "WPTransient".
  */
 public JWPQueueDriver(Identifier id) throws JWPException
 {
  super(id);
 }
}
