/*
 * Holds the ordered list of entries inside a multi-valued EA, with a codepage from 0 to 65535
 * where 0 means the default, and defines the byte offsets of the multi-valued header and its
 * entries. Subclasses read raw bytes with the header readers getEAType, getEACodepage and
 * getEACount and the offset constants, then fill the list through addEA. toXML writes one element
 * for this EA and then asks each entry to append itself under it, so nested vectors recurse.
 */
package net.ralretix.jwps.ea;

import java.util.Vector;

import net.ralretix.jwps.JWPException;
import net.ralretix.tools.Numbers;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  abstract class EAVector that has common methods and attributes
 * for MVSTEA and MVMTEA
 */
public abstract class EAVector extends AbstractEA {

    /**
     * Header layout shared by multi-valued EAs: a two-byte type at 0, a two-byte codepage at 2 and
     * a two-byte entry count at 4, so the header is 6 bytes long.
     */
    public static int EA_TYPE_INDEX = 0;
    public static int EA_CODEPAGE_INDEX = EA_TYPE_INDEX + 2;
    public static int EA_COUNT_INDEX = EA_CODEPAGE_INDEX + 2;
    
    /**
     * MVST entry layout: a two-byte length at 0 and data at 2. Because the header ends at 6, the
     * shared type field sits at 6 and data starts at 8.
     */
    public static int MVST_DATA_LENGTH_OFFSET = 0;
    public static int MVST_DATA_OFFSET = MVST_DATA_LENGTH_OFFSET + 2;
    public static int MVST_TYPE_INDEX = EA_COUNT_INDEX + 2;
    public static int MVST_DATA_START_INDEX = MVST_TYPE_INDEX + 2;
    /**
     * Evaluates to 0 + 2 = 2 bytes of control block per MVST entry.
     */
    public static int MVST_DATA_CONTROL_BLOCK_LENGTH = MVST_DATA_LENGTH_OFFSET + MVST_DATA_OFFSET;
    
    /**
     * Each MVMT entry carries its own type at 0 and length at 2, so its data starts 4 bytes in.
     * The first entry starts right after the 6-byte header.
     */
    public static int MVMT_DATA_LENGTH_OFFSET = 2;
    public static int MVMT_DATA_TYPE_OFFSET = 0;
    public static int MVMT_DATA_OFFSET = 4;
    public static int MVMT_DATA_START_INDEX = EAVector.EA_COUNT_INDEX + 2;
    public static int MVMT_DATA_CONTROL_BLOCK_LENGTH = 4;

    /**
     * Created lazily by getVector, so every accessor goes through that method rather than reading
     * the field directly.
     */
    Vector V;
    // attributes
    int _codepage;

   // init
    public EAVector(String name, int type, boolean isCritical)
	throws JWPException {
	super(name, type, isCritical);
	// 0 is the default codepage; the no-argument constructor also leaves the field at its Java
	// default of 0.
	setCodepage(0);
    }
    public EAVector() {}
    
    public EAVector(RawEA rawEA)
	throws JWPException {
	super(rawEA);
    }

    // codepages
    public int getCodepage() {
	return _codepage;
    }

    public void setCodepage(int codepage)
	throws JWPException {
	// The codepage is stored in two bytes, so only 0 to 65535 is accepted; 65536, for example,
	// throws and leaves the old value in place.
	if( (0 <= codepage) && (65536 > codepage) ) {
	    _codepage = codepage;
	} else {
	    throw new JWPException("Error: invalid codepage exceeds range. Code page values lie in the range 0 (for the default) to 65535.");
	}
    }

    public boolean isDefaultCodepage() {
	return _codepage == 0;
    }

    // vector
    protected Vector getVector() {
	if( V == null ) {
	    V = new Vector();
	}
	return V;
    }    
    public void addEA(AbstractEA ea)
	throws JWPException {
	// The entry count is written as a two-byte value, so adding is refused once 65535 entries
	// exist, which caps the list at 65535.
	if( 65535 <= size() ) {
	    throw new JWPException("Error: too many EAs. There must be less than 65536 EAs for any single file.");
	}
	getVector().addElement(ea);
    }
    public void addEA(String value)
	throws JWPException {
	// Plain values are wrapped as single-valued EAs with an empty name.
	addEA(new StringEA("", value));
    }

    public void addEA(byte[] value)
	throws JWPException {
       addEA(new ByteArrayEA("", value));
    }

    public AbstractEA getEAAt(int index){
	return (AbstractEA) getVector().elementAt(index);
    }

    public int size() {
	return getVector().size();
    }

    public void removeElementAt(int index) {
	getVector().removeElementAt(index);
    }

    public String toString() {
	// Entries are separated by a comma and a newline; an empty list prints (empty) instead.
	String out = "[name=" + getName() + ", codepage=" + getCodepage() + "\n";
	if( size() != 0 ) {
	    for(int i = 0; i < size(); i++) {
		out += ( (i == 0) ? "" : ",\n ") + getEAAt(i);
	    }
	} else {
	    out += "(empty)";
	}
	out += "]";
	return out;
    }

    /**
     * Each header reader takes the two bytes at its fixed index of a raw EA array, so the array
     * must be at least 6 bytes long or the count read throws.
     */
    protected int getEAType(byte[] ba) {
      return Numbers.bytesToUShort( ba[EA_TYPE_INDEX], ba[EA_TYPE_INDEX + 1] );
    }
    
    protected int getEACount(byte[] ba) {
      return Numbers.bytesToUShort( ba[EA_COUNT_INDEX], ba[EA_COUNT_INDEX + 1] );
    }
    
    protected int getEACodepage(byte[] ba) {
      return Numbers.bytesToUShort( ba[EA_CODEPAGE_INDEX], ba[EA_CODEPAGE_INDEX + 1] );
    }

    public Node toXML(Node node)
	throws JWPException {
	try {
	    Document doc = node.getOwnerDocument();
	    // A Document has no owner document under the DOM standard, so a null owner means the given
	    // node is itself the document.
	    if( doc == null ) doc = (Document) node;

	    Element eaElement = doc.createElement(XML_EA_TAGNAME);
	    node.appendChild(eaElement);

	    // The name attribute is written only when non-empty, and the critical flag only when true,
	    // so a reader must default both when they are absent.
	    if( (getName() != null) 
		&& (0 != getName().length()) ) {
		eaElement.setAttribute(XML_EA_NAME_TAGNAME, getName());
	    }
	    eaElement.setAttribute(XML_EA_TYPE_TAGNAME, EAFactory.getTypeString(getType()) );
	    if(isCritical()) {
		eaElement.setAttribute(XML_EA_IS_CRITICAL_TAGNAME, Boolean.toString( isCritical() ));
	    }
	    // now add all of the contained EAs
	    for(int i = 0; i < size(); i++) {
		// Each entry appends its own element as a child of this one, which recurses for nested
		// vectors.
		getEAAt(i).toXML(eaElement);
	    }
 	    return eaElement;
	} catch(DOMException dx) {
	    // DOM failures while building the tree are rethrown as JWPException with the cause kept.
	    throw new JWPException("Error: could not add node to the document", dx);
	}
    }

    public boolean equals(Object obj) {
	// Only the entries count, compared pairwise in order. Name, codepage and type are ignored, and
	// the same entries in a different order are not equal.
	if(obj instanceof EAVector) {	
	    EAVector eav = (EAVector) obj;
	    if( eav.size() != size() ) {
		return false;
	    }
	    for(int i = 0; i < size(); i++) {
		if(!eav.getEAAt(i).equals(getEAAt(i))) { return false; }
	    }
	    return true;
	}
	return false;
    }
}
