/*
 * JUnit 3 tests that drive workplace-object operations through the __JWPObject family: copying,
 * shadowing, moving, creating from another object or a template, opening and switching views, the
 * folder default view, icons, and reading style and confirmation bits. Each test sets the
 * inherited test field and logs its steps through report. Every test but testDefaultView passes
 * any Exception to handleException and returns before OK is reported. The objects come from
 * inherited helpers such as getTestFile, getLaunchpad, getScratchDir and the scratch handles
 * getSDH and getSSDH. testDefaultView and testGetIcon read a changed value back to check it and
 * then restore the original, and the two GUI tests do nothing when the NO_GUI_CALLS_KEY property
 * is true.
 */
package net.ralretix.jwps.test;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.__JWPObject;
import net.ralretix.jwps.data.OS2BAIcon;
import net.ralretix.jwps.data.OS2FileIcon;
import net.ralretix.jwps.data.OS2Icon;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.fs.__JWPDataFile;
import net.ralretix.jwps.fs.__JWPFolder;

/**
 * The JWP__ObjectTest JUnit test tests the functionality of the
* __JWPObject class.
*/
public class JWP__ObjectTest
extends JWPRoot__ObjectTest
{
	public JWP__ObjectTest(String x) {
        super(x); }
        
	/**
     * Tells the JUNit system to run the tests in this class.
     * @return junit.framework.Test
     */
    public static Test suite()
    {
        // JUnit 3 builds one test case per public method whose name starts with "test", so adding
        // such a method here adds it to the run.
        TestSuite suite = new TestSuite(JWP__ObjectTest.class);
        return suite;
    }
    
    public void testCopy()
    {
        try {
            __JWPObject myFile;
            int newObjH;

            test = "testing copy method";
            report("checks to see if a file can be copied", false, true);
            report("creating source file object");
            myFile = getTestFile();
            report("copying to scratch directory");
            // copyObject returns the int handle of the new copy, which is shown in hex; the copy
            // is left in the scratch directory.
            newObjH = myFile.copyObject(getSDH());
            report("copy done, new object has handle >>0x"
                + Integer.toHexString(newObjH)
                + "<<");
        }
        catch (Exception x) {
            // Returning here skips the OK report and the closing assertion, so a step that throws
            // never logs OK; the same pattern ends most tests below.
            handleException(x);
            return; }
        report(OK);
        assertTrue(true); }
    
    public void testCreateShadow()
    {
        try {
            __JWPDataFile myFile;
            __JWPDataFile newObj;

            test = "testing creating a shadow";
            report("checks to see if an object can have a shadow made", false, true);
            myFile = getTestFile();
            report("creating the shadow in the scratch dir");
            // The handle returned by createShadowObject is wrapped as a data file only so that the
            // shadow can be deleted through that wrapper afterwards.
            newObj =
                new __JWPDataFile(myFile.createShadowObject(getSDH()));
            report("creation is done, new object has handle >>"
                + Integer.toHexString(newObj.getHandle())
                + "<<");
            report("removing it");
            newObj.delete(); }
        catch (Exception x) {
            handleException(x);
            return; }
        report(OK);
        assertTrue(true); }
    
    public void testOpenHideClose()
    {
        try {
            test = "testing open hide and close";
            report("opening then hiding the launchpad", false, true);
            // When the NO_GUI_CALLS_KEY property is true, the test logs OK and returns without
            // opening any window.
            if (getXP().getBoolean(NO_GUI_CALLS_KEY)) {
                report("test omitted by user choice");
                report(OK);
                Assert.assertTrue(true);
                return;
            }
            report("opening");
            // The launchpad is opened first so that hide and close act on a window that exists.
            getLaunchpad().open();
            report("hiding it");
            getLaunchpad().hide();
            report("closing it");
            getLaunchpad().close(); }
        catch (Exception x) {
            handleException(x);
            return; }
        report(OK);
        assertTrue(true); }
            
    public void testDesktop()
    {
        try {
            test = "testing desktop";
            report("test to see if the system can find the desktop", false, true);
            report("getting desktop folder");
            String xx = getDesktop().getFullPath();
            report("got folder = " + xx); }
        catch (Exception x) {
            handleException(x);
            return; }
        report(OK);
        assertTrue(true); }

    public void testMove()
    {
        try {
            test = "test moving";
            report("make a new file in the scratch folder", false, true);
            // The data file object is built from a file name rather than a handle, and the same
            // object is used both to move and then to delete the file.
            String tempF = getTempFileName();
            __JWPDataFile tf = new __JWPDataFile(tempF);
            report("moving it to the scratch subdirectory");
            tf.moveObject(getSSDH());
            report("moved the file, deleting it...");
            tf.delete(); }
        catch (Exception x) {
            handleException(x);
            return; }
        report(OK);
        assertTrue(true); }
        
    /**
     * Tests whether these objects dump properties properly.
     * Actually this tests whether they respond to <code>getXXX</code> calls
     * properly.
     */
    public void testProperties()
    {
        try {
            test = "system properties";
            // The launchpad serves as a sample object whose style, confirmation, title, button and
            // view values are all read.
            listProperties(getLaunchpad()); }
        
        catch (Exception x) {
            handleException(x);
            return; }
        report(OK);
        assertTrue(true); }
        
    /**
     * Tests creating a new object, based on an old one.
     */
    public void testCreateAnother()
    {
        test = "create another test";
        try {
            __JWPObject temp = getTestFile();
            report("testing creating a new file.", false, true);
            // Appending the current time in milliseconds gives every run its own object id, for
            // example 1000 gives "OBJECTID=<FOO1000>".
            String setupEnv =
                "OBJECTID=<FOO" + System.currentTimeMillis() + ">";
            // createAnother builds a "WPDataFile" object in the scratch folder getSD() with the
            // given title and setup string, and returns the new object's handle.
            int tempH =
                temp.createAnother(
                    "WPDataFile", getSD(), "myNewTestFile", setupEnv );
            __JWPDataFile tempObj = new __JWPDataFile(tempH);
            report("deleting " + tempH
                + " which has a setup string passed to it");
            tempObj.delete();
            report("and another with a null setup string");
            // The three-argument overload passes no setup string, and this object is deleted at
            // once too.
            tempObj =
                new __JWPDataFile(temp.createAnother("WPDataFile", getSD(),
                    "myNewTestFile2"));
            tempObj.delete();
            report("done deleting these."); }
        catch (Exception x) {
            handleException(x);
            return; }
        report(OK);
        assertTrue(true); }
        
    /**
     * Tests creating a new object, based on a template object.
     */
    public void testCreateFromTemplate()
    {
        test = "create from template";
        try {
            int handle;
            report("testing creating a new file from a template",
                false, true);
            report("create the object");
            // The template is reached through the handle from getBitmapTemplateHandle and wrapped
            // as a data file to call createFromTemplate.
            __JWPDataFile temp = new __JWPDataFile(getBitmapTemplateHandle());
            // The new object is placed under the scratch handle; the returned handle is wrapped so
            // that the object can be deleted.
            handle = temp.createFromTemplate(getSDH(), false);
            report("created " + formatHandle(handle));
            __JWPDataFile tempObj = new __JWPDataFile(handle);
            report("cleanup...");
            tempObj.delete(); }
        catch (Exception x) {
            handleException(x);
            return; }
        report(OK);
        assertTrue(true); }
        
    /**
     * Tests switch to view
    */
    public void testSwitchToView()
    {
        try {
            test = "testSwitchToView";
            if (getXP().getBoolean(NO_GUI_CALLS_KEY)) {
                report("test omitted by user choice", false, true);
                Assert.assertTrue(true);
                report(OK);
                return; } 
            report("opens several views and switches between them", false, true);
            // All three views are opened before any switch, so switchToView always targets a view
            // that is already open.
            getScratchDir().open(WPSConstants.OPEN_DEFAULT, false);
            getScratchDir().open(WPSConstants.OPEN_DETAILS, false);
            getScratchDir().open(WPSConstants.OPEN_TREE, false);
            getScratchDir().switchToView(WPSConstants.OPEN_DEFAULT);
            getScratchDir().switchToView(WPSConstants.OPEN_DETAILS);
            getScratchDir().switchToView(WPSConstants.OPEN_TREE); }
        catch (Exception x) {
            handleException(x);
            return; };
        report(OK);
        assertTrue(true); }

    /**
     * Tests getting and setting the default view of a folder.
    */
    public void testDefaultView() {
        test = "testDefaultView";
        report("test being able to get/set the default view for an object.");
        try {
            __JWPFolder folder = new __JWPFolder(getSSDH());
            int oldView = folder.getDefaultView();
            int newView = 0;
            // The new view always differs from the old one, so the read-back comparison can tell
            // whether the set worked. OPEN_DETAILS becomes OPEN_TREE and anything else becomes
            // OPEN_DETAILS.
            if (oldView != WPSConstants.OPEN_DETAILS)
                newView = WPSConstants.OPEN_DETAILS;
            else newView = WPSConstants.OPEN_TREE;
            report("old view = " + oldView);
            folder.setDefaultView(newView);
            // Reading the default view back after setting it is the actual check; a setter that
            // returns without effect leaves rc false.
            boolean rc = folder.getDefaultView() == newView;
            if (rc) {
                report(OK);
                assertTrue(true); }
            else {
                report(FAILED);
                // fail() throws an AssertionFailedError, which is an Error and not an Exception,
                // so it passes the catch below and ends the method before the view is set back.
                fail(); }
            report("setting it back");
            folder.setDefaultView(oldView); }
        catch(Exception x) {
        	handleException(x, true); }
        report(OK);
        assertTrue(true); }

    public void testGetIcon() {
        try {
        	test = "testGetIcon";
        	report("getting the icon", false, true);
            // The original icon is kept so that it can be restored at the end of the test.
            OS2Icon icon = getTestFile().getIcon();
            // iconReport returns a boolean, which is asserted here and for the icon read back
            // later.
            assertTrue(iconReport(icon));
        	
        	report("Setting icon to default", false, true);
        	getTestFile().setIconToDefault();
        	OS2Icon iconD = getTestFile().getIcon();
        	iconReport(iconD);

        	// Comparing the original icon with the one read after setIconToDefault shows whether
        	// the object already had the default icon.
        	boolean isDefault = icon.equals(iconD);
        	report("old icon was" +
        		(isDefault ? " " : " not ") + " the default");

        	report("now setting the icon to a new value", false, true);
        	OS2FileIcon fIcon = new OS2FileIcon(getTestIconFile());
        	iconReport(fIcon);

        	// The icon loaded from the test icon file is rebuilt from its raw bytes as an
        	// OS2BAIcon, and that object is what setIcon gets and what the read-back is compared
        	// with.
        	OS2BAIcon bIcon2 = new OS2BAIcon(fIcon.getBytes());
        	getTestFile().setIcon(bIcon2);
        	// The object is saved after setIcon, before the icon is read back.
        	getTestFile().save(false);
        	OS2Icon icon2 = getTestFile().getIcon();
        	assertTrue(iconReport(icon2));
        	
        	report("checking that setting the icon actually took");
        	boolean rc = icon2.equals(bIcon2);
        	if (rc) report(OK); else report(FAILED);
        	// A false rc throws an AssertionFailedError past the catch, so the original icon is
        	// not restored in that case.
        	assertTrue(rc);
        	
        	report("setting it back the way it was");
        	getTestFile().setIcon(icon);
        	getTestFile().save(false);
        }
        catch(Exception x) {
        	handleException(x);
        	return; }
        report(OK);
        assertTrue(true); }
    
    /**
     * Reports on the JWP..Object's current properties.
     * @throws JWPException
    */
    protected void listProperties(__JWPObject  temp)
        throws JWPException {

        // The object's combined style value is reported first, then each style flag on its own
        // through getStyleBit.
        report("Returns various bits of information about " + temp, false, true);
        report(" all styles:" + temp.getStyle());
        report(" custom icon:" + temp.getStyleBit(WPSConstants.OBJSTYLE_CUSTOMICON));
        report(" locked in place:" + temp.getStyleBit(WPSConstants.OBJSTYLE_LOCKEDINPLACE));
        report(" no copy:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NOCOPY));
        report(" no delete:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NODELETE));
        report(" no drag:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NODRAG));
        report(" no drop:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NODROP));
        report(" no drop on:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NODROPON));
        report(" no link:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NOLINK));
        report(" no move:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NOMOVE));
        report(" no print:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NOPRINT));
        report(" no rename:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NORENAME));
        report(" no settings:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NOSETTINGS));
        report(" not default icon:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NOTDEFAULTICON));
        report(" not visible:" + temp.getStyleBit(WPSConstants.OBJSTYLE_NOTVISIBLE));
        report(" is template:" + temp.getStyleBit(WPSConstants.OBJSTYLE_TEMPLATE));

        // Confirmations follow the same pattern: the combined value, then one getConfirmationBit
        // result per constant.
        report(" all confirmations:" + temp.getConfirmations());
        report(" confirm action:" + temp.getConfirmationBit(WPSConstants.CONFIRM_ACTION));
        report(" confirm delete:" + temp.getConfirmationBit(WPSConstants.CONFIRM_DELETE));
        report(" confirm allow force delete:"
            + temp.getConfirmationBit(WPSConstants.CONFIRM_ALLOWFORCEDELETE));
        report(" confirm delete folder:" + temp.getConfirmationBit(WPSConstants.CONFIRM_DELETEFOLDER));
        report(" confirm forced delete:" + temp.getConfirmationBit(WPSConstants.CONFIRM_FORCEDELETE));
        report(" confirm keep assoc:" + temp.getConfirmationBit(WPSConstants.CONFIRM_KEEPASSOC));
        report(" confirm progress:" + temp.getConfirmationBit(WPSConstants.CONFIRM_PROGRESS));
        report(" confirm rename files with extension:"
            + temp.getConfirmationBit(WPSConstants.CONFIRM_RENAMEFILESWITHEXT));

        report(" title = " + temp.getTitle());
        
        // Any exception from getFullPath is swallowed, so the button and concurrent-view lines are
        // still reported.
        try { report(" full path = " + temp.getFullPath()); }
        catch (Exception x) { }

        // tests the button appearance stuff
        int buttonType = temp.getButtonAppearance();
        // Codes map 1 to hide, 2 to minimize and 3 to default; any other value keeps this text, so
        // a return of 2 reports "minimize button".
        String buttonName = "(unknown button type)";
        if (buttonType == 1)
            buttonName = "hide button";
        else if (buttonType == 3)
            buttonName = "default button";
        else if (buttonType == 2)
            buttonName = "minimize button";
        report(" has button appearance of " + buttonName);
        
        // tests the concurrent view stuff
        int ccView = temp.getConcurrentView();
        // Codes map 0 to default, 1 to on and 2 to off; any other value, for example 5, keeps this
        // text.
        String ccViewName = "(unknown concurrent view)";
        if (ccView == 0)
            ccViewName = "default";
        else if (ccView == 2)
            ccViewName = "off";
        else if (ccView == 1)
            ccViewName = "on";
        report(" concurrent view: " + ccViewName); }
}
