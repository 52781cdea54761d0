/*
 * Exercises JWPObject and JWPDataFile operations on a test file and a scratch subdirectory from
 * the base class: copy, shadow, move, create-another, create-from-template, the desktop lookup,
 * icons, and boolean, string and integer properties. Objects these tests create are deleted later
 * in the same try block. Property checks write a value, read it back with the matching typed
 * getter, then restore or compare. When every step succeeds, the test file keeps its original
 * settings. Exceptions go to handleException, some calls passing an extra true.
 */
package net.ralretix.jwps.test;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPConstants;
import net.ralretix.jwps.JWPObject;
import net.ralretix.jwps.JWPUtil;
import net.ralretix.jwps.data.OS2BAIcon;
import net.ralretix.jwps.data.OS2FileIcon;
import net.ralretix.jwps.data.OS2Icon;
import net.ralretix.jwps.fs.JWPDataFile;

/**
* Test harness for JWP functions in JWPObject class
*/
public class JWPObjectTest extends JWPRootObjectTest
{
	public JWPObjectTest(String testName)
	{
		super(testName);
	}

	public static Test suite()
	{
		TestSuite suite= new TestSuite(JWPObjectTest.class);
		return suite;
	}


	public void testCopy()
	{

		try
		{
			test = "testing copy method";
			report("checks to see if a file can be copied", false, true);
			report("creating source file object");
			JWPDataFile myFile = getTestFile();
			report("copying to scratch directory");
			// copyObject returns a new object for the copy; only that copy is deleted, so the
			// source test file stays in place.
			JWPObject newObject = myFile.copyObject(getJWPScratchSubDir());
			report("new object = "+newObject);
			report("deleting it...");
			newObject.delete();
		}
		catch (Exception x) { handleException(x, true); return; }
		assertTrue();
	}

	public void testCreateShadow()
	{
		try
		{
			test = "testing creating a shadow";
			report("checks to see if an object can have a shadow made", false, true);
			JWPDataFile myFile = getTestFile();

			report("creating the shadow in the scratch dir");
			JWPObject newObj = myFile.createShadowObject(getJWPScratchSubDir());
			report("creation is done, new object = "+newObj);
			report("removing it");
			newObj.delete();
		}
		catch (Exception x) { handleException(x); return; }
		assertTrue();

	}

	public void testDesktop()
	{
		try
		{
			test = "testing desktop";
			report("test to see if the system can find the desktop", false, true);
			report("getting desktop folder");
			String xx = getDesktop().getFullPath();
			report("got folder = "+xx);
			// Exact string equality, so the two paths must match character for character, not just
			// name the same location.
			boolean rc = xx.equals(JWPUtil.getActiveDesktopPathname());
			if (!rc) { report(FAILED); fail(); }
		}
		catch (Exception x) { handleException(x); return; }
		assertTrue();
	}

	public void testMove()
	{
		try
		{
			test = "test moving";
			report("make a new file in the scratch folder", false, true);
			String tempF = getTempFileName();
			JWPDataFile tf = new JWPDataFile(tempF); // this will create the file
			report("moving it to the scratch subdirectory");
			// delete is then called on the same tf, so cleanup depends on tf referring to the file
			// at its new place after moveObject.
			tf.moveObject(getJWPScratchSubDir());
			report("moved the file, deleting it...");
			tf.delete();
		}
		catch (Exception x) { handleException(x); return; }

		assertTrue();
	}
	public void testCreateAnother()
	{
		test = "create another test";

		try
		{
			JWPDataFile temp = getTestFile();
			report("testing creating a new file.", false, true);
			// The millisecond suffix gives each run a distinct OBJECTID in the setup string.
			String setupEnv = "OBJECTID=<FOO"+System.currentTimeMillis()+">";
			JWPDataFile tempObj =
				(JWPDataFile) temp.createAnother(getJWPScratchSubDir(), "myNewTestFile", setupEnv);
			report("deleting "+tempObj+" which has a setup string passed to it");
			tempObj.delete();
			report("and another with a null setup string");
			// Uses the overload without a setup string, with a different name from the first call.
			tempObj = (JWPDataFile) temp.createAnother(getJWPScratchSubDir(), "myNewTestFile2");
			tempObj.delete();
			report("done deleting these.");
		}
		catch (Exception x) { handleException(x); return; }
		report(OK);
		Assert.assertTrue(true);
	}

	public void testCreateFromTemplate()
	{
		test = "create from template";
		try
		{
			report("testing creating a new file from a template", false, true);
			report("create the object");
			// The template is opened by its integer handle rather than a path; only the created
			// object is deleted.
			int templateHandle = getBitmapTemplateHandle();
			JWPDataFile temp = new JWPDataFile(templateHandle);
			JWPDataFile tempObj =
				(JWPDataFile) temp.createFromTemplate(getJWPScratchSubDir(), false);
			report("got it: "+tempObj);
			report("cleanup...");
			tempObj.delete();
		}
		catch (Exception x) { handleException(x); return; }
		assertTrue();
	}


