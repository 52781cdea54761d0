package net.ralretix.jwps.fs;

import java.io.File;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.ProgramDetails;
import net.ralretix.tools.StringVector;

/** class for a file that represents itself as an executable program */

public class __JWPProgramFile extends __JWPDataFile {
	public __JWPProgramFile(int handle) throws JWPException {
		super(handle);
	}
	public __JWPProgramFile(String name) throws JWPException {
		super(name);
	}
	public __JWPProgramFile(File file) throws JWPException {
		super(file);
	}
	
	/** the TYPE/Association filter list delimiter */
	public final String ASSOCIATION_FILTER_LIST_DELIMITER = "," ;
	/** the TYPE/Association type list delimiter */
	public final String ASSOCIATION_TYPE_LIST_DELIMITER = ",";
	
	/** get the association filters as a StringVector */
	public StringVector getAssociationFilter() throws JWPException{
		String filter = _getAssociationFilter();
		// For example, "*.txt,*.doc" gives two entries.
		return StringVector.newStringVector(filter,ASSOCIATION_FILTER_LIST_DELIMITER);
	}
	public void setAssociationFilter(StringVector newValue) throws JWPException{
		// Entries are joined with commas, so an entry containing a comma reads back as two.
		_setAssociationFilter(newValue.toString(ASSOCIATION_FILTER_LIST_DELIMITER));
	}
	
	protected native String _getAssociationFilter()  throws JWPException;
	protected native void _setAssociationFilter(String newValue) throws JWPException;
	
	
	/** get the Association types as a StringVector */
	public StringVector getAssociationTypes()
		throws JWPException
	{
			String types = _getAssociationTypes();
			return StringVector.newStringVector(types,ASSOCIATION_TYPE_LIST_DELIMITER);
	}
	/** set the Association types from a StringVector */
	public void setAssociationTypes(StringVector newValue)
		throws JWPException
	{
			// Joined with commas, so a type containing a comma splits on the next read.
			_setAssociationTypes(newValue.toString(ASSOCIATION_TYPE_LIST_DELIMITER));
	}
	
	/** get the Association Types as a comma delimited String */
	protected native String _getAssociationTypes()
		throws JWPException;
	/** set the Association Types from a comma delimited String */
	protected native void _setAssociationTypes(String newValue)
		throws JWPException;

	public native ProgramDetails getProgramDetails() throws JWPException;
	public native void setProgramDetails(ProgramDetails details) throws JWPException;
	
	public native boolean isWarnBeforeStart() throws JWPException;
	public native void setWarnBeforeStart(boolean warn) throws JWPException;

}
