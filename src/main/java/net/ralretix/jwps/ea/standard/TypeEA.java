package net.ralretix.jwps.ea.standard;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.ea.AbstractEA;
import net.ralretix.jwps.ea.RawEA;
import net.ralretix.jwps.ea.StringMVMT;

public class TypeEA extends StringMVMT {
  public TypeEA() throws JWPException {
    super(AbstractEA.EA_NAME_TYPE);
  }
  
  public TypeEA(RawEA rEA) throws JWPException {
    super(rEA);
  }
  
  /**
   * Always false, whatever setCritical was given.
   */
  public boolean isCritical() {
    return false;
  }
  
  /**
   * Only true is rejected; false is accepted and changes nothing.
   */
  public void setCritical(boolean value) throws JWPException {
    if (value == true)
      throw new JWPException("Error: type EA cannot be set to be critical");
  }
  
  /**
   * This method helps in adding the type specified. If the type specified
   * already exists, the request is ignored and nothing is done
   * @param type
   * @throws JWPException
   */
  public void addType(String type) throws JWPException {
    // Linear scan; a type already present is left alone, so addType never adds a duplicate.
    for (int i=0; i<size(); i++) {
      if (getStringEAAt(i).getValue().equals(type)) {
        return;
      }
    }
    addEA(type);
  }
  
  /**
   * This method provides a means to remove a type. If there isn't a
   * matching type, the request is ignored
   * @param type
   * @throws JWPException
   */
  public void removeType(String type) throws JWPException {
    // Removes only the first match; duplicates added by other means would remain.
    removeStringEA(type);
  }
}
