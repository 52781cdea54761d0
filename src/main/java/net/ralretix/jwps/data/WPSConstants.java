/*
 * Collects the integer codes shared by the WPS classes into one interface, so any class that
 * implements or extends it can use them without qualifying the names. Every member is implicitly
 * public, static and final, and each is a compile-time constant, so javac copies the value into
 * every class that uses it; a changed value only takes effect in classes that are recompiled. Some
 * groups hold bit masks, whose values are powers of two or unions of them and are combined with
 * OR. Other groups are plain enumerations, whose values must be compared for equality. Several
 * names share one value.
 */
package net.ralretix.jwps.data;

/** Interface for declaring common constants used by WPS classes. */
public interface WPSConstants {

   /* Name clash handling flags. */
   final int NAMECLASH_CANCEL= 0;
   /**
    * NAMECLASH_CANCEL is 0 and so sets no bit; it can only be detected by comparing the whole
    * value with it, never by masking.
    */
   final int NAMECLASH_NONE  = 1;
   final int NAMECLASH_RENAME= 2;
   final int NAMECLASH_APPEND= 4;
   final int NAMECLASH_REPLACE=8;
   final int NAMECLASH_RENAME_KEEPASSOCS=32;
   /**
    * 48 is the union of NAMECLASH_RENAME_KEEPASSOCS (32) and NO_NAMECLASH_RENAME (16), so a mask
    * test for either of those bits is also true for this value.
    */
   final int NAMECLASH_NONE_KEEPASSOCS=48;
   final int NO_NAMECLASH_RENAME=16;
   /**
    * This has the same value, 32, as NAMECLASH_RENAME_KEEPASSOCS, so the two can only be told
    * apart by the context the value is passed in.
    */
   final int NO_NAMECLASH_APPEND=32;
   final int NO_NAMECLASH_REPLACE=64;
   final int NO_NAMECLASH_DIALOG=128;
   /**
    * The three delete responses form a small enumeration from 1 to 3 rather than a set of bits; 3
    * equals OK_DELETE | NO_DELETE, so these must be compared with equality.
    */
   final int NO_DELETE        =2;
   final int OK_DELETE        =1;
   final int CANCEL_DELETE    =3;

   /* Confirmation flags. */
   final int CONFIRM_DELETE=1;
   /**
    * Each confirmation flag is a distinct power of two from 1 to 128, so all of them fit in the
    * low byte and combine with OR; CONFIRM_DELETE | CONFIRM_PROGRESS gives 1 + 32 = 33.
    */
   final int CONFIRM_DELETEFOLDER=2;
   final int CONFIRM_RENAMEFILESWITHEXT=4;
   final int CONFIRM_KEEPASSOC=8;
   final int CONFIRM_ACTION=16;
   final int CONFIRM_PROGRESS=32;
   final int CONFIRM_ALLOWFORCEDELETE=64;
   final int CONFIRM_FORCEDELETE=128;

   /**
    * OPEN_ values are view codes compared for equality, not masks. The small codes run from 0 to
    * 5, while OPEN_USER is 0x6500 (25856), well above every other OPEN_ code here.
    */
   final int OPEN_DEFAULT = 0;
   final int OPEN_CONTENTS= 1;
   final int OPEN_SETTINGS = 2;
   final int OPEN_HELP = 3;
   final int OPEN_RUNNING = 4;
   final int OPEN_PROMPTDLG = 5;
   final int OPEN_USER = 0x6500;
   final int OPEN_TREE = 101;
   final int OPEN_DETAILS = 102;
   final int OPEN_PALETTE = 121;
   final int CLOSED_ICON = 122;


   /**
    * Unlike the OPEN_ codes, VIEW_ values are single bits, so several views can be held in one
    * mask; VIEW_CONTENTS | VIEW_TREE gives 1 + 32 = 33.
    */
   final int VIEW_CONTENTS = 1;
   final int VIEW_SETTINGS = 2;
   final int VIEW_HELP = 4;
   final int VIEW_RUNNING = 8;
   final int VIEW_DETAILS = 16;
   final int VIEW_TREE = 32;

