package net.ralretix.jwps;

import java.io.File;
import java.lang.reflect.Constructor;

import net.ralretix.jwps.data.OS2FileIcon;
import net.ralretix.jwps.data.OS2Icon;
import net.ralretix.jwps.data.WPSConstants;
import net.ralretix.jwps.fs.JWPFolder;
import net.ralretix.jwps.fs.JWPIcon;

/**
 * This is the basic class for all wps objects.  The JWPObject
 * can be constructed using an Identifier, a path name or object id,
 * or an object handle.
 *<p>
 * All sub-classes of JWPObject, contain specific type-safe methods
 * to handle objects of a certain class.
 */
public abstract class JWPObject
   implements JWPConstants
{
   /*-----------------------------------------------------+
   | constructors                                         |
   +-----------------------------------------------------*/
   public JWPObject(Identifier id)
   {
      // The Identifier is shared, not copied. A handle it resolves later is also seen by other
      // holders.
      _id = id;
   }

   public JWPObject(String idOrFile)
      throws JWPException
   {
      _id = new Identifier(idOrFile);
   }

   public JWPObject(int handle)
   {
      _id = new Identifier(handle);
   }

   /**
    * For sub-classes to implement, should return the WPS
    * class name for the object
    */
   public abstract String getWPClassName();
   

   /**
    *This is the object that is actually manipulated
    */
   protected __JWPObject getJWP()
      throws JWPException
   {
      // Created once from the resolved handle and reused afterwards. Handle lookup failures
      // surface here, on the first operation that needs the native object.
      if (_wp == null)
      {
         _wp = new __JWPObject(getIdentifier().getHandle());
      }
      return _wp;
   }

   public Identifier getIdentifier()
   {
      return _id;
   }

   /**
    * Returns a native handle representing this object
    * Can be useful to pass around when dealing with the
    * WPS directly.
    */
   public int         getHandle()
      throws JWPException
   {
      return getIdentifier().getHandle();
   }

   // --- close -------------------------------------------+
   /**
    * Closes this object.
    */
   public void close()
      throws JWPException
   {
      getJWP().close();
   }
   

   /**
    * Creates an object of the same class as this one for the
    * given identifier, using the class's Identifier constructor.
    */
   protected JWPObject createNewObject(Identifier newID)
      throws JWPException
   {
      JWPObject outObj = null;

      try {
         // Requires every concrete subclass to declare a public constructor taking an Identifier,
         // since getConstructor finds only public ones. A missing or throwing constructor becomes
         // a JWPException.
         Constructor constr = getClass().getConstructor(Identifier.class);
         outObj = (JWPObject)constr.newInstance(newID);
      } catch (Exception x) {
         throw new JWPException("Error creating object:" + x.getMessage(), x);
      }

      return outObj;
   }

   protected JWPObject createNewObject(int handle)
      throws JWPException
   {
      return createNewObject(new Identifier(handle));
   }

   /**
    * Copy this object to the specified folder.<p>
    * Returns: new JWPObject of the same type as this object, but
    *          based upon the copied object in the targetFolder
    */
   public JWPObject copyObject(JWPFolder targetFolder)
      throws JWPException
   {
      // The native copy returns the new object's handle. The result wraps that handle in a new
      // instance of this subclass.
      return createNewObject(getJWP().copyObject(targetFolder.getHandle()));
   }

   /**
    * Create a new object based on this object, in the new
    * location (folder).
    */
   public JWPObject createAnother(JWPFolder newLocation, String title)
      throws JWPException
   {
      // getWPClassName fixes the WPS class of the new object, so the result has the same Java
      // subclass and WPS class as this one.
      return createNewObject(getJWP().createAnother(
            getWPClassName(), 
            newLocation.getFullPath(), 
            title
         ));
   }

    public JWPObject createAnother(
          JWPFolder newLocation, 
          String    title, 
          String    setupString)
      throws JWPException
   {
      return createNewObject(getJWP().createAnother(
            getWPClassName(), 
            newLocation.getFullPath(), 
            title,
            setupString
         ));
   }
   /**
    * Create an object similar to this object, in newLocation
    * @param title the new object's title
    * @param setupString partial setup string for the JWP to create the
    *                    object.
    * @param actionIfExists what to do if the object already exists
    *               in the new folder.
    */
   public JWPObject createAnother(
          JWPFolder newLocation, 
          String    title, 
          String    setupString, 
          int       actionIfExists)
      throws JWPException
   {
      return createNewObject(getJWP().createAnother(
            getWPClassName(), 
            newLocation.getFullPath(), 
            title, 
            setupString, 
            actionIfExists));
   }

   /**
    * Creates a new object from this template in folderForNew.
    * @param useImmediately lock flag passed on to the WPS
    */
   public JWPObject createFromTemplate(
                          JWPFolder folderForNew, 
                          boolean   useImmediately)
                          
      throws JWPException
   {
      return createNewObject(
         new Identifier(getJWP().createFromTemplate(
            folderForNew.getHandle(), 
            useImmediately)
      ));
   }

   /**
    * Creates a new shadow object that points to the
    * object represented by this handle.  Note that there is
    * no way to set this back to point to a different object
    * once it has already been created.
    */
   public JWPObject createShadowObject(
                          JWPFolder targetFolder)
      throws JWPException
   {
      return createNewObject(
         new Identifier(getJWP().createShadowObject(
            targetFolder.getHandle())
      ));
   }

   /**
    * Delete the specified object, using the given confirmation code
    * @return true if deleted, false if the user chose not to delete
    *               the object (e.g., via "are you sure you want to delete"
    *               messagebox)
    * @throws JWPException if the delete could not occur for some other error
    */
   public boolean delete(int confirmation)
      throws JWPException
   {
      int rc = 0;
      // Only three confirmation codes are accepted. ConfirmNoDeletes uses the argument-less native
      // delete, and the other two pass their confirmation flag. Any other code throws before any
      // native call.
      switch(confirmation)
      {
      case ConfirmNoDeletes:
         rc = getJWP().delete();
         break;
      case ConfirmDelete:
         rc = getJWP().delete(WPSConstants.CONFIRM_DELETE);
         break;
      case ConfirmFolderDelete:
         rc = getJWP().delete(WPSConstants.CONFIRM_DELETEFOLDER);
         break;
      default:
         throw new JWPException("Error: unknown confirmation code for deletion.");
      }

      switch(rc)
      {
      case WPSConstants.OK_DELETE:
         return true;
      case WPSConstants.CANCEL_DELETE:
         return false;
      // Every other code is treated as a failure.
      default:
         throw new JWPException("Error: An error occurred during processing.");
      }
   }

   /**
    * Delete the specified object, at the same confirmation level
    * as the object itself is set.
    *
    * @return true if deleted, false if the user chose not to delete
    *               the object (e.g., via "are you sure you want to delete"
    *               messagebox)
    * @throws JWPException if the delete could not occur for some other error
    */
   public boolean delete()
      throws JWPException
   {
      // Uses the argument-less native delete, which keeps the object's own confirmation setting.
      return delete(ConfirmNoDeletes);
   }

   public OS2Icon getIcon()
      throws JWPException
   {
      return getJWP().getIcon();
   }

   public String  getTitle()
      throws JWPException
   {
      return getJWP().getTitle();
   }

   public void setIcon(OS2Icon icon)
      throws JWPException
   {
      getJWP().setIcon(icon);
   }

   public void setIconToDefault()
      throws JWPException
   {
      getJWP().setIconToDefault();
   }

   public void setTitle(String newTitle)
      throws JWPException
   {
      getJWP().setTitle(newTitle);
   }

   public void hide()
      throws JWPException
   {
      getJWP().hide();
   }

   public void moveObject(JWPFolder newLocation)
      throws JWPException
   {
      getJWP().moveObject(newLocation.getHandle());
   }

   public void open(int viewType, boolean runCommand)
      throws JWPException
   {
      getJWP().open(viewType, runCommand);
   }

   public void open()
      throws JWPException
   {
      getJWP().open();
   }

   public void save(boolean asyncSave)
      throws JWPException
   {
      getJWP().save(asyncSave);
   }

   public void showPopup()
      throws JWPException
   {
      getJWP().showPopup();
   }

   public void switchToView(int viewType)
      throws JWPException
   {
      getJWP().switchToView(viewType);
   }

   public void setProperty(int key, Object value)
      throws JWPException
   {
      switch (key)
      {
      case Title:
         // A non-String value raises ClassCastException, not JWPException.
         setTitle((String)value);
         return;
      case IconFile:
         // Accepts an OS2Icon, a File (wrapped as OS2FileIcon) or a JWPIcon. A null value fails
         // every instanceof test and is rejected.
         OS2Icon fi = null;
         if (value instanceof OS2Icon)
         {
            fi = (OS2Icon)value;
         } else if (value instanceof File) {
            fi = new OS2FileIcon((File)value);
         } else if (value instanceof JWPIcon) {
            JWPIcon jwpIcon = (JWPIcon)value;
            fi = jwpIcon.getFileIcon();
         } else {
            throw new JWPException(
                   "Error: incorrect icon object"
               );
         }

         getJWP().setIcon(fi);
         return;
      case ObjectID:
         System.out.println(getClass().getName() + ".setProperty: value = " + value);


         String x = (String)value;
         // The trimmed string must be enclosed in "<" and ">", and it is that trimmed string that
         // is stored. A null value throws NullPointerException here.
         x = x.trim();
         if (x.startsWith("<") && x.endsWith(">"))
         {
            getJWP().setObjectID(x);
         } else {
            throw new JWPException(
               "Error: invalid object id: " + value
               );
         }
         return;
        
      default:
         throw new JWPException("Unknown property key");
      }
   }

   public void setProperty(int key, boolean value)
      throws JWPException
   {
      /*
       * Note: most of these style bits disable a feature when set,
       *       so setStyleBit(..., !value) is used to give the
       *       property the value "value"
       */
      switch(key)
      {
      case CCView:
         // allow concurrent view on a single object
         int wpsValue = -1;
         if (value)
            wpsValue = WPSConstants.CCVIEW_ON;
         else 
            wpsValue = WPSConstants.CCVIEW_OFF;
         getJWP().setConcurrentView(wpsValue);
         break;
      case CopyAllowed:
         // e.g., will still have Copy if value = true
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NOCOPY, !value);
         break;
      case DeleteAllowed:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NODELETE, !value);
         break;
      case DragAllowed:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NODRAG, !value);
         break;
      case DropAllowed:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NODROP, !value);
         break;
      case DropOnAllowed:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NODROPON, !value);
         break;
      case IsTemplate:
         // IsTemplate, LockedInPlace and CustomIcon set their bit directly with value, while the
         // other keys pass !value. getPropertyBoolean must mirror each mapping.
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_TEMPLATE, value);
         break;
      case IsVisible:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NOTVISIBLE, !value);
         break;
      case LockedInPlace:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_LOCKEDINPLACE, value);
         break;
      case ShadowAllowed:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NOLINK, !value);
         break;
      case MoveAllowed:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NOMOVE, !value);
         break;
      case PrintingAllowed:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NOPRINT, !value);
         break;
      case RenameAllowed:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NORENAME, !value);
         break;
      case SettingsAllowed:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_NOSETTINGS, !value);
         break;
      case CustomIcon:
         getJWP().setStyleBit(WPSConstants.OBJSTYLE_CUSTOMICON, value);
         break;
      // These settings can only be read through this API. Setting one always throws.
      case ConfirmNoDeletes:
      case ConfirmDelete:
      case ConfirmExtensionChange:
      case ConfirmAssociationChange:
      case ConfirmActions:
      case ShowActionProgress:
         throw new JWPException(
             "OS/2 and eCS only allow these to be set from the System settings notebook."
           );
      default:
         throw new JWPException("Unknown property key");
      }
   }
   
   public void setProperty(int key, int value)
      throws JWPException
   {
      // value is one of the JWPConstants values; wpsValue
      // holds the corresponding value passed to the WPS.
      int wpsValue = -1;
      switch (key)
      {
      // getPropertyInt maps these back, so the two tables must change together.
      case MinimizeButtonAppearance:
         switch(value)
         {
         case HIDE:
            wpsValue = WPSConstants.HIDEBUTTON;
            break;
         case MINIMIZE:
            wpsValue = WPSConstants.MINBUTTON;
            break;
         case SYSTEM_DEFAULT:
            wpsValue = WPSConstants.DEFAULTBUTTON;
            break;
         default:
            throw new JWPException("unknown button appearance");
         }
         getJWP().setButtonAppearance(wpsValue);
         return;
      case MinimizeButtonBehavior:
         switch(value)
         {
         // MINIMIZE is not accepted here.
         case DESKTOP:
            wpsValue = WPSConstants.MINWIN_DESKTOP;
            break;
         case HIDE:
            wpsValue = WPSConstants.MINWIN_HIDDEN;
            break;
         case SYSTEM_DEFAULT:
            wpsValue = WPSConstants.MINWIN_DEFAULT;
            break;
         case VIEWER:
            wpsValue = WPSConstants.MINWIN_VIEWER;
            break;
         default:
            throw new JWPException(
                "Error: Unknown minimze button behavior requested."
                );
         }
         getJWP().setMinWindow(wpsValue);
         return;
      case CCView:
         switch(value)
         {
         case FALSE:
            wpsValue = WPSConstants.CCVIEW_OFF;
            break;
         case TRUE:
            wpsValue = WPSConstants.CCVIEW_ON;
            break;
         case SYSTEM_DEFAULT:
            wpsValue = WPSConstants.CCVIEW_DEFAULT;
            break;
         default:
            throw new JWPException(
                "unknown concurrent view type"
               );
         }

         getJWP().setConcurrentView(wpsValue);
         return;
      case DefaultView:
         // Passed through unchanged and expected to be one of the ViewOpen* codes.
         getJWP().setDefaultView(value);
         return;
      case HelpPanel:
         return;
      case HelpLibrary:
      default:
         throw new JWPException("Unknown property key");
      }
   }

   public Object getProperty(int key)
      throws JWPException
   {
      
      // Title is returned as a String. Any other key is tried first as a boolean, then as an int.
      // Any boolean failure, not only an unknown key, falls through, and the original cause is
      // lost if the int lookup also fails. ObjectID is never returned here, only by
      // getPropertyString.
      switch (key)
      {
      case Title:
         return getJWP().getTitle();
      default:
         try {
            return new Boolean(getPropertyBoolean(key));
         } catch (Exception x) {
            try {
               return new Integer(getPropertyInt(key));
            } catch (Exception x1) {
               throw new JWPException(
                     "Error: unknown property with key = " + key
                     );
            }
         }
      }
   }
       

   public int getPropertyInt(int key)
     throws JWPException
   {
      int rc;
      switch (key)
      {
      // Each case is the inverse of setProperty.
      case MinimizeButtonAppearance:
         rc = getJWP().getButtonAppearance();
         switch (rc)
         {
         case WPSConstants.HIDEBUTTON:
            return HIDE;
         case WPSConstants.MINBUTTON:
            return MINIMIZE;
         case WPSConstants.DEFAULTBUTTON:
            return SYSTEM_DEFAULT;
         default:
            throw new JWPException(
                "Error: unknown minimize button appearance returned by system = " + rc
              );
         }
      case CCView:
         rc = getJWP().getConcurrentView();
         switch (rc)
         {
         case WPSConstants.CCVIEW_DEFAULT:
             return SYSTEM_DEFAULT;
          case WPSConstants.CCVIEW_ON:
             return TRUE;
          case WPSConstants.CCVIEW_OFF:
             return FALSE;
         default:
             throw new JWPException(
                  "Error: unknown concurrent view type of >>" + rc + 
                      "<< returned."
                     );
         }
      case MinimizeButtonBehavior:
         rc = getJWP().getMinWindow();
         switch (rc)
         {
         case WPSConstants.MINWIN_DESKTOP:
            return DESKTOP;
         case WPSConstants.MINWIN_HIDDEN:
            return HIDE;
         case WPSConstants.MINWIN_VIEWER:
            return VIEWER;
         case WPSConstants.MINWIN_DEFAULT:
            return SYSTEM_DEFAULT;
         default:
            throw new JWPException(
                "Error: unknown minimize button behavior returned by system = " + rc
               );
         }
      default:
         throw new JWPException(
            "Error: unknown integer property requested, key = " + key
            );
      }
   }

   public boolean getPropertyBoolean(int key)
      throws JWPException
   {
      switch (key)
      {
      case CCView:
         // Throwing here makes getProperty fall back to getPropertyInt and return an Integer for
         // CCView.
         throw new JWPException("Concurrent view type is not a logical value");
      case ConfirmAssociationChange:
         return getJWP().getConfirmationBit(WPSConstants.CONFIRM_KEEPASSOC);
      case ConfirmDelete:
         return getJWP().getConfirmationBit(WPSConstants.CONFIRM_DELETE);
      case ConfirmActions:
         return getJWP().getConfirmationBit(WPSConstants.CONFIRM_ACTION);
      case ConfirmFolderDelete:
         return getJWP().getConfirmationBit(WPSConstants.CONFIRM_DELETEFOLDER);
      case ConfirmExtensionChange:
         return getJWP().getConfirmationBit(WPSConstants.CONFIRM_RENAMEFILESWITHEXT);
      case ConfirmNoDeletes:
         // True when neither delete bit is set, whatever the other bits.
         return (0 ==
               (getJWP().getConfirmations()
                & (WPSConstants.CONFIRM_DELETE | WPSConstants.CONFIRM_DELETEFOLDER)));
      case ShowActionProgress:
         return getJWP().getConfirmationBit(WPSConstants.CONFIRM_PROGRESS);
      case CopyAllowed:
         // e.g., will still have Copy if value = true
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NOCOPY);
      case DeleteAllowed:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NODELETE);
      case DragAllowed:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NODRAG);
      case DropAllowed:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NODROP);
      case DropOnAllowed:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NODROPON);
      case IsTemplate:
         return getJWP().getStyleBit(WPSConstants.OBJSTYLE_TEMPLATE);
      case IsVisible:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NOTVISIBLE);
      case LockedInPlace:
         return getJWP().getStyleBit(WPSConstants.OBJSTYLE_LOCKEDINPLACE);
      case ShadowAllowed:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NOLINK);
      case MoveAllowed:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NOMOVE);
      case PrintingAllowed:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NOPRINT);
      case RenameAllowed:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NORENAME);
      case SettingsAllowed:
         return !getJWP().getStyleBit(WPSConstants.OBJSTYLE_NOSETTINGS);
      case CustomIcon:
         return getJWP().getStyleBit(WPSConstants.OBJSTYLE_CUSTOMICON);
      default:
         throw new JWPException("unknown boolean property");
      }
   }

   public String  getPropertyString(int key)
      throws JWPException
   {
      switch (key)
      {
      case Title:
         return getJWP().getTitle();
      case ObjectID:
         return getJWP().getObjectID();
      default:
         throw new JWPException("unknown string property");
      }
   }

   /*-----------------------------------------------------+
   | utility methods                                      |
   +-----------------------------------------------------*/
   public String toString()
   {
      // Identifier.toString may make a native handle lookup.
      return "JWPObject[" + getIdentifier() + "]";
   }

   // --- member data -------------------------------------+
   __JWPObject _wp;
   Identifier _id;
}
