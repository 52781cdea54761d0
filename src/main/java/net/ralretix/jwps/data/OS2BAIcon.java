package net.ralretix.jwps.data;

/**
 * An icon held as a byte array.
 */

public class OS2BAIcon extends OS2IconMetaClass
{
  /**
   * Kept by reference and never copied.
   */
  byte[] _byteArray;

  public OS2BAIcon (byte [] byteArray)
  { _byteArray = byteArray; }

  public byte[] getBytes() { return _byteArray; }
  
  /**
   * Works with any icon that resolves to bytes - filenames, file objects,
   * byte arrays. Returns false if the comparison cannot be carried out.
   */
  
  public boolean equals (Object obj)
  {
    // Compares against the bytes of any OS2IconMetaClass, such as an OS2FileIcon that reads its
    // file. Any failure prints a stack trace and returns false.
    if (obj instanceof OS2IconMetaClass) {
      OS2IconMetaClass mIcon = (OS2IconMetaClass)obj;
      try {
        return byteArrayCompare (mIcon.getBytes());
      } catch (Exception x) { x.printStackTrace(); return false;}
    }
    return false;
  }
}
