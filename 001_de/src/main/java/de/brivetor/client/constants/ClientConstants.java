package de.brivetor.client.constants;

import java.awt.Dimension;
import java.util.prefs.Preferences;

public class ClientConstants {

  // program information ************************************
  // all 3 strings must not contain OLE string separator char (0x1C)

  public static final String VENDOR = "ELO Digital Office GmbH";
  public static final String CLIENT_NAME = "ELO Java Client";
  public static final String VERSION = "23.06.001";

  public static final String OLDEST_SUPPORTED_IX = "23.05.000.000";
  public static final String OLDEST_SUPPORTED_IX_STREAM = "23.05.000.000";

  /**
   * Id of the archive root object.
   */
  public static final int ROOT_NODE_ID = 1;

  private static final String PREFERENCES_NODE = "elo digital office/eloenterprise";
  /**
   * Per-user preferences node; the system node below is shared by all users of the machine.
   */
  public static final Preferences ELO_PREFERENCES = Preferences.userRoot().node(PREFERENCES_NODE);
  public static final Preferences ELO_SYSPREFERENCES = Preferences.systemRoot().node(PREFERENCES_NODE);
  public static final String REGISTRY_LOGGER = "logger";
  public static final String RUNNING_FLAG = "running";
  /**
   * Keys for health counters such as unexpected aborts and average load and preview times.
   */
  public static final String HCS_UNEXPECTED_ABORT = "elo.client.javaclient.nbTerminated";
  public static final String HCS_AVEREAGE_LOAD_TIME = "elo.client.javaclient.avgLoadTime";
  public static final String HCS_AVEREAGE_PREVIEW_TIME = "elo.client.javaclient.avgPreviewTime";
  public static final String REGISTRY_DIALOG_BUTTON_STYLE = "dialogbuttonstyle";
  public static final String REGISTRY_COM_COMMANDLINE = "paramlist";

  public static final String HAI_SERVER_PORT = "socketserverport";

  /**
   * Added to server addresses that are given without a scheme.
   */
  public static final String DEFAULT_PROTOCOL = "http://";

  public final static String EXPORT_PART = "export.part";
  public final static String EXPORT_ZIP = "export.eloexp";
  public final static String ESW_EXTENSION = "es8";
  public final static String INDEX_EXTENSION = "index";
  public final static String INTRAY_ARCHIVE_EXTENSION = "elozip";
  public final static String OCR_EXTENSION = "ocr";
  public final static String ETF_EXTENSION = "etf";
  public final static String EWF_EXTENSION = "ewf";
  public final static String ECD_EXTENSION = "ecd";
  public final static String INST_EXTENSION = "eloinst";
  public final static String ZIP_EXTENSION = "zip";
  public final static String EXP_EXTENSION = "eloexp";
  public static final String LOCK_EXTENSION = "lock";
  public static final String CHECKOUT_LOCK_FILE = "elo.lock";
  /**
   * Placed between a file name and one of the extensions above.
   */
  public final static String EXTENSION_SEPARATOR = ".";

  public static final String FIRST_DOC_VERSION = "1";
  public static final String FIRST_DOC_COMMENT = "";
  public static final boolean IS_MILESTONE = false;

  // default dimension settings
  public static final int WORKSPACE_WIDTH = 1200;
  public static final int WORKSPACE_HEIGHT = 700;

  public static final int KEYWORDING_DEFAULT_BORDER_WIDTH = 6;
  public static final int PREVIEW_SPLITTER_POS = 160;
  public static final int VIEW_SPLITTER_POS = 435;

  // GUIDs of base *HINT* and *SCRIPT* maskings
  public static final String SCRIPTING_BASE_GUID = "(E10E1000-E100-E100-E100-E10E10E10E11)";
  public static final String COLD_BASE_GUID = "(E10E1000-E100-E100-E100-E10E10E10E14)";
  public static final String INDEX_PREVIEW_BASE_GUID = "(E10E1000-E100-E100-E100-E10E10E10E15)";
  public static final String WORKFLOW_ICONS_BASE_GUID = "(E10E1000-E100-E100-E100-E10E10E10EE0)";
  public static final String DOCMASK_SEARCH_BASE_GUID = "(E10E1000-E100-E100-E100-E10E10E10E33)";
  public static final String DOCMASK_FOLDER_BASE_GUID = "(E10E1000-E100-E100-E100-E10E10E10E31)";
  public static final String DOCMASK_BASIC_BASE_GUID = "(E10E1000-E100-E100-E100-E10E10E10E30)";

