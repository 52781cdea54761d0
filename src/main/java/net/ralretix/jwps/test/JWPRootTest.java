/*
 * Provides the shared base for the JWP JUnit tests: it finds and caches a jwp-test.properties
 * file, checks and clears the configured scratch directory once per JVM in setUp, and hands out
 * lazily resolved paths and object handles for the scratch directory, its subdirectory, the test
 * file, the icon file and a bitmap template. The pass and fail helpers print through report before
 * delegating to JUnit, and the random helpers build byte blocks and alphanumeric strings. The
 * handle caches use 0 to mean not yet fetched, and every path helper reads through getXP, so the
 * properties file must be findable before any of them is called.
 */
package net.ralretix.jwps.test;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Random;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPUtil;
import net.ralretix.jwps.data.OS2BAIcon;
import net.ralretix.jwps.data.OS2FileIcon;
import net.ralretix.jwps.data.OS2Icon;
import net.ralretix.jwps.data.OS2ResourceIcon;
import net.iharder.Base64;
import net.ralretix.tools.XProperties;

/**
 * This is the root test class from which all the others are derived.
 * To use this correctly, you MUST set the property <i>scratch.dir</i> to
 * a directory in your filing system (NOT the desktop or in the objects
 * directory) and the property test.file that specifies a file in that 
 * scratch directory.
 */
public class JWPRootTest extends TestCase
{

  /**
   * Property keys looked up in the object returned by getXP; they are public static but not final,
   * so assigning one changes the key that every later lookup uses.
   */
  public static String SCRATCH_DIRECTORY_KEY = "scratch.dir";
  public static String TEST_FILE_KEY = "test.file";  
  public static String SUBDIRECTORY_NAME = "scratch";
  public static String RUN_ALL_TESTS_KEY = "run.all.tests";
  public static String RUN_ALL_NATIVE_TESTS_KEY = "run.all.native.tests";
  public static String RUN_NATIVE_JWPFOLDER_TESTS_KEY = "run.native.jwpfolder.tests";
  public static String RUN_NATIVE_JWPPROGRAMFILE_TESTS_KEY = "run.native.jwpprogramfile.tests";  
  public static String RUN_NATIVE_JWPOBJECT_TESTS_KEY = "run.native.jwpobject.tests";
  public static String RUN_NATIVE_JWPFILESYSTEM_TESTS_KEY = "run.native.jwpfilesystem.tests";
  public static String RUN_ALL_OBJECT_TESTS_KEY = "run.all.object.tests";
  public static String RUN_JWPFILESYSTEM_TESTS_KEY = "run.jwpfilesystem.tests";
  public static String RUN_JWPFOLDER_TESTS_KEY = "run.jwpfolder.tests";  
  public static String RUN_JWPPROGRAMFILE_TESTS_KEY = "run.jwpprogramfile.tests";  
  public static String RUN_JWPOBJECT_TESTS_KEY = "run.jwpobject.tests";
  public static String TEST_LOCKUP_KEY = "test.lockup";
  public static String TEST_UNLOCK_KEY = "test.unlock";
  public static String TEST_UNLOCK_PASSWORD_KEY = "test.unlock.password";
  public static String NO_GUI_CALLS_KEY = "no.gui.calls";
  public static String TEST_DSOM_KEY = "test.dsom";  
  public static String RUN_JWPUTIL_TESTS_KEY = "run.jwputil.tests";  
  public static String ICON_TEST_FILE_KEY = "icon.test.file";
  public static String RUN_INIUTIL_TESTS_KEY = "run.ini.util.tests";  
  public static String RUN_EAUTIL_TESTS_KEY = "run.ea.util.tests";  
  public static String EA_TEST_FILE_KEY = "ea.test.file";
  public static String EA_TEST_EA_COUNT_KEY = "ea.test.big.count";
  public static String EA_TEST_BIG_EA = "ea.test.big.ea";
  public static String EA_TEST_PRINT_EASIZES = "ea.test.print.easizes";  
  public static String EA_XML_OUTPUT_FILE = " ea.xml.output.file";
  public static String BITMAP_TEMPLATE_KEY = "bitmap.template";


