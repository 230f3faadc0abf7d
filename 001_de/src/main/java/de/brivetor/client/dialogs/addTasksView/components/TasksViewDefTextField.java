/*
 * Text field that holds a task-view definition in a protected field for subclasses to use; here it
 * only stores and swaps that definition. When a popup menu is set, it first appends a separator
 * and a pilcrow-insert item, then installs the menu.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.indexdialog.helper.IndexFieldPopupMenuHelper;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JPopupMenu;

public class
TasksViewDefTextField
extends SelectedTextField
{
	private static final long serialVersionUID = -6109178920024131516L;
	protected TasksViewDefinition tasksViewDefinition;

	public
	TasksViewDefTextField(
		TasksViewDefinition tasksViewDefinition
	)
	{
		this.tasksViewDefinition	= tasksViewDefinition;
	}

	public void
	setTaskViewDefinition(
		TasksViewDefinition tasksViewDefinition
	)
	{
		this.tasksViewDefinition	= tasksViewDefinition;
	}

	@Override
	public void
	setComponentPopupMenu(
		JPopupMenu popup
	)
	{
		// The separator goes in first, so the pilcrow item sits below the caller's own menu items.
		popup.addSeparator();
		// The popup is cast to EloPopupMenu, so passing any other JPopupMenu type throws
		// ClassCastException.
		IndexFieldPopupMenuHelper.addPilcrowItem(null, (EloPopupMenu) popup, this, "insertPilcrow"); //$NON-NLS-1$
		super.setComponentPopupMenu(popup);
	}
}
