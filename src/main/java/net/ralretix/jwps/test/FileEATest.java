/*
 * JUnit 3 tests that write, read back and remove extended attributes on one file whose path comes
 * from the test configuration through getXP(), plus round trips of EA tables through XML. Most
 * tests build an EA in memory, write it through a new FileEAs for that path, read it back by name
 * or by object, compare the two with equals, and report each step through the inherited report
 * methods. Every test uses the same file, and several leave their EAs on it. What testListEAs,
 * testGetAllEAs and testXMLSerialization see therefore depends on which tests ran before them. Two
 * protected helpers hold the shared checks for the standard EA types, and printEASize prints sizes
 * only when a configuration flag says so.
 */
package net.ralretix.jwps.test;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.Hashtable;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.OS2FileIcon;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.ea.AbstractEA;
import net.ralretix.jwps.ea.ByteArrayEA;
import net.ralretix.jwps.ea.EAHashtable;
import net.ralretix.jwps.ea.FileEAs;
import net.ralretix.jwps.ea.MVMTEA;
import net.ralretix.jwps.ea.MVSTEA;
import net.ralretix.jwps.ea.StringEA;
import net.ralretix.jwps.ea.StringMVMT;
import net.ralretix.jwps.ea.standard.CommentsEA;
import net.ralretix.jwps.ea.standard.HistoryEA;
import net.ralretix.jwps.ea.standard.IconEA;
import net.ralretix.jwps.ea.standard.KeyphrasesEA;
import net.ralretix.jwps.ea.standard.LongnameEA;
import net.ralretix.jwps.ea.standard.OpenedFolderIconEA;
import net.ralretix.jwps.ea.standard.SubjectEA;
import net.ralretix.jwps.ea.standard.TypeEA;
import net.ralretix.jwps.ea.standard.VersionEA;
import net.ralretix.jwps.util.XMLDocumentFactory;
import net.ralretix.tools.StringVector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tests the functionality of the FileEAs classes
 */
public class FileEATest extends JWPRootTest {

    /**
     * Builds the suite by reflection over this class. JUnit 3 takes each public void method with
     * no parameters whose name starts with test, so testStandardEA and testStringMVMTStandardEA,
     * which take a parameter, never run on their own.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite( FileEATest.class );
        return suite;
    }

    /**
     * This is the JUnit 3 name constructor. TestSuite calls it once per test method, passing that
     * method's name, so each test runs on a new instance and the instance fields used by
     * isPrintEASize start unset each time.
     */
    public FileEATest(String x) {
        super(x);
    }

    /** prints EA sizes */
    public void testListEAs () {
        // Stores the running test's name in the inherited field first, so it is set before any
        // report or handleException call made by this method.
        test="testListEAs";
        try {
            report("listing the names of all the EAs on the test file", false, true);
            // Each test builds its own FileEAs for the configured path rather than sharing one
            // object.
            FileEAs feas = new FileEAs(getXP().getString(EA_TEST_FILE_KEY));
            StringVector sv = feas.listEANames();
            report("list of ea names has " + sv.size() + " elements");
            printEASize(feas);
            // The names and sizes are only reported, not checked, so the test passes as long as
            // nothing throws.
            report(OK); Assert.assertTrue(true);
        }
        catch (Exception x) { handleException(x); }
    }

