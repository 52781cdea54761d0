package net.ralretix.jwps.ea;

import net.ralretix.jwps.JWPException;

/**
 * This is a representation of a String based Multi-Value, Multi-Type
 * EA. The value stored can only be ascii values and hence the generic this
 * as a String Container
 */
public class StringMVMT extends MVMTEA {
  public StringMVMT() throws JWPException {
    super();
  }
  
  public StringMVMT(String eaName) throws JWPException {
    super(eaName);
  }
  
  public StringMVMT(RawEA rEA) throws JWPException {
    super(rEA);
  }
  
  /**
   * This method allows the addition of only ascii values and hence
   * we allow only StringEA to be added
   */
  public void addEA(AbstractEA aEA) throws JWPException {
    // Every entry added through here is a StringEA, which is what the cast in getStringEAAt relies
    // on.
    if (aEA instanceof StringEA == false)
      throw new JWPException("Error: Only ascii values are permitted");
    super.addEA(aEA);
  }
  
  /**
   * Make it easy to retrieve values
   * @param index
   * @return
   * @throws JWPException
   */
  public StringEA getStringEAAt(int index) throws JWPException {
    // Throws ClassCastException if the entry at index is not a StringEA.
    return (StringEA)getEAAt(index);
  }
  
  /**
   * This method removes the string values specified. If the value matches
   * multiple occurrances, using the removeAll boolean value, you can either delete
   * all or or just the first occurrence
   * @param value
   * @param removeAll
   * @throws JWPException
   */
  public void removeStringEA(String value, boolean removeAll) throws JWPException {
    for (int i=0; i<size(); i++) {
      // A null argument matches nothing.
      if (getStringEAAt(i).getValue().equals(value)) {
        // Removal shifts later entries down one place, so i is decremented below to recheck this
        // index.
        removeElementAt(i);
        if (removeAll == false)
          return;
        // the next element has moved into this position
        i--;
      }
    }
  }
  
  /**
   * This method removes a particular string EA. This method just removes
   * one occurrence of the value from the deque
   * 
   * The behaviour is akin to <code>removeStringEA(value,false)</code>
   * @param value
   * @throws JWPException
   * @see #removeStringEA(String,boolean)
   */
  public void removeStringEA(String value) throws JWPException {
    removeStringEA(value,false);
  }
}
