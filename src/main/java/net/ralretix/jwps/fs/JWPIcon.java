/*
 * An icon file object built through JWPDataFile from an Identifier, an id or path string, a File,
 * or the file behind an OS2FileIcon; getFileIcon goes the other way, wrapping this object's file
 * in a new OS2FileIcon on each call.
 */
package net.ralretix.jwps.fs;

import java.io.File;

import net.ralretix.jwps.Identifier;
import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.data.OS2FileIcon;

public class JWPIcon extends JWPDataFile {

	public JWPIcon(Identifier id) throws JWPException {
		super(id);
	}

	public JWPIcon(String idOrPath) throws JWPException {
		super(idOrPath);
	}

	public JWPIcon(File file) throws JWPException {
		super(file);
	}
	
	public JWPIcon(OS2FileIcon icon) throws JWPException {
		super(icon.getFile());
	}
	
	/** get a Java FileIcon instance corresponding to this OS/2 file */
	public OS2FileIcon getFileIcon() throws JWPException{
		return new OS2FileIcon(getJavaFile());
	}

}
