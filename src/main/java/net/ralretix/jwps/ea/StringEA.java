package net.ralretix.jwps.ea;

import java.io.File;
import java.io.UnsupportedEncodingException;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.tools.Numbers;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * This class supports Extended Attributes of ASCII-values.
 * </p>
 * <p>
 * The length of ea is stored in 2 bytes which can take only 0 to 65535 values.
 * This doesn't take into consideration the values passed on for name and type of ea
 */
public class StringEA extends AbstractEA {
  
  /**
   * Holds the text of the EA. setValue keeps it non-null and at most 65536 characters, but the
   * two-argument and byte-array constructors assign it without those checks.
   */
  String _value;
  
  /**
   * The base part is built from the raw EA first, then the value is decoded from its bytes, so an
   * over-long value fails here.
   */
  public StringEA(RawEA sea) throws JWPException {
    super(sea);
    fromRawEA(sea);
  }
  
  public StringEA() throws JWPException {
    setType(WPSConstants.EAT_ASCII);
  }
  
  /**
   * Goes through setValue, so a null or over-long value is rejected.
   */
  public StringEA(String name, String value, int type, boolean isCritical) throws JWPException {
    super(name, type, isCritical);
    setValue(value);
  }
  
  public String getValue() {
    return _value;
  }

  public StringEA(String name) throws JWPException {
    super(name, WPSConstants.EAT_ASCII, false);
  }
  
  /**
   * Sets the value of the StringEA with <code>tval</code>. A null value cannot be passed 
   * onto this method.
   * @param tval
   * @throws JWPException
   */
  public void setValue(String tval) throws JWPException {
    if (tval == null)
      throw new JWPException("Error: the value of a string EA is not allowed to be null");
    // Up to 65535 bytes are accepted, as the two length bytes of the raw form hold; 65536 is
    // rejected.
    if (65536 <= tval.getBytes().length)
      throw new JWPException("Error: the value of the EA must have length less than 65536");
    this._value = tval;
  }
  
  /**
   * This method makes use of a file input and changes the value of the string EA to that
   * which can be added from the file passed in. Hence the string read is in binary.
   * The encoding system will be based on the encoding passed onto this function
   * @param aFile
   * @param encoding
   * @throws JWPException
   */
  public void setValue(File aFile, String encoding) throws JWPException {
    try {
      // The file bytes are decoded with the named charset; an unknown name is rethrown as
      // JWPException.
      setValue(new String(fileToBytes(aFile),encoding));
    } catch(UnsupportedEncodingException uee) {
      throw new JWPException("Error: the encoding you specified >>"+encoding+"<< is not supported. Check the name",uee);
    }
  }
  
  /**
   * This method makes use of a file input and changes the value of the string EA to that
   * which can be added from the file passed in. 
   * @param aFile
   * @throws JWPException
   */
  public void setValue(File aFile) throws JWPException {
    // Decodes with the platform default charset.
    setValue(new String(fileToBytes(aFile)));
  }
  
  public StringEA(String aName, String aValue) throws JWPException {
    super(aName, WPSConstants.EAT_ASCII, false);
    _value = aValue;
  }
  
  public StringEA(String aName, byte[] b, int start, int len) throws JWPException {
    super(aName, WPSConstants.EAT_ASCII, false);
    _value = new String(b,start,len);
  }
  
  public void fromRawEA(RawEA aRawEA) throws JWPException {
    byte[] buff = aRawEA.getBytes();
    if (buff.length < 4)
      throw new JWPException("Error: the raw EA has no 4 header bytes");
    // Skips the 4 header bytes (type and length) and treats the rest of the buffer as the value;
    // the stored length field is not read. A 10-byte buffer yields 6 bytes of text.
    String newValue = new String(buff,4,buff.length-4);
    setValue(newValue);
  }
  
  public String toString() {
    return "StringEA[name="+getName()+",value="+getValue()+
      ",is critical = "+isCritical()+",type=0x"+Integer.toHexString(getType())+
      ",user defined = "+isUserDefined()+"]";
  }

  public boolean equals(Object obj) {
    if (obj == null)
      return false;
    if (!(obj instanceof StringEA))
      return false;
    StringEA sEA = (StringEA)obj;
    if (sEA.isCritical()!=isCritical())
      return false;
    if (sEA.getType()!=getType())
      return false;
    if (sEA.getName().equals(getName())==false)
      return false;
    // A null value on the other EA matches any value here.
    if ((sEA.getValue()!=null)&&(sEA.getValue().equals(getValue())==false))
      return false;
    return true;
  }
  
  /* (non-Javadoc)
   * @see net.ralretix.jwps.ea.AbstractEA#getRawEASize()
   */
  public int getRawEASize() {
    // Four header bytes plus the value's bytes: the value "abc" gives 7.
    return 4+getValue().getBytes().length;
  }
  
  /* (non-Javadoc)
   * @see net.ralretix.jwps.ea.AbstractEA#toRawEA()
   */
  public RawEA toRawEA() throws JWPException {
    // Layout: bytes 0-1 hold the type, bytes 2-3 the value length, and the value starts at byte 4.
    // Only the first two bytes of each intToBytes result are kept.
    byte[] buff = new byte[getRawEASize()];
    byte[] temp = Numbers.intToBytes(getType());
    buff[0] = temp[0];
    buff[1] = temp[1];
    byte[] value = getValue().getBytes();
    temp = Numbers.intToBytes(value.length);
    buff[2] = temp[0];
    buff[3] = temp[1];
    System.arraycopy(value,0,buff,4,value.length);
    return new RawEA(getName(),isCritical(),buff);
 }

  /* (non-Javadoc)
   * @see net.ralretix.jwps.ea.AbstractEA#valueSize()
   */
  public int valueSize() {
    return getValue().getBytes().length;
  }
  
  /* (non-Javadoc)
   * @see net.ralretix.jwps.ea.AbstractEA#toXML(org.w3c.dom.Node)
   */
  public Node toXML(Node aNode) throws JWPException {
    try {
      Document doc = aNode.getOwnerDocument();
      // A Document has no owner document, so null here means aNode is the Document itself.
      if (doc == null)
        doc = (Document)aNode;
       
      Element eaElement = doc.createElement(XML_EA_TAGNAME);
      aNode.appendChild(eaElement);
      
      // The name attribute is written only when non-empty, and the critical attribute only when
      // true, so its absence means false.
      if (getName() != null && getName().length() != 0)
        eaElement.setAttribute(XML_EA_NAME_TAGNAME, getName());
      eaElement.setAttribute(XML_EA_TYPE_TAGNAME, EAFactory.getTypeString(getType()));
      if (isCritical() == true)
        eaElement.setAttribute(XML_EA_IS_CRITICAL_TAGNAME,Boolean.toString(isCritical()));
      Element eaValue = doc.createElement(XML_EA_VALUE_TAGNAME);
      Text valueData = doc.createTextNode(getValue());
      eaValue.appendChild(valueData);
      eaElement.appendChild(eaValue);
      return eaElement;
    } catch(DOMException dx) {
      throw new JWPException("Error: could not add node to the document",dx);
    }
  }
}
