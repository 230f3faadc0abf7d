// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

public class StartAdHocWorkflowInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private WFTimeLimit timeLimit;
  private String acceptMessage = "";
  private String actionRejectMessage = "";
  private String breakWorkflowMessage = "";
  private String cancelMessage = "";
  private String cancelUserId = "";
  private boolean deactivateNodes;
  private String finishedMessage = "";
  private String finishedScript = "";
  private String finishedUserId = "";
  private boolean forValidation;
  private String noticeMessage = "";
  private boolean serialFlow;
  private String successMessage = "";
  private String workflowRepeatMessage = "";

  public StartAdHocWorkflowInfo() {
  }

  public WFTimeLimit getTimeLimit() {
    return timeLimit;
  }

  public void setTimeLimit(WFTimeLimit timeLimit) {
    this.timeLimit = timeLimit;
  }

  public void setAcceptMessage(String acceptMessage) {
    this.acceptMessage = acceptMessage;
  }

  public void setActionRejectMessage(String actionRejectMessage) {
    this.actionRejectMessage = actionRejectMessage;
  }

  public void setBreakWorkflowMessage(String breakWorkflowMessage) {
    this.breakWorkflowMessage = breakWorkflowMessage;
  }

  public void setCancelMessage(String cancelMessage) {
    this.cancelMessage = cancelMessage;
  }

  public void setCancelUserId(String cancelUserId) {
    this.cancelUserId = cancelUserId;
  }

  public void setDeactivateNodes(boolean deactivateNodes) {
    this.deactivateNodes = deactivateNodes;
  }

  public void setFinishedMessage(String finishedMessage) {
    this.finishedMessage = finishedMessage;
  }

  public void setFinishedScript(String finishedScript) {
    this.finishedScript = finishedScript;
  }

  public void setFinishedUserId(String finishedUserId) {
    this.finishedUserId = finishedUserId;
  }

  public void setForValidation(boolean forValidation) {
    this.forValidation = forValidation;
  }

  public void setNoticeMessage(String noticeMessage) {
    this.noticeMessage = noticeMessage;
  }

  public void setSerialFlow(boolean serialFlow) {
    this.serialFlow = serialFlow;
  }

  public void setSuccessMessage(String successMessage) {
    this.successMessage = successMessage;
  }

  public void setWorkflowRepeatMessage(String workflowRepeatMessage) {
    this.workflowRepeatMessage = workflowRepeatMessage;
  }
}
