/*
 * Gives uniform read access to a user task that carries a workflow node, a reminder or an
 * activity, and filters tasks by text. Every getter checks the sources in the same order: workflow
 * node first, then reminder, then activity. It uses the first one present, so a task holding
 * several sources always reports the workflow node's data.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.UserTask;

/**
 * This class wraps the polymorphic {@link UserTask} and allows access to the data.
 */
class UserTaskAdapter {
    private final UserTask task;

    UserTaskAdapter(UserTask task) {
        this.task = task;
    }

    /**
     * An activity counts only if its name is non-null; with no usable source the name is the empty
     * string.
     */
    String getName() {
        if (task.getWfNode() != null) {
            return task.getWfNode().getNodeName();
        } else if (task.getReminder() != null) {
            return task.getReminder().getName();
        } else if (task.getActivity() != null && task.getActivity().getName() != null) {
            return task.getActivity().getName();
        } else {
            return "";
        }
    }

    String getDesc() {
        if (task.getWfNode() != null) {
            return task.getWfNode().getFlowName();
        } else if (task.getReminder() != null) {
            return task.getReminder().getDesc();
        } else if (task.getActivity() != null) {
            return task.getActivity().getComment();
        } else {
            return "";
        }
    }

    /**
     * Workflow nodes and reminders have numeric ids, turned into text with String.valueOf, while
     * an activity supplies its GUID string instead.
     */
    String getObjId() {
        if (task.getWfNode() != null) {
            return String.valueOf(task.getWfNode().getObjId());
        } else if (task.getReminder() != null) {
            return String.valueOf(task.getReminder().getObjId());
        } else if (task.getActivity() != null) {
            return task.getActivity().getObjGuid();
        } else {
            return "";
        }
    }

    /**
     * Returns -1 when the task has no workflow node, reminder or activity.
     */
    int getReceiverId() {
        if (task.getWfNode() != null) {
            return task.getWfNode().getUserId();
        } else if (task.getReminder() != null) {
            return task.getReminder().getReceiverId();
        } else if (task.getActivity() != null) {
            return task.getActivity().getReceiverId();
        } else {
            return -1;
        }
    }

    /**
     * Only the task's values are lowercased, so the caller must pass a lowercase filter: "inv"
     * matches the name "Invoice check", but "Inv" does not.
     */
    boolean matches(String filter) {
        return getName().toLowerCase().contains(filter) ||
                getDesc().toLowerCase().contains(filter) ||
                workflowContains(filter);
    }

    private boolean workflowContains(String filter) {
        return task.getWfNode() != null && task.getWfNode().getFlowName().toLowerCase().contains(filter);
    }
}
