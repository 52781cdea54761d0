/*
 * JUnit 3 tests that drive JWPUtil against the running Workplace Shell, covering object create,
 * copy, shadow, move, destroy and open, lookups of handles and paths, and the daemon and server
 * status calls. Every test sets the inherited test field, logs through report() from JWPRootTest,
 * and passes unexpected exceptions to handleException. Tests that create objects destroy them
 * before returning, so later tests can reuse the same titles, temp file and folders. The DSOM
 * restarts, the system lockup and the GUI opens run only when the matching boolean key from
 * getXP() allows them.
 */
package net.ralretix.jwps.test;

import java.util.Hashtable;

import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPConstants;
import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPUtil;

/** 
 * This class tests functions in the JWPUtil class. It is broken out into many
 * methods, one per tested area, each also checking the error handling.
 * @see net.ralretix.jwps.JWPException
 * @see net.ralretix.jwps.JWPUtil
 * 
 */
public class JWPUtilTest extends JWPRootTest {

    /**
     * Constructor for JWPUtilTest.
     * @param arg0
     */
    public JWPUtilTest(String arg0) {
        // Passes the test method name up to JUnit, whose runTest invokes the method with that
        // name. The suite built below creates one instance per test method this way.
        super(arg0);
    }

    /**
     * @return a suiter over the collection of tests defined in this class.
     */
    public static Test suite() {
        // TestSuite collects every public method whose name starts with "test" by reflection, so
        // a new case needs only that naming.
        TestSuite suite = new TestSuite(JWPUtilTest.class);
        return suite;
    }
    
    //--------------------------------//
    // tests the Java methods go here //
    //--------------------------------//
    /**
     * copyObject() test case
     * 
     */
    public void testCopyObject() {
        try {
            test = "copy test";
            report( "testing copy and its failure modes", false, true);
            report( "first copy should work");
            String TempName = getTempFileName();
            // Copies the temp file into the folder named by getSSD(). Both ends are resolved to
            // handles first. cpOid is the handle of the new copy and is the only one destroyed in
            // cleanup.
            int cpOid = JWPUtil.copyObject(JWPUtil.getObjectHandle(
                    TempName), JWPUtil.getObjectHandle(getSSD()));
            try {
                report("copying object. This should be to an existing target "
                    + "and should fail", false, true);
                // The copy made above now occupies the target, so this call must throw. When it
                // throws, cpOid keeps the first copy's handle, and the destroyObject below removes
                // that copy.
                cpOid = JWPUtil.copyObject(JWPUtil.getObjectHandle(
                    TempName), JWPUtil.getObjectHandle(getSSD()));
                report( FAILED );
                // fail() throws junit's AssertionFailedError, which is not an Exception. Neither
                // the JWPException catch nor the outer catch(Exception) absorbs it, so the test
                // ends failed here.
                fail();
            } catch (JWPException jwpx) {
                report( OK + ", message = " + jwpx.getMessage());
                assertTrue( true);
            }
            // clean up
            JWPUtil.destroyObject( cpOid);
        } catch (Exception x) {
            // The return skips the final OK report. An exception anywhere in the sequence is left
            // to handleException to record.
            handleException( x);
            return;
        }
        report( OK);
        assertTrue( true);
    }

