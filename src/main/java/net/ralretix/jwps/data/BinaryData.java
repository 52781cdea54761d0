/*
 * Wraps a byte array as a DataInterface value; getData returns the same array reference that was
 * passed in.
 */
package net.ralretix.jwps.data;

public class BinaryData implements DataInterface
{
  byte [] _ba;
  public BinaryData (byte [] ba) { _ba = ba; }
  public byte [] getData() { return _ba; }
}
