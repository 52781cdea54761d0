package net.ralretix.jwps;

import net.ralretix.jwps.data.OS2BAIcon;
import net.ralretix.jwps.data.OS2Icon;
import net.ralretix.jwps.data.OS2IconMetaClass;
import net.ralretix.jwps.data.OS2ResourceIcon;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.fs.__JWPDataFile;

/**
 * <code>__JWPObject</code> holds the handle of a Workplace Shell object and
 * declares the native methods that operate on it.
 *
 * <p>The handle can be accessed via the getHandle() method.
 */

public class __JWPObject extends JWPLoader
                         implements JWPConstants, WPSConstants
{
  /**
   * Set only by the constructors; getHandle() returns it and every non-native convenience method
   * passes it on to JWPUtil.
   */
  int _handle;
  
  /**
   * Looks up the handle of the object with the given id.
   */

  public __JWPObject (String id)
    throws JWPException
  {
    // If the id cannot be resolved, JWPUtil throws JWPException and no object is built.
    _handle = JWPUtil.getObjectHandle (id);
  }
  
  /**
   * Wraps an existing handle.
   */

  public __JWPObject (int handle)
    throws JWPException
  {
    // The handle is stored as given, without checking that it refers to an existing object.
    _handle = handle;
  }
  
  /**
   * Helper for the test driver; it only prints the line to standard output.
   */
  public static void say (String x) { System.out.println (x); } 

  /**
   * Test driver
   */

  public static void main (String [] args)
  { try {

      // The driver needs exactly one argument, the file name; any other count prints the usage
      // text and returns.
      if (args.length != 1) {
        say ("usage: give a file name and this will print out some properties of it");
        return;
      }
      __JWPDataFile file = new __JWPDataFile (args[0]);
      say ("file no copy = " + file.getStyleBit (OBJSTYLE_NOCOPY));
      say ("file is template = " + file.getStyleBit (OBJSTYLE_TEMPLATE));
      say ("file is not visibile = " + file.getStyleBit (OBJSTYLE_NOTVISIBLE));
      // This line and the next print the negated bit, so "linkable" and "draggable" show true when
      // the bit is clear.
      say ("file is linkable =" + !file.getStyleBit (OBJSTYLE_NOLINK));
      say ("file is draggable = " + !file.getStyleBit (OBJSTYLE_NODRAG));
      
      say ("setting the object to not be a template");
      // Running the driver changes the file's settings; it does not only read them.
      file.setStyleBit (OBJSTYLE_TEMPLATE, false);
      say ("the file is" + (file.getStyleBit (OBJSTYLE_TEMPLATE) ? " " : " not ") + "a template");
      say ("the file has button appearance = " + file.getButtonAppearance());

      int handle = file.getHandle();
      // Example: handle 300000 prints as "hex string = 493e0".
      System.out.println ("hex string = " + Integer.toHexString (handle));

      
    } catch (Exception x) { x.printStackTrace(); }
  }
  
  /**
   * Returns the handle that is used to refer to the underlying OS/2
   * object.  The handle can be passed to a JWPObject constructor.
   */
  
  public int getHandle() { return _handle; }
  
  /**
   * Closes the object.
   */
  
  public native void   close() throws JWPException;

  /**
   * Creates an object from this template in the folder of the given handle, locked if asked.
   */
  
  public native int    createFromTemplate (int folderHandle, 
                                           boolean lockObject)
    throws JWPException;

  /**
   * Deletes the object.
   * @param flags the options.
   */
  
  public native int    delete (int flags) throws JWPException;


  
  /**
   * Returns a bitset identifying the button appearance settings for this
   * object.
   */
  
  public native int    getButtonAppearance() throws JWPException;

  /**
   * Sets the button appearance bitset.
   */
  
  public native void   setButtonAppearance (int value) throws JWPException;
  
  /**
   * Returns a bitset identifying the concurrent view settings for this
   * object.
   */
  
  public native int    getConcurrentView() throws JWPException;
  
  /**
   * Sets the concurrent view bitset.
   */
  
  public native void   setConcurrentView (int value) throws JWPException;
  
  /**
   * Returns the confirmation options for this object. You can check them
   * with getConfirmationBit()
   */
  
  public native int    getConfirmations() throws JWPException;

  /**
   * Returns whether the passed confirmation bit is set.
   */
  
  public native boolean getConfirmationBit (int value) throws JWPException;
  
  /**
   * Returns the object's current minimum window setting.
   */
  
  public native int    getMinWindow() throws JWPException;

  /**
   * Sets the minimum window.
   */
  
  public native void   setMinWindow (int minWindowConstant) throws JWPException;

  /**
   * Gets the default view.
   */
  
  public native int     getDefaultView() throws JWPException;

  /**
   * Sets the default view.
   */
  
  public native void   setDefaultView (int viewConstant) throws JWPException;


  
  //ICON STUFF.
  
  /**
   * Returns the object's icon.
   */
  
  public native OS2Icon getIcon() throws JWPException;

  /**
   * Sets the object's icon. 
   */

  public void setIcon (OS2Icon newIcon) throws JWPException
  {
    // OS2IconMetaClass is tested first, so file and byte-array icons take the meta path. A null
    // icon passes neither test and reaches getClass(), which throws NullPointerException rather
    // than JWPException.
    if (newIcon instanceof OS2IconMetaClass)
      _setMetaIcon ((OS2IconMetaClass)newIcon);
    else if (newIcon instanceof OS2ResourceIcon)
      _setResourceIcon ((OS2ResourceIcon)newIcon);
    else
      throw new JWPException ("Error: unknown icon class >>" + newIcon.getClass() + "<<.");
  }
  
  /**
   * Sets the object's icon to the default.
   */
  
  public native void setIconToDefault() throws JWPException;

  /**
   * Both natives are called only from setIcon, after the type check has chosen the matching icon
   * kind.
   */
  protected native void _setMetaIcon (OS2IconMetaClass icon) throws JWPException;
  protected native void _setResourceIcon (OS2ResourceIcon icon) throws JWPException;

  //ICON STUFF.
  
  
  /**
   * Get the object's style in the form of an OS/2 style bitset. Use
   * getStyleBit() to test your style values.
   */
  
  public native int     getStyle() throws JWPException;

  /**
   * Sets the style according to an OS/2 style bitset.
   */
  
  public native void   setStyle (int bitset) throws JWPException;
  
  /**
   * Returns whether or not the style / bitset is set for
   * the object.
   * @param bit the style bit value.
   */
  
  public native boolean getStyleBit (int bit) throws JWPException;
  
  /**
   * Sets the style/bitset.
   * @param bit the style bit value.
   * @param set whether to turn the style bit on or off.
   */
  
  public native void   setStyleBit (int bit, boolean set);
  
  /**
   * Returns the object's title.
   */
  
  public native String getTitle() throws JWPException;

  /**
   * Sets the title.
   */
  
  public native void   setTitle (String newTitle) throws JWPException;
  
  /**
   * Hides the object.
   */
  
  public native void   hide() throws JWPException;
  
  /**
   * Returns whether this object is locked.
   */

  public native boolean isObjectLocked() throws JWPException;
  
  /**
   * Locks the object.
   */
  
  public native void   lockObject() throws JWPException;
  
  /**
   * Removes the lock.
   */
  
  public native void   unlockObject() throws JWPException;
  
  /**
   * Returns the object ID.
   */
  
  public native String getObjectID() throws JWPException;
  
  /**
   * Sets the object ID.
   */
  
  public native void setObjectID (String newID) throws JWPException;

  /**
   * Switches to the passed view.
   */
  
  public native void switchToView (int view) throws JWPException;  

  /**
   * Shows the object's pop-up menu.
   */
  
  public native void showPopup() throws JWPException;

  

  //------------------------------------------------------------------------
  //NON-NATIVE (CONVENIENT) METHODS
  //------------------------------------------------------------------------
  
  /**
   * Copies the object and returns the  handle of the new object.
   * @param folderHandle the handle of folder to which to copy the
   * object.
   */
  
  public int copyObject (int folderHandle) 
    throws JWPException
  { return JWPUtil.copyObject (getHandle(), folderHandle); }

  /**
   * Creates a shadow of this object in the target folder.
   * @param folderHandle the handle of folder in which to create the
   * shadow object.
   */

  public int createShadowObject (int folderHandle) throws JWPException
  {
    // Returns whatever JWPUtil.createShadow returns; this object's handle is not changed.
    return JWPUtil.createShadow (getHandle(),folderHandle);
  }
  
  /**
   * Gets the full path of the object.
   */
  
  public String getFullPath() throws JWPException
  { return JWPUtil.getObjectName (getHandle()) ; }
  
  /**
   * Moves the object to the target folder.
   * @param targetFolderHandle the handle of folder in which to place
   * the object.
   */
  
  public void moveObject (int targetFolderHandle) throws JWPException
  { JWPUtil.moveObject (getHandle(),targetFolderHandle); }
  
  /**
   * Opens the object.
   * @param view the view to use.
   * @param useOpenView whether or not to use an already open view.
   */
  
  public void open (int view, boolean useOpenView) throws JWPException
  { JWPUtil.openObject (getHandle(),view,useOpenView); }
  
  
  /**
   * Saves the object.
   * @param asynchronousSave whether or not to save asynchronously.
   */
  
  public void save (boolean asynchronousSave) throws JWPException
  { JWPUtil.saveObject (getHandle(),asynchronousSave); }
  
  
  /**
   * Sets the object's setup string.
   */
  
  public void setSetupString (String setupString) throws JWPException
  { JWPUtil.setSetupString (getHandle(),setupString); }
  
  
  /**
   * Deletes the object with no delete options.
   */
  
  public int delete() throws JWPException { return delete (0); }


  
  /**
   * Opens the object with no options.
   */

  public void open() throws JWPException { open (OPEN_DEFAULT,true); }
                                          

  /**
   * Creates a new object of the given class in the target folder.
   */
  
  public int createAnother (String className, String targetFolder, String newTitle,
                            String setupString, int actionIfExists)
    throws JWPException
  { 
    // The shorter overloads pass null for the setup string and CREATE_FAIL_IF_EXISTS.
    return JWPUtil.createObject (className, newTitle, setupString, targetFolder, actionIfExists);
  }
  
  /**
   * Creates a new object of the given class in the target folder.
   */
  
  public int createAnother (String className, String targetFolder, String newTitle)
    throws JWPException
  { return createAnother (className,targetFolder,newTitle,null,CREATE_FAIL_IF_EXISTS); } 

  /**
   * Creates a new object of the given class in the target folder.
   */
  
  public int createAnother (String className, String targetFolder, String newTitle,
                             String setupString)
    throws JWPException
  { return createAnother (className,targetFolder,newTitle,setupString,CREATE_FAIL_IF_EXISTS); } 


  
  /**
   * Returns the handle value and, if available, the full path.
   */
  
  public String toString()
  {
    String out = "";
    try {
      // Example: handle 300000 with a known path gives "[300000 (0x493e0), C:\x]"; if the path
      // lookup fails it gives "[300000 (0x493e0), (no path)]".
      out = "[" + getHandle() + 
            " (0x" + Integer.toHexString (getHandle()) + ")";
      // If the path lookup fails, toString still returns the handle part instead of throwing.
      try {
        out += ", " + getFullPath() + "]";
      } catch (Exception xx) {
        out += ", (no path)]";
      }
    } catch (Exception x) {
      out = "[(no handle)]";
    }
    return out;
  }
  
}