	public void testGetIcon()
	{
		try
		{
			test = "testGetIcon";
			report("getting the icon", false, true);
			OS2Icon icon = getTestFile().getIcon();
			assertTrue(iconReport(icon));
			report("Setting icon to default", false, true);
			getTestFile().setIconToDefault();
			// Comparing the original icon with the one after setIconToDefault shows whether the
			// file already had the default; this only feeds the report and never fails the test.
			OS2Icon iconD = getTestFile().getIcon();
			iconReport(iconD);
			boolean isDefault = icon.equals(iconD);
			report("old icon was"+(isDefault ? " " : " not ")+" the default");

			report("now setting the icon to a new value", false, true);
			OS2FileIcon fIcon = new OS2FileIcon(getTestIconFile());
			iconReport(fIcon);
			// The file icon's bytes are wrapped in an OS2BAIcon, which is both the value set and
			// the value compared with a fresh getIcon after save(false).
			OS2BAIcon bIcon2 = new OS2BAIcon(fIcon.getBytes());
			getTestFile().setIcon(bIcon2);
			getTestFile().save(false);
			OS2Icon icon2 = getTestFile().getIcon();
			assertTrue(iconReport(icon2));
			report("checking that setting the icon actually took");
			boolean rc = icon2.equals(bIcon2);

			if (rc) { report(OK); } else { report(FAILED); }
			assertTrue(rc);

			report("setting it back the way it was.");
			// Restores the icon read at the start and saves; this runs only if nothing above
			// threw.
			getTestFile().setIcon(icon);
			getTestFile().save(false);
		}
		catch (Exception x) { handleException(x); return; }
		assertTrue();
	}


	public void testBooleanProperties()
	{
		test = "testBooleanProperties";

		report("Checking boolean properties", false, true);

		try
		{
			JWPDataFile df = getTestFile();
			// Each check flips and then restores its property on the same df, so they run in order
			// on one object; an exception from any of them skips the rest.
			checkBooleanProperty("CopyAllowed", JWPConstants.CopyAllowed, df);
			checkBooleanProperty("CustomIcon", JWPConstants.CustomIcon, df);
			checkBooleanProperty("DeleteAllowed", JWPConstants.DeleteAllowed, df);
			checkBooleanProperty("DragAllowed", JWPConstants.DragAllowed, df);
			checkBooleanProperty("DropAllowed", JWPConstants.DropAllowed, df);
			checkBooleanProperty("DropOnAllowed", JWPConstants.DropOnAllowed, df);
			checkBooleanProperty("IsVisible", JWPConstants.IsVisible, df);
			checkBooleanProperty("IsTemplate", JWPConstants.IsTemplate, df);
			checkBooleanProperty("ShadowAllowed", JWPConstants.ShadowAllowed, df);
			checkBooleanProperty("LockedInPlace", JWPConstants.LockedInPlace, df);
			checkBooleanProperty("MoveAllowed", JWPConstants.MoveAllowed, df);
			checkBooleanProperty("PrintingAllowed", JWPConstants.PrintingAllowed, df);
			checkBooleanProperty("RenameAllowed", JWPConstants.RenameAllowed, df);
			checkBooleanProperty("SettingsAllowed", JWPConstants.SettingsAllowed, df);
		}
		catch (Exception x) { handleException(x, true); return; }
	}

	public void testStringProperties()
	{

		try
		{
			JWPDataFile df = getTestFile();
			checkStringProperty("Title", JWPConstants.Title, df, "new title: "+getRandomString(32));
			// The ObjectID is made unique with the current time in milliseconds inside angle
			// brackets.
			checkStringProperty("ObjectID", JWPConstants.ObjectID, df, "<foo_"+System.currentTimeMillis()+">");
		}
		catch (Exception x) { handleException(x, true); return; }

	}