    /**
     * createObject() test case
     * 
     */
    public void testCreateObject() {
        try {
            test = "object create test";
            report( "tests creating objects and the ways they fail.", false, true);
            // The last argument selects the create mode. With the same title in getSD(), this test
            // expects replace to succeed, fail-if-exists to throw, and update to succeed on the
            // existing object.
            int oid = JWPUtil.createObject("WPDataFile", "my new foo", "", 
                getSD(), JWPConstants.CREATE_REPLACE_IF_EXISTS); 

            // Shows the handle in decimal and hex. For example, a handle of 255 prints as "handle
            // = 255 (=0xff)".
            report("handle = " +oid+" (=0x"+Integer.toHexString(oid)+")"); 
            report("now we test failure modes...");
            try {
                report("this should fail to create a new object");
                // Same class, title and folder as the replace call above, so fail-if-exists finds
                // the object already present. Success would reach fail(), and that
                // AssertionFailedError passes through this catch.
                oid = JWPUtil.createObject( "WPDataFile", "my new foo", "", 
                    getSD(), JWPConstants.CREATE_FAIL_IF_EXISTS);
                fail();
                JWPUtil.destroyObject(oid);
            } catch (JWPException jwpx) {
                assertTrue( true);
                report( OK);
            }
            try {
                report("this should just change the title to >>my new foo 2<<");
                // Update mode retitles the object made by the replace call instead of adding one.
                // Destroying the handle it returns is the only cleanup, so that object does not
                // linger for the next test.
                oid = JWPUtil.createObject("WPDataFile", "my new foo 2", "", 
                    getSD(), JWPConstants.CREATE_UPDATE_IF_EXISTS);
                assertTrue( true);
                // clean up
                JWPUtil.destroyObject(oid);
            } catch (JWPException jwpx) {
                // An exception here means update mode refused the existing object. The test then
                // fails rather than passing the error to handleException.
                fail();
            }
        } catch (Exception x) {
            handleException( x);
            return;
        }
        report( OK);
        assertTrue( true);
    }

    /**
     * createShadow() test case, making two shadows of the same file
     */
    public void testCreateShadow() {
        try {
            test = "create shadow";
            report( "testing creating a shadow", false, true);
            String TempName = getTempFileName();
            report( "the temp file is called >>" + TempName + "<<");
            // Makes a shadow of the temp file inside the getSSD() folder and keeps its handle. The
            // second call below reuses the same source and target and is expected to succeed as
            // well.
            int sdlh = JWPUtil.createShadow( JWPUtil.getObjectHandle( TempName), 
                JWPUtil.getObjectHandle( getSSD()));
            assertTrue( true);
            report( OK + ", first object has handle = " + formatHandle( sdlh));

            report( "try it again, making another shadow "
                    + "(API guide says this should fail, but it doesn't...)", 
                    false, true);
            int sdlh2 = JWPUtil.createShadow( JWPUtil.getObjectHandle(TempName), 
                JWPUtil.getObjectHandle( getSSD()));
            report( OK + ", second object has handle = " + formatHandle( sdlh2));
            // clean up
            JWPUtil.destroyObject( sdlh2);
            JWPUtil.destroyObject( sdlh);
        } catch (Exception x) {
            // No return is needed because nothing follows the catch.
            handleException( x);
        }
    }

    /**
     * destroyObject() test case
     * 
     */
    public void testDestroyObject() {
        try {
            test = "destroy object";
            report( "tests making then destroying an object", false, true);
            report("creating a new object");
            // Passes getSSD() straight to createObject as the location string. The copy and shadow
            // tests instead resolve it to a handle.
            int oid = JWPUtil.createObject("WPDataFile", "my new foo", "", 
                getSSD(), JWPConstants.CREATE_REPLACE_IF_EXISTS); 
            report("now destroying it");
            JWPUtil.destroyObject(oid);
        } catch (Exception x) {
            handleException( x);
            return;
        }
        report( OK);
        assertTrue( true);
    }

    /**
     * deregisterClass() test w/ invalid ID to get an error
     */
    public void testDeregisterClass() {
        try {
            test = "deregistering object classes";
            report( "this won't actually deregister classes, just test the" +
                " error handling", false, true);
            // Any Exception from deregistering an invalid id counts as the pass path. Reaching the
            // FAILED report below means the call returned normally.
            JWPUtil.deregisterObjectClass(getBadID());
        } catch (Exception x) {
            report( OK + ", message = " + x.getMessage());
            assertTrue( true);
            return;
        }
        report( FAILED);
        fail();
    }

