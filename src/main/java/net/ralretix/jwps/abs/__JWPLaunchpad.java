/*
 * Handle-based helper for a launchpad object: it forwards a name or a handle up the __JWPAbstract
 * chain and reports its class name as WPLaunchpad.
 */
package net.ralretix.jwps.abs;

import net.ralretix.jwps.JWPException;

public class __JWPLaunchpad extends __JWPAbstract
{
  public __JWPLaunchpad (String name) throws JWPException
  { super (name); }

  public __JWPLaunchpad (int handle) throws JWPException
  { super (handle); }

  public String getWPClassName() { return "WPLaunchpad"; }
}
