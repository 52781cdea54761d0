/*
 * Checks IniUtil on a private profile file and on the system user profile, whose file names can be
 * switched and must be switched back.
 */
package net.ralretix.jwps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import net.ralretix.jwps.JWPException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniUtilProfilesTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void keysOfAnApplication() throws Exception {
    IniUtil ini = new IniUtil(new File(tmp.getRoot(), "my.ini"));
    ini.open();
    ini.setString("APP", "one", "1");
    ini.setByteArray("APP", "two", new byte[] {2});
    // Keys written as a string and as bytes are both listed, in the order they were written.
    assertEquals(Arrays.asList("one", "two"), ini.getKeys("APP"));
    try {
      ini.getKeys("NO SUCH APP");
      throw new AssertionError("an unknown application has keys");
    } catch (JWPException expected) {
    } finally {
      ini.close();
    }
  }

  @Test
  public void resetSwitchesTheSystemProfiles() throws Exception {
    String user = IniUtil.getUserIniFileName(), system = IniUtil.getSystemIniFileName();
    File newUser = new File(tmp.getRoot(), "user.ini"), newSystem = new File(tmp.getRoot(), "system.ini");
    // The system file comes first, then the user file; the old names are saved above and restored
    // in finally so later tests use the usual profiles.
    IniUtil.resetSystemIniFiles(newSystem.getPath(), newUser.getPath());
    try {
      assertEquals(newUser.getPath(), IniUtil.getUserIniFileName());
      new IniUtil(IniUtil.USER_INI).setString("APP", "key", "value");
      assertTrue(newUser.exists());
    } finally {
      IniUtil.resetSystemIniFiles(system, user);
    }
  }

  @Test
  public void unknownStringAnswersTheDefault() throws Exception {
    IniUtil ini = new IniUtil(new File(tmp.getRoot(), "my.ini"));
    ini.open();
    try {
      // Unlike getKeys, an unknown application here yields the default rather than a JWPException.
      assertEquals("dflt", ini.getString("NO SUCH APP", "key", "dflt"));
    } finally {
      ini.close();
    }
  }
}