   /**
    * Each view state takes one of the eight low bits, from 1 to 128, so a view can be in several
    * states at once.
    */
   final int VIEWSTATE_OPENING = 1;
   final int VIEWSTATE_OBJECTDELETED = 2;
   final int VIEWSTATE_USERHIDDEN = 4;
   final int VIEWSTATE_POPULATING = 8;
   final int VIEWSTATE_USERMINIMIZED = 16;
   final int VIEWSTATE_CLOSING = 32;
   final int VIEWSTATE_DELETING = 64;
   final int VIEWSTATE_PAINTED = 128;

   /**
    * A three-way setting in which 0 selects the default, rather than a bit mask.
    */
   final int CCVIEW_DEFAULT = 0;
   final int CCVIEW_ON = 1;
   final int CCVIEW_OFF = 2;

   final int NUM_OBJDETAILS_FIELDS = 5;

   /* Class style flags. */
   final int CLSSTYLE_NEVERMOVE = 2;
   /**
    * The class style bits skip 1, 32, 16384 and 131072, so those bits have no name in this group.
    */
   final int CLSSTYLE_NEVERLINK = 4;
   final int CLSSTYLE_NEVERCOPY = 8;
   final int CLSSTYLE_NEVERTEMPLATE = 16;
   final int CLSSTYLE_NEVERDELETE = 64;
   final int CLSSTYLE_NEVERPRINT = 128;
   final int CLSSTYLE_NEVERDRAG = 256;
   final int CLSSTYLE_NEVERVISIBLE = 512;
   final int CLSSTYLE_NEVERSETTINGS = 1024;
   final int CLSSTYLE_NEVERRENAME = 2048;
   final int CLSSTYLE_PRIVATE = 4096;
   final int CLSSTYLE_NEVERDROPON = 8192;
   final int CLSSTYLE_HIDDEN = 32768;
   final int CLSSTYLE_DONTTEMPLATE = 65536;
   final int CLSSTYLE_ALWAYSTEMPLATE = 262144;

   /* Object style flags. */
   final int OBJSTYLE_NOMOVE = 2;
   /**
    * The object style bits match the class style bits by value from 2 to 2048, for example NOMOVE
    * and NEVERMOVE are both 2. At 4096 they part: here that bit is OBJSTYLE_NODROP, while in the
    * class group it is CLSSTYLE_PRIVATE.
    */
   final int OBJSTYLE_NOLINK = 4;
   final int OBJSTYLE_NOCOPY = 8;
   final int OBJSTYLE_NOTDEFAULTICON = 16;
   final int OBJSTYLE_TEMPLATE = 32;
   final int OBJSTYLE_NODELETE = 64;
   final int OBJSTYLE_NOPRINT = 128;
   final int OBJSTYLE_NODRAG = 256;
   final int OBJSTYLE_NOTVISIBLE = 512;
   final int OBJSTYLE_NOSETTINGS = 1024;
   final int OBJSTYLE_NORENAME = 2048;
   final int OBJSTYLE_NODROP = 4096;
   final int OBJSTYLE_NODROPON = 8192;
   final int OBJSTYLE_CUSTOMICON = 16384;
   final int OBJSTYLE_LOCKEDINPLACE = 131072;

   /* File attributes. */
   final int FILE_NORMAL = 0;
   /**
    * FILE_NORMAL is 0, meaning no attribute bit is set. The other attributes are single bits, so
    * FILE_READONLY | FILE_HIDDEN gives 3.
    */
   final int FILE_READONLY = 1;
   final int FILE_HIDDEN = 2;
   final int FILE_SYSTEM = 4;
   final int FILE_DIRECTORY = 16;
   final int FILE_ARCHIVED = 32;

