package net.ralretix.jwps.abs;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.ProgramDetails;
import net.ralretix.jwps.fs.__JWPProgramFile;
import net.ralretix.tools.StringVector;

/**
 * A program object loaded from a handle.  You can also specify the object id
 * according to the form (and requirements) of JWPUtil.getObjectHandle().
 */

public class __JWPProgram extends __JWPAbstract
{  
  /**
   * Null until getPF() is first called; it then wraps the same handle as this object.
   */
  __JWPProgramFile __pf;

  // program settings are delegated to a program file wrapper on the same handle, created on first use
  protected __JWPProgramFile getPF() throws JWPException
  {
    if (__pf == null) __pf = new __JWPProgramFile (getHandle());
    return __pf;
  }

  public __JWPProgram (int handle) 
    throws JWPException
  { super (handle); }
  
  public __JWPProgram (String objectID)
    throws JWPException
  { super (objectID); }
  

  /**
   * Every association and details accessor goes through getPF(), so the first call can also throw
   * JWPException while the wrapper is being created.
   */
  public StringVector getAssociationFilter() throws JWPException
  { return getPF().getAssociationFilter(); }

  public void setAssociationFilter (StringVector newFilter) throws JWPException
  { getPF().setAssociationFilter (newFilter); }

  public StringVector getAssociationTypes() throws JWPException
  { return getPF().getAssociationTypes(); }

  public void setAssociationTypes (StringVector newTypes) throws JWPException
  { getPF().setAssociationTypes (newTypes); }

  public ProgramDetails getProgramDetails() throws JWPException
  { return getPF().getProgramDetails(); }

  public void setProgramDetails (ProgramDetails newDetails) throws JWPException
  { getPF().setProgramDetails (newDetails); }

}
