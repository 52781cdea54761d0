/*
 * An AWT Color whose alpha is always zero. It also carries a flag that, when set on both colours,
 * makes equality ignore the RGB value.
 */
package net.ralretix.jwps.data;

import java.awt.Color;

public class OS2Color extends Color
{
  public static final int alphaOff = 0xff000000;
  public static final int alphaValue = 0;
 
  /**
   * The mask clears the alpha byte and hasAlpha=true keeps it cleared, so 0xFF123456 is stored and
   * returned by getRGB as 0x00123456.
   */
  public OS2Color (int rgbValue)
  { super (0x00ffffff & rgbValue, true); }
  
  boolean _globalColor = false;
  public boolean useGlobalColor() { return _globalColor; }

  /**
   * Starts from RGB 0 and then sets the flag.
   */
  public OS2Color (boolean useGlobalColor)
  { this (0); setUseGlobalColor (useGlobalColor); }
 
  public void setUseGlobalColor (boolean newValue)
  { _globalColor = newValue; }
 
  public OS2Color (int r, int g, int b)
  { super (r, g, b, alphaValue); }
  
  public String toString()
  {
    String out = super.toString();
    // Drops the closing bracket from Color's text so the hex value and the flag can be appended
    // before the bracket is restored.
    out = out.substring (0,out.length()-1);
    out += " = 0x" + Integer.toHexString (getRGB()) + ", use global color = " + 
            useGlobalColor();
    out += "]";
    return out;
  }
  
  public boolean equals (Object obj)
  {
    if (obj instanceof OS2Color) {
      OS2Color newC = (OS2Color)obj;
      // Colours with different flags are never equal, and two flagged colours always are.
      if (newC.useGlobalColor() != useGlobalColor()) return false;
      if (useGlobalColor()) return true;
      return newC.getRGB() == getRGB();
    }
    return false;
  }
}
