package net.ralretix.jwps.data;

import java.io.File;
import java.io.FileInputStream;

import net.ralretix.jwps.JWPException;

/**
 * An icon whose bytes are read from a file.
 */

public class OS2FileIcon extends OS2IconMetaClass
{
  File _file;
  byte[] _ba;
  
  public OS2FileIcon (String fileName)
  { _file = new File (fileName); }
  
  public OS2FileIcon (File file) { _file = file; }
  
  public File getFile() { return _file; }
  public String getFileName() { return getFile().getAbsolutePath(); }
  
  public byte[] getBytes() throws JWPException
  {
    // The bytes are read once and cached, so later changes to the file are not seen.
    if (_ba == null) {
      try (FileInputStream fis = new FileInputStream (getFile())) {
        // The array is sized from the file length at the time of reading, and kept only once read.
        byte[] ba = new byte [(int)getFile().length()];
        fis.read (ba);
        _ba = ba;
      } catch (Exception x) 
      {
        throw new JWPException ("Error: could not get icon bytes (" +
                                x.getMessage() + ")" ,x);
      }
    }
    return _ba;
  }
  
  protected boolean compareFileAndBA (byte [] ba)
    throws JWPException
  {
    // A missing file or a path that is not a regular file gives false without reading.
    if (!(getFile().isFile() && getFile().exists())) return false;
    // A length mismatch returns false before any bytes are compared.
    if (getFile().length() != ba.length) return false;
    return byteArrayCompare (ba);
  }
  
  /** 
   * Works with any icon that resolves to bytes - filenames, file objects,
   * byte arrays.
   */
  
  public boolean equals (Object obj)
  {
    // Prints to standard output on every equality check.
    System.out.println (getClass().getName() + ": checking equality");
    if (obj instanceof OS2IconMetaClass) {
      OS2IconMetaClass mIcon = (OS2IconMetaClass)obj;
      try {
        // A read failure on either side prints the stack trace and gives false.
        return compareFileAndBA (mIcon.getBytes());
      } catch (Exception x) {
        x.printStackTrace();
        return false;
      }
    }
    return false;
  }
}
