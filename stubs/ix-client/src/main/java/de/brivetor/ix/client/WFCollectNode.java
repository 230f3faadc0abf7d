// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class WFCollectNode implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private int access;
  private String activateDateIso = "";
  private int designDepartmentId;
  private String designDepartmentName = "";
  private int flowId;
  private String flowName = "";
  private String flowStatus = "";
  private String formSpec = "";
  private String inUseDateIso = "";
  private String nodeComment = "";
  private int nodeId;
  private String nodeName = "";
  private int objId;
  private int objType;
  private int parentFlowId;
  private int prio;
  private String processOnServerId = "";
  private WFTimeLimit[] timeLimitEscalations;
  private String timeLimitIso = "";
  private WFTimeLimit[] timeLimitsWorkflow;
  private String userDelayDateIso = "";
  private String userDisplayName = "";
  private int userId;
  private String userName = "";
  private String workflowOwnerDisplayName = "";
  private int workflowOwnerId;
  private String workflowOwnerName = "";
  private boolean active;
  private boolean overTimeLimit;
  private boolean overTimeLimitAny;

  public WFCollectNode() {
  }

  public int getAccess() {
    return access;
  }

  public void setAccess(int access) {
    this.access = access;
  }

  public String getActivateDateIso() {
    return activateDateIso;
  }

  public void setActivateDateIso(String activateDateIso) {
    this.activateDateIso = activateDateIso;
  }

  public int getDesignDepartmentId() {
    return designDepartmentId;
  }

  public void setDesignDepartmentId(int designDepartmentId) {
    this.designDepartmentId = designDepartmentId;
  }

  public String getDesignDepartmentName() {
    return designDepartmentName;
  }

  public void setDesignDepartmentName(String designDepartmentName) {
    this.designDepartmentName = designDepartmentName;
  }

  public int getFlowId() {
    return flowId;
  }

  public void setFlowId(int flowId) {
    this.flowId = flowId;
  }

  public String getFlowName() {
    return flowName;
  }

  public void setFlowName(String flowName) {
    this.flowName = flowName;
  }

  public String getFlowStatus() {
    return flowStatus;
  }

  public String getFormSpec() {
    return formSpec;
  }

  public void setFormSpec(String formSpec) {
    this.formSpec = formSpec;
  }

  public String getInUseDateIso() {
    return inUseDateIso;
  }

  public void setInUseDateIso(String inUseDateIso) {
    this.inUseDateIso = inUseDateIso;
  }

  public String getNodeComment() {
    return nodeComment;
  }

  public void setNodeComment(String nodeComment) {
    this.nodeComment = nodeComment;
  }

  public int getNodeId() {
    return nodeId;
  }

  public void setNodeId(int nodeId) {
    this.nodeId = nodeId;
  }

  public String getNodeName() {
    return nodeName;
  }

  public void setNodeName(String nodeName) {
    this.nodeName = nodeName;
  }

  public int getObjId() {
    return objId;
  }

  public void setObjId(int objId) {
    this.objId = objId;
  }

  public int getObjType() {
    return objType;
  }

  public void setObjType(int objType) {
    this.objType = objType;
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

  public String getProcessOnServerId() {
    return processOnServerId;
  }

  public void setProcessOnServerId(String processOnServerId) {
    this.processOnServerId = processOnServerId;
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

  public WFTimeLimit[] getTimeLimitsWorkflow() {
    return timeLimitsWorkflow;
  }

  public void setTimeLimitsWorkflow(WFTimeLimit[] timeLimitsWorkflow) {
    this.timeLimitsWorkflow = timeLimitsWorkflow;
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

  public String getWorkflowOwnerDisplayName() {
    return workflowOwnerDisplayName;
  }

  public int getWorkflowOwnerId() {
    return workflowOwnerId;
  }

  public void setWorkflowOwnerId(int workflowOwnerId) {
    this.workflowOwnerId = workflowOwnerId;
  }

  public String getWorkflowOwnerName() {
    return workflowOwnerName;
  }

  public void setWorkflowOwnerName(String workflowOwnerName) {
    this.workflowOwnerName = workflowOwnerName;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isOverTimeLimit() {
    return overTimeLimit;
  }

  public void setOverTimeLimit(boolean overTimeLimit) {
    this.overTimeLimit = overTimeLimit;
  }

  public boolean isOverTimeLimitAny() {
    return overTimeLimitAny;
  }

  public void setOverTimeLimitAny(boolean overTimeLimitAny) {
    this.overTimeLimitAny = overTimeLimitAny;
  }
}
