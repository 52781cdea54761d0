/*
 * A solid-colour folder background that keeps its colour as an OS2Color, so any AWT colour or raw
 * RGB int passes through OS2Color's int constructor.
 */
package net.ralretix.jwps.data;

import java.awt.Color;

public class ColorBackground implements FolderBackgroundInterface 
{
  OS2Color _color;
  public OS2Color getColor() { return _color; }
  public ColorBackground (OS2Color color)
  { _color = color; }

  public ColorBackground (Color color)
  {
    // OS2Color keeps only the low 24 bits, so the AWT colour's alpha is dropped.
    _color = new OS2Color (color.getRGB());
  }
  
  public ColorBackground (int rgbValue)
  {
    _color = new OS2Color (rgbValue);
  }

  public String toString()
  {
    return "[Color background:" + getColor() + "]";
  }
  
  public int getRGB()
  {
    int rgb = getColor().getRGB();
    // Prints the value to standard output on every call before returning it.
    System.out.println (getClass().getName() + ".getRGB():rgb value = 0x" +
                        Integer.toHexString (rgb));
    return rgb;
  }

  public boolean equals (Object obj)
  {
    if (obj instanceof ColorBackground) {
      ColorBackground newCB = (ColorBackground)obj;
      // Delegates to OS2Color.equals, so the global-colour flags must also match, and two
      // backgrounds that both use the global colour are equal whatever their RGB.
      return getColor().equals (newCB.getColor());
    }
    return false;
  }
}
