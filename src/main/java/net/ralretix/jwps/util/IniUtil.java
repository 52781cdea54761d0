/*
 * Wraps a native ini-file interface: an instance is bound either to a file name or to one of the
 * predefined ini constants, must be opened to obtain a native handle, and then passes that handle
 * to native calls that list applications and keys, read and write strings and byte arrays, and
 * delete entries. Each instance method checks the open flag before using the handle. The static
 * natives reset or report the system and user ini file names without needing an instance.
 */
package net.ralretix.jwps.util;

import java.io.File;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPLoader;
import net.ralretix.tools.StringVector;

/**
 * class to manage ini files.
 * this is a very basic class.
 */

public class IniUtil extends JWPLoader
{
 /**
  these constants are for opening this ini file when no file name
  is given to the constructor.
  */
 protected final static int NO_INI=0;
 /**
  * Only these three values are accepted by the int constructor; NO_INI and any other number raise
  * a JWPException.
  */
 public final static int SYSTEM_INI=1;
 public final static int USER_INI=2;
 public final static int BOTH_INIS=3;

 protected String _fName;

 /**
  * The name-based constructors only record the path; open must be called before any other instance
  * method.
  */
 public IniUtil(File file) throws JWPException
 {
  _fName = file.getAbsolutePath();
 }
 public IniUtil(String fName)
 {
  _fName = fName;
 }

 int _iniFile=NO_INI;
 int _handle;

 /**
  * Unlike the name-based constructors, this one opens at once, and because _fName stays null, open
  * takes the int variant.
  */
 public IniUtil(int iniFile) throws JWPException
 {
  switch (iniFile)
  {
   case SYSTEM_INI:
   case USER_INI:
   case BOTH_INIS:
	_iniFile = iniFile;
	open();
	break;
   default:
	throw new JWPException("Error: unknown ini type.");
  }
 }

 boolean _isOpen = false;
 public void open() throws JWPException
 {
  // A second open on the same instance throws rather than replacing the handle.
  if (_isOpen)
  {
   throw new JWPException("Error: ini file already opened");
  }
  // A stored name takes precedence; the ini constant is used only when no name was given.
  if (_fName != null)
  {
   _handle = _open(_fName);
  }
  else
  {
   _handle = _open(_iniFile);
  }
  _isOpen = true;
 }
 protected native int _open(String fName) throws JWPException;
 protected native int _open(int iniFile) throws JWPException;

 public StringVector getApplications() throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened first");
  }
  return _getApplications(_handle);
 }
 protected native StringVector _getApplications(int handle) throws JWPException;

 public StringVector getKeys(String app) throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened first");
  }
  return _getKeys(_handle, app);
 }
 protected native StringVector _getKeys(int handle, String app) throws JWPException;

 public void close() throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened prior to closing it");
  }
  // An instance opened from a constant returns here without calling _close, so _isOpen stays true
  // and further calls keep using the handle.
  if (_fName == null) { return; } // we gave a constant not file name.
  _close(_handle);
  _isOpen = false;
 }
 protected native void _close(int handle) throws JWPException;


 public void setString(String app, String key, String value) throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened first");
  }
  _setString(_handle, app, key, value);
 }
 protected native void _setString(int handle, String app, String key, String value) throws JWPException;

 public String getString(String app, String key) throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened first");
  }
  // This overload passes an empty string as the default value to the native lookup.
  return _getString(_handle, app, key, "");
 }
 public String getString(String app, String key, String defaultValue) throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened first");
  }
  return _getString(_handle, app, key, defaultValue);
 }
 protected native String _getString(int handle, String app, String key, String defaultValue) throws JWPException;

 public void setByteArray(String app, String key, byte[] value) throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened first");
  }
  _setByteArray(_handle, app, key, value);
 }
 protected native void _setByteArray(int handle, String app, String key, byte[] value) throws JWPException;

 public byte[] getByteArray(String app, String key) throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened first");
  }
  return _getByteArray(_handle, app, key);
 }
 protected native byte[] _getByteArray(int handle, String app, String key) throws JWPException;

 public void deleteKey(String app, String key) throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened first");
  }
  _deleteKey(_handle, app, key);
 }
 protected native void _deleteKey(int handle, String app, String key) throws JWPException;

 public void deleteApplication(String app) throws JWPException
 {
  if (!_isOpen)
  {
   throw new JWPException("Error: ini file must be opened first");
  }
  _deleteApplication(_handle, app);
 }
 protected native void _deleteApplication(int handle, String app) throws JWPException;


 /**
  * These static natives work without an open instance.
  */
 public static native void resetSystemIniFiles(String systemIniPath, String userIniPath) throws JWPException;
 public static native String getUserIniFileName() throws JWPException;
 public static native String getSystemIniFileName() throws JWPException;
}
