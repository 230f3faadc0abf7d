// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFNode implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String comment = "";
  private String delayDateIso = "";
  private int delayDays;
  private int department2;
  private int departmentGroup;
  private int designDepartment;
  private String enterDateIso = "";
  private String exitDateIso = "";
  private int flags;
  private String formSpec = "";
  private String iconId = "";
  private int id;
  private int isNext;
  private String label = "";
  private int moveCyclePosX;
  private String name = "";
  private int nbOfDonesToExit;
  private String[] objKeyNames;
  private String onEnter = "";
  private String onExit = "";
  private int posX;
  private int posY;
  private String processOnServerId = "";
  private String returnValue = "";
  private String[] scriptNames;
  private int subFlowId;
  private int timeLimit;
  private WFTimeLimit[] timeLimitEscalations;
  private String timeLimitIso = "";
  private int type;
  private String userDelayDateIso = "";
  private String userDisplayName = "";
  private int userId;
  private String userName = "";
  private String userTerminate = "";
  private String yesNoCondition = "";
  private boolean allowActivate;
  private boolean overTimeLimit;
  private String inUseDateIso = "";
  private int prio;
  private String properties = "";
  private int subTemplateId;
  private String nameTranslationKey = "";
  private String labelTranslationKey = "";

  public WFNode() {
  }

  public WFNode(WFNode other) {
    this.comment = other.comment;
    this.delayDateIso = other.delayDateIso;
    this.delayDays = other.delayDays;
    this.department2 = other.department2;
    this.departmentGroup = other.departmentGroup;
    this.designDepartment = other.designDepartment;
    this.enterDateIso = other.enterDateIso;
    this.exitDateIso = other.exitDateIso;
    this.flags = other.flags;
    this.formSpec = other.formSpec;
    this.iconId = other.iconId;
    this.id = other.id;
    this.isNext = other.isNext;
    this.label = other.label;
    this.moveCyclePosX = other.moveCyclePosX;
    this.name = other.name;
    this.nbOfDonesToExit = other.nbOfDonesToExit;
    this.objKeyNames = other.objKeyNames;
    this.onEnter = other.onEnter;
    this.onExit = other.onExit;
    this.posX = other.posX;
    this.posY = other.posY;
    this.processOnServerId = other.processOnServerId;
    this.returnValue = other.returnValue;
    this.scriptNames = other.scriptNames;
    this.subFlowId = other.subFlowId;
    this.timeLimit = other.timeLimit;
    this.timeLimitEscalations = other.timeLimitEscalations;
    this.timeLimitIso = other.timeLimitIso;
    this.type = other.type;
    this.userDelayDateIso = other.userDelayDateIso;
    this.userDisplayName = other.userDisplayName;
    this.userId = other.userId;
    this.userName = other.userName;
    this.userTerminate = other.userTerminate;
    this.yesNoCondition = other.yesNoCondition;
    this.allowActivate = other.allowActivate;
    this.overTimeLimit = other.overTimeLimit;
    this.inUseDateIso = other.inUseDateIso;
    this.prio = other.prio;
    this.properties = other.properties;
    this.subTemplateId = other.subTemplateId;
    this.nameTranslationKey = other.nameTranslationKey;
    this.labelTranslationKey = other.labelTranslationKey;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getDelayDateIso() {
    return delayDateIso;
  }

  public void setDelayDateIso(String delayDateIso) {
    this.delayDateIso = delayDateIso;
  }

  public int getDelayDays() {
    return delayDays;
  }

  public void setDelayDays(int delayDays) {
    this.delayDays = delayDays;
  }

  public int getDepartment2() {
    return department2;
  }

  public void setDepartment2(int department2) {
    this.department2 = department2;
  }

  public int getDepartmentGroup() {
    return departmentGroup;
  }

  public void setDepartmentGroup(int departmentGroup) {
    this.departmentGroup = departmentGroup;
  }

  public int getDesignDepartment() {
    return designDepartment;
  }

  public void setDesignDepartment(int designDepartment) {
    this.designDepartment = designDepartment;
  }

  public String getEnterDateIso() {
    return enterDateIso;
  }

  public void setEnterDateIso(String enterDateIso) {
    this.enterDateIso = enterDateIso;
  }

  public String getExitDateIso() {
    return exitDateIso;
  }

  public void setExitDateIso(String exitDateIso) {
    this.exitDateIso = exitDateIso;
  }

  public int getFlags() {
    return flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  public String getFormSpec() {
    return formSpec;
  }

  public void setFormSpec(String formSpec) {
    this.formSpec = formSpec;
  }

  public String getIconId() {
    return iconId;
  }

  public void setIconId(String iconId) {
    this.iconId = iconId;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getIsNext() {
    return isNext;
  }

  public void setIsNext(int isNext) {
    this.isNext = isNext;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public int getMoveCyclePosX() {
    return moveCyclePosX;
  }

  public void setMoveCyclePosX(int moveCyclePosX) {
    this.moveCyclePosX = moveCyclePosX;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getNbOfDonesToExit() {
    return nbOfDonesToExit;
  }

  public void setNbOfDonesToExit(int nbOfDonesToExit) {
    this.nbOfDonesToExit = nbOfDonesToExit;
  }

  public String[] getObjKeyNames() {
    return objKeyNames;
  }

  public void setObjKeyNames(String[] objKeyNames) {
    this.objKeyNames = objKeyNames;
  }

  public String getOnEnter() {
    return onEnter;
  }

  public void setOnEnter(String onEnter) {
    this.onEnter = onEnter;
  }

  public String getOnExit() {
    return onExit;
  }

  public void setOnExit(String onExit) {
    this.onExit = onExit;
  }

  public int getPosX() {
    return posX;
  }

  public void setPosX(int posX) {
    this.posX = posX;
  }

  public int getPosY() {
    return posY;
  }

  public void setPosY(int posY) {
    this.posY = posY;
  }

  public String getProcessOnServerId() {
    return processOnServerId;
  }

  public void setProcessOnServerId(String processOnServerId) {
    this.processOnServerId = processOnServerId;
  }

  public String getReturnValue() {
    return returnValue;
  }

  public void setReturnValue(String returnValue) {
    this.returnValue = returnValue;
  }

  public String[] getScriptNames() {
    return scriptNames;
  }

  public void setScriptNames(String[] scriptNames) {
    this.scriptNames = scriptNames;
  }

  public int getSubFlowId() {
    return subFlowId;
  }

  public int getTimeLimit() {
    return timeLimit;
  }

  public void setTimeLimit(int timeLimit) {
    this.timeLimit = timeLimit;
  }

  public WFTimeLimit[] getTimeLimitEscalations() {
    return timeLimitEscalations;
  }

  public void setTimeLimitEscalations(WFTimeLimit[] timeLimitEscalations) {
    this.timeLimitEscalations = timeLimitEscalations;
  }

  public String getTimeLimitIso() {
    return timeLimitIso;
  }

  public void setTimeLimitIso(String timeLimitIso) {
    this.timeLimitIso = timeLimitIso;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getUserDelayDateIso() {
    return userDelayDateIso;
  }

  public void setUserDelayDateIso(String userDelayDateIso) {
    this.userDelayDateIso = userDelayDateIso;
  }

  public String getUserDisplayName() {
    return userDisplayName;
  }

  public void setUserDisplayName(String userDisplayName) {
    this.userDisplayName = userDisplayName;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserTerminate() {
    return userTerminate;
  }

  public void setUserTerminate(String userTerminate) {
    this.userTerminate = userTerminate;
  }

  public String getYesNoCondition() {
    return yesNoCondition;
  }

  public void setYesNoCondition(String yesNoCondition) {
    this.yesNoCondition = yesNoCondition;
  }

  public boolean isAllowActivate() {
    return allowActivate;
  }

  public void setAllowActivate(boolean allowActivate) {
    this.allowActivate = allowActivate;
  }

  public boolean isOverTimeLimit() {
    return overTimeLimit;
  }

  public void setOverTimeLimit(boolean overTimeLimit) {
    this.overTimeLimit = overTimeLimit;
  }

  public void setInUseDateIso(String inUseDateIso) {
    this.inUseDateIso = inUseDateIso;
  }

  public int getPrio() {
    return prio;
  }

  public void setPrio(int prio) {
    this.prio = prio;
  }

  public String getProperties() {
    return properties;
  }

  public void setProperties(String properties) {
    this.properties = properties;
  }

  public int getSubTemplateId() {
    return subTemplateId;
  }

  public void setSubTemplateId(int subTemplateId) {
    this.subTemplateId = subTemplateId;
  }

  public String getNameTranslationKey() {
    return nameTranslationKey;
  }

  public void setNameTranslationKey(String nameTranslationKey) {
    this.nameTranslationKey = nameTranslationKey;
  }

  public String getLabelTranslationKey() {
    return labelTranslationKey;
  }

  public void setLabelTranslationKey(String labelTranslationKey) {
    this.labelTranslationKey = labelTranslationKey;
  }
}
