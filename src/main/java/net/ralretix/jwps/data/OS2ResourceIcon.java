/*
 * Identifies an icon by a module handle and a resource ID; __JWPObject.setIcon routes it to
 * _setResourceIcon.
 */
package net.ralretix.jwps.data;

public class OS2ResourceIcon implements OS2Icon
{
  int _moduleHandle;
  int _resourceID;
  
  public OS2ResourceIcon (int moduleHandle, int resourceID)
  {
    _moduleHandle = moduleHandle;
    _resourceID = resourceID;
  }
  
  public int getModuleHandle() { return _moduleHandle; }
  
  public int getResourceID() { return _resourceID; }
  
  public boolean equals (Object obj)
  {
    if (!(obj instanceof OS2ResourceIcon))
      return false;
    OS2ResourceIcon rIcon = (OS2ResourceIcon)obj;
    // Two resource icons are equal only when both numbers match, and no other icon kind ever
    // equals one.
    return rIcon.getModuleHandle() == getModuleHandle() &&
           rIcon.getResourceID() == getResourceID();
  }
}
