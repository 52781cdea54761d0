/*
 * Holds the subject extended attribute as a single string EA under the standard subject name, and
 * it always reports itself as not critical.
 */
package net.ralretix.jwps.ea.standard;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.ea.AbstractEA;
import net.ralretix.jwps.ea.RawEA;
import net.ralretix.jwps.ea.StringEA;

public class SubjectEA extends StringEA {
  public SubjectEA() throws JWPException {
    // Starts with an empty value, so getRawEASize gives 4 + 0 = 4, the header bytes only.
    super(AbstractEA.EA_NAME_SUBJECT,"");
  }
  
  public SubjectEA(String value) throws JWPException {
    super(AbstractEA.EA_NAME_SUBJECT,value);
  }
  
  public SubjectEA(RawEA rEA) throws JWPException {
    super(rEA);
  }
  
  public boolean isCritical() {
    return false;
  }
  
  /**
   * False is accepted without storing anything, because isCritical ignores any stored flag.
   */
  public void setCritical(boolean value) throws JWPException {
    if (value == true)
      throw new JWPException("Error: subject EA cannot be set to be critical");
  }
}
