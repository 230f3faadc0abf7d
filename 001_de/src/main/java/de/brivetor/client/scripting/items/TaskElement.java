/*
 * Base for script elements built around a UserTask. It keeps the task for subclasses and reports
 * whether the task carries a reminder or a workflow node, while subclasses define deletion, the
 * linked archive element and its children.
 */
package de.brivetor.client.scripting.items;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserTask;

import java.util.Enumeration;

public abstract class TaskElement extends IndexedElement {

	/**
	 * TaskElementEnumeration reads this field directly to rebuild elements.
	 */
	protected final UserTask task;
	
	public TaskElement(Workspace workspace, UserTask task) {
		super(workspace);		
		this.task = task;
	}

	public UserTask getTask() {
		return task;
	}
	
	public boolean isReminder() {
		if (task.getReminder() != null)
			return true;
		return false;
	}

	public boolean isWorkflow() {
		if (task.getWfNode() != null)
			return true;
		return false;
	}

	public abstract boolean del() throws Exception;

	public abstract ArchiveElement getArchiveElement() throws Exception;
	
	public abstract boolean isDocument() ;
	
	public abstract boolean isStructure() ;

	public abstract Enumeration<ArchiveElement> getChildren();
	
	public abstract int getId();
}
