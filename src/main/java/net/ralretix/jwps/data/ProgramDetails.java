/*
 * A mutable value object holding the launch settings of a program object, which __JWPProgram reads
 * and writes through its program-file wrapper. The settings compare field by field and print in a
 * single-line form, with the numeric fields shown in hex.
 */
package net.ralretix.jwps.data;

import net.ralretix.tools.StringVector;

public class ProgramDetails 
{
  /**
   * Leaves the numeric fields at 0, the strings and the environment at null, and the window
   * position at a fresh WindowPosition.
   */
  public ProgramDetails()
  {
  }

  /**
   * Stores each argument as given, so a null windowPosition replaces the default instance. The
   * icon file name is not a parameter and stays null until setIconFileName is called.
   */
  public ProgramDetails (int programCategory,
                         int visibility,
                         String title,
                         String executable,
                         String parameters,
                         String startupDirectory,
                         StringVector environmentStrings,
                         WindowPosition windowPosition)
  {
    _programCategory = programCategory;
    _visibility = visibility;
    _title = title;
    _executable = executable;
    _parameters = parameters;
    _startupDirectory = startupDirectory;
    _environmentStrings = environmentStrings;
    _windowPosition = windowPosition;
  }
  
  /**
   * Field initialisers run before either constructor body, so the eight-argument constructor's
   * values replace these defaults.
   */
  int _programCategory = 0;
  public int getProgramCategory() { return _programCategory; }
  public void setProgramCategory (int newValue) { _programCategory = newValue; }
  
  int _visibility = 0;
  String _title;
  String _executable;
  String _parameters;
  String _startupDirectory;
  String _iconFileName;
  StringVector _environmentStrings;
  public int getVisibility() { return _visibility; }
  public void setVisibility (int newValue) { _visibility = newValue; }
  public String getTitle() { return _title; }
  public void setTitle (String newValue) { _title = newValue; }
  public String getExecutable() { return _executable; }
  public void setExecutable (String newValue) { _executable = newValue; }
  public String getParameters() { return _parameters; }
  public void setParameters (String newValue) { _parameters = newValue; }
  public String getStartupDirectory() { return _startupDirectory; }
  public void setStartupDirectory (String newValue) { _startupDirectory = newValue; }
  public String getIconFileName() { return _iconFileName; }
  public void setIconFileName (String newValue) { _iconFileName = newValue; }
  public StringVector getEnvironmentStrings() { return _environmentStrings; }
  public void setEnvironmentStrings (StringVector newValue) { _environmentStrings = newValue; }
 
  /**
   * Each object gets its own instance, so two default-constructed details do not share one window
   * position.
   */
  WindowPosition _windowPosition = new WindowPosition();
  public WindowPosition getWindowPosition() { return _windowPosition; }
  public void setWindowPosition (WindowPosition newValue) { _windowPosition = newValue; }
  
  public boolean equals (Object obj)
  {
    if (obj instanceof ProgramDetails) {
      ProgramDetails p = (ProgramDetails)obj;
      // Numbers compare by value, and each nullable reference field counts as equal when both are
      // null or when equals called on this object's value agrees.
      boolean rc = p._programCategory == _programCategory &&
             p._visibility == _visibility;
      rc = rc && (_title == null ? _title == p._title : _title.equals (p._title));
      rc = rc && (_executable == null ? _executable == p._executable : _executable.equals (p._executable));
      rc = rc && (_parameters == null ? _parameters == p._parameters : _parameters.equals (p._parameters));
      rc = rc && (_startupDirectory == null ? _startupDirectory == p._startupDirectory : _startupDirectory.equals (p._startupDirectory));
      rc = rc && (_iconFileName == null ? _iconFileName == p._iconFileName : _iconFileName.equals (p._iconFileName));
      rc = rc && (_environmentStrings == null ? _environmentStrings == p._environmentStrings : _environmentStrings.equals (p._environmentStrings));
      // The window position is compared by calling equals on the other object's value, so that
      // value must be non-null.
      rc = rc && p._windowPosition.equals (_windowPosition);
      return rc;
    } else { //not a program details (or null)
      return false;
    }
  }
  
  public String toString()
  {
    // Category and visibility print in hex, so a category of 16 shows as 0x10; the other fields
    // print through their own toString, and null prints as null.
    String out = "ProgramDetails[category=" + "0x" + Integer.toHexString (_programCategory) +
          ",visibility=0x" + Integer.toHexString (_visibility) +
          ",title=" + _title + 
          ",parameters=" + _parameters + 
          ",startup dir=" + _startupDirectory + 
          ",icon filename=" + _iconFileName + 
          ",environment=" + _environmentStrings + 
          ", window position=" + _windowPosition;
    return out;
  }
}
