/*
 * Common parent for the handle-based WPAbstract helpers; both constructors only forward an id or a
 * handle to __JWPObject, which resolves ids through JWPUtil.
 */
package net.ralretix.jwps.abs;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.__JWPObject;

/**
 * helper class for WPAbstract descendant classes.
 */
public class __JWPAbstract extends __JWPObject
{
  public __JWPAbstract (String name) throws JWPException
  { super (name); }

  public __JWPAbstract (int handle) throws JWPException
  { super (handle); }
}
