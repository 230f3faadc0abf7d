// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

/** Root of the API's constants. */
public class IXServicePortC {

  /** The constants, readable without a connection. */
  public static final IXServicePortC INSTANCE = new IXServicePortC();

  private final ActivityC ACTIVITY = new ActivityC();

  public ActivityC getACTIVITY() {
    return ACTIVITY;
  }

  private final ArchivingModeC ARCHIVING_MODE = new ArchivingModeC();

  public ArchivingModeC getARCHIVING_MODE() {
    return ARCHIVING_MODE;
  }

  private final ConfigFileC CONFIG_FILE = new ConfigFileC();

  public ConfigFileC getCONFIG_FILE() {
    return CONFIG_FILE;
  }

  private final DocMaskC DOC_MASK = new DocMaskC();

  public DocMaskC getDOC_MASK() {
    return DOC_MASK;
  }

  private final DocMaskLineC DOC_MASK_LINE = new DocMaskLineC();

  public DocMaskLineC getDOC_MASK_LINE() {
    return DOC_MASK_LINE;
  }

  private final DocVersionC DOC_VERSION = new DocVersionC();

  public DocVersionC getDOC_VERSION() {
    return DOC_VERSION;
  }

  private final EditInfoC EDIT_INFO = new EditInfoC();

  public EditInfoC getEDIT_INFO() {
    return EDIT_INFO;
  }

  private final IxexceptionC IXEXCEPTION = new IxexceptionC();

  public IxexceptionC getIXEXCEPTION() {
    return IXEXCEPTION;
  }

  private final KeywordC KEYWORD = new KeywordC();

  public KeywordC getKEYWORD() {
    return KEYWORD;
  }

  private final LinkSordC LINK_SORD = new LinkSordC();

  public LinkSordC getLINK_SORD() {
    return LINK_SORD;
  }

  private final LockC LOCK = new LockC();

  public LockC getLOCK() {
    return LOCK;
  }

  private final NoteC NOTE = new NoteC();

  public NoteC getNOTE() {
    return NOTE;
  }

  private final NoteTemplateC NOTE_TEMPLATE = new NoteTemplateC();

  public NoteTemplateC getNOTE_TEMPLATE() {
    return NOTE_TEMPLATE;
  }

  private final ObjKeyC OBJ_KEY = new ObjKeyC();

  public ObjKeyC getOBJ_KEY() {
    return OBJ_KEY;
  }

  private final ReminderC REMINDER = new ReminderC();

  public ReminderC getREMINDER() {
    return REMINDER;
  }

  private final ReplSetNameC REPL_SET_NAME = new ReplSetNameC();

  public ReplSetNameC getREPL_SET_NAME() {
    return REPL_SET_NAME;
  }

  private final SearchModeC SEARCH_MODE = new SearchModeC();

  public SearchModeC getSEARCH_MODE() {
    return SEARCH_MODE;
  }

  private final SordC SORD = new SordC();

  public SordC getSORD() {
    return SORD;
  }

  private final TranslateTermC TRANSLATETERM = new TranslateTermC();

  public TranslateTermC getTRANSLATETERM() {
    return TRANSLATETERM;
  }

  private final UserInfoC USER_INFO = new UserInfoC();

  public UserInfoC getUSER_INFO() {
    return USER_INFO;
  }

  private final UserProfileC USER_PROFILE = new UserProfileC();

  public UserProfileC getUSER_PROFILE() {
    return USER_PROFILE;
  }

  private final WFDiagramC WORKFLOW = new WFDiagramC();

  public WFDiagramC getWORKFLOW() {
    return WORKFLOW;
  }

  private final WFNodeC WORKFLOW_NODE = new WFNodeC();

  public WFNodeC getWORKFLOW_NODE() {
    return WORKFLOW_NODE;
  }
}
