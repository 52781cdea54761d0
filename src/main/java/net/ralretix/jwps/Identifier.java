package net.ralretix.jwps;

import java.io.File;
import java.io.IOException;

/**
 * Names one WPS object by exactly one of an object id, a file or a handle. The handle is resolved
 * lazily by getHandle and then cached.
 */
public class Identifier
{
   /**
    * Constructs a WPS identifier from a file object
    */
   public Identifier(File file)
   {
      _file = file;
   }
   /**
    * If this object is being used to represent a WPS object that
    * cannot be resolved to a pathname, you should use this constructor
    * and specify the handle.
    */
   public Identifier(int handle)
   {
      // Marks the handle as already known, so getHandle returns it as given and never makes a
      // native lookup.
      _handle = handle;
      isHandleSet = true;
   }

   /**
    * Constructs a new Identifier object from an object id
    * (e.g. "&lt;WP_DESKTOP&gt;") or a path string.
    */
   public Identifier(String idOrFile)
      throws JWPException
   {
      // Only a string that both starts with "<" and ends with ">" is kept as an object id.
      // Anything else is treated as a path.
      if (idOrFile.startsWith("<") && idOrFile.endsWith(">"))
      {
          // probably represents object id
          _id = idOrFile;
          return;
      } 

      // otherwise, assume it is a file, create a file object,
      // and validate it
      _file = new File(idOrFile);
      try {
          // The result is discarded. The call only makes a malformed path fail here with a
          // JWPException instead of at first use.
          _file.getCanonicalPath();
      } catch (IOException iox) {
          throw new JWPException(
              "Error: invalid path >>" + idOrFile + "<<",
              iox);
      }
   }

   public String getIDString()
   {
      return _id;
   }

   public File  getFile()
   {
      return _file;
   }

   /**
    * Returns the handle of this Identifier object.
    * If it is an object id or file identifier, then an attempt
    * is made to convert it to a handle.
    *
    */
   public int getHandle()
      throws JWPException
   {
      // Resolution runs at most once per successful lookup. If JWPUtil.getObjectHandle throws,
      // isHandleSet stays false and the next call retries.
      if (!isHandleSet)
      {
         if (_id != null)
         {
            _handle = JWPUtil.getObjectHandle(_id);
         } else if (_file != null) {
            // instance was created with either
            // a path or file object
            _handle = JWPUtil.getObjectHandle(_file.getAbsolutePath());
         } else {
            throw new JWPException(
                "Error: Could not resolve to handle, both id and file were null");
         }
         isHandleSet = true;
      }
      return _handle;
   }

   /**
    * Gets the object id, or the file's canonical path if no
    * object id was given.
    */
   public String getID()
      throws JWPException
   {
      if (_id == null)
      {
         if (_file == null)
         {
            throw new JWPException("Error: no object id or file, only a handle");
         }
         try {
            return _file.getCanonicalPath();
         } catch (IOException iox) {
            throw new JWPException("Could not get path from file", iox);
         }
      }
      return _id;
   }

   /*-----------------------------------------------------+
   | utility methods                                      |
   +-----------------------------------------------------*/
   /**
    * Returns a string representing the state of of the object.
    */
   public String toString()
   {
      String out = "Identifier[";
      boolean needComma = false;
      if (_id != null)
      {
         out += "object id=" + _id;
         needComma = true;
      }
      if (_file != null)
      {
         out += (needComma ? ", " : "");
         out += "file=" + _file.getAbsolutePath();
         needComma = true;
      }

      try {
          // This may make a native handle lookup and cache the result. Any failure is turned into
          // text instead of being thrown.
          out += (needComma ? ", " : "") + "handle = " + getHandle();
      } catch (Exception x) {
          out += (needComma ? ", " : "") + "(could not get handle)";
      }
      out += "]";
      return out;
   }

   String _id;
   File   _file;
   int    _handle;
   boolean isHandleSet = false;
}