    /**
     * doesObjectExist() test calls with a good id (desktop) and an 
     * invalid occurance (not likely to ever happen)
     * 
     */
    public void testDoesObjectExist() {
        try {
            test = "does object exist";
            report( "checks if the desktop exists, and then if a dud name" +
                " works", false, true);
            report("checking desktop name");
            // <WP_DESKTOP> is the desktop's object id, used here as a known-good id.
            assertTrue( JWPUtil.doesObjectExist("<WP_DESKTOP>"));
            report(OK);
            report("now for the dud id = "+getBadID());
            // For an unknown id, the test requires doesObjectExist to return false rather than
            // throw. A throw would go to handleException.
            assertFalse( JWPUtil.doesObjectExist(getBadID()));
            report(OK);
        } catch (Exception x) {
            handleException( x);
            return;
        }
    }

    /**
     * test for enumerating WPS object classes
     * 
     */
    public void testEnumerateClasses() {
        try {
            test = "test enumerate classes";
            report( "list the classes and their modules (DLL's)", false, true);
            // The listing pairs classes with their modules, per the report text. A null or empty
            // table fails through the messages given to assertTrue.
            Hashtable ec = JWPUtil.enumerateObjectClasses();
            assertTrue( "returned listing was null", ec != null);
            report( "there were " + ec.entrySet().size() + " listed classes");
            assertTrue( "no entries in the list of classes", 0 < ec.entrySet().size());
        } catch (Exception x) {
            handleException( x);
            return;
        }
        report( OK);
    }

    /**
     * test getting object handles
     */
    public void testGetHandle() {
        try {
            test = "get handle";
            report( "tests getting handles and related error", false, true);
            // getObjectHandle takes both angle-bracket object ids and file names. The two probes
            // below try a bad one of each kind, and both must raise JWPException.
            int oid = JWPUtil.getObjectHandle("<WP_DESKTOP>");
            report("got desktop handle = "+ oid +" (= 0x" + 
                    Integer.toHexString(oid) +")");
            assertTrue( true);
            try {
                report( "trying to get invalid object:" + getBadFileName(), false, true);
                oid = JWPUtil.getObjectHandle( getBadFileName());
                report(FAILED);
                fail();
            } catch (JWPException jwpx) {
                assertTrue( true);
                report( OK + ", message = " + jwpx.getMessage());
            }
            try {
                report( "trying to get an object with an invalid id:" + getBadID(), false, true);
                oid = JWPUtil.getObjectHandle( getBadID());
                report(FAILED);
                fail();
            } catch (JWPException jwpx) {
                report( OK + ", message = " + jwpx.getMessage());
                assertTrue( true);
            }
        } catch (Exception x) {
            handleException( x);
            return;
        }
        report( OK);
        assertTrue( true);
    }

    /**
     * test waitForWPS() various ready states
     */
    public void testWaitForWPS() {
        try {
            test = "testWaitForWPS";
            report( "asking WPS for its various ready states.", false, true);
            report("query");
            try {
                // Each ready-state call is only logged. A JWPException here prints FAILED but does
                // not fail the test, so this test checks only that no other exception escapes.
                JWPUtil.waitForWPS(Integer.MIN_VALUE);
                report( OK);
            } catch (JWPException jwpx) {
                report( FAILED);
            }
            report( "is desktop created", false, true);
            try {
                JWPUtil.waitForWPS(1);
                report( OK);
            } catch (JWPException jwpx) {
                report( FAILED);
            }
            report( "is desktop opened", false, true);
            try {
                JWPUtil.waitForWPS(2);
                report( OK);
            } catch (JWPException jwpx) {
                report( FAILED);
            }
            report( "is desktop populated");
            try {
                JWPUtil.waitForWPS(3);
                report( OK);
            } catch (JWPException jwpx) {
                report( FAILED);
            }
        } catch (Exception x) {
            handleException( x);
        }
    }