   /* Menu IDs. */
   final int WPMENUID_PRIMARY = 0;
   /**
    * Menu IDs are identifiers compared for equality, not bits; WPMENUID_USER shares the value
    * 0x6500 with OPEN_USER.
    */
   final int WPMENUID_OPEN = 1;
   final int WPMENUID_HELP =2;
   final int WPMENUID_PRINT =3;
   final int WPMENUID_FIND =8;
   final int WPMENUID_SELECT =4;
   final int WPMENUID_SORT =5;
   final int WPMENUID_USER =0x6500;
   final int WPMENUID_CREATEANOTHER =101;
   final int WPMENUID_VIEW =104;
   final int WPMENUID_MOVE =107;
   final int WPMENUID_COPY =108;
   final int WPMENUID_DELETE =109;
   final int WPMENUID_PROPERTIES =112;
   final int WPMENUID_DESELALL =115;
   final int WPMENUID_SELALL =114;
   final int WPMENUID_RESERVED1 =118;
   final int WPMENUID_CLOSE =120;
   final int WPMENUID_TREE =123;
   final int WPMENUID_FORMAT =124;
   final int WPMENUID_CHKDSK =128;
   final int WPMENUID_FIXDSK =129;
   final int WPMENUID_PROGRAM =132;
   final int WPMENUID_COPYDSK =182;
   final int WPMENUID_LOCKDISK =184;
   final int WPMENUID_EJECTDISK =185;
   final int WPMENUID_UNLOCKDISK =186;
   final int WPMENUID_PICKUP =188;
   final int WPMENUID_PUTDOWN =189;
   final int WPMENUID_PUTDOWN_COPY =190;
   final int WPMENUID_PUTDOWN_MOVE =191;
   final int WPMENUID_PUTDOWN_LINK =192;
   final int WPMENUID_PUTDOWN_CANCEL =193;
   final int WPMENUID_PUTDOWN_CREATE =194;
   final int WPMENUID_PUTDOWN_CREATEPROGRAMOBJECT =195;
   /**
    * WPMENUID_HELP_FOR_HELP and WPMENUID_HOWTOGETHELP are both 601, so a switch on menu IDs may
    * list only one of them as a case.
    */
   final int WPMENUID_HELP_FOR_HELP =601;
   final int WPMENUID_HOWTOGETHELP =601;
   final int WPMENUID_EXTENDEDHELP =602;
   final int WPMENUID_HELPKEYS =603;
   final int WPMENUID_HELPINDEX =604;
   final int WPMENUID_REFRESH =503;
   final int WPMENUID_SHUTDOWN =704;
   final int WPMENUID_LOCKUP =705;
   final int WPMENUID_LOGOUT =709;
   final int WPMENUID_LOGIN =708;
   final int WPMENUID_UNASSIGN =711;
   final int WPMENUID_ASSIGN =710;
   final int WPMENUID_ACCESSNEW =712;
   final int WPMENUID_SYSTEMSETUP =713;
   final int WPMENUID_OPENPARENT =714;
   final int WPMENUID_PASTE =715;
   final int WPMENUID_CHANGETOICON =716;
   final int WPMENUID_CHANGETODETAILS =718;
   final int WPMENUID_CHANGETOTREE =717;

/* Pull-down (top-level) menu items. */
   final int WPMENUID_FOLDERPULLDOWN =719;
   /**
    * The five pull-down IDs are consecutive, from 719 to 723.
    */
   final int WPMENUID_EDITPULLDOWN =720;
   final int WPMENUID_VIEWPULLDOWN =721;
   final int WPMENUID_SELECTEDPULLDOWN =722;
   final int WPMENUID_HELPPULLDOWN =723;

   final int WPMENUID_UNDOARRANGE =724;

   final int WPMENUID_MAXIMIZE =725;
   final int WPMENUID_RESTORE =726;

   final int WPMENUID_DOCSHELL =729;
   final int WPMENUID_WINDOWLIST =728;
   final int WPMENUID_CREATESHADOW =316;

