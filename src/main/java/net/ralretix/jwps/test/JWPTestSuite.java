/*
 * Builds the top-level JUnit suite by reading on/off flags from the shared test properties and
 * adding each group's suite when its own flag or a matching master flag is set. The run.all.tests
 * flag enables every group; run.all.native.tests enables the native object, utility, file system,
 * folder, program file, INI and EA groups; run.all.object.tests enables only the JWPObjectTest
 * group. Suites run in the order they are added, and main hands the result to the text runner.
 */
package net.ralretix.jwps.test;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * The root class of the JWP test suite.
 */
public class JWPTestSuite extends TestCase
{

  public JWPTestSuite(String testName) {
    super(testName);
    }


  public static Test suite()
  {
    TestSuite suite = new TestSuite();

    try
    {
      // The three master flags are read once, and each block below also reads its own key, so a
      // single group can be enabled without any master flag.
      boolean
        runAllTests = JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_ALL_TESTS_KEY),
        runAllNativeTests = JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_ALL_NATIVE_TESTS_KEY),
        runAllObjectTests = JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_ALL_OBJECT_TESTS_KEY);

      // JWPOBJECT
      if (runAllTests
        || runAllNativeTests
        || JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_NATIVE_JWPOBJECT_TESTS_KEY))
        suite.addTest(JWP__ObjectTest.suite());
        
      // JWPUTIL
      if (runAllTests
        || runAllNativeTests
        || JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_JWPUTIL_TESTS_KEY))
        suite.addTest(JWPUtilTest.suite());

      // JWPFILESYSTEM
      if (runAllTests
        || runAllNativeTests
        || JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_NATIVE_JWPFILESYSTEM_TESTS_KEY))
        suite.addTest(JWP__FileSystemTest.suite());
        
      // JWPFOLDER
      if (runAllTests
        || runAllNativeTests
        || JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_NATIVE_JWPFOLDER_TESTS_KEY))
        suite.addTest(JWP__FolderTest.suite());

      // JWPPROGRAMFILE      
      if (runAllTests
        || runAllNativeTests
        || JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_NATIVE_JWPPROGRAMFILE_TESTS_KEY))
        suite.addTest(JWP__ProgramFileTest.suite());

      // INIUTIL
      if (runAllTests
        || runAllNativeTests
        || JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_INIUTIL_TESTS_KEY))
        suite.addTest(IniUtilTest.suite());
        
      // EAUTIL
      if (runAllTests
        || runAllNativeTests
        || JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_EAUTIL_TESTS_KEY))
        suite.addTest(FileEATest.suite());
      
      // JWPOBJECT
      if (runAllTests
        || runAllObjectTests
        || JWPRootTest.getXP().getBoolean(JWPRootTest.RUN_JWPOBJECT_TESTS_KEY))
        suite.addTest(JWPObjectTest.suite());
    }

    catch (Exception x)
    {
      // If the properties cannot be read, for example when getXP finds no properties file, the
      // error is printed and the returned suite holds only the groups added before the failure,
      // possibly none.
      System.out.println("ERROR! Couldn't add some of the tests.\n"
        + "Message = " + x.getMessage());
      x.printStackTrace();
    }

    return suite;

    }


  public static void main(String[] args) {
    TestRunner.run(suite()); }

}