  /**
   * Prefixes printed by the pass and fail helpers ahead of any message text.
   */
  protected String OK = "ok";
  protected String FAILED = "FAILED!!";  


  //
  // auxilliary members
  //

  static String test;
  /**
   * Static, so the bracketed counter printed by report keeps rising across all test instances in
   * one JVM.
   */
  static int testCount = 0;
  /**
   * Cached by getScratchSubDir and null until that method first runs.
   */
  File _scratchSubDir;
  /**
   * Handle of the scratch subdirectory, 0 until getSSDH has looked it up.
   */
  int _sddh = 0;
  /**
   * Static and declared here, so every subclass shares it and the checks and clearing in setUp run
   * only for the first test in the JVM.
   */
  static boolean isSetUpRun = false;

  /**
   * Loaded once by getXP and shared by every test class, including the static suite builder.
   */
  static XProperties _xp;
  int _sdh = 0;
  int _tfh;
  String _badFileName;

  /**
   * Created on first use by getRandom and then reused by the random block and string helpers.
   */
  Random _random;

  protected File _testIconFile;

  /**
   * 0 until getBitmapTemplateHandle has resolved a handle.
   */
  int _bitmapTemplateHandle = 0;

  public JWPRootTest(String testName) {
    super(testName);
    }  


  public static Test suite() {
    return new TestSuite(JWPRootTest.class); }


  /**
   * Never fails: these overloads only print OK and assert true.
   */
  public void assertTrue() {
    report(OK);
    assertTrue(true); }


  public void assertTrue(String message) {
    report(OK + ", message = " + message);
    assertTrue(true); }


  /**
   * Reports the throwable's message as a pass, not as a failure.
   */
  public void assertTrue(Throwable t) {
    assertTrue(t.getMessage()); }


  /**
   * Prints FAILED and then calls fail, so the test ends with an assertion failure.
   */
  public void failure() {
    report(FAILED);
    fail(); }


  public void failure(String message) {
    report(FAILED + ", message = " + message);
    fail(); }


  public void failure(Throwable t) {
    failure(t.getMessage()); }


  protected void say(String x) {
    System.out.println(x); }


  protected void report(String message, boolean blankout) {
    report(message, blankout, false); }


  protected void report(String message) {
    report(message, true); }


  /**
   * With blankout the line starts with " >> ", otherwise with "*" followed by the current test
   * name and a colon; the shared counter is printed in brackets and then advanced only when
   * printIncrement is true, for example "[3]" leaves testCount at 4.
   */
  protected void report(String message, boolean blankout, boolean printIncrement) {
    if (blankout)
      say(" >> " + ((printIncrement) ? "[" + testCount++ +"]" : "") + message);
    else
      say("*" + ((printIncrement) ? "[" + testCount++ +"]" : "")
        + test + ": "
        + message); }


  // MANIPULATION & SUBODORDINATES

  /**
   * returns the scratch subdirectory, creating it if it does not
   * exist yet.
   */
  protected File getScratchSubDir()
    throws Exception
    {
    // Resolved only once: the directory named SUBDIRECTORY_NAME under the scratch directory is
    // created when absent, while a regular file of that name makes the call throw instead.
    if (_scratchSubDir == null)
    {
      _scratchSubDir = new File (getSD(), SUBDIRECTORY_NAME);
      if (!_scratchSubDir.exists())
        // does not exist (yet!)
        _scratchSubDir.mkdirs();
      else if (!_scratchSubDir.isDirectory())
        // somebody stuck a regular file there
        throw new Exception("Error: the scratch subdirectory >>"
          + _scratchSubDir.getAbsolutePath()
          + "<< already exists and is a"
          + " regular file");
    }
    return _scratchSubDir; }


