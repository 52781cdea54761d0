/*
 * Static entry points to native WPS operations. Extending JWPLoader means initializing this class
 * loads the jwp library before any native method runs. Most methods are native and work on int
 * handles. The Java wrappers turn path or id strings into handles with getObjectHandle, then
 * delegate. main opens an object's default view, and enumClasses prints the registered class
 * table.
 */
package net.ralretix.jwps;

import java.util.Enumeration;
import java.util.Hashtable;

import net.ralretix.jwps.data.OS2Icon;

/**
 * This class contains various static utility methods for
 * working with the WPS.
 */
public class JWPUtil extends JWPLoader
{

   /*-----------------------------------------------------+
   | static utility methods                               |
   +-----------------------------------------------------*/

   public static void enumClasses()
      throws java.lang.Exception
   {
      // Each entry maps a registered WPS class name to its DLL file name, both read as Strings.
      Hashtable ht = enumerateObjectClasses();
      Enumeration e = ht.keys();
      // Counts the printed entries, so the final total equals the table's size.
      int i = 0;
      while (e.hasMoreElements())
      {
         String key = (String)e.nextElement();
         String value = (String)ht.get(key);
         System.out.println("key = " + key 
            + ", value = " + value); 
       i++;
      }
      System.out.println("there are " + i + " registered WPS classes");
   }
   
   /**
    * Opens the default view of the object whose path is given
    * as the only argument.
    */
   public static void main(String[] args)
   {
      try {
         // Exactly one argument is required; any other count prints usage and returns without
         // opening anything.
         if (args.length != 1)
         {
            System.out.println("give an object's path and the default view will be opened");
            return;
         }
         // The argument may be a path or an object id, as Identifier hands both forms to
         // getObjectHandle.
         int handle = getObjectHandle(args[0]);
         openObject(handle, JWPConstants.ViewOpenDefault, true);
      } catch (Exception x) {
         // Failures are printed rather than thrown, so main returns normally either way.
         x.printStackTrace();
      }
   }

   public static int copyObject(String objectName, String targetFolder)
      throws JWPException
   {
      // The source is resolved before the target, and a failed lookup throws before any copy. The
      // int returned is the copy's handle, which JWPObject.copyObject wraps in a new object.
      return copyObject(getObjectHandle(objectName),
                        getObjectHandle(targetFolder));
   }

   public static native int copyObject(int sourceHandle,
                                       int targetFolderHandle)
      throws JWPException;

   /**
    * actionIfExists takes one of the CREATE_ constants.
    */
   public static native int createObject(String   className,
                                         String   title,
                                         String   setupString,
                                         String   location,
                                         int      actionIfExists)
      throws JWPException; 

   /**
    * Creates a new shadow object that points to the
    * object represented by this handle.  Note that there is
    * no way to set this back to point to a different object
    * once it has already been created.
    */
   public static native int createShadow(
                          int    pointObjectHandle, 
                          int    shadowFolderHandle)
      throws JWPException;


   public static native void deregisterObjectClass(String className)
      throws JWPException;

   public static native void destroyObject(int objectHandle)
      throws JWPException;

   /**
    * Unlike its neighbours it declares no JWPException, so callers need no handler.
    */
   public static native boolean doesObjectExist(String pathname);

   // returns hashtable of key= WPS class name, 
   //         value = dll file name
   public static native Hashtable enumerateObjectClasses()
      throws JWPException;
   
   public static native java.lang.String getActiveDesktopPathname()
      throws JWPException;

   /**
    * Identifier.getHandle calls this with an object id or an absolute path and caches the result.
    */
   public static native int getObjectHandle(String pathID)
      throws JWPException;

   /**
    * Two native calls, id to handle and then handle to name; either can throw.
    */
   public static String idToPath(String id)
      throws JWPException
   {
      return getObjectName(getObjectHandle(id));
   }

   public static native java.lang.String getObjectName(int objectHandle)
      throws JWPException;
   
   public static native OS2Icon getIcon(String objectID, boolean returnFileIcon)
      throws JWPException;

   public static native boolean isSOMDDReady()
      throws JWPException;

   public static native boolean isWPDServerReady()
      throws JWPException;

   public static native void lockupSystem()
      throws JWPException;

   public static native void moveObject(
                          int    pointObjectHandle, 
                          int    newFolderHandle)
      throws JWPException;

                          
   /**
    * openView takes a ViewOpen constant; main passes ViewOpenDefault with runExec true.
    */
   public static native void openObject(
                          int    objectHandle, 
                          int    openView, 
                          boolean runExec)
   throws JWPException;

   public static native void registerObjectClass(
                          String className, 
                          String dllFilename)
   throws JWPException;

   public static native void replaceObjectClass(
                          String className, 
                          String dllFilename, 
                          boolean  removeFromImage)
   throws JWPException;

   public static native void restartSOMDD(boolean wait)
      throws JWPException;

   public static native void restartWPDServer(boolean wait)
      throws JWPException;

   public static native void restartWPS()
      throws JWPException;



   public static native void saveObject(int objectHandle, boolean asynchronous)
      throws JWPException;

   /**
    * Addresses the object by its id string, as getIcon does, where most natives here take a
    * handle.
    */
   public static native void setIcon(String objectID, OS2Icon icon)
      throws JWPException;

   public static native void setSetupString(int objectHandle, String setupString)
      throws JWPException;

   public static native void shutdownSystem()
      throws JWPException;

   public static native void unlockSystem(String password)
      throws JWPException;

   public static native void waitForWPS(int timeout)
      throws JWPException;
}
