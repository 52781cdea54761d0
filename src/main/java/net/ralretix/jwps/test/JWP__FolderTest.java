package net.ralretix.jwps.test;

import junit.framework.Test;
import junit.framework.TestSuite;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.ColorBackground;
import net.ralretix.jwps.data.FolderBackgroundInterface;
import net.ralretix.jwps.data.OS2Color;
import net.ralretix.jwps.data.OS2FontReference;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.fs.__JWPFolder;

/**
 * tests the various aspects of the __JWPFolder class
 */
public class JWP__FolderTest extends JWPRoot__ObjectTest {
	
	/**
	 * getAFontRef indexes these arrays with a time value modulo their lengths, so neither array
	 * may be empty; any non-empty length works.
	 */
	static int[] pointSizes	= { 8, 9, 10, 11, 12 } ;
	static String[] fontNames	= { "Helvetica", "Courier", "Tms Rmn", "WarpSans" } ;

    /**
     * constructor, chains to the super.
     */
    public JWP__FolderTest(String x) {
        // Only passes the test name to the superclass.
        super (x) ;
    }

    /**
     * returns the test suite for this class (in this case, all of the methods
     * that start with 'test').
     * @return the test suite for this class.
     */
    public static Test suite() {
        // JUnit builds the suite by reflection from every public no-argument method whose name
        // starts with "test".
        return new TestSuite(JWP__FolderTest.class) ;
    }

    /**
     * tests the getObjectHandles function
     */
    public void testListObjectHandles() {
        try{
            JWPRootTest.test	= "testListObjectHandles" ;
            report("list everything object (not folders) on the desktop", false, true) ;
            
            // Only the number of handles is reported. An empty array is still reported as a pass.
            int[] oList	= getDesktop().getObjectHandles() ;
            
            report("there are "+oList.length+" non-file objects.");
            report(OK) ; assertTrue(true) ;
            
        } catch(Exception x) { handleException(x, true) ; }
    }

    /**
     * gets, sets and verifies the icon text color of a
     * scratch sub-directory folder.
     */
    public void testIconTextColor() {
        JWPRootTest.test	= "testIconTextColor" ;
        report("test the icon text color", false, true) ;
        try{
            __JWPFolder fldr = new __JWPFolder(getScratchSubDir()) ;
            // When NO_GUI_CALLS_KEY is set, no window is opened or closed. The get/save/set calls
            // still run against the folder.
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY)){
                report("opening the default view of the scratch sub-dir.") ;
                fldr.open(WPSConstants.OPEN_DEFAULT, true) ;
            }
            // This view number is passed to the color getter and setter. It is independent of the
            // view opened above, which is 0.
            int view	= WPSConstants.OPEN_DETAILS ;
            
            // set the color to something new
            OS2Color currentColor	= fldr.getIconTextColor(view) ;
            report("the current color = " + currentColor) ;
    