  final int WPMENUID_ARRANGE =309;
  final int WPMENUID_ARRANGETOP =734;
  final int WPMENUID_ARRANGELEFT =735;
  final int WPMENUID_ARRANGERIGHT =736;
  final int WPMENUID_ARRANGEBOTTOM =737;
  final int WPMENUID_STANDARD =733;
  final int WPMENUID_PALETTE =317;
  final int WPMENUID_RESERVED2 =315;
  final int WPMENUID_LOGOFF =738;
  final int WPMENUID_ICON =303;
  final int WPMENUID_DETAILS =304;
  final int WPMENUID_PERIMETER =739;
  final int WPMENUID_LOCKEDINPLACE =730;
  final int WPMENUID_LOCKEDINPLACEYES =731;
  final int WPMENUID_LOCKEDINPLACENO =732;
  final int WPMENUID_SELECTEDHORZ =740;
  final int WPMENUID_SELECTEDVERT =741;

/* -----------------------------------------------------------------------*
 * Drag operation states:                                                 *
 * -----------------------------------------------------------------------*/
  final int RC_DROP_RENDERING        = 0x0000;
  /**
   * Drop states are plain codes from 0 to 2; RC_DROP_RENDERING is 0, so it cannot be found by
   * masking.
   */
  final int RC_DROP_ITEMCOMPLETE     = 0x0001;
  final int RC_DROP_DROPCOMPLETE     = 0x0002;

/* -----------------------------------------------------------------------*
 * Conditional cascade manipulations                                      *
 * -----------------------------------------------------------------------*/
  final int CTXT_CRANOTHER      = 0x00000001 ;
  /**
   * CTXT_ values are bit masks, but many names share one bit, as CTXT_CRANOTHER and CTXT_NEW both
   * use 1. A mask test for one name is therefore also true for every other name with the same
   * value.
   */
  final int CTXT_NEW            = 0x00000001 ;
  final int CTXT_OPEN           = 0x00000002 ; /*open object*/
    /* icon views*/
    final int CTXT_SELECTALL      = 0x00000001 ; /*Select all icons*/
    final int CTXT_DESELECTALL    = 0x00000002 ; /*Deselect all selected icons*/
    /*tree views*/
    final int CTXT_SELECTEDVERT   = 0x00000002 ;
    final int CTXT_SELECTEDHORZ   = 0x00000001 ;

  final int CTXT_SWITCHTO       = 0x00000004 ;
  final int CTXT_WINDOW         = 0x00000004 ;
  final int CTXT_OPENPARENT     = 0x00000004 ; /*open parent object*/
  final int CTXT_CLOSE          = 0x00000008 ; /*close object*/
  final int CTXT_LOGOFF         = 0x00000008 ;
  final int CTXT_SETUP          = 0x00000008 ;
  final int CTXT_TREE           = 0x00002000 ;
  final int CTXT_WINDOWLIST     = 0x00002000 ;
  final int CTXT_ARRANGETOP     = 0x00000004 ;
  final int CTXT_ARRANGELEFT    = 0x00000010 ;
  final int CTXT_ARRANGERIGHT   = 0x00000020 ;
  final int CTXT_ARRANGEBOTTOM  = 0x00000040 ;
  final int CTXT_HELP           = 0x00000040 ;
  final int CTXT_LOCATEORIGINAL = 0x00000040 ; /*alias*/
  final int CTXT_REFRESH        = 0x00400000 ;
  final int CTXT_ORIGINAL       = 0x00000020 ;
  final int CTXT_PRINT          = 0x00000020 ;
  final int CTXT_PRODINFO       = 0x00000010 ;
  final int CTXT_SHADOW         = 0x00000400 ;
  final int CTXT_SETTINGS       = 0x00000010 ;
  final int CTXT_PROPERTIES     = 0x00000010 ;
  final int CTXT_ICON           = 0x00001000 ;
  final int CTXT_DETAILS        = 0x00004000 ;
  final int CTXT_SORT           = 0x00040000 ;
  final int CTXT_ARRANGE        = 0x00020000 ;
  final int CTXT_UNDOSORT       = 0x00000080 ;
  /**
   * 0x80000000 is above Integer.MAX_VALUE, so as an int it is negative (Integer.MIN_VALUE); test
   * it with (flags & CTXT_UNDOARRANGE) != 0, since a > 0 test fails. The same holds for
   * CTXT_PERIMETER, WWFS_QUERY and MENU_USER.
   */
  final int CTXT_UNDOARRANGE    = 0x80000000 ;
  final int CTXT_STANDARD       = 0x40000000 ;
  final int CTXT_PALETTE        = 0x00200000 ;
  final int CTXT_PROGRAM        = 0x00000800 ;
  final int CTXT_DELETE         = 0x00000080 ;
  final int CTXT_DELETEORIGINAL = 0x00000080 ; /*alias*/
  final int CTXT_COPY           = 0x00000100 ;
  final int CTXT_COPYORIGINAL   = 0x00000100 ; /*alias*/
  final int CTXT_LINK           = 0x00000400 ;
  final int CTXT_MOVE           = 0x00000200 ;
  final int CTXT_MAXIMIZE       = 0x00000400 ;
  final int CTXT_RESTORE        = 0x00000800 ;

