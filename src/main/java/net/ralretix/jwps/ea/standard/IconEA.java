/*
 * Holds the icon extended attribute as a byte array EA with the standard icon name and the icon
 * type, and it always reports itself as not critical.
 */
package net.ralretix.jwps.ea.standard;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.ea.AbstractEA;
import net.ralretix.jwps.ea.ByteArrayEA;
import net.ralretix.jwps.ea.RawEA;

public class IconEA extends ByteArrayEA {
  public IconEA() throws JWPException {
    super(AbstractEA.EA_NAME_ICON,WPSConstants.EAT_ICON);
  }
  
  /**
   * Here the name and type come from the raw EA, not from the constants used by the no-argument
   * constructor.
   */
  public IconEA(RawEA rEA) throws JWPException {
    super(rEA);
  }
  
  public boolean isCritical() {
    return false;
  }
  
  public void setCritical(boolean value) throws JWPException {
    if (value == true)
      throw new JWPException("Error: icon EA cannot be set to be critical");
  }
}
