package net.ralretix.jwps.trns;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;

/**
 * class to encapsulate the WPPrinterDriver object.
 */

public class JWPPrinterDriver extends JWPTransient
{
 /**
  * Adds no behavior; getWPClassName still returns "WPTransient".
  */
 public JWPPrinterDriver(Identifier id) throws JWPException
 {
  super(id);
 }
}
