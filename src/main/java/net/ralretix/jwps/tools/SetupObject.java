/*
 * Declares a setup type that adds nothing to the XProperties it extends.
 */
package net.ralretix.jwps.tools;

import net.ralretix.tools.XProperties;

public class SetupObject extends XProperties
{
}
