package net.ralretix.jwps.ea;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.tools.StreamCopy;

import org.w3c.dom.Node;

/**
 * AbstractEA is the abstract superclass of the EA implementations. It holds
 * the name, the type and the critical flag of an EA.
 */
public abstract class AbstractEA {

  /** This is the OS/2 EA name for the association table. */
  public static String EA_NAME_ASSOCIATION_TABLE = ".ASSOCTABLE";
  
  /** This is the OS/2 EA name for the codepage. */
  public static String EA_NAME_CODEPAGE = ".CODEPAGE";
  
  /** This is the OS/2 EA name for the comments. */
  public static String EA_NAME_COMMENTS = ".COMMENTS";
  
  /** This is the OS/2 EA name for the history. */
  public static String EA_NAME_HISTORY = ".HISTORY";

  /** This is the OS/2 EA name for the window or non-opened folder icon. */
  public static String EA_NAME_ICON = ".ICON";

  /** This is the OS/2 EA name for the opened folder icon. */
  public static String EA_NAME_ICON1 = ".ICON1";

  /** This is the OS/2 EA name for the key phrases. */
  public static String EA_NAME_KEYPHRASES = ".KEYPHRASES";

  /** This is the OS/2 EA name for the long name. */
  public static String EA_NAME_LONGNAME = ".LONGNAME";

  /** This is the OS/2 EA name for the subject. */
  public static String EA_NAME_SUBJECT = ".SUBJECT";

  /** This is the OS/2 EA name for the type. */
  public static String EA_NAME_TYPE = ".TYPE";

  /** This is the OS/2 EA name for the version. */
  public static String EA_NAME_VERSION = ".VERSION";

  /* These are all XML-related strings/XML tag names */
  
  /**
   * This the the name of the tag which is the root element of each EA list.
   */
  public static String XML_EA_LIST_TAGNAME = "eaList";

  /**
   * This is the name of the attribute which contains the location of the file
   * from which the EAs came.
   */
  public static String XML_EA_FILE_TAGNAME = "file";

  /** This is the name of the tag which represents an EA. */
  public static String XML_EA_TAGNAME = "ea";

  /**
   * This is the name of the attribute which represents the name of the EA in
   * the &lt;ea&gt; tag. It is left out when the name is empty.
   */
  public static String XML_EA_NAME_TAGNAME = "name";

  /**
   * This is the name of the attribute which represents the codepage of the EA.
   */
  public static String XML_EA_CODEPAGE_TAGNAME = "codepage";

  /**
   * This is the name of the attribute which represents the status of the
   * IsCritical flag. This is a boolean value, represented by the strings "true"
   * and "false".
   */
  public static String XML_EA_IS_CRITICAL_TAGNAME = "isCritical";

  /**
   * This is the name of the attribute which represents the type of the EA in
   * the &lt;ea&gt; tag. The attribute will be one of the following values or a
   * hex number:<br>
   * <ol>
   * <li>EAT_BINARY
   * <li>EAT_MVMT
   * <li>EAT_EA
   * <li>EAT_ASCII
   * <li>EAT_BITMAP
   * <li>EAT_ICON
   * <li>EAT_METAFILE
   * <li>EAT_ASN1
   * <li>EAT_MVST
   * </ol>
   */
  public static String XML_EA_TYPE_TAGNAME = "type";

  /** This is the name of the tag which contains the value of the EA. */
  public static String XML_EA_VALUE_TAGNAME = "value";

  /**
   * This is the name of the attribute which represents the encoding of the
   * value of the EA.
   */
  public static String XML_EA_ENCODING_TYPE_TAGNAME = "encodingType";

  /** This is the value of the EA encoding attribute for Base 64 encoding. */
  public static String XML_EA_B64_ENCODING = "base64";

  /** This is the value of the EA encoding attribute for unencoded text. */
  public static String XML_EA_TEXT_ENCODING = "text";

  /**
   * This constructor is declared <tt>protected</tt> because we are an abstract
   * class. It sets the name, the type and the critical flag.
   */
  protected AbstractEA(String name, int type, boolean isCritical) throws JWPException {
    // The setters do the checking, so a null or over-long name or an out-of-range type aborts
    // construction with JWPException.
    setName(name);
    setType(type);
    setCritical(isCritical);
  }

  /**
   * This form validates nothing: the name stays empty, the type 0 and the critical flag false.
   */
  public AbstractEA() {
  }

