package net.ralretix.jwps.fs;

import java.io.File;
import java.util.Enumeration;

import net.ralretix.jwps.JWPException;
import net.ralretix.jwps.JWPLoader;
import net.ralretix.jwps.data.ColorBackground;
import net.ralretix.jwps.data.FolderBackgroundInterface;
import net.ralretix.jwps.data.ImageBackground;
import net.ralretix.jwps.data.OS2Color;
import net.ralretix.jwps.data.OS2FontReference;
import net.ralretix.jwps.data.WPSFileSystemConstants;

public class __JWPFolder extends __JWPFileSystem {
	public __JWPFolder(String name) throws JWPException {
		super(name);
	}
	public __JWPFolder(int handle) throws JWPException {
		super(handle);
	}
	
	public __JWPFolder(File file) throws JWPException {
		super(file);
	}
    
	static {
		// manually add path of the jwp library
		String libpath = System.getProperty("java.library.path");
		libpath = "..\\lib;" + libpath;
		System.setProperty("java.library.path",libpath);
		JWPLoader.loadLibrary("jwp");
	}
	public static void main(String[] args){
		try {
			System.out.println("in __JWPfolder main...");
			long time = System.currentTimeMillis();
			System.out.println("time = "+time+", t%256 = "+time%256+", t%255 = "+time%255);
			
		} catch (Exception x) {x.printStackTrace();}
	}

	/**
	 * Prints the class name to stdout on each call. The enumerator fetches nothing until it is
	 * first read.
	 */
	public Enumeration enumerate() throws JWPException {
		System.out.println(getClass().getName()+".enumerate()");
		return new FolderContentEnumerator(this);
	}
	
	
	/** Used to add or remove the folder's attributes and properties settings 
	 * without having to get the bitmask and set/clear it yourself */	
	public native void modifyFolderFlags(int flagsToModify,int set) throws JWPException;
	
	/** just gets the folder's attributeAndProperty bitmask */
	public native int getFolderFlags() throws JWPException;
	
	/** get one of the CanvasFieldGroup flags for this folder */
	public native boolean isDetailsColumnVisible(int column) throws JWPException;

	/** set one of the CanvasFieldGroup flags for this folder */
	public native void setDetailsColumnVisible(int column,boolean visibility) throws JWPException;
	
	/** get one of the SortMode bits for this folder */
	public native boolean isSortAttributeAvailable(int attribute) throws JWPException;

	/** set one of the SortMode bits for this folder */
	public native void setSortAttributeAvailable(int attribute,boolean visibility) throws JWPException;

	/** get the OS2FontReference attribute for the view */
	public native OS2FontReference getFolderFont(int view) throws JWPException;

	/** set the OS2FontReference attribute of the folder */
	public native void setFolderFont(int view,OS2FontReference font) throws JWPException;
	
	/** get the Object's FolderBackgroundInterface */
	public native FolderBackgroundInterface getBackground() throws JWPException; 
	
	/** checks the type of background and passes it to the matching setter */
	public void setBackground(FolderBackgroundInterface background) throws JWPException {
		// The native setters are overloaded by concrete type, so the runtime type picks one. null
		// or any other implementation reaches the exception.
		if(background instanceof ColorBackground){
			_setBackground((ColorBackground)background);
			return;
		}
		if(background instanceof ImageBackground){
			_setBackground((ImageBackground)background);
			return;
		}
		throw new JWPException("unknown background type");
	}
	
	public native void _setBackground(ColorBackground background) throws JWPException;
	public native void _setBackground(ImageBackground background) throws JWPException;
	
	/** get the folder's icon text background color as a OS2Color */
	public native OS2Color getIconTextBackgroundColor() throws JWPException;
	/** set the folder's icon text background color with a OS2Color */
	public native void setIconTextBackgroundColor(OS2Color color) throws JWPException;

	/**get the folder's text color for the view from as a OS2Color */
	public native OS2Color getIconTextColor(int view) throws JWPException;
	
	/** set the folder's text color for the view from a OS2Color */
	public native void setIconTextColor(OS2Color color,int view,boolean isShadowed) throws JWPException;
	
	/** get the iconText visibility for the view */
	protected native int _getIconTextVisiblity(int viewType) throws JWPException;
	/** set the iconText visibility for the view */
	protected native void _setIconTextVisiblity(int viewType,int newValue) throws JWPException;
	
	/**
	 * Views below OPEN_USER must be OPEN_CONTENTS or OPEN_TREE. From OPEN_USER up, the view goes
	 * to the native call unchecked (setIconTextVisiblity still checks the value).
	 */
	public int getIconTextVisiblity(int viewType) throws JWPException{
		// views from OPEN_USER on are custom views
		if(viewType < OPEN_USER) checkVisibilityView(viewType);
		return  _getIconTextVisiblity(viewType);
	}
	public void setIconTextVisiblity(int viewType,int newValue) throws JWPException{
		// The listed values are 0, 1 and those two with bit 30 set. They are accepted for views
		// OPEN_CONTENTS and OPEN_TREE and for custom views.
		switch(newValue){
			case 0: case WPSFileSystemConstants.ICON_TEXT_VISIBLE:
			case WPSFileSystemConstants.USE_GLOBAL_VISIBILITY:
			case WPSFileSystemConstants.USE_GLOBAL_VISIBILITY | WPSFileSystemConstants.ICON_TEXT_VISIBLE:
				if(viewType < OPEN_USER) checkVisibilityView(viewType);
				break;
			default:
				// Other values are rejected for every view.
				throw new JWPException("Error: illegal visibility value");
		}
		_setIconTextVisiblity(viewType,newValue);		
	}
	
	public void checkVisibilityView(int viewType) throws JWPException{
		switch(viewType){
			// Only these two pass; every other value throws, including custom views.
			case OPEN_TREE: case OPEN_CONTENTS: break;
			default:
				throw new JWPException("Error: only tree [OPEN_TREE], icon [OPEN_CONTENTS] or custom views (value >= OPEN_USER) can have their text visibility set");
		}
	}

	/** get the folder's menubar visibility */
	public native int getMenubarVisibility() throws JWPException;

	/** set the folder's menubar visibility */
	public native void setMenubarVisibility(int visibility) throws JWPException;

	/** get the folder's shadow text color as a OS2Color */
	public native OS2Color getShadowTextColor(int view) throws JWPException;
	
	/** set the folder's shadow text color for this view from a OS2Color */
	public native void setShadowTextColor(OS2Color color,int view,boolean isShadowed) throws JWPException;
	
	public native int[] getObjectHandles() throws JWPException;
	
	public static Enumeration clsEnumerateOpenFolders() throws JWPException{
		return new OpenFolderEnumeration();
	}
	
}
