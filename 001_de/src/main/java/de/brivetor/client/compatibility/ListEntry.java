/*
 * Turns a user task or a plain object id into a record string of type, object id, owner id, flow
 * id and node id, each value followed by a pilcrow.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.UserTask;

class ListEntry {
  private final String type;
  private final String objId;
  private final int ownerId;
  private final int id1;
  private final int id2;

  public ListEntry(String type, String objId, int ownerId, int id1, int id2) {
    this.type = type;
    this.objId = objId;
    this.ownerId = ownerId;
    this.id1 = id1;
    this.id2 = id2;
  }

  @Override
  public String toString() {
    //    "%s" = Typ¶
    //    "%s" = Objekt-ID¶
    //    "%d" = Ownerid¶
    //    "%d" = Flow-ID¶
    //    "%d" = Node-ID¶
    return String.format("%s\u00B6%s\u00B6%d\u00B6%d\u00B6%d\u00B6", type, objId, ownerId, id1, id2);
  }

  static ListEntry create(UserTask userTask) {
    // The first matching kind sets the type: activity gives AC, reminder gives WV, workflow node
    // gives WF. A task of none of these kinds throws IllegalArgumentException.
    String type = "";
    if (userTask.getActivity() != null)
      type = "AC";
    else if (userTask.getReminder() != null)
      type = "WV";
    else if (userTask.getWfNode() != null)
      type = "WF";
    else
      throw new IllegalArgumentException("Unupported UserTask type");

    String objId = new UserTaskAdapter(userTask).getObjId();
    int ownerId = new UserTaskAdapter(userTask).getReceiverId();
    // Flow and node ids come only from workflow nodes; for other kinds both are 0.
    int id1 = userTask.getWfNode() != null ? userTask.getWfNode().getFlowId() : 0;
    int id2 = userTask.getWfNode() != null ? userTask.getWfNode().getNodeId() : 0;
    return new ListEntry(type, objId, ownerId, id1, id2);
  }

  static ListEntry create(int objId) {
    String type = "OB";
    int ownerId = 0, id1 = 0, id2 = 0;
    // Object entries always have owner, flow and node ids of 0.
    return new ListEntry("OB", String.valueOf(objId), 0, 0, 0);
  }
}
