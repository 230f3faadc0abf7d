// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class DocMaskLine implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int access;
  private String comment = "";
  private String defaultValue = "";
  private int editCol;
  private int editRow;
  private int editWidth;
  private String externalData = "";
  private int id;
  private String key = "";
  private int labelCol;
  private int labelRow;
  private int maskId;
  private int max;
  private int min;
  private String name = "";
  private String serverScriptName = "";
  private int tabIndex;
  private int type;
  private String validateExpression = "";
  private boolean canEdit;
  private boolean disableWordWheel;
  private boolean excludeFromISearch;
  private boolean hidden;
  private boolean important;
  private boolean inheritFromParent;
  private boolean nextTab;
  private boolean notTokenized;
  private boolean onlyBuzzwords;
  private boolean postfixAsterix;
  private boolean prefixAsterix;
  private boolean readOnly;
  private boolean required;
  private boolean translate;
  private boolean version;
  private AclItem[] aclItems;

  public DocMaskLine() {
  }

  public DocMaskLine(DocMaskLine other) {
    this.access = other.access;
    this.comment = other.comment;
    this.defaultValue = other.defaultValue;
    this.editCol = other.editCol;
    this.editRow = other.editRow;
    this.editWidth = other.editWidth;
    this.externalData = other.externalData;
    this.id = other.id;
    this.key = other.key;
    this.labelCol = other.labelCol;
    this.labelRow = other.labelRow;
    this.maskId = other.maskId;
    this.max = other.max;
    this.min = other.min;
    this.name = other.name;
    this.serverScriptName = other.serverScriptName;
    this.tabIndex = other.tabIndex;
    this.type = other.type;
    this.validateExpression = other.validateExpression;
    this.canEdit = other.canEdit;
    this.disableWordWheel = other.disableWordWheel;
    this.excludeFromISearch = other.excludeFromISearch;
    this.hidden = other.hidden;
    this.important = other.important;
    this.inheritFromParent = other.inheritFromParent;
    this.nextTab = other.nextTab;
    this.notTokenized = other.notTokenized;
    this.onlyBuzzwords = other.onlyBuzzwords;
    this.postfixAsterix = other.postfixAsterix;
    this.prefixAsterix = other.prefixAsterix;
    this.readOnly = other.readOnly;
    this.required = other.required;
    this.translate = other.translate;
    this.version = other.version;
    this.aclItems = other.aclItems;
  }

  public int getAccess() {
    return access;
  }

  public void setAccess(int access) {
    this.access = access;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public int getEditCol() {
    return editCol;
  }

  public int getEditRow() {
    return editRow;
  }

  public int getEditWidth() {
    return editWidth;
  }

  public String getExternalData() {
    return externalData;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public int getLabelCol() {
    return labelCol;
  }

  public int getLabelRow() {
    return labelRow;
  }

  public int getMaskId() {
    return maskId;
  }

  public void setMaskId(int maskId) {
    this.maskId = maskId;
  }

  public int getMax() {
    return max;
  }

  public void setMax(int max) {
    this.max = max;
  }

  public int getMin() {
    return min;
  }

  public void setMin(int min) {
    this.min = min;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getServerScriptName() {
    return serverScriptName;
  }

  public int getTabIndex() {
    return tabIndex;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getValidateExpression() {
    return validateExpression;
  }

  public boolean isCanEdit() {
    return canEdit;
  }

  public void setCanEdit(boolean canEdit) {
    this.canEdit = canEdit;
  }

  public boolean isDisableWordWheel() {
    return disableWordWheel;
  }

  public boolean isExcludeFromISearch() {
    return excludeFromISearch;
  }

  public boolean isHidden() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public boolean isImportant() {
    return important;
  }

  public void setImportant(boolean important) {
    this.important = important;
  }

  public boolean isInheritFromParent() {
    return inheritFromParent;
  }

  public boolean isNextTab() {
    return nextTab;
  }

  public void setNextTab(boolean nextTab) {
    this.nextTab = nextTab;
  }

  public boolean isNotTokenized() {
    return notTokenized;
  }

  public void setNotTokenized(boolean notTokenized) {
    this.notTokenized = notTokenized;
  }

  public boolean isOnlyBuzzwords() {
    return onlyBuzzwords;
  }

  public void setOnlyBuzzwords(boolean onlyBuzzwords) {
    this.onlyBuzzwords = onlyBuzzwords;
  }

  public boolean isPostfixAsterix() {
    return postfixAsterix;
  }

  public void setPostfixAsterix(boolean postfixAsterix) {
    this.postfixAsterix = postfixAsterix;
  }

  public boolean isPrefixAsterix() {
    return prefixAsterix;
  }

  public void setPrefixAsterix(boolean prefixAsterix) {
    this.prefixAsterix = prefixAsterix;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public boolean isRequired() {
    return required;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }

  public boolean isTranslate() {
    return translate;
  }

  public void setTranslate(boolean translate) {
    this.translate = translate;
  }

  public boolean isVersion() {
    return version;
  }

  public void setVersion(boolean version) {
    this.version = version;
  }

  public void setAclItems(AclItem[] aclItems) {
    this.aclItems = aclItems;
  }
}
