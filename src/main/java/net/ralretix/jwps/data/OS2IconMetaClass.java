package net.ralretix.jwps.data;

import net.ralretix.jwps.JWPException;
import net.ralretix.tools.Numbers;

/**
 * Base class for icons that can be resolved to their raw bytes.
 */

public abstract class OS2IconMetaClass implements OS2Icon
{
  public abstract byte[] getBytes() throws JWPException;

  /**
   * Compares the argument with this icon's own bytes; getBytes() may throw JWPException.
   */
  protected boolean byteArrayCompare (byte [] ba1)
    throws JWPException
  {
    return Numbers.compareByteArrays (ba1, getBytes());
  }
}
