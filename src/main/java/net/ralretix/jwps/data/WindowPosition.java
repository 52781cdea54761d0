/*
 * Holds one window position as seven int values: options, height, width, the x and y origin, and
 * two window handles. Each value has a plain getter and setter, and every field starts at 0.
 * toString, equals and hashCode all use the same seven fields, so the class can serve as a value
 * key.
 */
package net.ralretix.jwps.data;

/**
 * A class that models a window position: options, size, origin and the
 * window handles involved.
 */
public class WindowPosition {

  public WindowPosition() {
  }

  /**
   * Height comes before width, so new WindowPosition(0, 480, 640, 0, 0, 0, 0) is 640 wide and 480
   * tall.
   */
  public WindowPosition(int options, int windowHeight, int windowWidth, int originX, int originY,
      int insertBehindWindowHandle, int windowHandle) {
    _options = options;
    _windowHeight = windowHeight;
    _windowWidth = windowWidth;
    _originX = originX;
    _originY = originY;
    _insertBehindWindowHandle = insertBehindWindowHandle;
    _windowHandle = windowHandle;
  }

  /**
   * The fields are package-private, so code in the same package can set them directly, and the
   * setters do no range checks either.
   */
  int _options = 0;

  public int getOptions() {
    return _options;
  }

  public void setOptions(int options) {
    _options = options;
  }

  int _windowHeight = 0;

  public int getWindowHeight() {
    return _windowHeight;
  }

  public void setWindowHeight(int windowHeight) {
    _windowHeight = windowHeight;
  }

  int _windowWidth = 0;

  public int getWindowWidth() {
    return _windowWidth;
  }

  public void setWindowWidth(int windowWidth) {
    _windowWidth = windowWidth;
  }

  int _originX = 0;

  public int getOriginX() {
    return _originX;
  }

  public void setOriginX(int originX) {
    _originX = originX;
  }

  int _originY = 0;

  public int getOriginY() {
    return _originY;
  }

  public void setOriginY(int originY) {
    _originY = originY;
  }

  int _insertBehindWindowHandle = 0;

  public int getInsertBehindWindowHandle() {
    return _insertBehindWindowHandle;
  }

  public void setInsertBehindWindowHandle(int insertBehindWindowHandle) {
    _insertBehindWindowHandle = insertBehindWindowHandle;
  }

  int _windowHandle = 0;

  public int getWindowHandle() {
    return _windowHandle;
  }

  public void setWindowHandle(int windowHandle) {
    _windowHandle = windowHandle;
  }

  /**
   * Options and both handles print as unpadded hex: options 255 gives "0xff", and a negative
   * handle such as -1 gives "0xffffffff".
   */
  public String toString() {
    return "WindowPosition[options=0x" +
        Integer.toHexString(_options) +
        ", window height=" +
        _windowHeight +
        ", window width=" +
        _windowWidth +
        ", origin x= " +
        _originX +
        ", origin y = " +
        _originY +
        ", insert behind window handle=0x" +
        Integer.toHexString(_insertBehindWindowHandle) +
        ", window handle=0x" +
        Integer.toHexString(_windowHandle) +
        "]";
  }

  /**
   * Returns true iff the same value is used for every value of this object
   */
  public boolean equals(Object obj) {
    // instanceof is false for null, so equals(null) returns false, and a subclass instance with
    // the same seven values compares equal.
    if (obj instanceof WindowPosition) {
      WindowPosition q = (WindowPosition) obj;
      return q._options == _options && q._windowHeight == _windowHeight &&
          q._windowWidth == _windowWidth && q._originX == _originX
          && q._originY == _originY &&
          q._insertBehindWindowHandle == _insertBehindWindowHandle &&
          q._windowHandle == _windowHandle;
    }
    return false;
  }

  /** Built from the same seven fields as equals. */
  public int hashCode() {
    // Objects.hash weighs each field by its position, so two objects with height and width swapped
    // usually hash differently.
    return java.util.Objects.hash(_options, _windowHeight, _windowWidth, _originX, _originY,
        _insertBehindWindowHandle, _windowHandle);
  }
}
