/*
 * Exercises IniUtil against the user ini file, the system ini file, both together, and a custom
 * foo.ini under the directory from getSD(). The custom-file tests share the IniUtil from
 * getCustomIni(). They open it, write under fresh names from getNewAppName and getNewKeyName, read
 * back and compare, then close it. The negative tests pass when reading a missing app, a missing
 * key or a deleted entry throws, and fail if the read returns.
 */
package net.ralretix.jwps.test;

import java.io.File;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.util.IniUtil;
import net.ralretix.tools.StringVector;

/**
* test the ini util functions
* including the ones users aren't allowed to use.
*/
public class IniUtilTest extends JWPRootTest
{
	/**
	 * Resolved under getSD() by getCustomIni, so the custom tests write only to this file and not
	 * to the user or system ini files.
	 */
	public static String testIniFile = "foo.ini";
	/**
	 * Used only as prefixes; inside the custom tests the local appName and keyName shadow these
	 * and hold the suffixed values.
	 */
	public static String appName = "test App";
	public static String keyName = "test Key";

	/**
	 * Built on first use by getCustomIni and reused afterwards; each test opens it before use and
	 * closes it afterwards rather than keeping it open.
	 */
	IniUtil _customIni;

	public IniUtilTest(String testName)
	{
		super(testName);
	}

	public static Test suite()
	{
		TestSuite suite= new TestSuite(IniUtilTest.class);
		return suite;
	}

	public void testUserIniAccess()
	{
		test = "testUserIniAccess";
		report("this will access the user ini file and report the number of applications in it", false, true);
		try
		{
			// 2 selects the user ini file
			IniUtil iu = new IniUtil(2);
			// Only the count is reported; the test passes whenever listing the applications throws
			// no exception.
			StringVector appSV = iu.getApplications();
			report("there are "+appSV.size()+" apps in the user ini file");
		}
		catch (Exception x) { handleException(x); return; }
		report(OK);
		Assert.assertTrue(true);
	}

	public void testSystemIniAccess()
	{
		test = "testSystemIniAccess";
		report("this will access the user ini file and report the number of applications in it", false, true);
		try
		{
			// 1 selects the system ini file
			IniUtil iu = new IniUtil(1);
			StringVector appSV = iu.getApplications();
			report("there are "+appSV.size()+" apps in the system ini file");
		}
		catch (Exception x) { handleException(x); return; }
		report(OK);
		Assert.assertTrue(true);
	}

	public void testBothIniAccess()
	{
		test = "testBothIniAccess";
		report("this will access the user and system ini files and report the number of applications in them", false, true);
		try
		{
			// 3 selects both the user and system ini files
			IniUtil iu = new IniUtil(3);
			StringVector appSV = iu.getApplications();
			report("there are "+appSV.size()+" apps in the user and system ini file");
		}
		catch (Exception x) { handleException(x); return; }
		report(OK);
		Assert.assertTrue(true);
	}

	public void testCustomIniByteAccess()
	{
		test = "testCustomIniAccess";
		report("this will access the custom ini file and write binary data to it", false, true);
		try
		{
			report("opening the ini file");
			// open must precede any set or get on the custom file; the close further down is
			// reached only if nothing before it throws.
			getCustomIni().open();
			String appName = getNewAppName();
			String keyName = getNewKeyName();

			// 256 random bytes are written and read back under the same fresh app and key, then
			// compared by compareBAs; a false result reports FAILED and fails.
			byte[] ba = getRandomBlock(256);
			report("writing random data to it");
			getCustomIni().setByteArray(appName, keyName, ba);
			report(OK);
			Assert.assertTrue(true);
			report("getting it back and checking it", false, true);
			byte[] ba2 = getCustomIni().getByteArray(appName, keyName);
			boolean check = compareBAs(ba, ba2);
			if (!check) { report(FAILED); fail(); }
			getCustomIni().close();
		}
		catch (Exception x) { handleException(x); return; }
		report(OK);
		Assert.assertTrue(true);
	}

	public void testCustomIniStringAccess()
	{
		test = "testCustomIniStringAccess";
		report("this will access the custom ini file and write string data to it", false, true);
		try
		{
			report("opening the ini file");
			getCustomIni().open();
			String appName = getNewAppName();
			String keyName = getNewKeyName();

			// Round-trips the random string from getRandomString(256) and checks it with equals,
			// so any change in content fails.
			String rs = getRandomString(256);
			report("writing a random string");
			getCustomIni().setString(appName, keyName, rs);
			report(OK);
			Assert.assertTrue(true);
			report("getting it back and checking it", false, true);
			String rs2 = getCustomIni().getString(appName, keyName);
			boolean check = rs.equals(rs2);
			if (!check) { report(FAILED); fail(); }
			getCustomIni().close();
		}
		catch (Exception x) { handleException(x); return; }
		report(OK);
		Assert.assertTrue(true);
	}