  // base mask IDs as used in the masks and in preferences
  public static final int DOCMASK_FOLDER_BASE_MASKID = 1;
  public static final int DOCMASK_BASIC_BASE_MASKID = 0;
  public static final int DOCMASK_EMAIL_BASE_MASKID = 2;
  public static final int DOCMASK_ELOSCRIPTS_BASE_MASKID = 4;

  public static final int MAX_WORKFLOW_ICONS = 100;

  // the maximum number of scripts that can be added to the script menu
  public static final int MAX_SCRIPTS = 1000;

  // if not otherwise stated - the maximum number of visible workflows in inboxes and task lists
  public static final int MAX_VISIBLE_WORKFLOWS = 50000;

  // within this client, the ELO_SEPARATOR symbol encodes a path separator in object names
  public static final String ELO_SEPARATOR = "¶";

  public static final String USER_SURVEY_SUBJECT = "ELO Java Client User Servey";
  public static final String USER_FEEDBACK_SUBJECT = "ELO Java Client User Feedback";
  public static final String USER_FEEDBACK_REFERER = "ELO_JavaClient_UserFeedback_V_1";
  public static final String USER_TRACKING_REFERER = "Java_Client_Tracking_V12";

  public static final String POST_SERVER = "https://ufs.vendor.example/UFS-12/UserFeedbackServer";
  public static final String USER_SURVEY_SERVER = "http://ufs.vendor.example/ufs/UserSurvey.info";

  public static final String HELP_SERVER_KEY = "elo.help.url";
  public static final String HELP_SERVER_URL = "https://docs.vendor.example/";

  public static final int LOAD_ACTION = 10001;
  public static final int PREVIEW_ACTION = 10002;

  /**
   * IX retry count, with the wait between tries from IX_TRIES_WAIT.
   */
  public static final int IX_MAX_TRIES = 10;
  public static final int IX_TRIES_WAIT = 100;

  /**
   * Caps the number of objects handled in one IX request.
   */
  public static final int IX_MAX_OBJECT = 1000;
  public static final int INITIAL_WAIT = 350;
  public static final int IX_SEARCH_MAX = 10000;

  public static final String SIGNATURE_EXTENSION = "p7s";
  public static final String OPTION_SEPARATOR = "#";
  public static final String OPTION_LOGFILE = "ELO-client-log.txt";
  public static final String INI_KEY_VALUE_SEPARATOR = "=";

  // Shortcuts
  public static final String HELP_DIALOG_KEY = "F1";
  public static final String OPTIONS_DIALOG_KEY = "F12";
  public static final String FEEDBACK_DIALOG_KEY = "F11";
  /**
   * Strings in the KeyStroke.getKeyStroke text format.
   */
  public static final String LOAD_SCRIPTS_SHORTCUT = "control alt R";
  public static final String RIBBON_FOCUS = "released ALT";
  public static final String SWITCH_DEBUGGER_SHORTCUT = "control alt D";
  public static final String INSERT_COL_INDEX_SHORTCUT = "control P";
  public static final String COPY_CURRENT_SELECTION = "control C";
  public static final String PASTE_CURRENT_SELECTION = "control V";
  public static final String SAVE_NODE_AS_TEMPLATE = "control K";
  public static final String SELECT_ALL_NODES = "control A";
  public static final String DUPLICATE_SELECTED_NODES = "control D";
  public static final String DELETE_SELECTED_NODES = "DELETE";
  public static final String ADD_VIEW_KEY = "alt N";

  // Path
  public static final String PILCROW = "¶";
  public static final String PATH_SEPARATOR = "//";

