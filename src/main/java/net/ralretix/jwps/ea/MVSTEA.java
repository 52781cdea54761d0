package net.ralretix.jwps.ea;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.WPSConstants;

/**
 * JWPS - Java Wrapper Persistence Support
 * MVSTEA.java - Class that maps  MVST EAs
 **/
public class MVSTEA
  extends MVMTEA {

  public MVSTEA(RawEA rawEA) throws JWPException {
    super(rawEA);
    // Replaces the MVMT type that the superclass constructor set.
    setType(WPSConstants.EAT_MVST);
  }

  // boolean to determine if the all entry type has been set; no initialisers, which would run
  // after super(rawEA) has added the entries
  boolean isAllEntryTypeSet;
  int _allEntryType;

  public int getAllEntryType() {
    return _allEntryType;
  }
  
  /**
   * The first call fixes the entry type. Later calls must pass the same type or they throw.
   */
  public void setAllEntryType(int allEntryType) throws JWPException {
    if( !isAllEntryTypeSet ) {
      _allEntryType = allEntryType;
      isAllEntryTypeSet = true;
    } else {
      if( _allEntryType != allEntryType ) {
	throw new JWPException("Error: the type of the entries in this EA cannot be changed, was = " + _allEntryType + ", requested = " + allEntryType );
      }
    }
  }

  public MVSTEA(String name) throws JWPException {
    super(name, WPSConstants.EAT_MVST, false);
  }

  public MVSTEA(String name, boolean isCritical) throws JWPException {
    super(name, WPSConstants.EAT_MVST, isCritical);
  }

  public MVSTEA() throws JWPException {
    setType(WPSConstants.EAT_MVST); 
  }

  public String toString() {
    return "MVSTEA" + super.toString();
  }
  
  public void addEA(AbstractEA aEA) 
    throws JWPException {
    // The type is checked before the entry is stored, so a mismatched entry is never added.
    setAllEntryType(aEA.getType());
    super.addEA(aEA);
  }
}
