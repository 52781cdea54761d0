package net.ralretix.jwps.ea;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.ea.standard.CommentsEA;
import net.ralretix.jwps.ea.standard.HistoryEA;
import net.ralretix.jwps.ea.standard.IconEA;
import net.ralretix.jwps.ea.standard.KeyphrasesEA;
import net.ralretix.jwps.ea.standard.LongnameEA;
import net.ralretix.jwps.ea.standard.OpenedFolderIconEA;
import net.ralretix.jwps.ea.standard.SubjectEA;
import net.ralretix.jwps.ea.standard.TypeEA;
import net.ralretix.jwps.ea.standard.VersionEA;

/**
 * This class creates EA objects of the fitting class from raw EAs or from
 * EAs read from XML. Another factory instance can be set with setFactory().
 */
public class EAFactory {

  /** The factory instance in use. */
  static EAFactory _eaFactory;

  /** Set the factory to be used; otherwise, the default factory will be used. */
  public static void setFactory(EAFactory eaFactory) {
    // Passing null makes getFactory create a fresh default instance on its next call.
    _eaFactory = eaFactory;
  }

  /** Get the internal factory */
  public static EAFactory getFactory() {
    if (_eaFactory == null) {
      _eaFactory = new EAFactory();
    }
    return _eaFactory;
  }

  /**
   * Tries to figure out which type of EA should be returned for the given
   * rawEA. It will default to binary application data type. DO NOT CHANGE THIS
   * METHOD WITHOUT EXTREME CARE!
   * 
   * @param rawEA
   *          This value could be null.
   * @throws JWPException
   *           If rawEA is null or anything goes wrong with parsing the byte
   *           array, this will be thrown.
   */
  public AbstractEA newEA(RawEA rawEA) throws JWPException {
    if (rawEA == null) {
      throw new JWPException("Error: raw EA was null. Could not create EA");
    }

    // String.equals is case-sensitive, so the special classes match only these exact names, e.g.
    // ".SUBJECT" but not ".subject".
    String eaName = rawEA.getName();

    // Try the special EAs first
    try {
      // Name beats type: a well-known name is tried first whatever its type. If that constructor
      // rejects the data, the exception is dropped and the type-based choice below is made
      // instead.
      if (eaName.equals(AbstractEA.EA_NAME_SUBJECT)) {
        return new SubjectEA(rawEA);
      } else if (eaName.equals(AbstractEA.EA_NAME_COMMENTS)) {
        return new CommentsEA(rawEA);
      } else if (eaName.equals(AbstractEA.EA_NAME_HISTORY)) {
        return new HistoryEA(rawEA);
      } else if (eaName.equals(AbstractEA.EA_NAME_KEYPHRASES)) {
        return new KeyphrasesEA(rawEA);
      } else if (eaName.equals(AbstractEA.EA_NAME_LONGNAME)) {
        return new LongnameEA(rawEA);
      } else if (eaName.equals(AbstractEA.EA_NAME_ICON)) {
        return new IconEA(rawEA);
      } else if (eaName.equals(AbstractEA.EA_NAME_ICON1)) {
        return new OpenedFolderIconEA(rawEA);
      } else if (eaName.equals(AbstractEA.EA_NAME_TYPE)) {
        return new TypeEA(rawEA);
      } else if (eaName.equals(AbstractEA.EA_NAME_VERSION)) {
        return new VersionEA(rawEA);
      }
    } catch (JWPException jwpx) {
      // Just eat it, the special EA creation failed.
    }

    // Try to create based on the EA type
    try {
      // Types without a class of their own, unknown ones included, become a ByteArrayEA.
      switch (rawEA.getType()) {
        case WPSConstants.EAT_MVST: {
          return new MVSTEA(rawEA);
        }
        case WPSConstants.EAT_MVMT: {
          return new MVMTEA(rawEA);
        }
        case WPSConstants.EAT_EA:
        case WPSConstants.EAT_ASCII: {
          return new StringEA(rawEA);
        }
        default: {
          return new ByteArrayEA(rawEA);
        }
      }
    } catch (JWPException jwpx) {
      // A type-specific parse failure falls back to raw bytes, so only a failure of ByteArrayEA
      // itself reaches the caller.
      return new ByteArrayEA(rawEA);
    }
  }

  /**
   * Tries to figure out which type of EA should be returned for the given
   * pEA. It will default to binary application data type. DO NOT CHANGE THIS
   * METHOD WITHOUT EXTREME CARE!
   * 
   * @param pEA
   *          This value must be <b>non-null</b>.
   * @throws JWPException
   *           If any of the values is invalid, this will be thrown.
   */
  public AbstractEA newEA(PendingDOMEA pEA) throws JWPException {
    // An element with no value gives the EA with an empty value.
    if (pEA.getStringValue() == null) {
      pEA.setStringValue("");
    }
    if (pEA.getByteArrayValue() == null) {
      pEA.setByteArrayValue(new byte[0]);
    }
    // The binary flag outranks the type: a binary pending EA always becomes a ByteArrayEA, even
    // with an MVST, MVMT or string type.
    if (pEA.isBinary()) {
      return new ByteArrayEA(pEA.getName(), pEA.getByteArrayValue(), pEA
          .getType(), pEA.isCritical());
    }

    AbstractEA aEA = null;
    switch (pEA.getType()) {
      case WPSConstants.EAT_MVST: {
        // Multi-value EAs are created empty here; EAScanner adds the sub-EAs afterwards.
        aEA = new MVSTEA(pEA.getName(), pEA.isCritical());
        break;
      }
      case WPSConstants.EAT_MVMT: {
        aEA = new MVMTEA(pEA.getName(), pEA.isCritical());
        break;
      }
      case WPSConstants.EAT_EA:
      case WPSConstants.EAT_ASCII: {
        aEA = new StringEA(pEA.getName(), pEA.getStringValue(), pEA
            .getType(), pEA.isCritical());
        break;
      }
      default: {
        aEA = new ByteArrayEA(pEA.getName(), pEA.getByteArrayValue(), pEA
            .getType(), pEA.isCritical());
        break;
      }
    }
    return aEA;
  }

