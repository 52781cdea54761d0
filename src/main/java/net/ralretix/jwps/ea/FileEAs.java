/*
 * Reads, sets and removes the extended attributes of one file through native methods, each given
 * the canonical path resolved once in the constructor. Before writing, every set operation asks
 * the native side for the file's current total EA size. It then adds each new EA's raw byte length
 * plus 5 and refuses to write once the total would reach MAX_EA_SIZE. Lookups read all EAs into an
 * EAHashtable and pick one by name. Removals go by name, so removeAllEAs reads the whole set and
 * then removes each entry in turn.
 */
package net.ralretix.jwps.ea;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPLoader;
import net.ralretix.tools.StringVector;

/**
 * FileEAs.java - reads, writes and removes the extended attributes of a file
 **/
public class FileEAs extends JWPLoader {

  /**
   * upper bound (exclusive) on the total size in bytes
   * of a file's extended attributes
   */
  public static int MAX_EA_SIZE = 0x10000;

  /**
   * Canonical path fixed at construction; every native call receives this string.
   */
  String _fileName;

  // init
  public FileEAs(String fileName)
    throws JWPException {
    this(new File(fileName));
  }

  public FileEAs(File file) 
    throws JWPException {
    try {
      // getCanonicalPath can throw an IOException, for example for a path that cannot be resolved,
      // and any such failure is wrapped in JWPException.
      _fileName = file.getCanonicalPath();
    } catch(Exception x) {
      throw new JWPException("invalid file: " + x.getMessage(), x);
    }
  }
  
  public String getFileName() {
    return _fileName;
  }
  
  public void setEA(AbstractEA ea)
    throws JWPException {
    RawEA rawEA = ea.toRawEA();
    int eaSize = getEASize();

    // Example: with 65000 bytes already present and a new EA of 600 raw bytes, 65000 + 600 + 5 =
    // 65605 is not below 65536, so the method throws before anything is written.
    if( MAX_EA_SIZE <= eaSize + rawEA.getBytes().length + 5 ) {
      throw new JWPException("Error: EA too large. Attempting to set this EA would give more than " + MAX_EA_SIZE + " bytes." );
    }
    _setEA(getFileName(), ea.toRawEA() );
  }

  protected native void _setEA(String fileName, RawEA rawEA)
    throws JWPException;

  protected native StringVector _listEANames(String fileName)
    throws JWPException;

  public StringVector listEANames()
    throws JWPException {
    return _listEANames(getFileName());
  }

  /**
   *  given an EA name, find the matching EA
   * if one exists in the file
   */
  public AbstractEA getEA(String eaName)
    throws JWPException {
    // Reads every EA of the file to find this one, and returns whatever EAHashtable.getEA gives
    // for a name that is absent.
    return getAllEAs().getEA(eaName);
  }
  
  public AbstractEA getEA(AbstractEA aEA)
    throws JWPException {
    return getEA(aEA.getName());
  }

  /**
   *  Get all of the EAs for the file currently
   */
  public EAHashtable getAllEAs()
    throws JWPException {
    return _getAllEAs(getFileName());
  }

  protected native EAHashtable _getAllEAs(String fileName)
    throws JWPException;

  public void setEAs(Vector v)
    throws JWPException {
    // The running total starts from the size read before the loop and is not read again between
    // writes.
    int eaSize = getEASize();
    for(int i = 0; i < v.size(); i++) {
      AbstractEA aEA = (AbstractEA) v.elementAt(i);
      RawEA rEA = aEA.toRawEA(); 
      // Each EA's size adds to the file's total. EAs are written one at a time, and an exception
      // leaves the earlier ones already set.
      eaSize += rEA.getBytes().length + 5;

      if( MAX_EA_SIZE <= eaSize ) {
	throw new JWPException("Error: EA too large. Attempting to set this EA would give more than " + MAX_EA_SIZE + " bytes." );
      }
      _setEA(getFileName(), rEA );
    }
  }

  public void setEAs(EAHashtable eaHT)
    throws JWPException {
    int eaSize = getEASize();

    // Writes happen in the order of the hashtable's key enumeration, so the EAs already written
    // when the limit is hit follow that order.
    for(Enumeration e = eaHT.keys(); e.hasMoreElements(); ) {
      AbstractEA aEA = eaHT.getEA((String) e.nextElement());
      RawEA rEA = aEA.toRawEA();
      
      eaSize += rEA.getBytes().length + 5;
      
      if( MAX_EA_SIZE <= eaSize ) {
	throw new JWPException("Error: EA too large. Attempting to set this EA would give more than " + MAX_EA_SIZE + " bytes." );
      }
      _setEA(getFileName(), rEA );
    }
  }

  public void setEAs(AbstractEA[] aEAs)
    throws JWPException {
    int eaSize = getEASize();

    // Same running-total check as the Vector form, applied in array order.
    for(int i = 0; i < aEAs.length; i++) {
      RawEA rEA = aEAs[i].toRawEA();
      eaSize += rEA.getBytes().length + 5;

      if( MAX_EA_SIZE <= eaSize ) {
	throw new JWPException("Error: EA too large. Attempting to set this EA would give more than " + MAX_EA_SIZE + " bytes." );
      }
      _setEA(getFileName(), rEA );
    }
  }

  public void removeEAs(AbstractEA[] aEAs)
    throws JWPException {
    // Removes the EAs one at a time by name; a failure stops the loop and leaves the earlier ones
    // removed.
    for(int i = 0; i < aEAs.length; i++) {
      removeEA(aEAs[i]);
    }
  }
  
  public void removeEAs(Vector v)
    throws JWPException {
    for(int i = 0; i < v.size(); i++) {
      removeEA((AbstractEA) v.elementAt(i));
    }
  }
  
  public void removeEAs(EAHashtable eaHT)
    throws JWPException {
    for(Enumeration e = eaHT.keys(); e.hasMoreElements(); ) {
      removeEA(eaHT.getEA((String) e.nextElement()));
    }
  }
  
  public void removeAllEAs()
    throws JWPException {
    // Reads the current set once, then removes each name found in it.
    EAHashtable eaHT = getAllEAs();
    removeEAs(eaHT);
  }
  
  public void removeEA(AbstractEA aEA)
    throws JWPException {
    // Removal uses only the name; the value held by the given EA plays no part.
    removeEA(aEA.getName());
  }
  
  protected native void _removeEA(String fileName, String eaName)
    throws JWPException;
  
  public void removeEA(String eaName)
    throws JWPException {
    _removeEA(getFileName(), eaName);
  }

  protected native int _getEASize(String fileName)
    throws JWPException;

  public int getEASize()
    throws JWPException {
    // Total EA size as reported by the native side; the set methods compare it with MAX_EA_SIZE.
    return _getEASize(getFileName());
  }
}