  /**
   * Returns the handle of the scratch subdirectory.
   */
  protected int getSSDH()
    throws Exception
    {
    // A looked-up handle of 0 cannot be told apart from the unset state, so in that case the
    // lookup runs again on the next call.
    if (_sddh == 0)
      _sddh = JWPUtil.getObjectHandle(getSSD());
    return _sddh; }


  /**
   * returns the scratch subdirectory name.
   */
  protected String getSSD()
    throws Exception
    {
    return getScratchSubDir().getAbsolutePath(); }

      
  /**
   * Checks that the test file exists and is not a directory, then that the scratch directory
   * exists and is a directory, throwing with a descriptive message at the first problem, and
   * finally removes all files beneath the scratch directory.
   */
  public void setUp()
    throws Exception
    {
    if (isSetUpRun)
      return;
    // The flag is set before the checks, so if a check throws, later tests skip setUp entirely and
    // do not retry it.
    isSetUpRun = true;  // already run once - don't run again!
    File file = getXP().getFile(TEST_FILE_KEY);
    if (!file.exists())
      throw new Exception("JWP test initialization error!\n"
        + "The file >>"
        + file.getAbsolutePath()
        + "<< does not exist");
    if (file.isDirectory())
      throw new Exception("JWP test initialization error!\n"
        + "You spcified a directory >>"
        + file.getAbsolutePath()
        + "<< for the test file");
    file = getXP().getFile(SCRATCH_DIRECTORY_KEY);
    if (!file.exists())
      throw new Exception("JWP test initialization error!\n"
        + "The directory >>"
        + getXP().getString(SCRATCH_DIRECTORY_KEY)
        + "<< does not exist");
    if (!file.isDirectory())
      throw new Exception("JWP test initialization error!\n"
        + "The file >>"
        + getXP().getString(SCRATCH_DIRECTORY_KEY)
        + "<< is not a directory");    
    removeAllFiles(file); }


  /**
   * Deletes regular files and recurses into subdirectories but leaves the directories themselves
   * in place; each level prints its own found and deleted counts, so nested directories produce
   * one count line each.
   */
  protected void removeAllFiles(File dir) {
    report("removing all files in the directory >>"
      + dir.getAbsolutePath() + "<<.");
    int countFound = 0, countDeleted = 0;
    File[] fList = dir.listFiles();
    for (int i=0; i < fList.length; i++) {
      if (fList[i].isFile()) {
        countFound++;
        if (fList[i].delete())
          countDeleted++;
	else
          report("could not delete file >>"
            + fList[i].getAbsolutePath() + "<<"); }
      else
        removeAllFiles(fList[i]); }
    report ("  files found: "
      + countFound + ", files deleted: "
      + countDeleted); }


  protected static XProperties getXP()
    throws Exception
    {
    // The candidates are tried in order relative to the working directory, and the first that
    // exists and is not a directory is loaded and cached; if none qualifies, a JWPException is
    // thrown and nothing is cached, so the next call searches again.
    if (_xp == null)
    {
      String[] check =
      {
        "jwp-test.properties",
        "java\\jwp-test.properties",
        "test\\jwp-test.properties",
        "..\\java\\jwp-test.properties"
      };
    for (int i=0; i < check.length; i++)
    {
      File file = new File (check [i]);
      if (file.exists() && !file.isDirectory())
      {
        _xp = new XProperties(check [i]);
        return _xp;
      }
    }
      // the file wasn't found
      throw new JWPException("Error, could not find jwp-test.properties"
        + " in this directory, or the subdirectories named either test"
        + " or java"); }
    return _xp; }


  /**
   * Returns the scratch directory path name.
   */
  protected String getSD()
    throws Exception
    {
    // Read from the properties on every call rather than cached.
    return getXP().getString(SCRATCH_DIRECTORY_KEY); }


