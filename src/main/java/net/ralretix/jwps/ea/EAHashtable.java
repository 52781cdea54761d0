package net.ralretix.jwps.ea;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A hashtable of EAs, keyed by their upper-case names.
 */
public class EAHashtable extends Hashtable {

  /**
   * Stores the EA under its name.
   */
  public AbstractEA put(AbstractEA ea) {
    // The key is the name as getName returns it, already upper-cased by setName, so the
    // upper-casing lookups below find it.
    return (AbstractEA) super.put(ea.getName(), ea);
  }

  // Just for convenience
  public AbstractEA getEA(String eaName) {
    return (AbstractEA) super.get(eaName.toUpperCase());
  }

  // Just for convenience
  public AbstractEA get(String eaName) {
    // This overloads Hashtable.get(Object); a call whose argument is typed Object goes to the
    // inherited method and is not upper-cased.
    return (AbstractEA) super.get(eaName.toUpperCase());
  }

  /**
   * Answer whether the EA exists for the given name
   */
  public boolean containsEA(String eaName) {
    return containsKey(eaName.toUpperCase());
  }

  /**
   * Just see if the values stored are the same.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof EAHashtable)) {
      return false;
    }

    EAHashtable eaHT = (EAHashtable) obj;

    if (eaHT.size() != size()) {
      return false;
    }

    Enumeration e = keys();
    String key;
    while (e.hasMoreElements()) {
      key = (String) e.nextElement();
      AbstractEA other = eaHT.getEA(key);
      // Equal sizes plus every key here mapping to an equal EA there make the tables equal.
      if (other == null || !other.equals(getEA(key))) {
        return false;
      }
    }
    return true;
  }
}
