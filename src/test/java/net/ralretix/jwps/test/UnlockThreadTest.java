/*
 * Sets a lock password in the user profile, locks the desktop, checks that a wrong password fails,
 * then has UnlockThread unlock with the right one read from a properties file.
 */
package net.ralretix.jwps.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPUtil;
import net.ralretix.jwps.util.IniUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UnlockThreadTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void unlocksWithTheRightPasswordOnly() throws Exception {
    IniUtil user = new IniUtil(IniUtil.USER_INI);
    user.setString("PM_Lockup", "Password", "sesame");
    JWPUtil.lockupSystem();
    try {
      JWPUtil.unlockSystem("wrong");
      fail("a wrong password unlocked the desktop");
    } catch (JWPException expected) {
    }
    File props = tmp.newFile("unlock.properties");
    Files.write(props.toPath(), "test.unlock.password=sesame\n".getBytes());
    UnlockThread.main(new String[] {props.getPath()});
    long end = System.currentTimeMillis() + 20000;
    // The Locked key in PM_Lockup marks the locked state; the test polls every 200 ms for up to 20
    // seconds for it to go, in case the unlock completes after main returns.
    while (System.currentTimeMillis() < end && user.getKeys("PM_Lockup").contains("Locked")) {
      Thread.sleep(200);
    }
    assertFalse("still locked", user.getKeys("PM_Lockup").contains("Locked"));
  }
}
