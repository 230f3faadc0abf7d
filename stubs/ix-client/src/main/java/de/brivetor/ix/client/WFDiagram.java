// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.Map;

public class WFDiagram implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int access;
  private AclItem[] aclItems;
  private AclItem[] activeAclItems;
  private String completionDateIso = "";
  private int flags;
  private String guid = "";
  private int id;
  private int lockId;
  private String lockName = "";
  private WFNodeMatrix matrix;
  private String name = "";
  private WFNode[] nodes;
  private String objId = "";
  private String ownerName = "";
  private int parentFlowId;
  private int prio;
  private String startDateIso = "";
  private Map<Integer,WFDiagram> subWorkflows;
  private int templateId;
  private String templateName = "";
  private int timeLimit;
  private WFTimeLimit[] timeLimitEscalations;
  private Integer timeLimitUserId;
  private String timeLimitUserName = "";
  private WFTypeZ type;
  private WFVersion version;
  private boolean deleted;
  private boolean hidden;
  private boolean overTimeLimit;
  private int objType;
  private String packageName = "";
  private String nameTranslationKey = "";
  private String timeLimitIso = "";

  public WFDiagram() {
  }

  public int getAccess() {
    return access;
  }

  public void setAccess(int access) {
    this.access = access;
  }

  public AclItem[] getAclItems() {
    return aclItems;
  }

  public void setAclItems(AclItem[] aclItems) {
    this.aclItems = aclItems;
  }

  public AclItem[] getActiveAclItems() {
    return activeAclItems;
  }

  public void setActiveAclItems(AclItem[] activeAclItems) {
    this.activeAclItems = activeAclItems;
  }

  public String getCompletionDateIso() {
    return completionDateIso;
  }

  public void setCompletionDateIso(String completionDateIso) {
    this.completionDateIso = completionDateIso;
  }

  public int getFlags() {
    return flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getLockId() {
    return lockId;
  }

  public void setLockId(int lockId) {
    this.lockId = lockId;
  }

  public String getLockName() {
    return lockName;
  }

  public void setLockName(String lockName) {
    this.lockName = lockName;
  }

  public WFNodeMatrix getMatrix() {
    return matrix;
  }

  public void setMatrix(WFNodeMatrix matrix) {
    this.matrix = matrix;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public WFNode[] getNodes() {
    return nodes;
  }

  public void setNodes(WFNode[] nodes) {
    this.nodes = nodes;
  }

  public String getObjId() {
    return objId;
  }

  public void setObjId(String objId) {
    this.objId = objId;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public void setOwnerName(String ownerName) {
    this.ownerName = ownerName;
  }

  public int getParentFlowId() {
    return parentFlowId;
  }

  public void setParentFlowId(int parentFlowId) {
    this.parentFlowId = parentFlowId;
  }

  public int getPrio() {
    return prio;
  }

  public void setPrio(int prio) {
    this.prio = prio;
  }

  public String getStartDateIso() {
    return startDateIso;
  }

  public void setStartDateIso(String startDateIso) {
    this.startDateIso = startDateIso;
  }

  public Map<Integer,WFDiagram> getSubWorkflows() {
    return subWorkflows;
  }

  public int getTemplateId() {
    return templateId;
  }

  public void setTemplateId(int templateId) {
    this.templateId = templateId;
  }

  public String getTemplateName() {
    return templateName;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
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

  public Integer getTimeLimitUserId() {
    return timeLimitUserId;
  }

  public void setTimeLimitUserId(Integer timeLimitUserId) {
    this.timeLimitUserId = timeLimitUserId;
  }

  public String getTimeLimitUserName() {
    return timeLimitUserName;
  }

  public void setTimeLimitUserName(String timeLimitUserName) {
    this.timeLimitUserName = timeLimitUserName;
  }

  public WFTypeZ getType() {
    return type;
  }

  public void setType(WFTypeZ type) {
    this.type = type;
  }

  public WFVersion getVersion() {
    return version;
  }

  public void setVersion(WFVersion version) {
    this.version = version;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public boolean isHidden() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public boolean isOverTimeLimit() {
    return overTimeLimit;
  }

  public void setOverTimeLimit(boolean overTimeLimit) {
    this.overTimeLimit = overTimeLimit;
  }

  public void setObjType(int objType) {
    this.objType = objType;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getNameTranslationKey() {
    return nameTranslationKey;
  }

  public void setNameTranslationKey(String nameTranslationKey) {
    this.nameTranslationKey = nameTranslationKey;
  }

  public String getTimeLimitIso() {
    return timeLimitIso;
  }

  public void setTimeLimitIso(String timeLimitIso) {
    this.timeLimitIso = timeLimitIso;
  }
}
