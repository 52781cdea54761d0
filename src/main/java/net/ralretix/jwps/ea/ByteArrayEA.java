package net.ralretix.jwps.ea;

import java.io.File;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.WPSConstants;
import net.iharder.Base64;
import net.ralretix.tools.Numbers;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * This class represents an EA whose value is a plain byte array. Its default
 * type is EAT_BINARY.
 */
public class ByteArrayEA extends AbstractEA {

  /**
   * Stays null until a value is set; the constructors that take only name and type leave it null.
   */
  byte[] _ba;

  /**
   * Create a ByteArrayEA object with name, type and critical flag
   * 
   * @throws JWPException
   */
  public ByteArrayEA(String name, int type, boolean isCritical)
      throws JWPException {
    super(name, type, isCritical);
  }

  /**
   * Create a ByteArrayEA object that is just the type
   * 
   * @throws JWPException
   *           If the type cannot be set, this will be thrown.
   */
  public ByteArrayEA() throws JWPException {
    // The name stays empty.
    setType(WPSConstants.EAT_BINARY);
  }

  /**
   * Create a ByteArrayEA object just with name and type
   * 
   * @throws JWPException
   */
  public ByteArrayEA(String name, int type) throws JWPException {
    super(name, type, false);
  }

  /**
   * Create a ByteArrayEA object just with the name and the EAT_BINARY type
   * 
   * @throws JWPException
   */
  public ByteArrayEA(String name) throws JWPException {
    super(name, WPSConstants.EAT_BINARY, false);
  }

  /**
   * Create a new ByteArrayEA object from the value
   * 
   * @throws JWPException
   *           If the value is null or too large, an error will be thrown.
   */
  public ByteArrayEA(String name, byte[] value, int type, boolean isCritical)
      throws JWPException {
    super(name, type, isCritical);
    setValue(value);
  }

  /**
   * This constructor sets the name, isCritical, type and value based upon the
   * field values in rawEA.
   * 
   * @param rawEA
   *          This value must be <b>non-null</b>.
   * @throws JWPException
   *           If anything goes wrong with parsing the byte array, this will be
   *           thrown.
   */
  public ByteArrayEA(RawEA rawEA) throws JWPException {
    super(rawEA);
    fromRawEA(rawEA);
  }

  /**
   * Create a new ByteArrayEA object from the value; the value is used as it
   * is, without checks.
   */
  public ByteArrayEA(String name, byte[] value) throws JWPException {
    super(name, WPSConstants.EAT_BINARY, false);
    _ba = value;
  }

  /**
   * Create a new ByteArrayEA with a value that comes from a portion of another
   * byte array.
   */
  public ByteArrayEA(String name, byte[] value, int start, int length)
      throws JWPException {
    super(name, WPSConstants.EAT_BINARY, false);
    byte[] newBA = new byte[length];
    // The range is copied, so later changes to the source array do not reach this EA; a range past
    // the end of value throws from System.arraycopy.
    System.arraycopy(value, start, newBA, 0, length);
    setValue(newBA);
  }

  public byte[] getValue() {
    return _ba;
  }

  /**
   * Use the data from a file as the contents of this EA.
   */
  public void setValue(File file) throws JWPException {
    setValue(fileToBytes(file));
  }

  /**
   * Set the value of this EA.
   */
  public void setValue(byte[] value) throws JWPException {
    if (value == null) {
      throw new JWPException(
          "Error: the value of a byte array EA must not be null");
    }
    if (65536 <= value.length) {
      throw new JWPException(
          "Error: the size of any EA must be less than 65536");
    }
    // The array is kept by reference, not copied, so later changes by the caller show in this EA.
    // The limit matches the two length bytes of the raw form.
    _ba = value;
  }

  public String toString() {
    return "ByteArrayEA[name=" + getName() + ",value size="
        + (_ba == null ? 0 : _ba.length) + ",is critical = " + isCritical() + ",type=0x"
        + Integer.toHexString(getType()) + ",user defined = "
        + isUserDefined() + "]";
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof ByteArrayEA)) {
      return false;
    }

    ByteArrayEA baEA = (ByteArrayEA) obj;
    if (!baEA.getName().equals(getName())) {
      return false;
    }
    if (baEA.getType() != getType()) {
      return false;
    }
    if (baEA.isCritical() != isCritical()) {
      return false;
    }

    // Names are stored upper-cased, so names differing only in case compare equal here.
    return Numbers.compareByteArrays(baEA.getValue(), getValue());
  }

  public void fromRawEA(RawEA rawEA) throws JWPException {
    // Layout: bytes 0-1 hold the type, bytes 2-3 the value length, then the value, as written by
    // toRawEA.
    byte[] ba = rawEA.getBytes();
    if (ba.length < 4) {
      throw new JWPException("Error: the raw EA has no 4 header bytes");
    }

    // The first 4 bytes hold the type and the length of the value
    byte[] value = new byte[ba.length - 4];
    // An empty value (exactly 4 raw bytes) gives an empty array.
    System.arraycopy(ba, 4, value, 0, value.length);
    setValue(value);
  }

  public int getRawEASize() {
    // E.g. a 10-byte value gives 14 raw bytes; the largest size is 4 + 65535.
    return 4 + getValue().length;
  }

  /** This method answers a RawEA equivalent. */
  public RawEA toRawEA() throws JWPException {
    byte[] ba = new byte[getRawEASize()];

    // Only the first two bytes of each converted int are stored; setType and setValue keep type
    // and length within 16 bits.
    byte[] temp = Numbers.intToBytes(getType());
    ba[0] = temp[0];
    ba[1] = temp[1];
    temp = Numbers.intToBytes(getValue().length);
    ba[2] = temp[0];
    ba[3] = temp[1];
    System.arraycopy(getValue(), 0, ba, 4, getValue().length);

    return new RawEA(getName(), isCritical(), ba);
  }

  /**
   * This method simply returns the byte array size.
   */
  public int valueSize() {
    return getValue().length;
  }

  /** This method will convert the EA into XML which is appended to node. */
  public Node toXML(Node node) throws JWPException {
    try {
      Document doc = node.getOwnerDocument();
      // A Document node has no owner document, so it is the document itself
      if (doc == null) {
        doc = (Document) node;
      }
      Element eaElement = doc.createElement(AbstractEA.XML_EA_TAGNAME);
      node.appendChild(eaElement);
      if (getName() != null && getName().length() != 0) {
        eaElement.setAttribute(AbstractEA.XML_EA_NAME_TAGNAME, getName());
      }
      eaElement.setAttribute(AbstractEA.XML_EA_TYPE_TAGNAME, EAFactory
          .getTypeString(getType()));

      // The attribute is written only when the flag is true, so false is expressed by leaving it
      // out.
      if (isCritical()) {
        eaElement.setAttribute(AbstractEA.XML_EA_IS_CRITICAL_TAGNAME,
            Boolean.toString(isCritical()));
      }

      Element eaValue = doc.createElement(AbstractEA.XML_EA_VALUE_TAGNAME);
      // The value is always Base64-encoded here, whatever the EA type.
      eaValue.setAttribute(AbstractEA.XML_EA_ENCODING_TYPE_TAGNAME,
          AbstractEA.XML_EA_B64_ENCODING);
      Text valueData = doc.createTextNode(Base64.encodeBytes(getValue()));
      eaValue.appendChild(valueData);
      eaElement.appendChild(eaValue);
      return eaElement;
    } catch (DOMException dx) {
      throw new JWPException("Error: could not add node to the document", dx);
    }
  }
}
