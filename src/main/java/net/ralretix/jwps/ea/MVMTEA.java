/*
 * Parses and builds multi-valued EAs whose entries may be of mixed types. Parsing reads the
 * codepage and entry count from the 6-byte header and then walks the entries from offset 6. For
 * each entry, getEA peeks at the type and hands off either to getSVEA2 for a single value (type,
 * length, data) or to getMVEA2 for a nested MVST or MVMT, which recurses through getEA for its own
 * entries. Each step returns a FoundEA holding the parsed EA and the offset of the next entry.
 * toRawEA reverses this by writing the header and then concatenating each entry's raw bytes.
 */
package net.ralretix.jwps.ea;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.tools.Numbers;

/**
 * JWPS - Java Wrapper Persistence Support
 * MVMTEA.java - Class that maps MVMT EAs
 **/
public class MVMTEA
  extends EAVector {

  /**
   * found EA can be any type of ea
   * used temporarily for retrieving MVST and MVMT EAs
   */
  public class FoundEA {
    /**
     * The parsed entry, plus the offset where the following entry begins, or -1 when the entry
     * ends at the end of the array.
     */
    AbstractEA aEA;
    int nextOffset;

    public FoundEA()
    { aEA = null; nextOffset = 0; }
  }

  // init
  public MVMTEA(RawEA rawEA) 
    throws JWPException {
    super(rawEA);
    // The type is set to MVMT whatever the raw type is, so an MVST raw EA read here becomes MVMT;
    // MVSTEA sets its own type after this constructor returns.
    setType(WPSConstants.EAT_MVMT);
    switch(rawEA.getType()) {
    case WPSConstants.EAT_MVST:
    case WPSConstants.EAT_MVMT:
      fromRawEA(rawEA);
      break;
    // A single-valued raw EA is accepted by wrapping it as the only entry in the list.
    case WPSConstants.EAT_ASCII:
      addEA(new StringEA(rawEA));
      break;
    case WPSConstants.EAT_BINARY:
      addEA(new ByteArrayEA(rawEA));
      break;
    default: throw new JWPException("Error: unknown type for MVMT");
    }
  }
  public MVMTEA() 
    throws JWPException { 
    setType(WPSConstants.EAT_MVMT);
  }

  public MVMTEA(String name)
    throws JWPException {
    super(name, WPSConstants.EAT_MVMT, false);
  }

  public MVMTEA(String name, int type, boolean isCritical) 
    throws JWPException {
    super(name, type, isCritical);
  }

  public MVMTEA(String name, boolean isCritical)
    throws JWPException {
    super(name, WPSConstants.EAT_MVMT, isCritical);
  }

  public void fromRawEA(RawEA rawEA)
    throws JWPException {
    mvmtSetup(rawEA);
  }

  public int valueSize() {
    int valueSize = 0;

    for(int i = 0; i < size(); i++) {
      valueSize += getEAAt(i).valueSize();
    }
    return valueSize;
  }

  public int getRawEASize() {
    // The size is the 6-byte header plus each entry's raw size; for example, two entries of 9 and
    // 12 bytes give 27.
    int rawEASize = MVMT_DATA_START_INDEX;

    for(int i = 0; i < size(); i++) {
      rawEASize += getEAAt(i).getRawEASize();
    }
    return rawEASize;
  }

  /**
   * returns the EA (single- or multi-valued) starting at startIndex
   */
  protected FoundEA getEA(byte [] ba, int startIndex)
    throws JWPException {

    FoundEA fEA = new FoundEA();

    // Only the two multi-valued types recurse; every other type is read as a single value.
    switch(getEntryType(ba, startIndex)) {
    case WPSConstants.EAT_MVST:
    case WPSConstants.EAT_MVMT:
      fEA = getMVEA2(ba, startIndex);
      break;
    default: fEA = getSVEA2(ba, startIndex);
    }

    return fEA;
  }
  
  /**
   *  used to extract a single-valued EA
   * from a multi-valued EA
   */
  protected FoundEA getSVEA2(byte [] ba, int startIndex)
    throws JWPException {
    FoundEA fEA = new FoundEA();
    // the length of the EA
    int length = getSTEntryLength(ba, startIndex);
    // The two-byte length counts only the data, which follows the 4-byte type-and-length prefix.
    if( ba.length - startIndex < length ) {
      throw new JWPException("Error: the length information in the raw EA is incorrect. It states that it is " + length + " bytes long but only " + (ba.length - startIndex) + " bytes were available");
    }
    // The copied slice includes the 4-byte prefix. For example, length 5 at startIndex 6 copies
    // bytes 6 to 14, and the next entry starts at 15.
    RawEA rEA = new RawEA("", false, ba, startIndex, MVMT_DATA_OFFSET + length );
    fEA.aEA = EAFactory.createNewEA(rEA);
    // -1 marks that nothing follows. A caller that expects more entries must check it before
    // reading on.
    if( ba.length <= startIndex + MVMT_DATA_OFFSET + length ) { 
      fEA.nextOffset = -1; 
    } else { 
      fEA.nextOffset = startIndex + MVMT_DATA_OFFSET + length; 
    }
    return fEA;
  }

  /**
   * used to extract a multi-valued EA
   * from a multi-valued EA
   */
  protected FoundEA getMVEA2(byte [] ba, int startIndex)
    throws JWPException {
    FoundEA fEA = new FoundEA();
    // The count sits 4 bytes into the nested entry, as in the top-level header, and its entries
    // begin after the nested 6-byte header is skipped.
    int count = getMVMTCount(ba, startIndex);

    EAVector mvEA = null;
    switch(getEntryType(ba, startIndex)) {
    case WPSConstants.EAT_MVST: mvEA = new MVSTEA();
      break;
    case WPSConstants.EAT_MVMT: mvEA = new MVMTEA();
      break;
    default: throw new JWPException("Error: unknown multi-valued EA type");
    }

    // so move over the "control" bytes
    startIndex += MVMT_DATA_START_INDEX;
    FoundEA tempFEA = null;
    // now "jump" through the multi-valued entries
    for(int i = 0; i < count; i++) {
      tempFEA = getEA(ba, startIndex);
      // Running out of bytes before the stated count is reached means the count and the data
      // disagree.
      if( (tempFEA.nextOffset == -1) && (i < count-1)) throw new JWPException("Error: the EA should have more entries, but no more were found");
      mvEA.addEA(tempFEA.aEA);
      startIndex = tempFEA.nextOffset;
    }

    if( ba.length <= startIndex ) { fEA.nextOffset = -1; }

    fEA.aEA = mvEA;
    // Returns the offset just past the last nested entry, so the caller resumes after the whole
    // nested EA.
    fEA.nextOffset = startIndex;

    return fEA;
  }

  public RawEA toRawEA() 
    throws JWPException  {
    // The buffer is sized by getRawEASize, so each entry's toRawEA bytes must not exceed its
    // getRawEASize, or arraycopy throws.
    byte [] ba = new byte[ getRawEASize() ];
    byte [] temp;

    // fill in the common values 
    // first the type
    temp = Numbers.intToBytes(getType());
    // Type, codepage and entry count take the first two bytes produced by Numbers.intToBytes, at
    // the same indexes the header readers use.
    ba[EA_TYPE_INDEX] = temp[0];
    ba[EA_TYPE_INDEX + 1] = temp[1];
    // now, the codepage
    temp = Numbers.intToBytes(getCodepage());
    ba[EA_CODEPAGE_INDEX] = temp[0];
    ba[EA_CODEPAGE_INDEX + 1] = temp[1];
    // now, the count of entries
    temp = Numbers.intToBytes(size());
    ba[EA_COUNT_INDEX] = temp[0];
    ba[EA_COUNT_INDEX + 1] = temp[1];

    // now copy in the raw bytes of each entry
    int location = MVMT_DATA_START_INDEX;
    // Entries are packed back to back from offset 6 with no padding, which matches the layout
    // getEA reads.
    for(int i = 0; i < size(); i++) {
      temp = getEAAt(i).toRawEA().getBytes();
      System.arraycopy(temp, 0, ba, location, temp.length);
      location += temp.length;
    }
    
    return new RawEA(getName(), isCritical(), ba);
  }
  
  protected int getSTEntryLength(byte [] ba, int offset) {
    return Numbers.bytesToUShort
      ( ba[ offset + MVMT_DATA_LENGTH_OFFSET ], ba[ offset + MVMT_DATA_LENGTH_OFFSET + 1 ] );
  }
    
  protected int getEntryType(byte [] ba, int offset) {
    return Numbers.bytesToUShort
      ( ba[ offset + MVMT_DATA_TYPE_OFFSET ], ba[ offset + MVMT_DATA_TYPE_OFFSET + 1 ] );
  }
  
  protected int getMVMTCount(byte [] ba, int offset) {
    return Numbers.bytesToUShort
      ( ba[ offset + EA_COUNT_INDEX ], ba[ offset + EA_COUNT_INDEX + 1] );
  }

  protected void mvmtSetup(RawEA rawEA) throws JWPException {
    byte [] ba = rawEA.getBytes();

    // The codepage from the header replaces the default the constructor set.
    setCodepage( getEACodepage(ba) );

    int count = getEACount(ba);
    int offset = MVMT_DATA_START_INDEX;
    FoundEA fEA;
    // now "jump" through the multi-valued entries
    for(int i = 0; i < count; i++) {
      // Each entry's end becomes the next start, and the loop relies on the header count to stop
      // at the last entry.
      fEA = getEA(ba, offset);
      addEA(fEA.aEA);
      offset = fEA.nextOffset;
    }
  }

  public String toString() {
    return "MVMTEA" + super.toString();
  }
}
