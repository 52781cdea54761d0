package net.ralretix.jwps.fs;

import java.io.File;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.ea.AbstractEA;
import net.ralretix.jwps.ea.standard.TypeEA;

public class JWPDataFile extends JWPFileSystem {

	protected __JWPDataFile __jwpDataFile;

	public JWPDataFile(Identifier id) throws JWPException {
		super(id);
	}

	public JWPDataFile(String idOrPath) throws JWPException {
		super(idOrPath);
	}

	public JWPDataFile(int handle) throws JWPException {
		super(handle);
	}

	public JWPDataFile(File file) throws JWPException {
		super(file);
	}
	
	public String getWPClassName(){
		return "WPDataFile";
	}
	
	/**
	 * Created on first use from the Java file, then reused.
	 */
	protected __JWPDataFile getJWPDF() throws JWPException{
		if(__jwpDataFile==null) __jwpDataFile = new __JWPDataFile(getJavaFile());
		return __jwpDataFile;
	}
	
	public void setTypeEA(TypeEA typeEA) throws JWPException{
		getFileEAs().setEA(typeEA);
	}
	/**
	 * Reads the TYPE EA, changes it and writes the whole EA back. Nothing is stored until setEA
	 * runs. A file without one starts from an empty TYPE EA.
	 */
	public void addType(String type) throws JWPException{
		TypeEA typeEA = (TypeEA)getFileEAs().getEA(AbstractEA.EA_NAME_TYPE);
		if(typeEA == null) typeEA = new TypeEA();
		typeEA.addType(type);
		getFileEAs().setEA(typeEA);
		
	}
	/**
	 * The same read-change-write cycle as addType, removing one entry. A file without a TYPE EA
	 * has nothing to remove.
	 */
	public void removeType(String type) throws JWPException{
		TypeEA typeEA = (TypeEA)getFileEAs().getEA(AbstractEA.EA_NAME_TYPE);
		if(typeEA == null) return;
		typeEA.removeType(type);
		getFileEAs().setEA(typeEA);
	}
	
	
}