  /**
   * This constructor sets the name, isCritical, and type based upon the field
   * values in rawEA.
   * 
   * @param rawEA
   *          This value must be <b>non-null</b>.
   * @throws JWPException
   *           If any of the values is invalid, this will be thrown.
   */
  protected AbstractEA(RawEA rawEA) throws JWPException {
    // Same checks as the other constructor; the subclass still has to parse the value bytes itself
    // through fromRawEA.
    setName(rawEA.getName());
    setType(rawEA.getType());
    setCritical(rawEA.isCritical());
  }

  /**
   * This method returns the value size as the number of bytes of data that are
   * contained in the EA value.
   */
  public abstract int valueSize();

  /**
   * This method will return the total number of bytes that this EA will use in
   * the RawEA format.
   */
  public abstract int getRawEASize();

  /**
   * This method returns <tt>false</tt> for the predefined types (EAT_ASN1 and
   * above).
   */
  public boolean isUserDefined() {
    // EAT_ASN1 is the lowest of the named types in EAFactory, so every named type counts as
    // predefined; e.g. 65500 counts as user-defined.
    return getType() < WPSConstants.EAT_ASN1;
  }

  /**
   * Starts as the empty string, and setName rejects null, so this is never null.
   */
  String _name = "";

  public String getName() {
    return _name;
  }

  /**
   * Names of up to 255 characters are accepted. The name is stored upper-cased, so getName may
   * differ from the argument; EAHashtable relies on this for case-insensitive lookup.
   */
  public void setName(String name) throws JWPException {
    if (name == null) {
      throw new JWPException("Error: invalid name. It must be non-null");
    }
    if (255 < name.length()) {
      throw new JWPException("Error: invalid name. It must be  less than 255 characters");
    }
    _name = name.toUpperCase();
  }

  boolean _isCritical = false;

  int _type;

  public int getType() {
    return _type;
  }

  /**
   * Sets the type, which must lie in [0, 65535].
   */
  public void setType(int type) throws JWPException {
    // The range is what fits in the two type bytes of the raw form; e.g. 65536 (0x10000) is
    // rejected.
    if (type < 0 || 65536 <= type) {
      throw new JWPException("Error: invalid type exceeds range. " +
          "It must lie in [0, 65535]. You gave " + Integer.toHexString(type));
    }
    _type = type;
  }

  public boolean isCritical() {
    return _isCritical;
  }

  /**
   * This is the critical flag setter.
   */
  public void setCritical(boolean newValue) throws JWPException {
    _isCritical = newValue;
  }

  /**
   * This method changes the state of this object's EA to the values given in
   * rawEA.
   * 
   * @param rawEA
   *          This value must be <b>non-null</b>.
   * @throws JWPException
   *           If anything goes wrong with parsing the byte array, this will be
   *           thrown.
   */
  public abstract void fromRawEA(RawEA rawEA) throws JWPException;

  /** Returns this EA as a RawEA object */
  public abstract RawEA toRawEA() throws JWPException;

  /** This method will convert an EA into XML format. */
  public abstract Node toXML(Node node) throws JWPException;

  /**
   * This is a convenience method for sub-classes to read the value of an EA
   * from a file.
   * 
   * @param file
   *          This is the file on disk from which this EA will get its value.
   * @return This method returns the file data in byte[] format
   * @throws JWPException
   *           This is thrown if anything could not be done here.
   */
  protected byte[] fileToBytes(File file) throws JWPException {
    // The directory check comes first, so a directory gets its own message; only then is a missing
    // path reported.
    if (file.isDirectory()) {
      throw new JWPException("Error: this requires a file but >>"
          + file.getAbsolutePath() + "<< is a directory");
    }
    if (!file.exists()) {
      throw new JWPException("Error: the file does not exist");
    }
    try (FileInputStream fis = new FileInputStream(file)) {
      // The file length only sizes the initial buffer; the result holds whatever the stream
      // yields.
      ByteArrayOutputStream baos = new ByteArrayOutputStream(
          (int) file.length());
      StreamCopy.copy(fis, baos);
      return baos.toByteArray();
    } catch (Exception x) {
      // Any failure while reading is wrapped, keeping the original exception as the cause.
      throw new JWPException(
          "Error: there was a problem getting the value:" + x.getMessage(), x);
    }
  }
}
