/*
 * Shared constants for the JWP object wrappers. JWPObject implements this interface, so its
 * property switches use the names unqualified. Integer keys pick a property in setProperty and the
 * getProperty family, and a second set of integers gives the values of multi-choice properties;
 * JWPObject maps both to and from WPS codes. The view numbers go to the open calls, the CREATE_
 * codes are actionIfExists arguments, and the strings are object ids and file type names.
 */
package net.ralretix.jwps;

public interface JWPConstants
{
    /**
     * Integer forms of a boolean for a property with a third state: setProperty(CCView, int) takes
     * FALSE, TRUE or SYSTEM_DEFAULT, and getPropertyInt(CCView) returns one of these three.
     */
    public static final int FALSE = 0;
    public static final int TRUE  = 1;

   /*-----------------------------------------------------+
   | property values (minimize behavior, concurrent view) |
   +-----------------------------------------------------*/
   public static final int DESKTOP        = 10;
   /**
    * These are property values, never keys, so they may equal key numbers (HIDE and IconFile
    * are both 11).
    */
   public static final int HIDE           = 11;
   /**
    * MINIMIZE is valid only for MinimizeButtonAppearance, which takes HIDE, MINIMIZE or
    * SYSTEM_DEFAULT; setProperty(MinimizeButtonBehavior, MINIMIZE) throws.
    */
   public static final int MINIMIZE       = 12;
   public static final int SETTINGS       = 13;
   /**
    * The one value all three multi-choice int properties accept, and what getPropertyInt returns
    * when the WPS reports its default code.
    */
   public static final int SYSTEM_DEFAULT = 14;
   public static final int VIEWER         = 15;

   /*-----------------------------------------------------+
   | action if an object already exists on creation       |
   +-----------------------------------------------------*/
   public static final int CREATE_FAIL_IF_EXISTS    = 0;
   /**
    * Passed unchanged as actionIfExists to JWPObject.createAnother and JWPUtil.createObject.
    */
   public static final int CREATE_REPLACE_IF_EXISTS = 1;
   public static final int CREATE_UPDATE_IF_EXISTS  = 2;

   /*-----------------------------------------------------+
   | for createObject setupstring & setObjectProperty     |
   | SetupString keys                                     |
   +-----------------------------------------------------*/
   public static final int MinimizeButtonAppearance = 1;
   /**
    * INVERSE keys name a permission while the WPS stores a prohibiting style bit:
    * setProperty(CopyAllowed, true) calls setStyleBit(OBJSTYLE_NOCOPY, false), and
    * getPropertyBoolean negates the bit again on reading.
    */
   public static final int CopyAllowed              = 2; // INVERSE
   /**
    * Set with a boolean (on or off) or an int (FALSE, TRUE, SYSTEM_DEFAULT), but read only through
    * getPropertyInt; getPropertyBoolean throws for it, so getProperty falls back to an Integer.
    */
   public static final int CCView                   = 3;
   /**
    * The int goes to the WPS unmapped, so view numbers such as ViewOpenDetails fit; getPropertyInt
    * has no case for it and throws.
    */
   public static final int DefaultView              = 4;
   public static final int DeleteAllowed            = 5; // INVERSE
   public static final int DragAllowed              = 6; // INVERSE
   public static final int DropAllowed              = 7; // INVERSE
   public static final int DropOnAllowed            = 8; // INVERSE
   public static final int HelpLibrary              = 9;
   public static final int HelpPanel                = 10;
   /**
    * setProperty(int, Object) accepts an OS2Icon, a File wrapped in OS2FileIcon, or a JWPIcon's
    * file icon; any other value throws.
    */
   public static final int IconFile                 = 11;
   public static final int IconPosition             = 12; // NOT IMPLEMENTED
   public static final int IsVisible                = 13; // INVERSE
   /**
    * Not inverse: true sets OBJSTYLE_TEMPLATE directly, as with LockedInPlace and CustomIcon.
    */
   public static final int IsTemplate               = 14;
   public static final int LockedInPlace            = 15;
   public static final int ShadowAllowed            = 16; // INVERSE
   /**
    * Takes DESKTOP, HIDE, SYSTEM_DEFAULT or VIEWER; each maps to a MINWIN_ code, and
    * getPropertyInt maps it back.
    */
   public static final int MinimizeButtonBehavior   = 17;
   public static final int MoveAllowed              = 18; // INVERSE
   public static final int PrintingAllowed          = 19; // INVERSE
   public static final int RenameAllowed            = 20; // INVERSE
   public static final int SettingsAllowed          = 21; // INVERSE
   /**
    * The value for setProperty(int, Object) must be a String, as it is cast before setTitle.
    */
   public static final int Title                    = 22;
   public static final int CustomIcon               = 23; // corresponds to Style bit

