/*
 * Holds a font as a point size and a name, parsed from and printed back to the form
 * pointsize.fontname; for example, 10.Helv gives size 10 and name Helv.
 */
package net.ralretix.jwps.data;

import net.ralretix.jwps.JWPException;

/**
 * This class handles reference to a font in an easier-to-use form.
 */
 
public class OS2FontReference 
{
  int _pointSize;
  String _fontName;

  /**
   * Creates this object.  The font string should be given in the form of
   * <i>point size</i>.<i>font name</i>
   */
  
  public OS2FontReference (String fontString)
    throws JWPException
  { parseFontString (fontString); }
  
  public OS2FontReference (int pointSize, String fontName)
  {
    _pointSize = pointSize; _fontName = fontName; 
  }

  protected void parseFontString (String fontString) 
    throws JWPException
  {
    // The string is split at the first dot, so the name may itself contain dots: 8.Warp.Sans gives
    // size 8 and name Warp.Sans. An index of -1 (no dot) or 0 (leading dot) is rejected.
    int index = fontString.indexOf(".");
    if (!(index > 0)) throw new JWPException (
      "Illegal font string >>" + fontString + 
      "<< must be in the form pointsize.fontname");
    try {
      // A non-numeric or out-of-int-range size becomes a JWPException, while a signed value such
      // as -5 parses.
      _pointSize = Integer.parseInt (fontString.substring (0,index));
    } catch (Exception x) {
      throw new JWPException ("Illegal font string >> " + fontString +
                              "<<, point size must be a valid integer");
    }

    try {
      // A trailing dot, as in 12., yields an empty name.
      _fontName = fontString.substring (index+1);
    } catch (Exception x) {
      throw new JWPException ("Illegal font string >> " + fontString +
                              "<<, could not understand the font name");
    }
  }

  public int getPointSize() { return _pointSize; }
  public String getFontName() { return _fontName; }

  public String toString() 
  { return getPointSize() + "." + getFontName(); }

  public boolean equals (Object obj)
  {
    if (!(obj instanceof OS2FontReference)) return false;
    OS2FontReference fr = (OS2FontReference)obj;
    boolean rc = fr.getPointSize() == getPointSize();
    // Names are compared case-sensitively, unlike ImageBackground file names.
    rc = rc && fr.getFontName().equals (getFontName());
    return rc;
  }
}