    /**
     * test getting active desktops pathname
     */
    public void testGetActiveDesktopPath() {
        try {
            test = "test get active desktop pathname";
            report( "gets the active desktop path", false, true);
            // A null pathname is the only case treated as failure. Any non-null string passes and
            // is echoed.
            String dt = JWPUtil.getActiveDesktopPathname();
            if ( null != dt) {
                report( OK + ", desktop is at >>" + dt + "<<");
                assertTrue( true);
            } else {
                report(FAILED);
                fail();
            }
        } catch (Exception x) {
            handleException( x);
        }
    }

    /**
     * getObjectPath testcase
     * 
     */
    public void testGetObjectPath()  {
        try {
            test = "testGetObjectPath";
            report( "tests getting the path and error states", false, true);
            // getObjectName turns the desktop handle into its file-system name. The mouse probe
            // below expects a JWPException because that object has no file behind it.
            String dpath = JWPUtil.getObjectName( JWPUtil.getObjectHandle( 
                    "<WP_DESKTOP>"));
            report( OK + ", desktop is at >>" + dpath + "<<");
            report( "test for non-file object (the mouse) should fail", false, true);
            try {
                dpath = JWPUtil.getObjectName( JWPUtil.getObjectHandle( 
                    "<WP_MOUSE>"));
                report( "mouse has path = " + dpath);
                fail();
            } catch (JWPException jwpx) {
                report( OK + ", message = " + jwpx.getMessage());
                assertTrue( true);
            }
            report( "should fail for a bogus handle ( =0x000)", false, true);
            try {
                // NULL_HANDLE is treated as invalid and must raise JWPException rather than return
                // a name.
                dpath = JWPUtil.getObjectName( JWPConstants.NULL_HANDLE);
                report( "bad handle path = " + dpath);
                fail();
            } catch (JWPException jwpx) {
                report( OK + ", message = " + jwpx.getMessage());
                assertTrue( true);
            }
        } catch (Exception x) {
            // Unlike the other tests, an unexpected exception here is reported and failed directly
            // instead of going through handleException.
            report( FAILED + ", message = " + x.getMessage());
            fail();
        }
        return;
    }
    
    /**
     * test SOM menager status
     */
    public void testSOMDD() {
        try {
            test = "testSOMDD";
            report( "see if the SOM daemon is running", false, true);
            boolean rc = JWPUtil.isSOMDDReady();
            report( "call returned " + rc);
            report( OK);
            assertTrue( true);
            // The daemon toggle runs only when TEST_DSOM_KEY is set. Otherwise only the read-only
            // status check above counts.
            if (!getXP().getBoolean(JWPRootTest.TEST_DSOM_KEY)) {
                report( "test " + (rc ? "starting":"stopping") +
                    " the DSOM daemon omitted by user choice", false, true);
                assertTrue( true);
                report( OK);
                return;
            } else {
                report( "now test " + (rc ? "starting":"stopping") +
                    " the DSOM daemon", false, true);
                // Passing !rc requests the opposite of the current state. For example, with rc
                // true the call is restartSOMDD(false), and rc2 must then read false. The test
                // does not restore the original state afterwards.
                JWPUtil.restartSOMDD(!rc);
                boolean rc2 = JWPUtil.isSOMDDReady();
                report( "call returned " + rc2);
                if (rc != rc2) {
                    report( OK);
                } else {
                    report( FAILED);
                }
                // The pass condition is only that the state flipped. The OK/FAILED report above it
                // is logging only.
                assertTrue( (rc!=rc2));
            }
        } catch (Exception x) {
            handleException( x);
        }
    }

