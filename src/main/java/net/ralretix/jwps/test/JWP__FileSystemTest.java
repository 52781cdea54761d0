/*
 * Exercises the file-system object wrappers by running each check against real objects: temporary
 * files, the desktop, the scratch directory, the test file, and class names passed to static class
 * queries. Every test first sets the inherited test name and then logs its steps through the
 * inherited report helper. Any exception goes to handleException, so a failing call is logged
 * rather than crashing the run. Tests on an unknown class name nest a second try, where a
 * JWPException counts as success and a normal return counts as failure.
 */
package net.ralretix.jwps.test;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.fs.__JWPDataFile;
import net.ralretix.jwps.fs.__JWPFileSystem;

/** Tests for {@link __JWPFileSystem}
 */
public class JWP__FileSystemTest extends JWPRoot__ObjectTest {
  /**
   * JUnit 3 uses the name passed to the superclass to choose which test method this instance runs.
   */
  public JWP__FileSystemTest(String x){super(x);}
  
  /**
   * Builds the suite from this class by reflection.
   */
  public static Test suite(){
    TestSuite suite =
        new TestSuite(JWP__FileSystemTest.class);
    return suite;
  }
  
  public void testAttributes(){
    try{
      test = "testAttributes";
      report("file system specific attributes", false, true);
      // Each run gets a fresh temporary file, so flags or type values set by an earlier run cannot
      // make this check pass.
      String testFN = getTempFileName();
      report("setting attributes for >>" + testFN + "<<");
      __JWPDataFile testF = new __JWPDataFile(testFN);
      // These flags make 0x27, so the report after setting should read 0x27.
      int testFlags = WPSConstants.FILE_READONLY|WPSConstants.FILE_HIDDEN|WPSConstants.FILE_SYSTEM
          |WPSConstants.FILE_ARCHIVED;
      report("Before the test, the flags are = 0x" + Integer.toHexString(testF.getAttributes()));
      report("setting the flags to = 0x" + Integer.toHexString(testFlags));
      testF.setAttributes(testFlags);
      // The attributes are read back and compared exactly, so any extra or missing bit counts as a
      // failure.
      boolean check = testF.getAttributes() == testFlags;
      report("after the test, flags = 0x" + Integer.toHexString(testF.getAttributes()));
      if(check){
        report(OK);
      }
      else{
        report(FAILED);
      }
      // Assertion failures are Errors, not Exceptions, so they get past the catch below and reach
      // JUnit; only exceptions thrown by the file calls go to handleException.
      Assert.assertTrue(check);
    }
    catch(Exception x){handleException(x);}
  }
  
  public void testGetCreationDate(){
    try{
      test = "testGetCreationDate";
      report("tests getting the creation date", false, true);
      String testFN = getTempFileName();
      report("getting creation date for >>" + testFN + "<<");
      __JWPDataFile testF = new __JWPDataFile(testFN);
      // The only check here is that the date can be read without an exception; the value itself is
      // just logged.
      report("date = " + testF.getCreationDate().getTime());
      report(OK);
      Assert.assertTrue(true);
      
      // The same read is repeated on a directory object to cover the folder case as well as a
      // plain file.
      report("for the scratch dir = " + getScratchDir().getCreationDate().getTime());
      report(OK);
      Assert.assertTrue(true);
    }
    catch(Exception x){handleException(x);}
  }
  
  public void testGetType(){
    try{
      test = "testGetType";
      report("gets the .TYPE EA as a string", false, true);
      // The desktop's type is only logged, since its expected value is not fixed here.
      report("type = " + getDesktop().getType());
      report(OK);
      Assert.assertTrue(true);
      
      report("setting and checking the type for a temp file", false, true);
      String temp = getTempFileName();
      String newType = "Plain Text";
      __JWPDataFile tempF = new __JWPDataFile(temp);
      // The type is set and then read back on the same object, and the test passes only if the
      // string comes back equal.
      tempF.setType(newType);
      boolean rc = tempF.getType().equals(newType);
      if(rc){
        report(OK);
      }
      else{
        report(FAILED);
      }
      Assert.assertTrue(rc);
    }
    catch(Exception x){handleException(x);}
  }
  
  public void testGetEASize(){
    try{
      test = "testGetEASize";
      report("test getting the size of the EAs for some things", false, true);
      // Neither EA size is compared against a value and no assertion follows, so this test only
      // logs the sizes.
      report("desktop EA size = " + getDesktop().getEASize());
      report("size of EAs for test file = " + getTestFile().getEASize());
    }
    catch(Exception x){handleException(x);}
  }
  
  public void testGetClassTypeList(){
    try{
      test = "testGetClassTypeList";
      report("gets the list of types for a given wps class", false, true);
      String wpsClass = "WPIcon";
      // A known class name must return a list without throwing, and the returned list is only
      // logged.
      report("the types for the >>" + wpsClass + "<< class = " + __JWPFileSystem.clsGetTypeList(wpsClass));
      report(OK);
      Assert.assertTrue(true);
      
      report("now try it for a bad class", true, true);
      // The inner try keeps the expected JWPException apart from other exceptions, which still go
      // to the outer catch.
      try{
        wpsClass = "Fnord";
        report("the types for the >>" + wpsClass + "<< class = " + __JWPFileSystem.clsGetTypeList(wpsClass));
        report(FAILED);
        // This line is reached only if the unknown class was accepted, and the fail that follows
        // is an Error that the outer catch does not swallow.
        Assert.fail();
      }
      catch(JWPException jwpx){
        report(OK + ", message = " + jwpx.getMessage());
        Assert.assertTrue(true);
      }
    }
    catch(Exception x){handleException(x);}
  }
  
  public void testGetInstanceFilterList(){
    try{
      test = "testGetInstanceFilterList";
      report("gets the list of filters for a given wps class", false, true);
      String wpsClass = "WPBitmap";
      // This follows the same pattern, where a known class must answer and an unknown one below
      // must throw JWPException.
      report("filters for the >>" + wpsClass + "<<  = " + __JWPFileSystem.clsGetInstanceFilterList(wpsClass));
      report(OK);
      Assert.assertTrue(true);
      
      report("now try it for a bad class", true, true);
      try{
        wpsClass = "Fnord";
        report("filters for the >>" + wpsClass + "<<  = " + __JWPFileSystem.clsGetInstanceFilterList(wpsClass));
        report(FAILED);
        Assert.fail();
      }
      catch(JWPException jwpx){
        report(OK + ", message = " + jwpx.getMessage());
        Assert.assertTrue(true);
      }
    }
    catch(Exception x){handleException(x);}
  }
  
  public void testGetInstanceClass(){
    try{
      test = "testGetInstanceClass";
      report("gets the list of types for a given wps class", false, true);
      String wpsClass = "WPBitmap";
      // This follows the same pattern as the filter test but uses the query for the classes an
      // instance can become.
      report("the classes >>" + wpsClass + "<< can become = " + __JWPFileSystem.clsGetInstanceClass(wpsClass));
      report(OK);
      Assert.assertTrue(true);
      
      report("now try it for a bad class", true, true);
      try{
        wpsClass = "Fnord";
        report("the classes >>" + wpsClass + "<< can become = " + __JWPFileSystem.clsGetInstanceClass(wpsClass));
        report(FAILED);
        Assert.fail();
      }
      catch(JWPException jwpx){
        report(OK + ", message = " + jwpx.getMessage());
        Assert.assertTrue(true);
      }
    }
    catch(Exception x){handleException(x);}
  }
}
