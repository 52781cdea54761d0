package net.ralretix.jwps.data;

import java.awt.Point;
import java.awt.Toolkit;

/**
 * Java point objects must be converted to the OS/2 form before they are
 * accepted. This conversion moves the origin from the top-lefthand corner
 * to the bottom-lefthand one by flipping the y coordinate against the
 * screen size; the same flip converts back to the Java form.
 */

public class OS2Point extends Point
{
  static Toolkit _tk;
  
  /**
   * The coordinates are stored unchanged and taken to be already in OS/2 form.
   */
  public OS2Point (int x, int y)
  {
    super (x,y);
  }
  
  public OS2Point (Point p)
  {
    super (p);
    // Flips y against the screen height. Example: on a 768-pixel-tall screen, Java y 100 becomes
    // 668.
    setLocation (p.getX(), convertY());
  }

  protected static Toolkit getToolkit()
  {
    if (_tk == null) _tk = Toolkit.getDefaultToolkit();
    return _tk;
  }

  protected int convertY()
  { return (int)(getToolkit().getScreenSize().getHeight() - getY()); }

  /**
   * Applies the same flip again. The current screen height is used, so a resolution change between
   * the two conversions gives a different point.
   */
  public Point toJavaPoint() { return new Point ((int)Math.round (getX()),convertY()); }
}