  /**
   * Returns the scratch directory's handle.
   */
  protected int getSDH()
    throws Exception
    {
    // Same caching with 0 as the unset marker as getSSDH; getTFH below works the same way.
    if (_sdh == 0)
      _sdh = JWPUtil.getObjectHandle(getSD());
    return _sdh; }


  /**
   * Returns the test file's name.
   */
  protected String getTF()
    throws Exception
    {
    return getXP().getString(TEST_FILE_KEY); }


  /**
   * Returns the test file's handle.
   */
  protected int getTFH()
    throws Exception
    {
    if (_tfh == 0)
      _tfh = JWPUtil.getObjectHandle(getTF());
    return _tfh; }


  protected String getBadID() {
    return ">%@^%"; }


  /**
   * This method returns a file name in the scratch directory that
   * has all blanks in it.
   */
  protected String getBadFileName()
    throws Exception
    {
    // The path is an all-blank name inside the scratch directory; if such a file already exists
    // the call throws and nothing is cached, otherwise only the path is cached and no file is
    // created.
    if (_badFileName == null)
    {
      File tempF = new File (getSD(), "      .   ");
      if (tempF.exists()) {
        throw new Exception(
          "The all-blank file name of >>"
          + tempF.getAbsolutePath()
          + "<< already exists."); }
      _badFileName = tempF.getAbsolutePath(); }
    return _badFileName; }  


  /**
   * For example 255 gives "255 (=0xff hex)".
   */
  protected String formatHandle(int handle) {
    return handle + " (=0x" + Integer.toHexString(handle) + " hex)"; }


  protected String getTempFileName()
    throws Exception {
    // createTempFile really creates an empty file, here in the parent of the scratch directory,
    // and nothing in this method deletes it; if the scratch path has no parent, the default
    // temporary directory is used.
    File tempF = File.createTempFile(
      "fnord",
      ".tmp",
      new File(getSD()).getParentFile());
    return tempF.getAbsolutePath(); }


  protected Random getRandom() {
    if (_random == null)
      _random = new Random();
    return _random; }


  /**
   * Returns a random block of bytes of the specified length.
   */
  protected byte[] getRandomBlock(int size)
  {
    byte[] ba = new byte[size];
    getRandom().nextBytes(ba);
    return ba; }


  /**
   * Encodes size random bytes in Base64, which gives at least size characters before any padding,
   * keeps the first size of them and maps '/', '+' and '=' to '0', '1' and '2'; for size 5 the
   * bytes encode to 8 characters and the first 5 are kept.
   */
  protected String getRandomString(int size)
  {
    byte[] ba = getRandomBlock(size);
    String randomString = Base64.encodeBytes(ba);
    randomString = randomString.substring(0, size);
    randomString = randomString.replace('/', '0');
    randomString = randomString.replace('+', '1');
    randomString = randomString.replace('=', '2');
    return randomString; }


  protected boolean compareBAs(byte [] ba1, byte [] ba2)
  {
    // Arrays of different lengths are unequal at once; otherwise the first differing byte ends the
    // loop.
    if (ba1.length != ba2.length)
      return false;
    for (int i=0; i < ba1.length; i++)
    {
      if (ba1 [i] != ba2 [i])
        return false;
    }
    return true; }


  protected void handleException(Throwable t) {
    handleException(t, false); }


  /**
   * Prints FAILED and the message with a tag for its kind: Error and Exception exclude each other,
   * so the tag is "[error]" or "[exception]", and any other Throwable gets an empty tag. The final
   * Assert.fail means this never returns normally.
   */
  protected void handleException(Throwable t, boolean printStackTrace)
  {
    report(FAILED);
    String type = "";
    if (t instanceof Error)
      type = "[error]";
    if (t instanceof Exception)
      type = "[exception]";
    report(" **message " + type + ":" + t.getMessage());
    if (printStackTrace)
      t.printStackTrace();
    Assert.fail(); }


  // BITMAP & ICON OPERATIONS


