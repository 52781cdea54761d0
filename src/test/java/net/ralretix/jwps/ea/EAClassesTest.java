/*
 * Checks that EAFactory routes creation through an installed factory, and that MVST and MVMT EAs
 * keep their entry type and critical flag when rebuilt from raw form or from XML.
 */
package net.ralretix.jwps.ea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.util.XMLDocumentFactory;

import org.junit.Test;

public class EAClassesTest {

  @Test
  public void setFactoryIsUsed() throws Exception {
    // An array, because the anonymous class can only capture an effectively final local but may
    // change its element.
    final int[] calls = {0};
    EAFactory.setFactory(new EAFactory() {
      public AbstractEA newEA(RawEA rawEA) throws JWPException {
        calls[0]++;
        return super.newEA(rawEA);
      }
    });
    try {
      EAFactory.createNewEA(new StringEA("A", "b").toRawEA());
    } finally {
      // Runs even if creation throws, so the counting factory does not stay installed for later
      // tests.
      EAFactory.setFactory(null);
    }
    assertEquals(1, calls[0]);
  }

  @Test
  public void mvstReadBackKeepsItsEntryType() throws Exception {
    MVSTEA mvst = new MVSTEA("LIST");
    mvst.addEA("one");
    MVSTEA back = new MVSTEA(mvst.toRawEA());
    assertEquals(WPSConstants.EAT_ASCII, back.getAllEntryType());
    try {
      // The read-back MVST must still accept ASCII entries only, so a byte array entry is
      // rejected.
      back.addEA(new byte[] {1});
      fail("an MVST took an entry of another type");
    } catch (JWPException expected) {
    }
  }

  @Test
  public void criticalMvmtKeepsItsFlagThroughXml() throws Exception {
    MVMTEA mvmt = new MVMTEA("LIST", true);
    mvmt.addEA("one");
    EAHashtable eas = new EAHashtable();
    eas.put(mvmt);
    StringWriter xml = new StringWriter();
    XMLDocumentFactory.serialize(eas, xml);
    assertTrue(XMLDocumentFactory.deserialize(new StringReader(xml.toString())).getEA("LIST").isCritical());
  }
}
