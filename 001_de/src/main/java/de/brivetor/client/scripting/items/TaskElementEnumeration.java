/*
 * Walks a TaskElement array in order, rebuilding each element from its task through
 * TasksViewAdapter rather than returning the stored instance.
 */
package de.brivetor.client.scripting.items;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.interfaces.TasksViewAdapter;

import java.util.Enumeration;

public class TaskElementEnumeration implements Enumeration<TaskElement> {

	/**
	 * Index of the last returned element; it starts at -1, so an empty array yields no elements.
	 */
	int pos = -1;	
	private TaskElement[] tasks;
	private Workspace workspace;
	
	public TaskElementEnumeration(Workspace workspace, TaskElement[] tasks) {		
		this.workspace = workspace;
		this.tasks = tasks;
	}

	public boolean hasMoreElements() {
		return (pos + 1) < tasks.length;			
	}

	public TaskElement nextElement() {
		if (hasMoreElements()) {
			pos++;
			return TasksViewAdapter.getElement(workspace, tasks[pos].task);
		}
		// Returns null instead of throwing once every element has been returned.
		return null;
	}
}
