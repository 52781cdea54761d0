package net.ralretix.jwps.test;

import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.abs.JWPAbstract;
import net.ralretix.jwps.fs.JWPDataFile;
import net.ralretix.jwps.fs.JWPDesktop;
import net.ralretix.jwps.fs.JWPFolder;

/**
 * This is the root object test class from which all the others are derived.
 * To use this correctly, you MUST set the property <i>scratch.dir</i> to
 * a directory (folder) in the objects directory and the property test.file
 * that specifies a file in the scratch directory.
 */
public abstract class JWPRootObjectTest extends JWPRootTest
{

  JWPDesktop _desktop;
  JWPAbstract _sysed;
  JWPFolder _nowhere;
  JWPDataFile  _testFile;  
  JWPFolder _scratchDir;    
  JWPFolder _jwpScratchSubDir;
  
  public JWPRootObjectTest(String name) {
    super(name);
    }

  public static Test suite() {
    return new TestSuite(JWPRootObjectTest.class); }


  /**
   * Each getter here builds its object on first use and caches it in a field. JUnit creates a new
   * instance for each test method, so each test builds its own objects.
   */
  protected JWPDesktop getDesktop()
    throws JWPException
    {
    if (_desktop == null)
      _desktop = new JWPDesktop("<WP_DESKTOP>");
    return _desktop; }
    
  protected JWPAbstract getSysEd()
    throws JWPException
    {
    if (_sysed == null)
      _sysed = new JWPAbstract("<WP_SYSED>");
    return _sysed; }


  protected JWPFolder getNowhere()
    throws JWPException
    {
    if (_nowhere == null)
      _nowhere = new JWPFolder("<WP_NOWHERE>");
    return _nowhere; }


  protected JWPDataFile getTestFile()
    throws Exception
    {
    if (_testFile == null)
      _testFile = new JWPDataFile(getXP().getString(TEST_FILE_KEY));
    return _testFile; }


  protected JWPFolder getJWPScratchDir()
    throws Exception
    {
    if (_scratchDir == null)
      _scratchDir = new JWPFolder(getXP().getString(SCRATCH_DIRECTORY_KEY));
    return _scratchDir; }


  /**
   * Calling getSSDH creates the scratch subdirectory on disk if it is not there yet, and then
   * looks up its handle.
   */
  protected JWPFolder getJWPScratchSubDir()
    throws Exception
    {
    if (_jwpScratchSubDir == null)
      _jwpScratchSubDir = new JWPFolder(getSSDH());
    return _jwpScratchSubDir; }
    
}
