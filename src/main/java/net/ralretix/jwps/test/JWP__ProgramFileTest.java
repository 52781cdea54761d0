/*
 * JUnit 3 tests for a program-file object created in the scratch folder: association types and
 * filters, the warn-before-start flag and the full program details. Every test works on one shared
 * __JWPProgramFile that getPF creates on first use. The flag and program-details tests set a new
 * value, read it back to compare, then set the original back, while the association tests only set
 * and report.
 */
package net.ralretix.jwps.test;

import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPConstants;
import net.ralretix.jwps.JWPUtil;
import net.ralretix.jwps.data.ProgramDetails;
import net.ralretix.jwps.data.WindowPosition;
import net.ralretix.jwps.fs.__JWPFolder;
import net.ralretix.jwps.fs.__JWPProgramFile;
import net.ralretix.tools.StringVector;

/**
 * Tests the __JWPProgramFile class.
 */
public class JWP__ProgramFileTest
			extends JWPRoot__ObjectTest {
	/**
	 * Static because JUnit creates a new test instance per test method; this keeps one program
	 * file object for all tests in the class.
	 */
	static __JWPProgramFile _pf;

	/**
	 *  Creates a new instance of JWP__ProgramFileTest
	 * @param x a <code>String</code> value
	 */
	public JWP__ProgramFileTest(String x) {
		super(x);
	}

	/**
	 * Tells the JUNit system to run this class's tests
	 * @return    a <code>Test</code> value
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite(JWP__ProgramFileTest.class);
		return suite;
	}

	/**
	 *  Test the getting and setting of association types
	 */
	public void testAssociationType() {
		try {
			test = "testAssociationType";
			report("test the associations types for the test program", false, true);
			// The comma-separated text is split on "," into the association types to set; the
			// value read back is reported, not compared.
			StringVector assocTypes = StringVector.newStringVector("C Code, Java Code", ",");
			getPF().setAssociationTypes(assocTypes);
			report("association types = " + getPF().getAssociationTypes());
		} catch (Exception x) {
			handleException(x);
			return;
		}
		report(OK);
		assertTrue(true);
	}

	/**
	 *  Test the getting and setting of association filters
	 */
	public void testAssociationFilter() {
		try {
			test = "testAssociationFilter";
			report("test the associations filter for the test program", false, true);
			StringVector filterTypes = StringVector.newStringVector("*.java, *.c", ",");
			getPF().setAssociationFilter(filterTypes);
			report("association filter = " + getPF().getAssociationFilter());
		} catch (Exception x) {
			handleException(x);
			return;
		}
		report(OK);
		assertTrue(true);
	}

	/**
	 *  Test warn before start.
	 */
	public void testWarnBeforeStart() {
		try {
			test = "testWarnBeforeStart";
			report("tests whether the warn before start option functions", false, true);
			boolean originalValue = getPF().isWarnBeforeStart();
			report("warn before start original value = " + originalValue);
			report(OK);
			assertTrue(true);

			report("re-setting value", false, true);
			getPF().setWarnBeforeStart(!originalValue);
			boolean newValue = getPF().isWarnBeforeStart();
			// The flag was set to the negation of the original, so a working setter makes the
			// read-back differ from it.
			boolean rc = originalValue != newValue;
			if (rc)
				report(OK);
			else
				report(FAILED + ", could not set value");
			assertTrue(rc);
			report("setting it back");
			getPF().setWarnBeforeStart(originalValue);
		} catch (Exception x) {
			handleException(x);
			return;
		}
		report(OK);
		assertTrue(true);
	}

	/**
	 *  Tests getting and setting of program details.
	 */
	public void testProgramDetails() {
		try {
			test = "testProgramDetails";
			report("tests getting and setting the program details", false, true);
			ProgramDetails pd = getPF().getProgramDetails();
			__JWPFolder temp = new __JWPFolder(getSD());
			report("program details = " + pd);
			report("now we setup a new program details object");
			// The new details copy title and executable from the current ones and change the
			// window size to 440 by 280, visibility to 0, the parameters and two environment
			// strings.
			ProgramDetails newPD = new ProgramDetails();
			WindowPosition wp = new WindowPosition();
			wp.setWindowHeight(280);
			wp.setWindowWidth(440);
			newPD.setWindowPosition(wp);
			newPD.setVisibility(0);
			newPD.setTitle(pd.getTitle());
			newPD.setExecutable(pd.getExecutable());
			String params = "-abc d goldfish";
			newPD.setParameters(params);
			StringVector env = new StringVector();
			env.addString("fnord=foo");
			env.addString("fnibble=bar");
			newPD.setEnvironmentStrings(env);
			report("setting the new program details object", false, true);
			getPF().setProgramDetails(newPD);
			report("now we check that the changes all took", false, true);
			ProgramDetails pd2 = getPF().getProgramDetails();
			report("orig. program details = " + newPD);
			report("retd. program details = " + pd2);
			// pd2 is compared with the object that was set, not with the original pd.
			boolean rc = pd2.equals(newPD);
			if (rc)
				report(OK);
			else
				report(FAILED);
			assertTrue(rc);
			report("setting it back", false, true);
			getPF().setProgramDetails(pd);
			assertTrue(true);
			report(OK);
			return;
		} catch (Exception x) {
			handleException(x);
			x.printStackTrace();
			return;
		}
	}

	/**
	 *  Gets the PF attribute of the JWP__ProgramFileTest object
	 * @return                the PF value
	 * @exception Exception  if an error occurs
	 */
	protected __JWPProgramFile getPF()
				 throws Exception {
		// The object is created once, from "WPProgramFile", "test1.exe", an empty string, the
		// scratch folder getSD() and CREATE_UPDATE_IF_EXISTS; later calls return the cached
		// instance.
		if (_pf == null) {
			_pf = new __JWPProgramFile(JWPUtil.createObject("WPProgramFile", "test1.exe", "", getSD(),
					JWPConstants.CREATE_UPDATE_IF_EXISTS));
		}
		return _pf;
	}
}
