/*
 * Collects the attributes and value of one EA element while XML is read, before a real EA is built
 * from it. Nested EAs are kept in order as child PendingDOMEA objects. The type arrives as a
 * string and EAFactory turns it into a number. The critical flag and the name are normalised from
 * strings that may be missing.
 */
package net.ralretix.jwps.ea;

import java.util.Vector;

import net.ralretix.jwps.JWPException;

/**
 * simple class to hold EA info to be added
 */
public class PendingDOMEA {
    int _type;
    boolean _isCritical;
    String _name = "";
    String _encodingType;
    boolean _containsEAs = false;
    Vector _v = new Vector();
    String _stringValue;
    byte [] _baValue;

    protected Vector getV() {
	// Guards against a null vector so that size and getPEAAt always have a list to read.
	if( _v == null ) {
	    _v = new Vector();
	}
	return _v;
    }

    public void setType(String typeString)
	throws JWPException {
	_type = EAFactory.getEAType(typeString);
    }

    public String getStringValue() {
	return _stringValue;
    }

    public void setStringValue(String stringValue) { 
	_stringValue = stringValue;
    }

    public byte [] getByteArrayValue() {
	return _baValue;
    }

    public void setByteArrayValue(byte [] byteArray) {
	_baValue = byteArray;
    }
    
    public int getType() {
	return _type;
    }

    public void setCritical(String isCriticalString)
	throws JWPException {
	if(    (isCriticalString != null)
	       && (0 != isCriticalString.length()) ) {
	    // Boolean's string constructor gives true only for "true" in any letter case; any other
	    // text, such as "yes", gives false.
	    Boolean b = new Boolean(isCriticalString);
	    _isCritical = b.booleanValue();
	} else {
	    _isCritical = false;
	}
    }

    public boolean isCritical() {
	return _isCritical;
    }

    public void setName(String name)
	throws JWPException {
	// A null name becomes empty, so getName never returns null.
	if(name == null) {
	    _name = "";
	} else {
	    _name = name;
	}
    }
    
    public String getName() {
	return _name;
    }

    public void setEncodingType(String encodingType) {
	_encodingType = encodingType;
    }

    public String getEncodingType() {
	return _encodingType;
    }

    public boolean isBinary() {
	if(getEncodingType() == null) { return false; }
	// Only the exact base64 encoding name counts as binary; a missing encoding means text.
	return getEncodingType().equals(AbstractEA.XML_EA_B64_ENCODING);
    }
    
    public void setContainsEAs(boolean containsEAs) {
	_containsEAs = containsEAs;
    }

    public void addPendingDOMEA(PendingDOMEA pEA) {
	getV().addElement(pEA);
    }
    
    public PendingDOMEA getPEAAt(int index) {
	return (PendingDOMEA) getV().elementAt(index);
    }
    
    public int size() {
	return getV().size();
    }
}