    /**
     * test workplace DSOM server status
     */
    public void testWPDServer() {
        try {
            test = "testWPDServer";
            report("see if the workplace shell DSOM server is running",
                    false, true);
            boolean rc = JWPUtil.isWPDServerReady();
            report( "call returned " + rc);
            report( OK);
            assertTrue( true);
            // Same gate as the SOM daemon test: without TEST_DSOM_KEY, only the status query is
            // exercised.
            if (!getXP().getBoolean(JWPRootTest.TEST_DSOM_KEY)) {
                report( "test " + (rc ? "starting":"stopping") + 
                " the WPS DSOM server omitted by user choice",
                    false, true);
                assertTrue( true);
                report( OK);
                return;
            } else {
                report( "now test " + (!rc ? "starting":"stopping") + " it", 
                    false, true);
                // Requests the opposite of the current server state. The check below passes only
                // if isWPDServerReady now reports the other value.
                JWPUtil.restartWPDServer(!rc);
                boolean rc2 = JWPUtil.isWPDServerReady();
                report( "call returned " + rc2);
                if (rc != rc2) {
                    report(OK);
                } else {
                    report(FAILED);
                }
                assertTrue( (rc!=rc2));
            }
        } catch (Exception x) {
            handleException( x);
        }
    }

    /**
     * test lockupSystem
     */
    public void testLockupSystem() {
        try {
            test = "lockupSystem";
            // lockupSystem runs only when TEST_LOCKUP_KEY is set. Otherwise the test passes
            // without touching the system.
            if (!getXP().getBoolean(JWPRootTest.TEST_LOCKUP_KEY)) {
                report( "test skipped by user choice", false, true);
                assertTrue( true);
                report( OK);
                return;
            } else {
                report( "tests locking up the system", false, true);
                JWPUtil.lockupSystem();
                report( OK);
                assertTrue( true);
            }
        } catch (Exception x) {
            handleException( x);
        }
    }

    /**
     * test object moving
     * 
     */
    public void testMoveObject() {
        try {
            test = "testMoveObject";
            report( "testing moving an object and it error states", false, true);
            String TempName = getTempFileName();
            report( "the temp file is called >>" + TempName + "<<");
            int oid = JWPUtil.getObjectHandle( TempName);
            // Moves the temp file into the folder whose handle getSSDH() gives. The same oid stays
            // in use after the move for the repeat attempt and for cleanup.
            JWPUtil.moveObject(oid, getSSDH());
            assertTrue( true);
            report( OK);
            report( "try it again, moving the object to itself (should throw an exception we catch)", 
                    false, true);
            try {
                // The object already sits in that folder, so a second move must throw. If it does
                // not, the object's new location is logged before the test fails.
                JWPUtil.moveObject( oid, getSSDH());
                report( "location of object after the move is >>" +
                            JWPUtil.getObjectName(oid));
                report( FAILED);
                fail();
            } catch (JWPException jwpx) {
                report( OK + ", message = " + jwpx.getMessage());
                assertTrue( true);
            }
            // clean up so others can run
            report( "cleanup, removing object");
            // The destroy removes the temp file object that was moved. If the test fails before
            // this point, the object stays in the folder.
            JWPUtil.destroyObject( oid);
        } catch (Exception x) {
            handleException( x);
        }
    }

    /**
     * test open of the system editor succesfully, then try bad ID and invalid type
     * which should cause an exception
     * 
     */
    public void testOpen() {
        test = "testOpen";
        // first get the system editor (convienent)
        try {
            // When GUI calls are turned off, the whole test is skipped.
            if (getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY)) {
                report( "tests omitted by user choice");
                assertTrue( true);
                report( OK);
                return;
            } else {
                report( "this should open the launchpad", false, true);
                // Opens the <WP_SYSED> object in its default view.
                JWPUtil.openObject(JWPUtil.getObjectHandle("<WP_SYSED>"), 
                        JWPConstants.ViewOpenDefault, true);
                assertTrue( true);
                report( OK);
            }
        } catch (Exception jwpx) {
            handleException( jwpx);
        }
        // The invalid-handle and invalid-view checks sit outside the first try. They run even when
        // the first open failed.
        try {
            report( "this should fail to open an object due to invalid object id", false, true);
            // NULL_HANDLE never names an object, so opening it must throw JWPException.
            JWPUtil.openObject(JWPConstants.NULL_HANDLE, JWPConstants.ViewOpenDefault, true);
            report( FAILED);
            fail();
        } catch (JWPException jwpx) {
            assertTrue( true);
            report( OK + ", message = " + jwpx.getMessage());
        }
        try {
            report( "this should fail to open an object due to invalid view type", 
                    false, true);
            // A real launchpad handle is paired with view -42, which the test treats as invalid.
            // The expected exception therefore comes from the view argument.
            JWPUtil.openObject(JWPUtil.getObjectHandle("<WP_LAUNCHPAD>"), 
                    -42, true);
            report( FAILED);
            fail();
        } catch (JWPException jwpx) {
            assertTrue( true);
            report( OK + ", message = " + jwpx.getMessage());
        }
    }