   /*-----------------------------------------------------+
   | Security Tab codes (corresponds to "confirmation")   |
   +-----------------------------------------------------*/
   public static final int ConfirmNoDeletes                = 50;
   /**
    * All seven codes here can be read with getPropertyBoolean, but setProperty(int, boolean)
    * throws for every one. delete(int) takes only ConfirmNoDeletes, ConfirmDelete and
    * ConfirmFolderDelete.
    */
   public static final int ConfirmDelete                   = 51;
   /**
    * Reading ConfirmNoDeletes masks the confirmations with both delete bits: with only
    * CONFIRM_PROGRESS set it is true, with CONFIRM_DELETE set it is false.
    */
   public static final int ConfirmFolderDelete             = 52;
   public static final int ConfirmExtensionChange          = 53;
   public static final int ConfirmAssociationChange        = 54;
   public static final int ConfirmActions                  = 55;
   public static final int ShowActionProgress              = 56;

   /*-----------------------------------------------------+
   | Undocumented Property codes                          |
   +-----------------------------------------------------*/
   public static final int ObjectID                        = 100;


    /*
     *  Handle value meaning that there is no object
     */
    public static final int NULL_HANDLE = 0;

   /*-------------------------------------------------+
   | Object ID's                                      |
   +-------------------------------------------------*/
   public static final String
          idClock                  = "<WP_CLOCK>",
          idColorPalette           = "<WP_CLRPAL>",
          idCommandReference       = "<WP_CMDREF>",
          idCountry                = "<WP_COUNTRY>",
          idDesktop                = "<WP_DESKTOP>",
          idDrives                 = "<WP_DRIVES>",
          idFontPalette            = "<WP_FNTPAL>",
          idGames                  = "<WP_GAMES>",
          idGlossary               = "<WP_GLOSS>",
          idKeyboard               = "<WP_KEYB>",
          idInformation            = "<WP_INFO>",
          idLaunchpad              = "<WP_LAUNCHPAD>",
          idMasterHelpIndex        = "<WP_MINDEX>",
          idMouse                  = "<WP_MOUSE>",
          idNetwork                = "<WP_NETWORK>",
          idNowhere                = "<WP_NOWHERE>",
          idOS2System              = "<WP_OS2SYS>",
          idPrompts                = "<WP_PROMPTS>",
          idSchemePalette          = "<WP_SCHPAL>",
          idShredder               = "<WP_SHRED>",
          idSound                  = "<WP_SOUND>",
          idStartup                = "<WP_STARTUP>",
          idSystem                 = "<WP_SYSTEM>",
          idSystemEditor           = "<WP_SYSED>",
          idSystemSetup            = "<WP_CONFIG>",
          idTemplates              = "<WP_TEMPS>",
          idTools                  = "<WP_TOOLS>",
          idTutorial               = "<WP_TUTOR>",
          idViewer                 = "<WP_VIEWER>";


   /*  ----------------------------------------------------+
   |  WPObject View type things
   +-----------------------------------------------------*/
   public static final int ViewOpenSettingsNotebook = 2;
   /**
    * View numbers go unchanged to open(viewType, runCommand), switchToView and JWPUtil.openObject.
    */
   public static final int ViewOpenHelp             = 3;
   public static final int ViewOpenDetails          = 102;
   public static final int ViewOpenTree             = 101;
   public static final int ViewOpenContents         = 1;
   public static final int ViewOpenDefault          = 0;
   public static final int ViewOpenAuto       = 120;
   public static final int ViewOpenPalette    = 121;
   public static final int ViewOpenPromptDialog = 5;
   public static final int ViewOpenAndRun    = 4;

   public static final int ViewUserMinimum = 25856;

   /*------------------------------------------------------------+
   |                 file types                                  |
   +------------------------------------------------------------*/
   public static final String
       TYPE_PLAIN_TEXT        = "Plain text",
       TYPE_OS2_COMMAND_FILE  = "OS/2 command file",
       TYPE_DOS_COMMAND_FILE  = "DOS command file",
       TYPE_EXECUTABLE        = "Executable",
       TYPE_METAFILE          = "Metafile",
       TYPE_BIT_MAP           = "Bit map",
       TYPE_ICON              = "Icon",
       TYPE_BINARY_DATA       = "Binary data",
       TYPE_DYNAMIC_LINK_LIBRARY = "Dynamic link library",
       TYPE_C_CODE              = "C code",
       TYPE_PASCAL_CODE         = "Pascal code",
       TYPE_BASIC_CODE          = "BASIC code",
       TYPE_COBOL_CODE          = "COBOL code", 
       TYPE_FORTRAN_CODE        = "FORTRAN code",
       TYPE_ASSEMBLER_CODE      = "Assembler code",
       TYPE_LIBRARY             = "Library",
       TYPE_RESOURCE_FILE       = "Resource file",
       TYPE_OBJECT_CODE         = "Object code";
}