  // Preview
  public static final Dimension THUMBNAIL_SIZE = new Dimension(120, 180);

  // Size of the TopPanel
  public final static int TOP_PANEL_HEIGHT = 28;
  public final static int TOOLBAR_BUTTON_HEIGHT = 38;

  // Size of TooltipDialog
  public final static int NOTE_TOOLTIP_WIDTH = 400;
  public final static int NOTE_TEXT_SIZE = 13;

  // automatic scroll inlet for drag and drop
  public static final int DND_AUTOSCROLL_INSET_X = 20;
  public static final int DND_AUTOSCROLL_INSET_Y = 40;

  /**
   * In milliseconds.
   */
  public final static int INDEX_SERVER_THREAD_TIMEOUT = 1000; // 1 second

  // Minimum dimension for annotations
  public static final int ANNOTATION_MIN_HEIGHT = 10;
  public static final int ANNOTATION_MIN_WIDTH = 15;

  public static final String FIND_DATE_WILDCARD = "*";
  public static final String EXCLAMATION_MARK = "!";
  public static final String FIND_DATE_RANGE_DELIMITER = "..."; // has to be "..." for search query
  public static final String FIND_DATE_RANGE_DELIMITER_DISPLAY = "-"; // "-" for display
  public static final String DISPLAY_RANGE_DELIMITER = "..."; // "..." for display

  // alternative way of processing the DBvalues for fastview browsing only
  public static final boolean SHOW_DBvalues = false;

  public static final int SCROLL_UNIT_INCREMENT = 20;

  // these are the maximum numbers of entries in several different lists
  public final static int SEARCH_HISTORIE_MAX_SIZE = 200;
  public final static int LAST_QUERIES_MAX_SIZE = 10;

  // Save Formular Template search string
  public static final String SAVE_FORMULAR_TEMPLATES_BROWSER_TITLE = "formtemplates:";
  public static final String EMPTY_FILE_NAME = "EmptyFile.htm";

  // Save,Confirm Browser Title
  public static final String SAVE_BROWSER_TITLE = "save";
  public static final String CONFIRM_BROWSER_TITLE = "confirm";
  public static final String ABORT_BROWSER_TITLE = "abort";

  // Form elements highlighting
  public static String[] illegalHighLightChars = new String[] { "°", "^", "!", "\\\"", "§", "$", "%", "&", "\\/", "{",
    "(", "[", ")", "]", "=", "}", "?", "\\", "`", "´", "*", "+", "~", "\'", "#", "-", "_", ":", ".", ";", ",", "<", ">",
    "|", "TO" };

  // maximum length for favorite names
  public static final int MAX_FAVORITE_NAME_LENGTH = 50;

  // maximum length for view names
  public static final int MAX_VIEW_NAME_LENGTH = 50;

  // maximum length for preview profile names
  public static final int MAX_PREVIEWPROFILE_NAME_LENGTH = 50;

  // maximum length for file names
  public static final int MAX_FILE_NAME_LENGTH = 150;

  // tilde
  public final static String ELO_USER_HOME = "ELO_USER_HOME";
  public final static String ELO_USER_CHECKOUT = "ELO_USER_CHECKOUT";
  public final static String ELO_USER_INTRAY = "ELO_USER_INTRAY";

  // miscelleaneous
  public static final int BALLOONTIP_DELAY = 2000;
  // as soon as you entered a character in an editText field, but wait for this time
  // before performing an interactive update
  public static final int INTERACTIVE_UPDATE_DELAY = 1000; // milliseconds
  public static final int ISEARCH_INTERACTIVE_UPDATE_DELAY = 10000; // milliseconds
  public static final int MAX_ELEMENT_DESC_COUNT = 3;

  // Factory value for the compression quality of the jpeg-encoded file preview.
  public final static int JPEG_QUALITY_DEFAULT = 60;

  public final static String UIMODE_SYSTEM_PROPERTY = "de.brivetor.client.uimode";
  /**
   * Name under which ad hoc workflow templates are stored.
   */
  public final static String AD_HOC_WORKFLOW_TEMPLATES = "AdHoc Templates";
}
