// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.List;

public class WFDelegateNodeInfo implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  private String backNodeComment = "";
  private int backNodeMoveX;
  private int backNodeMoveY;
  private String backNodeName = "";
  private String delegateNodeComment = "";
  private int delegateNodeMoveX;
  private int delegateNodeMoveY;
  private String delegateNodeName = "";
  private boolean delegateParallel;
  private String delegateToUserId = "";
  private List<String> delegateToUserIds;
  private String flowId = "";
  private int nodeId;

  public WFDelegateNodeInfo() {
  }

  public void setBackNodeComment(String backNodeComment) {
    this.backNodeComment = backNodeComment;
  }

  public void setBackNodeMoveX(int backNodeMoveX) {
    this.backNodeMoveX = backNodeMoveX;
  }

  public void setBackNodeMoveY(int backNodeMoveY) {
    this.backNodeMoveY = backNodeMoveY;
  }

  public void setBackNodeName(String backNodeName) {
    this.backNodeName = backNodeName;
  }

  public void setDelegateNodeComment(String delegateNodeComment) {
    this.delegateNodeComment = delegateNodeComment;
  }

  public void setDelegateNodeMoveX(int delegateNodeMoveX) {
    this.delegateNodeMoveX = delegateNodeMoveX;
  }

  public void setDelegateNodeMoveY(int delegateNodeMoveY) {
    this.delegateNodeMoveY = delegateNodeMoveY;
  }

  public void setDelegateNodeName(String delegateNodeName) {
    this.delegateNodeName = delegateNodeName;
  }

  public void setDelegateParallel(boolean delegateParallel) {
    this.delegateParallel = delegateParallel;
  }

  public void setDelegateToUserId(String delegateToUserId) {
    this.delegateToUserId = delegateToUserId;
  }

  public void setDelegateToUserIds(List<String> delegateToUserIds) {
    this.delegateToUserIds = delegateToUserIds;
  }

  public void setFlowId(String flowId) {
    this.flowId = flowId;
  }

  public void setNodeId(int nodeId) {
    this.nodeId = nodeId;
  }
}
