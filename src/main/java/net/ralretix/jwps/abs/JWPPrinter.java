/*
 * A JWPAbstract built only from an Identifier; it reports the inherited WPAbstract class name.
 */
package net.ralretix.jwps.abs;

import net.ralretix.jwps.Identifier;

public class JWPPrinter extends JWPAbstract
{
  public JWPPrinter (Identifier id) { super (id); }
}
