/*
 * Restricts tasks to one node user: the filter is active unless the definition's editor id is -1,
 * and a task matches when its node user id equals that editor id.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

public class EditorFilter implements AppointmentFilter
{
	private TasksViewDefinition tasksViewDefinition;


	public EditorFilter(TasksViewDefinition tasksViewDefinition)
	{
		this.tasksViewDefinition = tasksViewDefinition;
	}
	
	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition)
	{
		this.tasksViewDefinition = tasksViewDefinition;
	}
	
	@Override
	public boolean isSet()
	{
		return tasksViewDefinition.getEditorId() != -1;
	}
	
	@Override
	public boolean match(AppointmentData appData)
	{
		return tasksViewDefinition.getEditorId() == appData.getNodeUserId();
	}

}
