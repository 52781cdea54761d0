/*
 * Holds the raw bytes of one EA together with its name and critical flag; the first two bytes give
 * its type.
 */
package net.ralretix.jwps.ea;

import net.ralretix.jwps.JWPException;
import net.ralretix.tools.Numbers;

/**
 * JWPS - Java Wrapper Persistence Support
 * RawEA.java - Class that maps all SEAs (or raw EAs)
 **/
public class RawEA {

  public RawEA(String eaName, boolean isCritical, byte [] rawEA)
    throws JWPException {
    // check on minimum length...
    if( ( rawEA == null ) 
	|| ( rawEA.length < 2 ) ) {
      // At least 2 bytes are required so that getType can read the type.
      throw new JWPException("Error: Bad EA. The raw bytes stream is either null of has no content.");
    }

    _eaName = eaName;
    _isCritical = isCritical;
    // The array is kept rather than copied, so later changes by the caller show through getBytes.
    _rawEA = rawEA;
  }

  public RawEA(String eaName, boolean isCritical, byte [] rawEA, int startIndex, int length)
    throws JWPException {
    // check on minimum length...
    if( ( rawEA == null ) 
	|| ( rawEA.length < 2 ) ) {
      throw new JWPException("Error: Bad EA. The raw bytes stream is either null of has no content.");
    }

    _eaName = eaName;
    _isCritical = isCritical;
    
    _rawEA = new byte[length];
    // Copies length bytes starting at startIndex into a new array; a range that runs past the end
    // of the source makes arraycopy throw.
    System.arraycopy(rawEA, startIndex, _rawEA, 0, length);
  }
  
  String _eaName = "";
  boolean _isCritical = false;
  byte [] _rawEA;
  public byte [] getBytes() { 
    return _rawEA; 
  }
  
  int _type = -1;
  public int getType() {
    // The type is decoded once and cached. An unsigned short can never be -1, so -1 marks that the
    // type has not been read yet.
    if(_type == -1) {
      _type = Numbers.bytesToUShort(_rawEA[0], _rawEA[1]);
    }
    return _type;
  }

  public boolean isCritical() { return _isCritical; }
  public String getName() { return _eaName; }
  
  public String toString() {
    String temp = "RawEA[name=" + getName();
    temp += " ,isCritical=" + isCritical();
    temp += " ,type=0x" + Integer.toHexString(getType());
    temp += " ,byte length=" + getBytes().length + "]";
    return temp;
  }
}