  /**
   * This makes sure a factory exists and invokes newEA().
   * 
   * @param rawEA
   *          This value could be null.
   * @throws JWPException
   *           If anything goes wrong with parsing the byte array, this will be
   *           thrown.
   */
  public static AbstractEA createNewEA(RawEA rawEA) throws JWPException {
    return getFactory().newEA(rawEA);
  }

  /**
   * This makes sure a factory exists and invokes newEA().
   * 
   * @param pEA
   *          This value must be <b>non-null</b>.
   * @throws JWPException
   *           If any of the values is invalid, this will be thrown.
   */
  public static AbstractEA createNewEA(PendingDOMEA pEA)
      throws JWPException {
    return getFactory().newEA(pEA);
  }

  /**
   * This returns the number value of the given EA type name.
   * 
   * @param eaType
   *          The names checked for, ignoring case, are EAT_ASCII, EAT_EA,
   *          EAT_ASN1, EAT_BINARY, EAT_BITMAP, EAT_METAFILE, EAT_ICON,
   *          EAT_MVMT and EAT_MVST. Any other value is parsed with
   *          Integer.decode. If it cannot be decoded, a {@link JWPException}
   *          will be thrown.
   * @throws JWPException
   *           This is thrown anything does not work as expected.
   */
  public static int getEAType(String eaType) throws JWPException {
    // Lower-casing first makes both the names and a hex prefix case-insensitive, e.g. "EAT_Binary"
    // and "0XFFFE" both give 65534.
    eaType = eaType.toLowerCase();
    if (eaType.equals("eat_ascii")) {
      return WPSConstants.EAT_ASCII;

    } else if (eaType.equals("eat_ea")) {
      return WPSConstants.EAT_EA;

    } else if (eaType.equals("eat_asn1")) {
      return WPSConstants.EAT_ASN1;

    } else if (eaType.equals("eat_binary")) {
      return WPSConstants.EAT_BINARY;

    } else if (eaType.equals("eat_bitmap")) {
      return WPSConstants.EAT_BITMAP;

    } else if (eaType.equals("eat_metafile")) {
      return WPSConstants.EAT_METAFILE;

    } else if (eaType.equals("eat_icon")) {
      return WPSConstants.EAT_ICON;

    } else if (eaType.equals("eat_mvmt")) {
      return WPSConstants.EAT_MVMT;

    } else if (eaType.equals("eat_mvst")) {
      return WPSConstants.EAT_MVST;
    }

    // Otherwise it should be a number, e.g. hex-encoded
    try {
      // Integer.decode also accepts "#" for hex and a leading 0 for octal; no range check is made
      // here.
      return Integer.decode(eaType).intValue();
    } catch (NumberFormatException nfx) {
      throw new JWPException("Error, could not parse hex number >>" + eaType + "<<", nfx);
    }
  }

  /**
   * This is the method that should be used when an EA type number is 
   * converted into a string. 
   * 
   * Strings can be the
   * types "EAT_BINARY", "EAT_MVMT", "EAT_EA", "EAT_ASCII", "EAT_BITMAP",
   * "EAT_ICON", "EAT_METAFILE", "EAT_ASN1", or "EAT_MVST". Any other type is
   * given as a hex number with the prefix "0x".
   * 
   */
  public static String getTypeString(int type) {
    // This is the inverse of getEAType for the nine named types; other values become "0x" hex,
    // e.g. 255 gives "0xff", which getEAType decodes back to 255.
    String typeString = "";
    switch (type) {
      case WPSConstants.EAT_ASCII: {
        typeString = "EAT_ASCII";
        break;
      }
      case WPSConstants.EAT_EA: {
        typeString = "EAT_EA";
        break;
      }
      case WPSConstants.EAT_BINARY: {
        typeString = "EAT_BINARY";
        break;
      }
      case WPSConstants.EAT_ASN1: {
        typeString = "EAT_ASN1";
        break;
      }
      case WPSConstants.EAT_BITMAP: {
        typeString = "EAT_BITMAP";
        break;
      }
      case WPSConstants.EAT_METAFILE: {
        typeString = "EAT_METAFILE";
        break;
      }
      case WPSConstants.EAT_ICON: {
        typeString = "EAT_ICON";
        break;
      }
      case WPSConstants.EAT_MVMT: {
        typeString = "EAT_MVMT";
        break;
      }
      case WPSConstants.EAT_MVST: {
        typeString = "EAT_MVST";
        break;
      }
      default: {
        typeString = "0x" + Integer.toHexString(type);
      }
    }
    return typeString;
  }
}