/**
 * this test simply creates a data file, sets its ID to something else
 * then checks that the new id resolves to the same handle.
 */
	public void testSetSetupString() {
		test = "testSetSetupString";
		report( "This will create an object then pass it a new "
				+ "title and object id.", false, true);
		try {
			int oid = JWPUtil.createObject("WPDataFile", "my new foo", "",
					getSD(), JWPConstants.CREATE_REPLACE_IF_EXISTS);
			// Builds an id like "<FOO" + current milliseconds + ">", so repeated runs do not clash
			// with an id set earlier.
			String newobjectid = "<FOO"+System.currentTimeMillis()+">";
			report("setting object id = " + newobjectid);
			String setup = "OBJECTID=" + newobjectid;
			// The setup string "OBJECTID=<FOO...>" assigns the new id to the object just created.
			// Looking that id up must then give back the same handle.
			JWPUtil.setSetupString(oid, setup);
			report( "now checking that it worked");
			int noid = JWPUtil.getObjectHandle(newobjectid);
			// The assert comes before the report. On a mismatch, AssertionFailedError escapes the
			// catch, so the FAILED details and the destroyObject below do not run.
			assertTrue( (oid == noid));
			if (oid == noid) {
				report( OK);
			} else {
				report( FAILED);
				report( "handle = " + oid + ", after setting, handle = " + noid);
			}
			JWPUtil.destroyObject(oid);
		} catch (Exception x) {
			handleException( x);
		}
	}

    /**
     * Tests idToPath in three ways: a known id must resolve to the active desktop path, a path
     * must come back unchanged, and an invalid id must raise JWPException.
     */
    public void testIdToPath() {
        test = "testIdToPath";
        report( "This will test that passing an id returns the path name.",
                false, true);
        try {
            String desktop = JWPUtil.idToPath("<WP_DESKTOP>");
            // The comparison ignores case, so the two calls may return the desktop path with
            // different capitalisation and still match.
            if ( desktop.toLowerCase().equals( 
                       JWPUtil.getActiveDesktopPathname().toLowerCase())) {
                report( OK);
                assertTrue( true);
            } else {
                report( FAILED);
                fail();
            }
            report( "now checking that passing a path just returns the path",
                    false, true);
            // Feeds the resolved path back in. idToPath must return it unchanged, again compared
            // without regard to case.
            String ndesktop = JWPUtil.idToPath( desktop);
            if ( desktop.toLowerCase().equals( ndesktop.toLowerCase())) {
                report( OK);
                assertTrue( true);
            } else {
                report( FAILED);
                fail();
            }
            
            report( "checking that sending gibberish fails as it should",
                    false, true);
            try {
                // Only JWPException is accepted here. Any other exception reaches handleException
                // in the outer catch.
                desktop = JWPUtil.idToPath( getBadID());
                report( FAILED);
                fail();
            } catch (JWPException jwpx) {
                report(OK +", message = " + jwpx.getMessage());
                assertTrue( true);
            }
        } catch ( Exception x) {
            handleException( x);
        }
    }

}