  final int CTXT_CREATEPARTITION= 0x00004000 ; /*drive objects*/
  final int CTXT_COPYDISK       = 0x00008000 ;
  final int CTXT_CHECKDISK      = 0x00020000 ;
  final int CTXT_FIND           = 0x00008000 ;
  final int CTXT_FORMATDISK     = 0x00010000 ;
  final int CTXT_SELECT         = 0x00010000 ;
  final int CTXT_LOCKDISK       = 0x00040000 ;
  final int CTXT_UNLOCKDISK     = 0x00080000 ;
  final int CTXT_SHUTDOWN       = 0x00080000 ;
  final int CTXT_LOCKUP         = 0x00100000 ;
  final int CTXT_EJECTDISK      = 0x00100000 ;
  final int CTXT_LOGIN          = 0x00200000 ;
  final int CTXT_LOGOUT         = 0x00400000 ;
  final int CTXT_ASSIGN         = 0x00800000 ;
  final int CTXT_PUTDOWN        = 0x01000000 ;
  final int CTXT_PICKUP         = 0x00800000 ;
  final int CTXT_PUTDOWN_CANCEL = 0x02000000 ;
  final int CTXT_UNASSIGN       = 0x01000000 ;
  final int CTXT_ACCESSNEW      = 0x02000000 ;

  final int CTXT_CHANGETOICON   = 0x04000000 ; /*Standard object view "change to" menuitems*/
  final int CTXT_DATETIME       = 0x04000000 ;
  final int CTXT_CHANGETOTREE   = 0x08000000 ;
  final int CTXT_CHANGETODETAILS= 0x10000000 ;
  final int CTXT_LOCKEDINPLACE  = 0x08000000 ;
  final int CTXT_LOCKEDINPLACEYES=0x10000000 ;
  final int CTXT_LOCKEDINPLACENO= 0x20000000 ;
  final int CTXT_VIEW           = 0x20000000 ;
  final int CTXT_PASTE          = 0x40000000 ;
  final int CTXT_PERIMETER      = 0x80000000 ;

   final int STDNOTEBOOKWIDTH = 250;
   final int STDNOTEBOOKHEIGHT = 125;

   final int COMPARE_SUPPORTED = 1;
   final int SORTBY_SUPPORTED = 2;
   /**
    * These codes lie near the top of the unsigned 16-bit range, for example 0xFFFE is 65534. When
    * stored in a Java short they read as negative, since (short) 0xFFFE is -2.
    */
   final int EAT_BINARY = 0xFFFE;
   final int EAT_ASCII = 0xFFFD;
   final int EAT_BITMAP = 0xFFFB;
   final int EAT_METAFILE = 0xFFFA;
   final int EAT_ICON = 0xFFF9;
   final int EAT_EA = 0xFFEE;
   final int EAT_MVMT = 0xFFDF;
   final int EAT_MVST = 0xFFDE;
   final int EAT_ASN1 = 0xFFDD;

   /**
    * The six comparison codes are distinct and cover 0 to 5, so NUM_CMP_VALUES (6) can size an
    * array indexed by the code.
    */
   final int CMP_EQUAL                 =  0;
   final int CMP_LESS                  =  2;
   final int CMP_GREATER               =  1;
   final int CMP_NOT_EQUAL             =  5;
   final int CMP_GREATER_OR_EQUAL      =  3;
   final int CMP_LESS_OR_EQUAL         =  4;
   final int NUM_CMP_VALUES            =  6;

   final int CRITERIA_AND = 0;
   final int CRITERIA_OR = 1;

   final int SEARCH_ALL_FOLDERS = 1;
   final int SEARCH_THIS_FOLDER = 2;
   final int SEARCH_THIS_TREE = 3;

   final int MAXSZHFS = 10;