	public void testBadAppAccess()
	{
		test = "testBadAppAccess";
		report("this will try to access a non-existent app. should throw an exception", false, true);
		// The app name is fresh and nothing is written under it, so the read has no entry to find;
		// reaching the lines after getByteArray counts as failure.
		String appName = getNewAppName();
		String keyName = getNewKeyName();
		try
		{
			getCustomIni().open();
			getCustomIni().getByteArray(appName, keyName);
			getCustomIni().close();
			report(FAILED+", no exception thrown");
			fail();
		}
		catch (Exception jwpx)
		{
			report(OK+", message = "+jwpx.getMessage());
			Assert.assertTrue(true);
		}
		// Closes again in case the exception came before the close inside the try; any error from
		// this extra close is ignored.
		try { getCustomIni().close(); } catch (Exception x) {}
	}

	public void testBadKeyAccess()
	{
		test = "testBadKeyAccess";
		report("this will try to access a non-existent key. should throw an exception", false, true);
		String appName = getNewAppName();
		String keyName = getNewKeyName();
		// keyName is written first so the application exists, and the " bad" suffix gives a key
		// that is never written, so only the key is missing.
		String badKeyName = getNewKeyName()+" bad";

		try
		{
			getCustomIni().open();

			byte[] ba = getRandomBlock(256);
			report("creating an application entry");
			getCustomIni().setByteArray(appName, keyName, ba);
			report(OK);

			report("now trying to get a bad key value");
			ba = getCustomIni().getByteArray(appName, badKeyName);
			report("dud value returned of length = "+ba.length);
			getCustomIni().close();
			report(FAILED+", no exception thrown");
			fail();
		}
		catch (Exception jwpx)
		{
			report(OK+", message = "+jwpx.getMessage());
			Assert.assertTrue(true);
		}
		try { getCustomIni().close(); } catch (Exception x) {}
	}

	public void testKeyDelete()
	{
		test = "testKeyDelete";
		report("this will try to delete a key after making it", false, true);
		String appName = getNewAppName();
		String keyName = getNewKeyName();

		try
		{
			getCustomIni().open();

			byte[] ba = getRandomBlock(256);
			report("creating an application entry");
			getCustomIni().setByteArray(appName, keyName, ba);
			report(OK);

			report("now trying to delete it");
			// After the delete, the nested try expects reading the same app and key to throw;
			// compareBAs's result is ignored because returning at all is a failure.
			getCustomIni().deleteKey(appName, keyName);
			report(OK);
			Assert.assertTrue(true);

			report("now try to access it");
			try
			{
				byte[] ba2 = getCustomIni().getByteArray(appName, keyName);
				compareBAs(ba, ba2);
				getCustomIni().close();
				report(FAILED+", should have thrown an exception");
				fail();
			}
			catch (Exception x)
			{
				report(OK+", message = "+x.getMessage());
				Assert.assertTrue(true);
				getCustomIni().close();
			}
		}
		catch (Exception x)
		{
			handleException(x);
			return;
		}
	}

	public void testAppDelete()
	{
		test = "testAppDelete";
		report("this will try to delete an app after making it", false, true);
		String appName = getNewAppName();
		String keyName1 = getNewKeyName();
		// Two keys are written so the app holds more than one entry when deleteApplication removes
		// it; only keyName1 is read back afterwards.
		String keyName2 = getNewKeyName()+" foo";

		try
		{
			getCustomIni().open();

			byte[] ba = getRandomBlock(256);
			report("creating an application entry");
			getCustomIni().setByteArray(appName, keyName1, ba);
			getCustomIni().setByteArray(appName, keyName2, ba);
			report(OK);

			report("now trying to delete it");
			getCustomIni().deleteApplication(appName);
			report(OK);
			Assert.assertTrue(true);

			report("now try to access it");
			try
			{
				byte[] ba2 = getCustomIni().getByteArray(appName, keyName1);
				compareBAs(ba, ba2);
				getCustomIni().close();
				report(FAILED+", should have thrown an exception");
				fail();
			}
			catch (Exception x)
			{
				report(OK+", message = "+x.getMessage());
				Assert.assertTrue(true);
				getCustomIni().close();
			}
		}
		catch (Exception x)
		{
			handleException(x);
			return;
		}
	}

	public void testGetSystemIniFileNames()
	{
		test = "testGetSystemIniFileNames";
		report("this just returns the physical names of the user and system ini files.", false, true);

		try
		{
			// Both names come from static methods, so no IniUtil is built or opened here; only an
			// exception from either call reaches handleException.
			report("user ini filename = "+IniUtil.getUserIniFileName());
			report(OK);
			Assert.assertTrue(true);

			report("and the system ini file name", false, true);
			report("system ini filename = "+IniUtil.getSystemIniFileName());
			report(OK);
			Assert.assertTrue(true);
		}
		catch (Exception x) { handleException(x); }
	}

	protected IniUtil getCustomIni() throws Exception
	{
		// Later calls return the same instance, so within a test open and close act on one object.
		if (_customIni == null)
		{
			_customIni = new IniUtil(new File(getSD(), testIniFile));
		}
		return _customIni;
	}

	/**
	 * The nanosecond suffix gives each run and each test fresh names, so entries left in foo.ini
	 * by earlier runs or tests don't collide (a millisecond one repeats within a fast run).
	 */
	protected String getNewAppName()
	{
		return appName+" "+System.nanoTime();
	}

	protected String getNewKeyName()
	{
		return keyName+" "+System.nanoTime();
	}

}
