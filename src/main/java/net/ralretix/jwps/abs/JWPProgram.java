/*
 * A JWPAbstract built from an Identifier that reports its class name as WPProgram.
 */
package net.ralretix.jwps.abs;

import net.ralretix.jwps.Identifier;

public class JWPProgram extends JWPAbstract
{
  public JWPProgram (Identifier id)
  { super (id); }
  public String getWPClassName()
  { return "WPProgram"; }
}
