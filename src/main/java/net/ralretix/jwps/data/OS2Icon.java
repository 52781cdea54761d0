/*
 * Marker interface for icon values, which __JWPObject.setIcon dispatches on by their concrete
 * type.
 */
package net.ralretix.jwps.data;

public interface OS2Icon
{
}
