package net.ralretix.jwps.trns;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

/**
 * class to encapsulate the WPPrinterPort object.
 */

public class JWPPrinterPort extends JWPTransient
{
 /**
  * Adds no behavior; getWPClassName still returns "WPTransient".
  */
 public JWPPrinterPort(Identifier id) throws JWPException
 {
  super(id);
 }
}
