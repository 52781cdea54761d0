/*
 * Adds file-system and folder codes on top of WPSConstants, whose constants it inherits, so a
 * class that implements it sees both sets. Like the parent's, every member is a compile-time
 * constant that is copied into the classes using it. OPEN_DETAILS and OPEN_TREE are declared again
 * with the parent's values, and a name used through this interface resolves to these copies, so
 * the two pairs must stay equal.
 */
package net.ralretix.jwps.data;

/** An interface to hold definitions used by the WPFileSystem class. */
public interface WPSFileSystemConstants extends WPSConstants {

   /*Responses for renaming files with extensions*/
   final int KEEP_RENAMEFILESWITHEXT=1;
   /**
    * A three-way response from 1 to 3, compared for equality; 3 is also 1 | 2 in bit terms.
    */
   final int DISCARD_RENAMEFILESWITHEXT=2;
   final int CANCEL_RENAMEFILESWITHEXT=3;

   final int NUM_FILEDETAILS_FIELDS=19;

   final int MAX_ASSOC_ITEMS=12;

   /*****Icon view background support*/
   final int BACKGROUND_COLOR_ONLY=0;
   /**
    * The values 0 and 1 each have two names in this group, so the value alone does not tell which
    * name was meant.
    */
   final int BACKGROUND_IMAGE=1;
   final int BACKGROUND_NORMAL_IMAGE=0;
   final int BACKGROUND_SCALED_IMAGE=2;
   final int BACKGROUND_TILED_IMAGE=1;
   /**
    * All IDKEY_ values are distinct and lie between 2900 and 2939. A new key must avoid the values
    * already taken; 2911 to 2913 and 2915 to 2919 are free here.
    */
   final int IDKEY_CNRBACKGROUND=2924;
   final int IDKEY_FDRBACKGROUND=2935;
   final int IDKEY_FDRBKGNDIMAGEFILE=2934;
   final int IDKEY_FDRCNRBACKGROUND=2933;
   final int IDKEY_FDRCONTENTATTR=2900;
   final int IDKEY_FDRCVIFONT=2904;
   final int IDKEY_FDRCVLFONT=2902;
   final int IDKEY_FDRCVNFONT=2903;

   final int IDKEY_FDRDETAILSATTR=2907;
   final int IDKEY_FDRDETAILSCLASS=2909;
   final int IDKEY_FDRDVFONT=2908;

   final int IDKEY_FDRFSYSSEARCHINFO=2922;
   final int IDKEY_FDRGRIDINFO=2938;
   final int IDKEY_FDRICONPOS=2910;
   final int IDKEY_FDRICONVIEWPOS=2926;
   final int IDKEY_FDRINCCLASS=2920;
   final int IDKEY_FDRINCCRITERIA=2925;
   final int IDKEY_FDRINCNAME=2921;
   final int IDKEY_FDRINVISCOLUMNS=2914;
   final int IDKEY_FDRLONGARRAY=2931;
   final int IDKEY_FDRODMENUBARON=2937;
   final int IDKEY_FDRSELFCLOSE=2936;
   final int IDKEY_FDRSNEAKYCOUNT=2930;
   final int IDKEY_FDRSORTATTRIBS=2928;
   final int IDKEY_FDRSORTCLASS=2927;
   final int IDKEY_FDRSORTINFO=2929;
   final int IDKEY_FDRSTRARRAY=2932;
   final int IDKEY_FDRTREEATTR=2901;
   final int IDKEY_FDRTREEVIEWCONTENTS=2939;
   final int IDKEY_FDRTVLFONT=2905;
   final int IDKEY_FDRTVNFONT=2906;
   final int IDKEY_FILTERCONTENT=2923;
   final int MENUBAR_DEFAULT=2;
   final int MENUBAR_OFF=0;
   final int MENUBAR_ON=1;
   final int OPEN_DETAILS=102;

   final int OPEN_TREE=101;

   final int PARTIAL_FILLFOLDER_SEM_TIMEOUT=5;
   final int PPFONTSTRSIZE=20;
   final int TITLEBARICONS_DEFAULT=2;
   final int TITLEBARICONS_OFF=0;
   final int TITLEBARICONS_ON=1;

   /**
    * USE_GLOBAL_COLOR and USE_GLOBAL_VISIBILITY are the same bit, 0x40000000, which sits just
    * below the sign bit, so the value stays positive.
    */
   final int USE_GLOBAL_COLOR=0x40000000;

   final int USE_GLOBAL_VISIBILITY=0x40000000;

   final int QC_FIRST=0;
   final int QC_NEXT=1;
   final int QC_LAST=2;

   /* Folder state flags */
   final int FOI_POPULATEDWITHALL=0x00000001;
   /**
    * Each folder state flag is a distinct single bit, declared out of numeric order; 0x10 is the
    * only bit below 0x40000 without a name.
    */
   final int FOI_POPULATEDWITHFOLDERS=0x00000002;
   final int FOI_WORKAREA=0x00000004;
   final int FOI_CHANGEFONT=0x00000008;
   final int FOI_NOREFRESHVIEWS=0x00000080;
   final int FOI_ASYNCREFRESHONOPEN=0x00000100;
   final int FOI_POPULATEINPROGRESS=0x00000400;
   final int FOI_REFRESHINPROGRESS=0x00000800;
   final int FOI_FIRSTPOPULATE=0x00001000;
   final int FOI_TREEPOPULATED=0x00000200;
   final int FOI_DELETEINPROGRESS=0x00020000;
   final int FOI_WAMCRINPROGRESS=0x00002000;
   final int FOI_CHANGEICONBGNDCOLOR=0x00008000;
   final int FOI_CHANGEICONTEXTCOLOR=0x00010000;
   final int FOI_CHANGESHADOWTEXTCOLOR=0x00040000;
   final int FOI_WAMINIMIZED=0x00000020;
   final int FOI_CNRBKGNDOLDFORMAT=0x00004000;

   final int FOI_WASTARTONRESTORE=0x00000040;

   /* Toggle for displaying icon text*/
   final int ICON_TEXT_VISIBLE=0x1;

}
