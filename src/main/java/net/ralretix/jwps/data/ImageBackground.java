/*
 * An image folder background described by a file name, a display mode and a scaling factor; the
 * factor is range-checked once, in the constructor, and never changes afterwards.
 */
package net.ralretix.jwps.data;

import net.ralretix.jwps.JWPException;

public class ImageBackground implements FolderBackgroundInterface 
{
  /**
   * The bounds are inclusive. They are public static but not final, so a change affects only
   * backgrounds constructed after it; with 1 and 20, factors 0 and 21 are rejected.
   */
  public static int SCALING_FACTOR_MAX = 20;
  public static int SCALING_FACTOR_MIN = 1;
  String _fileName;
  int _mode;
  int _scalingFactor ;
  
  public ImageBackground (String fileName, int mode, int scalingFactor)
    throws JWPException
  {
    if ((!(SCALING_FACTOR_MIN <= scalingFactor &&
         scalingFactor <= SCALING_FACTOR_MAX))) {
      throw new JWPException ("Error: illegal scaling factor " +
                             "(must lie in range [" + SCALING_FACTOR_MIN +
                              ", " + SCALING_FACTOR_MAX + "])");
    }
    _scalingFactor = scalingFactor;
    _mode = mode;
    _fileName = fileName;
  }
  
  public int getScalingFactor() { return _scalingFactor; }
  public int getMode() { return _mode; }
  public String getFileName() { return _fileName; }

  public String toString()
  {
    return "[Image background: image=" + getFileName() +
                               " ,mode=" + getMode() +
                               " ,scale factor=" + getScalingFactor() 
                               +"]";
  }

  public boolean equals (Object obj)
  {
    if (obj instanceof ImageBackground) {
      ImageBackground newIB = (ImageBackground)(obj);
      // Mode and scaling factor must match exactly, while the file names are compared after
      // lower-casing, so C:\IMG.BMP equals c:\img.bmp.
      return
        newIB.getMode() == getMode() &&
        newIB.getScalingFactor() == getScalingFactor() &&
        newIB.getFileName().toLowerCase().equals (
        getFileName().toLowerCase());
    }
    return false;
  }
}