  /**
   * The usage codes are not contiguous (1, 4, 5, 6, 20, 21, 22), so they cannot serve as array
   * indices without gaps.
   */
  final int USAGE_MEMORY=1;
  final int USAGE_OPENVIEW=5;
  final int USAGE_RECORD=4;
  final int USAGE_LINK=6;
  final int USAGE_BACKGROUNDBMP=22;
  final int USAGE_NOTIFY=21;
  final int USAGE_OPENFILE=20;
  final int MINWIN_DEFAULT=0;
  final int MINWIN_HIDDEN=1;
  final int HIDEBUTTON=1;
  final int MINBUTTON=2;
  final int DEFAULTBUTTON=3;
  final int HIDDENMINWINDOW_DEFAULT=2;
  final int MINWIN_VIEWER=2;
  final int MINWIN_DESKTOP=3;
  final int WWFS_DESKTOPCREATED=1;
  final int WWFS_DESKTOPOPENED=2;
  final int WWFS_DESKTOPPOPULATED=3;
  final int WWFS_QUERY=0x80000000;
  final int OR_NEW=1;
  final int OR_AWAKE=2;
  final int OR_REFERENCE=0x10000000;
  final int PROG_DEFAULT=0;
  final int PROG_FULLSCREEN=1;
  final int PROG_WINDOWABLEVIO=2;
  final int PROG_PM=3;
  final int PROG_GROUP=5;
  /**
   * Several program types share a value: PROG_REAL and PROG_VDM are both 4, and 11, 13 and 14 each
   * have two names, so a switch can list only one name for each value.
   */
  final int PROG_REAL=4;
  final int PROG_VDM=4;
  final int PROG_WINDOWEDVDM=7;
  final int PROG_DLL=6;
  final int PROG_PDD=8;
  final int PROG_VDD=9;
  final int PROG_WINDOW_REAL=10;
  final int PROG_WINDOW_PROT=11;
  final int PROG_30_STD=11;
  final int PROG_WINDOW_AUTO=12;
  final int PROG_SEAMLESSVDM=13;
  final int PROG_30_STDSEAMLESSVDM=13;
  final int PROG_SEAMLESSCOMMON=14;
  final int PROG_30_STDSEAMLESSCOMMON=14;
  final int PROG_31_STDSEAMLESSVDM=15;
  final int PROG_31_STDSEAMLESSCOMMON=16;
  final int PROG_31_ENHSEAMLESSVDM=17;
  final int PROG_31_ENHSEAMLESSCOMMON=18;
  final int PROG_31_ENH=19;
  final int PROG_31_STD=20;
  final int PROG_DOS_GAME=21;
  final int PROG_WIN_GAME=22;
  final int PROG_DOS_MODE=23;
  final int PROG_RESERVED=255;
  final int SHE_VISIBLE=0;
  final int SHE_INVISIBLE=1;
  final int SHE_RESERVED=255;
  final int SHE_UNPROTECTED=0;
  final int SHE_PROTECTED=2;
  /**
   * The SWP_ values are single bits that combine with OR. SWP_DRAWFRAME repeats SWP_FRAMECHANGED
   * (32) and SWP_NOREPOSITION repeats SWP_NOOWNERZORDER (512).
   */
  final int SWP_NOSIZE=1;
  final int SWP_NOMOVE=2;
  final int SWP_NOZORDER=4;
  final int SWP_NOREDRAW=8;
  final int SWP_NOACTIVATE=16;
  final int SWP_FRAMECHANGED=32;
  final int SWP_SHOWWINDOW=64;
  final int SWP_HIDEWINDOW=128;
  final int SWP_NOCOPYBITS=256;
  final int SWP_NOOWNERZORDER=512;
  final int SWP_DRAWFRAME=32;
  final int SWP_NOREPOSITION=512;
  /**
   * 512 is the same bit as CTXT_MOVE (0x200).
   */
  final int CTXT_NOOBJECTS=512;
  final int OPEN_AUTO=120;
  final int MENU_OBJECTPOPUP=1;
  final int MENU_OPENVIEWPOPUP=2;
  /**
   * Both high bits lie above every other MENU_ code (1 to 9), so either can be ORed onto one of
   * those codes without overlap; MENU_OBJECTPOPUP | MENU_NODISPLAY gives 0x40000001.
   */
  final int MENU_USER=0x80000000;
  final int MENU_NODISPLAY=0x40000000;
  final int MENU_TITLEBARPULLDOWN=3;
  final int MENU_VIEWPULLDOWN=6;
  final int MENU_FOLDERPULLDOWN=5;
  final int MENU_EDITPULLDOWN=8;
  final int MENU_HELPPULLDOWN=7;
  final int MENU_SELECTEDPULLDOWN=9;
  final int MENU_TITLEBARPULLDOWNINT=4;

}
