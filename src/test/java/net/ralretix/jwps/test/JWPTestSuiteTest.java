package net.ralretix.jwps.test;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import junit.framework.TestResult;
import net.ralretix.jwps.JWPUtil;
import net.ralretix.tools.XProperties;

import org.junit.Test;

/**
 * Runs the project's own suite (JWPTestSuite) with the shipped jwp-test.properties against the
 * native stand-in, after making the files that the properties name.
 */
public class JWPTestSuiteTest {

  @Test
  public void suitePasses() throws Exception {
    XProperties xp = new XProperties("jwp-test.properties");
    xp.getFile("scratch.dir").mkdirs();
    xp.getFile("test.file").getParentFile().mkdirs();
    xp.getFile("test.file").createNewFile();
    xp.getFile("bitmap.template").createNewFile();
    // JWPObjectTest restores the test file's object id, so it needs one
    JWPUtil.setSetupString(JWPUtil.getObjectHandle(xp.getString("test.file")), "OBJECTID=<JWP_TESTFILE>");
    // a fresh file each run: the EA tests leave their EAs on it
    xp.getFile("ea.test.file").delete();
    xp.getFile("ea.test.file").createNewFile();
    byte[] icon = new byte[1024];
    new java.util.Random(7).nextBytes(icon);
    try (FileOutputStream out = new FileOutputStream(xp.getFile("icon.test.file"))) {
      out.write(icon);
    }
    TestResult result = junit.textui.TestRunner.run(JWPTestSuite.suite());
    assertTrue("the suite ran no test", result.runCount() > 0);
    assertTrue("the suite failed", result.wasSuccessful());
  }
}
