/*
 * Mutable holder describing one selected task-list entry, with public fields that callers write
 * directly. appointmentType is compared against the IS_ constants, and only IS_WORKFLOW is tested
 * here.
 */
package de.brivetor.client.navigation;

public class TasksSelectionInfo {
	
	public static final int IS_OBJECT = 0;
	public static final int IS_REMINDER = 1;	
	public static final int IS_WORKFLOW = 2;
    public static final int IS_ACTIVITY = 3;
	
	/**
	 * Ids default to 0 and most strings to empty. nodeName defaults to null, so toString prints
	 * "null" for it until it is set.
	 */
	public int objectId = 0;
	public int parentId = 0;
	public int appointmentType = 0;
	public int reminderId = 0;
	public int workflowId = 0;
	public int nodeId = 0;
	public String nodeName;
    public String activityGuid = "";
	public String name = "";
	public boolean isSubWorkflow = false;
    public boolean isWorkflow() {
        return appointmentType == IS_WORKFLOW;
    }
	
    public boolean isSubWorkflow() {
        return isSubWorkflow;
    }
    
	@Override
	public String toString() {
		return "TasksSelectionInfo [objectId=" + objectId + ", parentId=" + parentId + ", appointmentType=" + appointmentType
				+ ", reminderId=" + reminderId + ", workflowId=" + workflowId + ", nodeId=" + nodeId + ", nodeName=" + nodeName
                + ", activityGuid=" + activityGuid + ", name=" + name + "]";
	}
	
}