            OS2Color c	= getANewColor(currentColor) ;
            report("setting the color to " + c) ;
            fldr.setIconTextColor(c, view, true) ;
            fldr.save(false) ;
            
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY))
	            fldr.close() ;
    
            // check the change
            report("checking the color") ;
            // The value is read back after save(false) and the optional close, so it reflects the
            // setting as saved.
            boolean check    = c.equals(fldr.getIconTextColor(view)) ;
            fldr.save(false) ;
    
            if(check){
                report(OK);assertTrue(true);
            } else {
                // fail() throws, so the restore steps after it are skipped whenever the check
                // fails.
                report(FAILED);fail();
            }
    
            // set it back for the next run...
            report("setting it back", false, true) ;
            fldr.setIconTextColor(currentColor, view, true) ;
            
            report(OK) ;assertTrue(true);
            
        } catch(Exception x) { handleException(x) ; }
    }

    /**
     * gets, sets and verifies the icon text background color of a
     * scratch sub-directory folder.
     */
    public void testIconBackgroundTextColor() {
        JWPRootTest.test	= "testIconBackgroundTextColor" ;
        report("test the icon text color", false, true) ;
        try{
            __JWPFolder fldr = new __JWPFolder(getScratchSubDir()) ;
            int view	= WPSConstants.OPEN_DETAILS ;
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY)){
	            report("opening the default view of the scratch sub-dir.") ;
	            fldr.open(view, true) ;
            }
            
            //set the color to something new
            OS2Color currentColor	= fldr.getIconTextBackgroundColor() ;
            report("the current color = " + currentColor) ;
    
            OS2Color c	= getANewColor(currentColor) ;
            report("setting the color to " + c) ;
            fldr.setIconTextBackgroundColor(c) ;
            fldr.save(false) ;
    
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY))
	            fldr.close() ;
    
            // check the change
            report("checking the color") ;
            boolean check    = c.equals(fldr.getIconTextBackgroundColor()) ;
            
            if(check){
                report(OK) ;assertTrue(true);
            } else {
                report(FAILED) ;fail();
            }
 
            // set it back for the next run...
            report("setting it back", false, true) ;
            // The original background color is written back and saved so later runs see the same
            // starting state.
            fldr.setIconTextBackgroundColor(currentColor) ;
            fldr.save(false) ;
            
            report(OK) ; assertTrue(true);
            
        } catch(Exception x) { handleException(x) ; }
    }

    /**
     * gets, sets and verifies the icon text color of the shadow
     * for a scratch sub-directory folder.
     */
    public void testShadowTextColor(){
        JWPRootTest.test	= "testShadowTextColor" ;
        report("test the shadow icon text color", false, true) ;
        try {
            // get the folder, set the color to something new
            report("creating a shadow") ;
            // The shadow color is read and written on the scratch sub-directory folder. No window
            // is opened for this test.
            __JWPFolder ssd	= new __JWPFolder(getScratchSubDir()) ;
            
            int view	= WPSConstants.OPEN_DETAILS ;
            
            // The same view value, OPEN_DETAILS, is used for the get, set and restore calls, so all
            // of them refer to one setting.
            OS2Color currentColor	= ssd.getShadowTextColor(view) ;
            report("the current color = " + currentColor) ;
    
            OS2Color c	= getANewColor(currentColor) ;
            report("setting the color to " + c) ;
            ssd.setShadowTextColor(c, view, true) ;
    
            // check the change
            report("checking the color") ;
            ssd.save(false) ;
            // The check is computed here but asserted only after the original color has been
            // restored. This way the restore still runs when the check fails.
            boolean check	= c.equals(ssd.getShadowTextColor(view)) ;
            
            // set it back for the next run...
            ssd.setShadowTextColor(currentColor, view, true) ;
            ssd.save(false) ;
            
            if(check){
                report(OK) ;assertTrue(true);
            } else {
                report(FAILED) ;fail();
            }
            
        } catch(Exception x) { handleException(x) ; }
    }

    /**
     * tests the visibility of columns in a scratch sub-directory folder.
     */
    public void testColumnVisibility(){
        JWPRootTest.test	= "testColumnVisibility" ;
        report("test visibility for a column", false, true) ;
        try{
            // get the folder, make sure it is open in details view
            __JWPFolder fldr	= new __JWPFolder(getScratchSubDir()) ;
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY)){
	            report("opening the details view of the scratch sub-dir.") ;
	            fldr.open(WPSConstants.OPEN_DETAILS, true) ;
            }
            
            // get and verify the initial value
            int columnValue	= 1 ;
            report("getting original value") ;
            // Column 1 is the column that is read, toggled and restored.
            boolean originalValue   = fldr.isDetailsColumnVisible(columnValue) ;
            report("  was = " + originalValue) ;
            report(OK) ; assertTrue(true);
            
            // now set it to something different
            report("setting to new value", false, true) ;
            fldr.setDetailsColumnVisible(columnValue, !originalValue) ;
            fldr.save(false) ;
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY))
                fldr.close() ;
            report(OK) ; assertTrue(true);
            
            // and verify
            report("testing that the change took", false, true) ;
            // This is true exactly when the current visibility is the negation of the original,
            // meaning the toggle took effect.
            boolean testok	= originalValue==!fldr.isDetailsColumnVisible(columnValue) ;
            if(testok){
                report(OK) ; assertTrue(true);
            } else {
                report(FAILED) ; fail();
            }
            
            // and set back to the original
            report("setting it back", false, true) ;
            // Restores the original column visibility so the next run starts from the same state.
            fldr.setDetailsColumnVisible(columnValue, originalValue) ;
            fldr.save(false) ;
            report(OK) ; assertTrue(true);
            
        } catch(Exception x) { handleException(x) ; }
    }

    /**
     * tests the availabilty of the sort attribute for a column in a scratch
     * sub-directory.  NOTE: this method does not verify that the attribute
     * is actually sorting, only that the API returns the correct value and
     * that it can be set and the revised value read back.
     */
    public void testSortAttrbuteAvailable() {
        JWPRootTest.test	= "testSortAttrbuteAvailable" ;
        report("test sort attrbute availiability for a column", false, true) ;
        try{
            // get the folder, make sure its open to be able to view the changes
            __JWPFolder fldr	= new __JWPFolder(getScratchSubDir()) ;
            int columnIndex		= 1 ;
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY)){
                report("opening the details view of the scratch sub-dir.") ;
                fldr.open(WPSConstants.OPEN_DETAILS, true) ;
            }
            
            // read the original value; if its false we can't test setting
            // it...
            boolean originalValue   = fldr.isSortAttributeAvailable(columnIndex) ;
            report("original value = " + originalValue) ;
            // Setting is only exercised when the attribute starts out available. In that case it
            // is toggled to false and then restored.
            if(!originalValue){
                report("since the sort attribute is not available, cannot test resetting it...");
                report(OK);
                assertTrue(true);
            } else {
                report(OK);
                assertTrue(true);
                
                // now toggle it and re-check
                report("setting to new value", false, true) ;
                fldr.setSortAttributeAvailable(columnIndex, !originalValue) ;
                fldr.save(false) ;
                if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY))
	                fldr.close() ;
                report(OK) ; assertTrue(true);
                
                // and verify the change took
                report("testing that the change took", false, true) ;
                // A pass requires the read-back value to differ from the original, which was true.
                boolean testok	= originalValue!=fldr.isSortAttributeAvailable(columnIndex) ;
                if(testok){
                    report(OK) ; assertTrue(true);
                } else {
                    report(FAILED) ; fail();
                }
                
                // and set back to the original value
                report("setting it back", false, true) ;
                fldr.setSortAttributeAvailable(columnIndex, originalValue) ;
                fldr.save(false) ;
                report(OK) ; assertTrue(true);
            }
            
        } catch(Exception x) { handleException(x) ; }
    }

    /**
     * converts the menubar visibility state (on, off, or default) into a
     * string
     * @param x the state as int type
     * @return the state as a string type
     */
    protected String getMenubarType(int x) {
        // 0, 1 and 2 are the only states given names. Any other value reports as "(unknown)"
        // rather than throwing.
        switch(x){
            case 0:
                return "off" ;
            case 1:
                return "on" ;
            case 2:
                return "default" ;
        }
        return "(unknown)" ;
    }

    /**
     * test getting/setting/resetting the visibility stae of the menubar
     * for the scratch sub-dir.
     */
    public void testMenubarVisibility(){
        JWPRootTest.test	= "testMenubarVisibility" ;
        report("test visibility for the menubar", false, true) ;
        try{
            // get the folder, make sure its open so we can see the
            // results
            __JWPFolder fldr = new __JWPFolder(getScratchSubDir()) ;
            
            // get the original value and verify
            report("getting original value") ;
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY)){
	            report("opening the default view of the scratch sub-dir.") ;
	            fldr.open(WPSConstants.OPEN_DEFAULT, true) ;
            }
            int originalValue   = fldr.getMenubarVisibility() ;
            report("  was = " + getMenubarType(originalValue)) ;
            report(OK) ; assertTrue(true);
            
            // determine a new value that is different from the original
            // (1 = on, 0 = off)
            int newValue				= ( originalValue==1
            								? 0
            								: 1 ) ;
            // and toggle the value to the new value
            report("setting to new value of "+getMenubarType(newValue), false, true) ;
            fldr.setMenubarVisibility(newValue) ;
            fldr.save(false) ;
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY))
                fldr.close() ;
            report(OK) ; assertTrue(true);
            
            // confirm the change was successful
            report("testing that the change took", false, true) ;
            boolean testok	= newValue==fldr.getMenubarVisibility() ;
            if(testok){
                report(OK) ; assertTrue(true);
            } else {
                report(FAILED) ; fail();
            }
            
            // set it back to the original value
            report("setting it back", false, true) ;
            fldr.setMenubarVisibility(originalValue) ;
            fldr.save(false) ;
            report(OK) ; assertTrue(true);
            
        } catch(Exception x) { handleException(x) ; }
    }

    /**
     * test getting/setting the visibility of the icon text in the
     * various views supported by the OS/2 desktop.
     */
    public void testIconTextVisibility(){
        JWPRootTest.test	= "testIconTextVisibility" ;
        report("test visibility of icon text in a view", false, true) ;
        try{
            // get the folder, make sure its open so we can see the
            // results, first, generate some exceptions
            __JWPFolder fldr = new __JWPFolder(getScratchSubDir()) ;
            int viewType				= WPSConstants.OPEN_CONTENTS ;
            
            report("testing that getting a value from an unsupported view throws an exception", false, true) ;
            try{
                // OPEN_DETAILS is expected to be rejected for icon text visibility. This is why
                // viewType is OPEN_CONTENTS, not OPEN_DETAILS, for the real get/set below.
                fldr.getIconTextVisiblity(WPSConstants.OPEN_DETAILS) ;
                // Reaching this line means no JWPException was thrown. The AssertionFailedError
                // from fail() is not caught by the JWPException handler.
                report(FAILED) ; fail();
            } catch(JWPException jwpx) {
                report(OK+", message = "+jwpx.getMessage()) ;assertTrue(true);
            }
            
            report("testing that setting a value in an unsupported view throws an exception", false, true) ;
            try{
                fldr.setIconTextVisiblity(WPSConstants.OPEN_DETAILS, 0) ;
                report(FAILED) ; fail();
            } catch(JWPException jwpx) {
                report(OK+", message = "+jwpx.getMessage()) ;assertTrue(true);
            }
            
            report("testing that setting tn illegal visibility value fails", false, true) ;
            try{
                // OPEN_CONTENTS is valid here, but 2 must be refused as a visibility value.
                fldr.setIconTextVisiblity(WPSConstants.OPEN_CONTENTS, 2) ;
                report(FAILED) ; fail();
            } catch(JWPException jwpx) {
                report(OK+", message = "+jwpx.getMessage()) ;assertTrue(true);
            }
            
            // open to the view we are testing
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY)){
	            report("opening the details view of the scratch sub-dir.") ;
	            fldr.open(viewType, true) ;
            }
            
            // and get and re-set the original value
            report("getting original value and testing re-setting it", false, true) ;
            
            int originalValue	= fldr.getIconTextVisiblity(viewType) ;
            report("  was = " + originalValue + " (details view)") ;
            report(OK) ;
            
            // set a new value
            report("setting to new value", false, true) ;
            int newValue		= 0 ;
            switch(originalValue){
                case 0	:
                    newValue	= 1 ;
                    report("setting new value to visible") ;
                    break ;
                case 1		:
                    newValue	= 0 ;
                    report("setting new value to invisible") ;
                    break ;
                // This value is accepted as a third visibility state, alongside 0 and 1. The
                // default branch rejects any other value.
                case 1073741824			:
                    // treat this state as visible and toggle it to invisible
                    report("setting new value to invisible") ;
                    newValue	= 0 ;
                    break ;
                default		:
                    report(FAILED + ", unknown visibility type returned") ;
                    // fail() throws AssertionFailedError, which is an Error rather than an
                    // Exception. It therefore escapes the outer catch and JUnit records it,
                    // instead of passing it to handleException.
                    fail();
            }
            fldr.setIconTextVisiblity(viewType, newValue) ;
            fldr.save(false) ;
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY))
                fldr.close() ;
            report(OK) ; assertTrue(true);
            
            // need to now verify the change worked
            report("testing that the change took", false, true) ;
            // A change only counts as successful if the stored value now differs from the
            // original. The read happens after save and the optional close.
            boolean testok		= originalValue!=fldr.getIconTextVisiblity(viewType) ;
            if(testok){
                report(OK) ; assertTrue(true);
            } else {
                report(FAILED) ; fail();
            }
            
            // now that we have verified the new value, reset to the original
            report("setting it back", false, true) ;
            // Restores the exact original value, including the third state, rather than the
            // toggled value.
            fldr.setIconTextVisiblity(viewType, originalValue) ;
            fldr.save(false) ;
            report(OK) ; assertTrue(true);
            
        } catch(Exception x) { handleException(x) ; }
    }

    /**
     * test getting/setting the normal font and font attribute
     */
    public void testFolderFont(){
        JWPRootTest.test	= "testFolderFont" ;
        report("test getting and setting the font for a folder", false, true) ;
        try{
            // get the folder, make sure its open so we can see the
            // results
            __JWPFolder fldr = new __JWPFolder(getScratchSubDir()) ;
            int viewType				= WPSConstants.OPEN_DETAILS ;
            
            // open to the view we are testing
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY)){
	            report("opening the details view of the scratch sub-dir.") ;
	            fldr.open(viewType, true) ;
            }
            
            // and get the original value and re-set it
            report("getting original value") ;
            OS2FontReference originalValue	= fldr.getFolderFont(viewType) ;
            report("  was = " + originalValue + " (details view)") ;
            report(OK);assertTrue(true);
            
            // set a new value
            OS2FontReference fr	= getAFontRef(originalValue) ;
            report("setting to new value:"+fr, false, true) ;
            fldr.setFolderFont(viewType, fr) ;
            fldr.save(false) ;
            if(!JWPRootTest.getXP().getBoolean(JWPRootTest.NO_GUI_CALLS_KEY))
                fldr.close() ;
            report(OK);assertTrue(true);
            
            // need to now verify the change worked
            report("testing that the change took", false, true) ;
            // The test passes when the stored font differs from the original. It does not check
            // that it equals fr.
            boolean testok		= !originalValue.equals(fldr.getFolderFont(viewType)) ;
            if(testok){
                report(OK) ; assertTrue(true);
            } else {
                report(FAILED) ; fail();
            }
            
            // now that we have verified the new value, reset to the original
            report("setting it back", false, true) ;
            // The original reference read earlier is written back, so the folder returns to its
            // starting font.
            fldr.setFolderFont(viewType, originalValue) ;
            fldr.save(false) ;
            report(OK) ; assertTrue(true);
            
        } catch(Exception x) { handleException(x) ; }
    }

    /**
     * test getting and setting the folder background for a folder.
     */
    public void testFolderBackground(){
        JWPRootTest.test	= "testFolderBackground" ;
        report("testing the folder background", false, true) ;
        try{
            __JWPFolder fldr = new __JWPFolder(getScratchSubDir()) ;

            // get the original background, display it
            FolderBackgroundInterface fbi	= fldr.getBackground() ;
            report("background = " + fbi) ;
            
            OS2Color newColor 		 ;
            // Only a ColorBackground exposes a color to avoid. Any other background kind gets an
            // arbitrary color instead.
            if(fbi instanceof ColorBackground){
                // make the new color different from the current color
                newColor		= getANewColor(((ColorBackground)fbi).getColor()) ;
            } else {
                // we don't know what it is set to, so just pick a color
                newColor		= getANewColor(null) ;
            }
            
            report("setting to a new color:"+newColor, false, true) ;
            // make the new color instance
            FolderBackgroundInterface newFBI	= new ColorBackground(newColor) ;
            
            // and set the folder background to it
            fldr.setBackground(newFBI) ;
            report(OK) ;assertTrue(true);
            
            // compare with the folder's current background
            report("checking that they match", false, true) ;
            boolean testok		= newFBI.equals(fldr.getBackground()) ;
            if(testok){
                report(OK) ; assertTrue(true);
            } else {
                report(FAILED) ; fail();
            }
            
            // put back the original one
            report("setting it back", false, true) ;
            // fbi is restored as originally read, whatever kind of background it was.
            fldr.setBackground(fbi) ;
            report(OK) ; assertTrue(true);
            
        } catch(Exception x) { handleException(x) ; }
    }

    /**
     * generates and returns a color that is not equal to the color passed
     * as an argument.  If the argument is null, any color will suffice...
     * @param oldColor the color that the result must not resemble
     * @return a color that meets the criteria specified.
     */
    protected OS2Color getANewColor(OS2Color oldColor) {
        int maxReps	= 10 ;
        long time	= System.currentTimeMillis() ;
        // (int)time can be negative and the cast binds before %, so the remainder may be negative;
        // Math.abs keeps each part non-negative. This gives r in 0..255, b in 0..254 and g in
        // 0..252. For example, if the low int of time is 1000, then r=232, b=235 and g=241.
        int r		= Math.abs((int)(time) % 256) ;
        int b		= Math.abs((int)(time) % 255) ;
        int g		= Math.abs((int)(time) % 253) ;
        
        System.out.println("r = "+r+", b = "+b+", g = "+g) ;
        // The arguments are passed in r, b, g order, as named here.
        OS2Color newColor	= new OS2Color(r, b, g) ;
        // A null oldColor has nothing to differ from, so the first color is returned without any
        // retry.
        if(oldColor==null)	return newColor ;
        
        // At most maxReps retries are made, each using a fresh clock reading. The loop ends early
        // as soon as a color differs from oldColor.
        for(int i=0; i<maxReps; i++){
            if( !newColor.equals(oldColor) ) {
                return newColor ;
            }
            
            time	= System.currentTimeMillis() ;
            r		= Math.abs((int)(time) % 256) ;
            b		= Math.abs((int)(time) % 255) ;
            g		= Math.abs((int)(time) % 253) ;
            newColor= new OS2Color(r, b, g) ;
            
        }
        
        // give up and return the last one we generated...
        return newColor ;
    }

    /**
     * generates a font ref that is not equal to the one passed in as the
     * argument.
     * @param oldFR the font ref used for comparison
     * @return a new font ref that is different from oldFR
     */
    protected OS2FontReference getAFontRef(OS2FontReference oldFR) {
        long time					= System.currentTimeMillis() ;
        // The same modulo and abs pattern keeps both indices in range: 0..4 for pointSizes and
        // 0..3 for fontNames. For example, time 1003 gives pointSizes[3]=11 and
        // fontNames[3]="WarpSans".
        OS2FontReference fr    = new OS2FontReference(
            pointSizes[Math.abs((int)time % pointSizes.length)],
            fontNames[Math.abs((int)time % fontNames.length)] ) ;
        
        int maxReps	= 10 ;
        // Retries are bounded by maxReps, and the loop returns as soon as fr no longer equals
        // oldFR.
        for(int i=0; i<maxReps; i++){
            if ( !fr.equals(oldFR) ) return fr ;
        
            time	= System.currentTimeMillis() ;
            fr		= new OS2FontReference(
            	pointSizes[Math.abs((int)time % pointSizes.length)],
                fontNames[Math.abs((int)time % fontNames.length)] ) ;
            
        }
        
        // give up and return the one we generated...
        return fr ;
    }
}
