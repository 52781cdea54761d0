package net.ralretix.jwps.test;

import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.abs.__JWPAbstract;
import net.ralretix.jwps.abs.__JWPLaunchpad;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.fs.__JWPDataFile;
import net.ralretix.jwps.fs.__JWPDesktop;
import net.ralretix.jwps.fs.__JWPFolder;

/**
 * This is the root object test class from which all the others are derived.
 * To use this correctly, you MUST set the property <i>scratch.dir</i> to
 * a directory (folder) in the objects directory and the property test.file
 * that specifies a file in the scratch directory.
 */
public abstract class JWPRoot__ObjectTest extends JWPRootTest
{

  __JWPDesktop _desktop;
  __JWPLaunchpad _launchpad;
  __JWPAbstract _sysed;
  __JWPFolder _nowhere;
  __JWPDataFile  _testFile;  
  __JWPFolder _scratchDir;    
  
  public JWPRoot__ObjectTest(String name) {
    super(name);
    }
    

  public static Test suite()
  {
    return new TestSuite(JWPRoot__ObjectTest.class);
  }


  protected __JWPDesktop getDesktop()
    throws JWPException
    {
    if (_desktop == null)
      _desktop = new __JWPDesktop("<WP_DESKTOP>");
    return _desktop; }


  protected __JWPLaunchpad getLaunchpad()
    throws JWPException
    {
    if (_launchpad == null)
      _launchpad = new __JWPLaunchpad("<WP_LAUNCHPAD>");
    return _launchpad; }
    
  protected __JWPAbstract getSysEd()
    throws JWPException
    {
    if (_sysed == null)
      _sysed = new __JWPAbstract("<WP_SYSED>");
    return _sysed; }


  protected __JWPFolder getNowhere()
    throws JWPException
    {
    if (_nowhere == null)
      _nowhere = new __JWPFolder("<WP_NOWHERE>");
    return _nowhere; }


  protected __JWPDataFile getTestFile()
    throws Exception
    {
    if (_testFile == null)
      _testFile = new __JWPDataFile(getXP().getString(TEST_FILE_KEY));
    return _testFile; }


  protected __JWPFolder getScratchDir()
    throws Exception
    {
    if (_scratchDir == null)
      _scratchDir = new __JWPFolder(getXP().getString(SCRATCH_DIRECTORY_KEY));
    return _scratchDir; }


  /**
   * super.setUp does its work only once per JVM. The steps below run before every test. They come
   * after super.setUp so that the test file is checked for existence before it is touched.
   */
  public void setUp()
    throws Exception
    {
    super.setUp();
    
    // make certain the test file isn't a template!
    if (getTestFile().getStyleBit(WPSConstants.OBJSTYLE_TEMPLATE))
    {
      say("Warning: resetting test file to not be a template...");
      getTestFile().setStyleBit(WPSConstants.OBJSTYLE_TEMPLATE, false);
    }
    //
    // open the scratchdir
    //
    if (!getXP().getBoolean(NO_GUI_CALLS_KEY))
      getScratchDir().open();
    }
    
}