	public void testIntProperties()
	{

		test = "testIntProperties";
		report("checking integer-valued properties", false, true);


		try
		{
			report("checking concurrent views...");
			JWPDataFile df = getTestFile();
			// The original value is kept and written back after the three checks.
			int oldValue = df.getPropertyInt(JWPConstants.CCView);
			// Cycles CCView through TRUE, FALSE and SYSTEM_DEFAULT; each call fails at once if the
			// value read back differs.
			checkIntProperty("CCView", JWPConstants.CCView, df, JWPConstants.TRUE, "TRUE");
			checkIntProperty("CCView", JWPConstants.CCView, df, JWPConstants.FALSE, "FALSE");
			checkIntProperty("CCView", JWPConstants.CCView, df, JWPConstants.SYSTEM_DEFAULT, "SYSTEM_DEFAULT");
			report("setting it back", true, true);
			// Without this write the property would be left at SYSTEM_DEFAULT, the last value
			// checked.
			df.setProperty(JWPConstants.CCView, oldValue);
			assertTrue();

			report("checking minimize button appearance");
			oldValue = df.getPropertyInt(JWPConstants.MinimizeButtonAppearance);
			checkIntProperty("MinimizeButtonAppearance", JWPConstants.MinimizeButtonAppearance,
				df, JWPConstants.HIDE, "HIDE");
			checkIntProperty("MinimizeButtonAppearance", JWPConstants.MinimizeButtonAppearance,
				df, JWPConstants.MINIMIZE, "MINIMIZE");
			checkIntProperty("MinimizeButtonAppearance", JWPConstants.MinimizeButtonAppearance,
				df, JWPConstants.SYSTEM_DEFAULT, "SYSTEM_DEFAULT");
			report("setting it back", true, true);
			df.setProperty(JWPConstants.MinimizeButtonAppearance, oldValue);
			assertTrue();


			report("checking minimize button behavior");
			// Behavior is checked with four values, HIDE, VIEWER, DESKTOP and SYSTEM_DEFAULT,
			// against three for appearance; the old value is again saved first and written back
			// after.
			oldValue = df.getPropertyInt(JWPConstants.MinimizeButtonBehavior);
			checkIntProperty("MinimizeButtonBehavior", JWPConstants.MinimizeButtonBehavior,
				df, JWPConstants.HIDE, "HIDE");
			checkIntProperty("MinimizeButtonBehavior", JWPConstants.MinimizeButtonBehavior,
				df, JWPConstants.VIEWER, "VIEWER");
			checkIntProperty("MinimizeButtonBehavior", JWPConstants.MinimizeButtonBehavior,
				df, JWPConstants.DESKTOP, "DESKTOP");
			checkIntProperty("MinimizeButtonBehavior", JWPConstants.MinimizeButtonBehavior,
				df, JWPConstants.SYSTEM_DEFAULT, "SYSTEM_DEFAULT");
			report("setting it back", true, true);
			df.setProperty(JWPConstants.MinimizeButtonBehavior, oldValue);
			assertTrue();

		}
		catch (Exception x) { handleException(x, true); return; }
	}


	/**
	 * Sets the property and compares getPropertyInt with newValue by ==; setting CCView to
	 * JWPConstants.FALSE passes only if that same int reads back. It does not restore the old
	 * value, so callers save and restore it themselves.
	 */
	protected void checkIntProperty(String name, int key, JWPObject obj, int newValue,
		String newValueName)
		throws Exception
	{

		obj.setProperty(key, newValue);

		boolean rc = newValue == obj.getPropertyInt(key);
		report("checking property >>"+name+"<< can be set to "+newValueName+":"+
			(rc ? OK : FAILED), true, true);
		if (rc) { Assert.assertTrue(true); } else { fail(); }
	}


	/**
	 * Writes the negation of the current value, then writes the original back. The reported result
	 * depends only on whether the original reads back; reading the negation just adds a passing
	 * assertion when it matches. For example, true is set to false, then true again, and rc holds
	 * only if getPropertyBoolean then returns true.
	 */
	protected void checkBooleanProperty(String name, int key, JWPObject obj)
		throws Exception
	{
		boolean oldValue = obj.getPropertyBoolean(key);
		obj.setProperty(key, !oldValue);

		assertTrue();
		if (obj.getPropertyBoolean(key) == !oldValue) assertTrue();

		obj.setProperty(key, oldValue);
		boolean rc = oldValue == obj.getPropertyBoolean(key);
		report("checking property >>"+name+"<<  "+(rc? OK : FAILED), true, true);
		if (rc) { Assert.assertTrue(true); } else { fail(); }
	}

	/**
	 * Same sequence for strings: save, set newValue, restore, and compare with equals. The
	 * restored value decides rc; reading newValue only adds a passing assertion when it matches.
	 */
	protected void checkStringProperty(String name, int key, JWPObject obj, String newValue)
		throws Exception
	{
		String oldValue = obj.getPropertyString(key);
		obj.setProperty(key, newValue);

		assertTrue();
		if (obj.getPropertyString(key).equals(newValue)) assertTrue();

		obj.setProperty(key, oldValue);
		boolean rc = oldValue.equals(obj.getPropertyString(key));
		report("checking property >>"+name+"<<  "+(rc? OK : FAILED), true, true);
		if (rc) { Assert.assertTrue(true); } else { fail(); }

	}

}