    /** gets all the EAs */
    public void testGetAllEAs () {
        test="testGetAllEAs";
        try {
            report("getting every EA attached to a file", false, true);
            FileEAs feas = new FileEAs(getXP().getString(EA_TEST_FILE_KEY));
            // This returns whatever is on the shared file at this moment, including EAs that other
            // tests wrote and did not remove.
            EAHashtable ht = feas.getAllEAs();
            report("all eas count= " + ht.size());
            printEASize(feas);
            report(OK); Assert.assertTrue(true);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** get the size of all the EAs on a file */
    public void testEASize () {
        test="testEASize";
        try {
            report("testing getting the size of the EAs", false, true);
            FileEAs feas = new FileEAs(getXP().getString(EA_TEST_FILE_KEY));
            printEASize(feas);
            report(OK); Assert.assertTrue(true);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** test that a large EA can be read and written */
    public void testBigEA () {
        test="testBigEA";
        try {
            report("testing writing a large EA", false, true);
            FileEAs feas = new FileEAs(getXP().getString(EA_TEST_FILE_KEY));
            printEASize(feas);
            // The block size is read from configuration under EA_TEST_BIG_EA, so the size of this
            // test can be changed without editing code.
            int newSize = getXP().getInt(EA_TEST_BIG_EA);
            ByteArrayEA baEA = new ByteArrayEA("fnord", getRandomBlock(newSize));
            // testTooBigEA uses the same name, fnord, so the two tests write the same EA.
            feas.setEA(baEA);
            printEASize(feas, baEA);
            
            report("removing the big EA", false, true);
            // Removing by name keeps the large block off the shared file, so later size reports
            // and getAllEAs calls do not include it.
            feas.removeEA(baEA.getName());
            report(OK); Assert.assertTrue(true);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** test that an EA that is too large (larger than max for a file) is not allowed */
    public void testTooBigEA () {
        test="testTooBigEA";
        try {
            report("testing writing an EA that is too large", false, true);
            FileEAs feas = new FileEAs(getXP().getString(EA_TEST_FILE_KEY));
            // 128 * 1024 = 131072 bytes. The test passes only when the size check refuses the EA;
            // reaching the next report means the oversized EA was written.
            int newSize = 128 * 1024;   // 128k
            // This is the same EA name as in testBigEA, but the block is 131072 random bytes.
            ByteArrayEA baEA = new ByteArrayEA("fnord", getRandomBlock(newSize));
            feas.setEA(baEA);
            printEASize(feas, baEA);
            // Assert.fail throws AssertionFailedError, which is an Error and not an Exception, so
            // the catch below does not turn this failure into a pass. Any other exception thrown
            // earlier in the try, a missing test file for one, fails the test.
            report(FAILED); Assert.fail();
        }
        catch (Exception x) {
            // String.valueOf turns a null message into the text "null". An exception without a
            // message therefore causes no NullPointerException here and is passed to
            // handleException like any other unexpected error. Only a message that starts with
            // that exact prefix counts as the expected refusal.
            if (!String.valueOf(x.getMessage()).startsWith("Error: EA too large")) handleException(x, true);
            report(OK + ", message:" + x.getMessage()); Assert.assertTrue(true);}
    }

    /** checks that working with critical EAs behaves as expected */
    public void testCriticalEA() {
        test="testCriticalEA";
        try {
            report("checks that working with critical EAs behaves as expected", false, true);
            // The name contains spaces, and the value is set separately from construction.
            StringEA sEA = new StringEA("my critical EA");
            sEA.setValue(getRandomString(32));
            // The flag is set before the first write, so the EA is stored as critical from the
            // start.
            sEA.setCritical(true);

            FileEAs feas = new FileEAs(getXP().getString(EA_TEST_FILE_KEY));
            report("writing the critical EA >>" + sEA.getName() + "<<");
            feas.setEA(sEA);
            printEASize(feas, sEA);

            report("checking that it was written right");
            // This overload looks the EA up by passing the EA object rather than its name. The
            // cast to StringEA throws ClassCastException if a different EA type comes back, and
            // the outer catch hands that to handleException.
            StringEA sEA2 = (StringEA)feas.getEA(sEA);
            if( !sEA.equals(sEA2) ) {
                report( FAILED );
                Assert.fail();
                return;
            }
            report( OK ); Assert.assertTrue(true);

            report("attempting to delete it", false, true);
            report( OK ); Assert.assertTrue(true);
            // Deleting by object must leave nothing behind, so the getEA call that follows has to
            // return null.
            feas.removeEA(sEA);
            printEASize(feas, sEA);
            sEA2 = (StringEA)feas.getEA(sEA);
            if( sEA2 == null ) {
                report( OK ); Assert.assertTrue(true);
            }
            else {
                report( FAILED ); Assert.fail();
            }

            report("modifying it and resetting its value", false, true);
            // Rewriting after the delete checks that a critical EA can be recreated, here with a
            // longer value: 64 characters instead of 32.
            sEA.setValue(getRandomString(64));
            feas.setEA(sEA);
            report( OK ); Assert.assertTrue(true);
            report("getting it and checking the value", false, true);
            sEA2 = (StringEA)feas.getEA(sEA);
            if( !sEA.equals(sEA2) ) {
                report( FAILED );
                Assert.fail();
                return;
            }
            report( OK ); Assert.assertTrue(true);

            report("setting it to be non-critical and changing its value", false, true);
            // The flag and the value change together before the rewrite. The read-back must then
            // match the in-memory object, which now holds the new 64-character value.
            sEA.setCritical(false);
            sEA.setValue(getRandomString(64));
            feas.setEA(sEA);
            printEASize(feas, sEA);
            report("checking that it took", false, true);
            sEA2 = (StringEA)feas.getEA(sEA);
            if( sEA.equals(sEA2) ) {
                report( OK ); Assert.assertTrue(true);
                report("removing it", false, true);
                // The final removal leaves the shared file without this EA.
                feas.removeEA(sEA);
                printEASize(feas, sEA);
                report( OK ); Assert.assertTrue(true);
            }
            else {
                report( FAILED ); Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** basic test that we can write and then read back a simple string EA */
    public void testStringEA() {
        test="testStringEA";
        // The name contains spaces, so this also checks that such names are accepted.
        String eaName = "my string ea";
        try {
            report("testing if we can write and then read a string EA named >>" + eaName + "<<", false, true);
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            // The fixed prefix plus 32 random characters gives a 42-character value.
            String testText = "test text:" + getRandomString(32);
            report("writing string >>" + testText + "<<");
            StringEA sEA = new StringEA(eaName, testText);
            feas.setEA(sEA);
            printEASize(feas, sEA);
            report("checking EA");
            // Lookup is by plain name here, unlike the object overload used in testCriticalEA.
            StringEA sEA2 = (StringEA)feas.getEA(eaName);
            // A null result means no EA of that name was found on the file.
            if( sEA2 == null ) {
                report(FAILED + " ea not found", true);
                Assert.fail();
            }
            else if( sEA2.equals(sEA) ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                report(FAILED, true);
                Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** test that we can write and then read back a binary EA */
    public void testBinaryEA () {
        test="testBinaryEA";
        try {
            String eaName = "my.binary.test.EA";
            report("testing reading and writing a binary ea called >>" + eaName + "<<", false, true);
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            // The 1066 random bytes give a binary value of that exact length.
            byte[] ba = getRandomBlock( 1066 );
            ByteArrayEA baEA = new ByteArrayEA(eaName, ba);
            report("writing binary EA");
            feas.setEA(baEA);
            printEASize(feas, baEA);
            report("checking EA");
            // The cast assumes the binary value is read back as a ByteArrayEA. If it comes back as
            // another type, the outer catch receives the ClassCastException.
            ByteArrayEA baEA2 = (ByteArrayEA)feas.getEA(eaName);
            if( baEA2 == null ) {
                report(FAILED + " ea not found", true);
                Assert.fail();
            }
            else if( baEA2.equals(baEA) ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                report(FAILED); Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }
    
    /** tests that we can write and read an MVMTEA */
    public void testMVMTEA () {
        test="testMVMTEA";
        try {
            // The name starts with a dot. This EA is written under that name and not removed
            // afterwards.
            String eaName = ".comments";
            report("setting and checking an MVMT EA named >>" + eaName + "<<", false, true);
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            MVMTEA mvmt = new MVMTEA(eaName);
            // The entries mix two strings with a 64-byte binary block, so this EA holds entries of
            // different types.
            mvmt.addEA("current time = " + new Date());
            mvmt.addEA("Ascii string: " + getRandomString(32));
            mvmt.addEA( getRandomBlock(64) );
            feas.setEA( mvmt );
            printEASize(feas, mvmt);
            MVMTEA mvmt2 = (MVMTEA)feas.getEA(eaName);
            if( mvmt2 == null ) {
                report(FAILED + " ea not found", true);
                Assert.fail();
            }
            else if( mvmt2.equals(mvmt) ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                // On a mismatch, both objects are printed before failing, to show where they
                // differ.
                say("mvmt2 = " + mvmt2);
                say("mvmt = " + mvmt);
                report(FAILED); Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests that we can write and read a nested MVMTEA */
    public void testNestedMVMTEA () {
        test="testNestedMVMTEA";
        try {
            String eaName = "nested.mvmt";
            report("setting and checking an MVMT EA named >>" + eaName + "<<", false, true);
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            MVMTEA mvmt = new MVMTEA(eaName);
            mvmt.addEA("current time = " + new Date());
            mvmt.addEA("Ascii string: " + getRandomString(316));
            mvmt.addEA( getRandomBlock(16) );
            // lastmvmt always points at the tail of the chain. Each pass hangs a new MVMTEA off
            // the tail and moves the tail to it. The result has eleven levels: the top holds its
            // three entries plus the first child, the next nine each hold two entries plus a
            // child, and the tenth nested one holds only its two entries.
            MVMTEA mvmt0,lastmvmt = mvmt;
            for( int i=0; i < 10; i++ ) {
                // Each nested MVMTEA reuses the outer name, even though only the top one is
                // written under a name.
                mvmt0 = new MVMTEA(eaName);
                mvmt0.addEA("Ascii string: " + getRandomString(16));
                mvmt0.addEA( getRandomBlock(16) );
                lastmvmt.addEA(mvmt0);
                lastmvmt = mvmt0;
            }

            // Only the top object is written, and the ten nested levels travel inside it as
            // entries.
            feas.setEA( mvmt );
            printEASize(feas, mvmt);
            MVMTEA mvmt2 = (MVMTEA)feas.getEA(eaName);
            if( mvmt2 == null ) {
                report(FAILED + " ea not found", true);
                Assert.fail();
            }
            else if( mvmt2.equals(mvmt) ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                say("mvmt2 = " + mvmt2);
                say("mvmt = " + mvmt);
                report(FAILED); Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests that we can write and read a nested MVSTEA */
    public void testNestedMVSTEA () {
        test="testNestedMVSTEA";
        try {
            String eaName = "nested.mvst";
            report("setting and checking an MVST EA named >>" + eaName + "<<", false, true);
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            MVSTEA mvst = new MVSTEA(eaName);
            // The inner MVMTEAs use the constructor with no arguments, so they carry no name of
            // their own.
            MVMTEA mvmt = new MVMTEA();
            mvmt.addEA("current time = " + new Date());
            mvmt.addEA("Ascii string: " + getRandomString(32));
            mvmt.addEA("Ascii string: " + getRandomString(32));
            // mvst holds exactly one entry, the head of the chain. The chain is extended from mvmt
            // only after this call.
            mvst.addEA( mvmt );

            MVMTEA mvmt0,lastmvmt = mvmt;
            // Ten more levels are added as in testNestedMVMTEA, but every nested entry here holds
            // only strings.
            for( int i=0; i < 10; i++ ) {
                mvmt0 = new MVMTEA();
                mvmt0.addEA("Ascii string: " + getRandomString(16));
                mvmt0.addEA("Ascii string: " + getRandomString(16));
                lastmvmt.addEA(mvmt0);
                lastmvmt = mvmt0;
            }

            feas.setEA(mvst);
            printEASize(feas, mvst);
            MVSTEA mvst2 = (MVSTEA)feas.getEA(eaName);
            if( mvst2 == null ) {
                report(FAILED + " ea not found", true);
                Assert.fail();
            }
            else if( mvst2.equals(mvst) ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                // The labels say mvmt, but the values printed are the MVST objects.
                say("mvmt2 = " + mvst2);
                say("mvmt = " + mvst);
                report(FAILED); Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests that we can write and read an EA with a very long name */
    public void testLongNamedEA () {
        test="testLongNamedEA";
        try {
            report("putting in a long name for an EA (255 chars)", false, true);
            String chunk = "AAAAA";
            String eaName = "";
            // 255 / 5 = 51 passes, and each adds 5 characters, giving a name of exactly 255 'A'
            // characters.
            for (int i = 0; i < (255/5); i++) {
                eaName += chunk;
            }
            // The value is 256 random characters.
            StringEA sEA = new StringEA( eaName, getRandomString(256));
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            feas.setEA(sEA);
            printEASize(feas, sEA);
            report("checking EA");
            StringEA sEA2 = (StringEA)feas.getEA(eaName);
            if( sEA2 == null ) {
                report(FAILED + " ea not found", true);
                Assert.fail();
            }
            else if( sEA2.equals(sEA) ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                report(FAILED, true);
                Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** test that we can write an EA with an extremely short name */
    public void testShortName() {
        test="testShortName";
        try {
            report("putting in a short name for an EA", false, true);
            // This one-character name is the short extreme, next to the 255-character name in
            // testLongNamedEA.
            String eaName = "Z";
            StringEA sEA = new StringEA( eaName, getRandomString(256));
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            feas.setEA(sEA);
            printEASize(feas, sEA);
            report("checking EA");
            StringEA sEA2 = (StringEA)feas.getEA(eaName);
            if( sEA2 == null ) {
                report(FAILED + " ea not found", true);
                Assert.fail();
            }
            else if( sEA2.equals(sEA) ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                report(FAILED, true);
                Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** test that unnamed ea's can be written */
    public void testUnnamedEA() {
        test="testUnnamedEA";
        try {
            report("putting in a unnamed (zero length name) for an EA", false, true);
            // An empty name is expected to be written and read back like any other name.
            String eaName = "";
            StringEA sEA = new StringEA( eaName, getRandomString(256));
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            feas.setEA(sEA);
            printEASize(feas, sEA);
            report("checking EA");
            StringEA sEA2 = (StringEA)feas.getEA(eaName);
            if( sEA2 == null ) {
                report(FAILED + " ea not found", true);
                Assert.fail();
            }
            else if( sEA2.equals(sEA) ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                report(FAILED, true);
                Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests that we can't write an EA with a very bad name */
    public void testBadName () {
        test="testBadName";
        try {
            report("putting in a bad name for an EA", false, true);
            // In the Java literal, \\\\ yields two backslash characters. The name also contains
            // spaces, a slash and most printable punctuation.
            String eaName = ". . /\\\\^%$ #@!~`&*()-_=+|}{";
            StringEA sEA = new StringEA( eaName, getRandomString(256));
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            // Only a JWPException from setEA counts as the expected refusal. Any other exception
            // goes to the outer catch and handleException.
            try {
                feas.setEA(sEA);
            }
            catch (JWPException jwpx) {
                report(OK + ", message:" + jwpx.getMessage()); Assert.assertTrue(true);
                return;
            }
            // This line is reached only when setEA accepted the name, which is the failing case.
            printEASize(feas, sEA);
            report(FAILED + ", was able to write EA with a bad name", true);
            Assert.fail();
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests that we can write and read an MVSTEA */
    public void testMVSTEA () {
        test="testMVSTEA";
        try {
            // The two Unicode escapes put characters above 0x7F into the name, so the name is not
            // pure ASCII.
            String eaName = "my.mvs\u00df\u00ed.EA";
            report("setting and checking an MVST EA named >>" + eaName + "<<", false, true);
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            MVSTEA mvst = new MVSTEA(eaName);
            // All three entries are strings, which keeps the MVST to a single entry type.
            mvst.addEA("Ascii string 1: " + getRandomString(32));
            mvst.addEA("current time: " + new Date());
            mvst.addEA("Ascii string 2: " + getRandomString(32));
            feas.setEA( mvst );
            printEASize(feas, mvst);
            MVSTEA mvst2 = (MVSTEA)feas.getEA(eaName);
            if( mvst2 == null ) {
                report(FAILED + " ea not found", true);
                Assert.fail();
            }
            else if( mvst2.equals(mvst) ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                report(FAILED); Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** test that trying to write a non-homogeneous MVST is not allowed */
    public void testHomogeneityOfMVSTEA () {
        test="testHomogeneityOfMVSTEA";
        try {
            // This test never touches the file. Both checks run on the in-memory object only.
            String eaName = "my.homogeneous.mvst.EA";
            report("checking that trying to change the type of an MVST EA named >>" + eaName + "<< fails", false, true);
            MVSTEA mvst = new MVSTEA(eaName);
            mvst.addEA("Ascii string 1: " + getRandomString(32));
            mvst.addEA("Ascii string 2: " + getRandomString(32));
            report("trying to change the type of the MVST's entries by adding a wrong type");
            try {
                // The two string entries have already fixed the entry type as text, so adding a
                // byte block must throw JWPException. Assert.fail throws an Error, which the
                // JWPException catch does not absorb.
                mvst.addEA( getRandomBlock(32) );
                report(FAILED + ", could add binary data to a text-only mvst");
                Assert.fail();
            }
            catch (JWPException jwpx) {
                report(OK + ", message = " + jwpx.getMessage());
                Assert.assertTrue(true);
            }

            report("Now trying to reset it manually after entries have been made", true, true);
            try {
                // Changing the entry type by hand once entries exist must be refused in the same
                // way.
                mvst.setAllEntryType( WPSConstants.EAT_BINARY );
                report(FAILED + ", could add binary data to a text-only mvst");
                Assert.fail();
            }
            catch (JWPException jwpx) {
                report(OK + ", message = " + jwpx.getMessage());
                Assert.assertTrue(true);
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** test that the removea file operation works */
    public void testRemoveAnEA () {
        test="testRemoveAnEA";
        try {
            report("Setting an EA then removing it", false, true);
            // A random 16-character name makes a clash with an EA already on the file unlikely.
            String eaName = getRandomString(16);
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            StringEA sEA = new StringEA(eaName, getRandomString(32));
            feas.setEA(sEA);
            printEASize(feas, sEA);
            report(OK); Assert.assertTrue(true);
            report("now removing it", false, true);
            feas.removeEA(sEA);
            // The one-argument form is used because the EA has just been removed.
            printEASize(feas);
            StringEA sEA2 = (StringEA)feas.getEA(eaName);
            if( sEA2 == null ) {
                report(OK); Assert.assertTrue(true);
            }
            else {
                report(FAILED + ", found EA named >>" + eaName + "<<");
                Assert.fail();
            }

        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests the functionality of the standard type OS/2 EAs */

    /** icon */
    public void testIcon () {
        test = "testIcon";
        try {
            report("checks functionality of the standard icon ea", false, true);
            IconEA iEA = new IconEA();
            // The icon bytes come from the inherited test icon file and become the EA's value.
            OS2FileIcon fIcon = new OS2FileIcon(getTestIconFile());
            iEA.setValue( fIcon.getBytes() );
            testStandardEA(iEA);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** opened folder icon */
    public void testOpenedFolderIcon () {
        test = "testOpenedFolderIcon";
        try {
            report("checks functionality of the standard opened folder icon ea", false, true);
            OpenedFolderIconEA aiEA = new OpenedFolderIconEA();
            OS2FileIcon fIcon = new OS2FileIcon(getTestIconFile());
            aiEA.setValue( fIcon.getBytes() );
            testStandardEA(aiEA);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** comments */
    public void testComments () {
        test = "testComments";
        try {
            report("checks functionality of the standard comments ea", false, true);
            CommentsEA cEA = new CommentsEA();
            cEA.addEA("Here is a new comment line:" + getRandomString(32));
            cEA.addEA("Here is a new comment line:" + getRandomString(32));
            // A binary entry is accepted here. That is why this test calls testStandardEA and not
            // the string-only helper.
            cEA.addEA(getRandomBlock(64));
            testStandardEA(cEA);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** history */
    public void testHistory () {
        test = "testHistory";
        try {
            report("checks functionality of the standard history ea", false, true);
            HistoryEA hEA = new HistoryEA();
            hEA.addEA("Here is a new history line:" + getRandomString(32));
            hEA.addEA("Here is a new history line:" + getRandomString(32));
            hEA.addEA("Here is a new history line:" + getRandomString(32));
            // The three entries are all strings, and the helper also checks that a binary entry is
            // refused afterwards.
            testStringMVMTStandardEA(hEA);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** keyphrases (keywords) */
    public void testKeyphrases () {
        test = "testKeyphrases";
        try {
            report("setting and checking the keywords EA", false, true);
            KeyphrasesEA kEA = new KeyphrasesEA();
            kEA.addEA("keyword string 1: " + getRandomString(32));
            // The current date is converted to a string, so this entry is still text.
            kEA.addEA("current time: " + new Date());
            kEA.addEA("keyword string 2: " + getRandomString(32));
            testStringMVMTStandardEA( kEA );
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** longname */
    public void testLongname () {
        test = "testLongname";
        try {
            report("setting and checking the longname EA", false, true);
            LongnameEA lEA = new LongnameEA();
            lEA.setValue("my longname is " + getRandomString(64));
            testStandardEA( lEA );
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** subject */
    public void testSubject () {
        test = "testSubject";
        try {
            report("checks functionality of the standard subject ea", false, true);
            SubjectEA sEA = new SubjectEA();
            sEA.setValue("Here is a new subject line:" + getRandomString(32));
            testStandardEA(sEA);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** type */
    public void testType () {
        test = "testType";
        try {
            report("checks functionality of the standard type ea", false, true);
            TypeEA tEA = new TypeEA();
            // Every entry is a string, as the string-only helper requires.
            tEA.addEA("Java Code");
            tEA.addEA("C Code");
            tEA.addEA(getRandomString(64));
            testStringMVMTStandardEA(tEA);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** version */
    public void testVersion () {
        test = "testVersion";
        try {
            report("checks functionality of the standard version ea", false, true);
            VersionEA vEA = new VersionEA();
            vEA.addEA(getRandomString(64));
            // Binary and string entries are mixed, so this test uses the general helper.
            vEA.addEA(getRandomBlock(256));
            vEA.addEA(getRandomString(64));
            testStandardEA(vEA);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /**
     * generic test for a standard EA
     * @param sEA The standard EA to test
     */
    protected void testStandardEA( AbstractEA sEA ) throws Exception {
        // The EA is written to the shared file and left there after the checks.
        FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
        feas.setEA(sEA);
        printEASize(feas, sEA);
        // Lookup uses the name the EA object reports for itself, so the caller does not have to
        // give it.
        AbstractEA sEA2 = feas.getEA(sEA.getName());
        if( sEA2 == null ) {
            report(FAILED + ", EA " + sEA.getName() + ", not found after writing it");
            Assert.fail();
            return;
        }
        // The classes must match exactly. getEA has to return the specific standard class, such as
        // IconEA, and not a more general EA type with equal content.
        Class sEAClass = sEA.getClass();
        if( !sEA2.getClass().equals(sEAClass) ) {
            report(FAILED + ", incorrect returned type for class " + sEAClass);
            Assert.fail();
            return;
        }
        // The equality check runs only after the null and class checks have both passed.
        if( sEA2.equals(sEA) ) {
            report(OK); Assert.assertTrue(true);
        }
        else {
            report(FAILED, true);
            Assert.fail();
        }
        // setCritical is tried only on the in-memory object, after the write, and the file is not
        // rewritten. This step checks only that standard EAs refuse to become critical by throwing
        // JWPException.
        report("testing that the EA cannot be made critical", false, true);
        try {
            sEA.setCritical(true);
            // This line is reached only if setCritical did not throw.
            report(FAILED + ", was able to set the EA to being critical");
            Assert.fail();
        }
        catch (JWPException jwpx) {
            report(OK + ", message: " + jwpx.getMessage());
            Assert.assertTrue(true);
        }
    }

    /** generic test for standard EAs that are of String MVMT type.
     * Basically the test ensures that binary information is
     * not allowed.
     */
    protected void testStringMVMTStandardEA( StringMVMT sEA ) throws Exception {
        // first, do the standard testing
        testStandardEA(sEA);

        report("esting that binary information is prohibited", false, true);
        try {
            // This runs after testStandardEA has already written the EA, so the binary block is
            // tried only in memory and must be refused with JWPException.
            sEA.addEA( getRandomBlock(32) );
            report(FAILED);
            Assert.fail();
        }
        catch( JWPException jwpx) {
            report(OK + ", message = " + jwpx.getMessage());
            Assert.assertTrue(true);
        }
    }

    /** test that we can write and read back a large number of EAs. */
    public void testLotsOfEAs() {
        test="testLotsOfEAs";
        try {
            // The number of EAs comes from configuration under EA_TEST_EA_COUNT_KEY.
            int maxCount = getXP().getInt(EA_TEST_EA_COUNT_KEY);
            int eaSize = 32;
            report("putting in " + maxCount + " EAs", false, true);
            String eaName = "foo";
            int counter = 0;
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            printEASize(feas);
            StringEA sEA;
            StringEA[] sEAs = new StringEA[maxCount];
            for(int i=0; i < maxCount; i++) {
                // The names run foo0, foo1, up to foo followed by maxCount - 1.
                sEA = new StringEA(eaName + i, getRandomString(eaSize));
                sEAs[i] = sEA;
            }
            // The whole array is written in a single setEAs call rather than one setEA call per
            // EA. These EAs are not removed afterwards.
            feas.setEAs(sEAs);
            report( OK ); Assert.assertTrue(true);
            // Only value characters are counted. For example, 100 EAs at 32 characters each
            // reports "wrote 3200 bytes", which excludes names and any per-EA overhead.
            report("wrote " + (eaSize*maxCount) + " bytes");
            printEASize(feas);
            report("now checking them all", false, true);
            // Everything is read back at once, and each written EA is then looked up in the table
            // by its name.
            Hashtable eaHT = feas.getAllEAs();
            for(int i=0; i < maxCount; i++) {
                sEA = (StringEA)eaHT.get(sEAs[i].getName());
                // The check stops at the first EA that is missing or differs, and reports its name
                // only when it is missing.
                if( sEA == null) {
                    report(FAILED + ", EA >> " + sEAs[i].getName() + " << not found");
                    Assert.fail();
                    return;
                }
                else if( !sEAs[i].equals(sEA) ) {
                    report(FAILED); Assert.fail();
                    return;
                }
            }
            report(OK); Assert.assertTrue(true);
        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests that we can create a string EA and write and read it to an XML document */
    public void testStringEAXML () {
        test = "testStringEAXML";
        report("check  the xml support for string EAs", false, true);

        try {
            StringEA sEA = new StringEA("my.string.xml.test.ea");
            sEA.setValue( getRandomString(128) );
            // The table holds a single EA.
            EAHashtable eaHT = new EAHashtable();
            eaHT.put(sEA);

            StringWriter sw = new StringWriter();
            // Serialization goes to memory, so no file is involved in this round trip.
            XMLDocumentFactory.serialize( eaHT, sw );

            // now reverse the process to see if we get as we started...
            StringReader sr = new StringReader( sw.toString() );
            // The text that was just written is parsed back into a new table.
            EAHashtable eaHT2 = XMLDocumentFactory.deserialize(sr);

            // The whole tables are compared, and the inherited no-argument assertTrue records the
            // pass.
            boolean rc = eaHT.equals(eaHT2);
            if( rc ) assertTrue();
            else {
                report(FAILED);
                Assert.fail();
            }

        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests that we can create a binary EA and write and read it to an XML document */
    public void testBinaryEAXML () {
        test = "testBinaryEAXML";
        report("check  the xml support for binary EAs", false, true);

        try {
            ByteArrayEA baEA = new ByteArrayEA("my.binary.xml.test.ea");
            // The binary value is 128 random bytes, set after construction.
            baEA.setValue( getRandomBlock(128) );
            EAHashtable eaHT = new EAHashtable();
            eaHT.put(baEA);

            StringWriter sw = new StringWriter();
            XMLDocumentFactory.serialize( eaHT, sw );

            // now reverse the process to see if we get as we started...
            StringReader sr = new StringReader( sw.toString() );
            EAHashtable eaHT2 = XMLDocumentFactory.deserialize(sr);

            boolean rc = eaHT.equals(eaHT2);
            if( rc ) assertTrue();
            else {
                report(FAILED);
                Assert.fail();
            }

        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests that we can create a MVMT EA and write and read it to an XML document */
    public void testMVMTEAXML () {
        test = "testMVMTEAXML";
        report("check  the xml support for MVMT EAs", false, true);

        try {
            MVMTEA mvmtEA = new MVMTEA("my.mvmt.xml.test.ea");
            // The inner entries have empty names, so only the container's name identifies this EA.
            StringEA sEA = new StringEA("");
            sEA.setValue( getRandomString(128) );
            ByteArrayEA baEA = new ByteArrayEA("");
            baEA.setValue( getRandomBlock(128) );
            mvmtEA.addEA(sEA);
            mvmtEA.addEA(baEA);
            EAHashtable eaHT = new EAHashtable();
            eaHT.put(mvmtEA);

            StringWriter sw = new StringWriter();
            XMLDocumentFactory.serialize( eaHT, sw );

            // now reverse the process to see if we get as we started...
            StringReader sr = new StringReader( sw.toString() );
            EAHashtable eaHT2 = XMLDocumentFactory.deserialize(sr);

            boolean rc = eaHT.equals(eaHT2);
            if( rc ) assertTrue();
            else {
                report(FAILED);
                Assert.fail();
            }

        }
        catch (Exception x) { handleException(x, true); }
    }

    /** tests that we can create a MVST EA and write and read it to an XML document */
    public void testMVSTEAXML () {
        test = "testMVSTEAXML";
        report("check  the xml support for MVST EAs", false, true);

        try {
            MVSTEA mvstEA = new MVSTEA("my.mvst.xml.test.ea");
            // Three string entries are added, each a new StringEA assigned to the same variable,
            // so the MVST stays text-only.
            StringEA sEA = new StringEA("");
            sEA.setValue( getRandomString(128) );
            mvstEA.addEA(sEA);
            sEA = new StringEA("");
            sEA.setValue( getRandomString(128) );
            mvstEA.addEA(sEA);
            sEA = new StringEA("");
            sEA.setValue( getRandomString(128) );
            mvstEA.addEA(sEA);
            EAHashtable eaHT = new EAHashtable();
            eaHT.put(mvstEA);

            StringWriter sw = new StringWriter();
            XMLDocumentFactory.serialize( eaHT, sw );

            // now reverse the process to see if we get as we started...
            StringReader sr = new StringReader( sw.toString() );
            EAHashtable eaHT2 = XMLDocumentFactory.deserialize(sr);

            boolean rc = eaHT.equals(eaHT2);
            if( rc ) assertTrue();
            else {
                report(FAILED);
                Assert.fail();
            }

        }
        catch (Exception x) { handleException(x, true); }
    }

    /** writes some serialized EAs to a file then verifies they match */
    public void testXMLSerialization () {
        test="testXMLSerialization";
        report("writes some serialized EAs to a temporary file then verifies they match", false, true);

        try {

            report("getting all the EAs from the test file");
            FileEAs feas = new FileEAs( getXP().getString(EA_TEST_FILE_KEY) );
            // The table holds whatever EAs the shared file carries now, including ones left by
            // earlier tests.
            EAHashtable ht = feas.getAllEAs();

            File tempF = null;
            // A configured output path takes precedence. Otherwise a temporary file is created.
            if( getXP().containsKey(EA_XML_OUTPUT_FILE) ) {
                tempF = getXP().getFile(EA_XML_OUTPUT_FILE);
            }
            else {
                // File.createTempFile throws IllegalArgumentException if the prefix is shorter
                // than three characters. The file is not deleted afterwards, so it stays in the
                // scratch directory.
                tempF = File.createTempFile(AbstractEA.XML_EA_LIST_TAGNAME, ".xml", getScratchSubDir());
                report("writing xml serialization to file >>" + tempF.getAbsolutePath() + "<<.");
            }

            XMLDocumentFactory.serialize(ht, tempF);
            assertTrue();
            // The raw EA size is reported next to the serialized file's length, so the overhead of
            // the XML form can be seen.
            report("the " + feas.getEASize() + " bytes in EAs (" + ht.size() + " EAs) required " + tempF.length() + " bytes to serialize");

            // now reverse the process to see if we get as we started...
            report("reading the file back in", true, true);
            // The table is read back from the file that was just written, not from memory.
            EAHashtable eaHT2 = XMLDocumentFactory.deserialize(tempF);
            assertTrue();

            // now see if they match
            report("checking that the EAs were stored correctly", true, true);
            // The test passes only if the table read from the file equals the one taken from the
            // shared test file.
            if( eaHT2.equals(ht) ) assertTrue();
            else {
                report(FAILED);
                Assert.fail();
            }
        }
        catch (Exception x) { handleException(x, true); }
    }

// aux methods

    /** check if EA sizes should be printed */
    boolean isPrintEASizeInit = false;
    /**
     * Holds the cached flag. It is valid only once isPrintEASizeInit is true, so it should be read
     * through isPrintEASize() and not directly.
     */
    boolean isPrintEASize = false;


    protected void printEASize(FileEAs feas) throws Exception {
        // Returning early skips the getEASize call entirely when printing is off.
        if( !isPrintEASize() ) return;
        report("EAsize = " + feas.getEASize());
    }

    protected void printEASize(FileEAs feas, AbstractEA aEA) throws Exception {
        if( !isPrintEASize() ) return;
        // This reports the value size of the EA just written next to the file's total EA size.
        report("wrote " + aEA.valueSize() + " bytes, EAsize = " + feas.getEASize());
    }

    /**
     * The configuration is read lazily and at most once per instance. Because JUnit 3 builds a new
     * instance for each test, the read happens once in each test that prints a size.
     */
    protected boolean isPrintEASize() throws Exception {
        if( !isPrintEASizeInit ) {
            isPrintEASize = getXP().getBoolean(EA_TEST_PRINT_EASIZES);
            isPrintEASizeInit = true;
        }
        return isPrintEASize;
    }

    /**
     * Both fields are static, so they are shared by every instance and keep their values from one
     * test to the next within the same class loader.
     */
    static Document _doc = null;
    static Node _node = null;

    /** getter */
    protected org.w3c.dom.Document getEAListDoc() throws JWPException {
        // The document is created on the first call and reused after that.
        if (_doc == null) {
            _doc = XMLDocumentFactory.newDOMDocument (AbstractEA.XML_EA_LIST_TAGNAME);
        }
        return _doc;
    }

    /** getter */
    protected org.w3c.dom.Node getEAListNode() throws JWPException {
        if (_node == null) {
            // This takes the first element with that tag name. If there is none, item(0) returns
            // null, _node stays null, and the search runs again on the next call.
            NodeList nl = getEAListDoc().getElementsByTagName (AbstractEA.XML_EA_LIST_TAGNAME);
            _node = nl.item(0);
        }
        return _node;
    }

}