  /**
   * Returns the file specified by the property {@link #ICON_TEST_FILE_KEY}.
   * First looks as an absolute file path, then in {@link #getSD()},
   * then relative to the current directory.
   */
  protected File getTestIconFile()
    throws Exception
    {
    // Tries the property value as given, then as a name inside the scratch directory, then
    // relative to the working directory; the first regular file found is cached.
    if (_testIconFile == null)
    {
      _testIconFile = getXP().getFile(ICON_TEST_FILE_KEY);
      if (_testIconFile.isFile()
        && _testIconFile.exists())
      {
        // we actually got the absolute path
        return _testIconFile;
      }
      String fName = getXP().getString(ICON_TEST_FILE_KEY);
      _testIconFile = new File (getSD(), fName);
      if (_testIconFile.isFile()
        && _testIconFile.exists())
      {
        //
        // we found the file in the scratch directory
        //
        return _testIconFile;
      }
      _testIconFile = new File (fName);
      if (_testIconFile.isFile()
        && _testIconFile.exists())
      {
        //
        // we found the file in the current directory
        //
        return _testIconFile;
      }
      // Not kept, so that the next call looks again and throws again.
      _testIconFile = null;
      throw new FileNotFoundException("could not find the icon file >>"
        + fName
        + "<< as an absolute path or\nin either the scratch"
        + " directory or the current directory.");
    }
    return _testIconFile; }  


  /**
   * Returns the handle of some bitmap template.
   */
  protected int getBitmapTemplateHandle()
    throws Exception
    {
    // A bitmap.template property, when present, takes precedence; otherwise the templates folder
    // is resolved from its object id and must contain an entry named bitmap, else a JWPException
    // is thrown and nothing is cached.
    if (_bitmapTemplateHandle == 0)
    {
      // one from the properties file?
      if (getXP().containsKey(BITMAP_TEMPLATE_KEY))
        _bitmapTemplateHandle =
          JWPUtil.getObjectHandle(
            getXP().getString(BITMAP_TEMPLATE_KEY));
      else
      {
        // see if we can find one in the TEMPLATES folder
        String tFolderPath = JWPUtil.idToPath("<WP_TEMPS>");
        File btf = new File (tFolderPath, "bitmap");
        if (!btf.exists())
          throw new JWPException("Error: could not find the bitmap template"
            + " in the templates folder. Please set this directly using"
            + " the property "
            + BITMAP_TEMPLATE_KEY
            + " in the test properties file.");
        _bitmapTemplateHandle = JWPUtil.getObjectHandle(btf.getAbsolutePath()); }
    }
    return _bitmapTemplateHandle; }  


  /**
   * Only prints: it returns true after describing a byte, file or resource icon and false for null
   * or any other class, leaving the caller to decide whether to fail.
   */
  protected boolean iconReport(OS2Icon icon) {
    if (icon == null) {
      report(FAILED + ", got a null icon object");
      return false; }
    //
    // byte icon?
    //
    if (icon instanceof OS2BAIcon)
    {
      byte [] bai = ((OS2BAIcon)icon).getBytes();
      report("got a byte icon, length = "
        + bai.length
        + " bytes (0x"
        + Integer.toHexString(bai.length)
        + ")");
      return true;
    }
    //
    // file icon?
    //
    else if (icon instanceof OS2FileIcon)
    { 
      report("got a file icon, File name = >>"
        + ((OS2FileIcon)icon).getFileName()
        + "<<");
      return true;
    }
    else if (icon instanceof OS2ResourceIcon)
    { 
      OS2ResourceIcon rIcon = (OS2ResourceIcon)icon;
      report("got a resource icon, module handle = "
        + rIcon.getModuleHandle()
        + ", and resource id = "
        + rIcon.getResourceID());
      return true;
    }
    else
    {
      report(FAILED + ":unknown icon class = >>"
        + icon.getClass()
        + "<<");
      return false;
    } 
  }  

}
