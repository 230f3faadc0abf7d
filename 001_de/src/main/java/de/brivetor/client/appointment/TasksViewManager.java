/*
 * Keeps the task views of the navigation bar filled with tasks fetched from the server through
 * AppointmentIO. The first entry of tasksViews is the default view, and every later one is an
 * extra view driven by a TasksViewDefinition stored in the options under the EloJ.S.TaskView.
 * prefix. refreshViews loads tasks and gives each extra view the tasks its filter matches. It
 * gives the default view every remaining task that is not postponed, then pushes the arrays to the
 * views on the Swing event thread. checkForNewTasks fetches first, fires a script event for each
 * task whose id is new, and sets suppressLoading so the following refresh reuses that list.
 * Adding, removing or changing a view keeps the option entries in step.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.ioutil.AppointmentIO;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.main.osx.OSXAdapter;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserProfile;
import de.brivetor.plaf.EloLookAndFeel;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TasksViewManager
{
	private static final Log log = LogFactory.getLog(TasksViewManager.class);
	private Workspace workspace;
	private AppointmentIO appIO;
	/**
	 * Last task list fetched from the server; it is null until the first load, so hasTask and
	 * getTasks rely on a load having happened.
	 */
	private List<AppointmentData> taskList;
	/**
	 * One-shot flag: when true the next loadTasks reuses taskList instead of fetching, and
	 * loadTasks clears it again.
	 */
	private boolean suppressLoading = false;
	/**
	 * Index 0 must hold the default view, since loadUnfilteredTasks and getExtraTaskViews treat
	 * the first entry that way.
	 */
	private ArrayList<TasksView> tasksViews = new ArrayList<TasksView>();
	/**
	 * Task arrays last assigned per view, read by refreshViews when filling each view.
	 */
	private HashMap<TasksView, AppointmentData[]> tasks = new HashMap<TasksView, AppointmentData[]>();

	// ////////////////////////////////////////////////////////////////////////////////
	// constructor & load
	// ////////////////////////////////////////////////////////////////////////////////

	public TasksViewManager(Workspace workspace)
	{
		this.workspace = workspace;
		this.appIO = new AppointmentIO(workspace);
	}

	/**
	 * Builds definitions from every option key with the task view prefix, keyed by the text after
	 * the prefix; for example key EloJ.S.TaskView.Urgent yields name Urgent. An empty value marks
	 * a removed view, as written by removeFromOptions, and is skipped, as is any definition that
	 * createFromOption returns as null.
	 */
	public static HashMap<String, TasksViewDefinition> getViewDefinitions(Options options)
	{
		log.debug("called");
		HashMap<String, TasksViewDefinition> map = new HashMap<String, TasksViewDefinition>();
		for (String key : options.getOptionList().keySet())
		{
			if (key.startsWith("EloJ.S.TaskView."))
			{
				String optionValue = options.getString(key);
				String name = key.substring("EloJ.S.TaskView.".length());
				if (optionValue.length() > 0)
				{
					log.debug("loaded from options: [" + name + "] : [" + optionValue + "]");
					TasksViewDefinition tvd = TasksViewDefinition.createFromOption(name, optionValue);
					if (tvd != null)
						map.put(name, tvd);
				}
				else
				{
					log.debug("skipping removed favorite: [" + name + "]");
				}
			}
		}
		return map;
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// add
	// ////////////////////////////////////////////////////////////////////////////////

	public ArrayList<TasksView> getExtraTaskViews()
	{
		log.debug("called");
		ArrayList<TasksView> extraTaskViews = new ArrayList<TasksView>();
		// Starts at 1 so the default view at index 0 is left out.
		for (int i = 1; i < tasksViews.size(); i++)
			extraTaskViews.add(tasksViews.get(i));
		return extraTaskViews;
	}

	public void addView(TasksView tasksView, boolean startup, boolean refresh)
	{
		log.debug("startup=" + startup + ", refresh=" + refresh);
		tasksViews.add(tasksView);
		// At startup the definition is not written back to the options; otherwise the new view's
		// definition is stored.
		if (!startup)
		{
			Options options = workspace.getConnectionInfo().getOptions();
			tasksView.getViewDefinition().storeOption(options);
		}
		if (refresh)
			refreshViews(true);
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// remove & modify changeView views
	// ////////////////////////////////////////////////////////////////////////////////

	public void removeView(TasksView tasksView, boolean refresh)
	{
		log.debug("refresh=" + refresh);
		// The view leaves both the list and the task map, so no array is kept for it.
		tasksViews.remove(tasksView);
		tasks.remove(tasksView);

		// remove option string
		tasksView.getViewDefinition().removeFromOptions(workspace.getConnectionInfo().getOptions());

		if (refresh)
			refreshViews(false);
	}

	public void changeView(TasksView tasksView, TasksViewDefinition oldViewDefinition, TasksViewDefinition newViewDefinition, boolean refresh)
	{
		log.debug("refresh=" + refresh);
		// EloJ.S.TaskView
		Options options = workspace.getConnectionInfo().getOptions();
		// The old entry is removed before the new one is stored, so the new definition's write is
		// the last one applied.
		oldViewDefinition.removeFromOptions(options);
		newViewDefinition.storeOption(options);
		// EloJ.S.TaskView
		tasksView.setViewDefinition(newViewDefinition);
		// Only a refreshing change also saves the navigation bar's view configuration.
		if (refresh)
		{
			refreshViews(true);
			workspace.getNavigationBar().saveTasksViewsConfiguration();
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// filter & refresh
	// ////////////////////////////////////////////////////////////////////////////////

	public void refreshViews(boolean updateState)
	{
		log.debug("updateState=" + updateState);
		// AtomicInteger gives the anonymous Runnable a mutable counter; because invokeAndWait
		// blocks until the Runnable ends, the total is complete when the badge is set below.
		AtomicInteger badgeCount = new AtomicInteger();
		try
		{
			loadTasks();
			// Each view gets its array from tasks, its content count is added for the badge, and
			// its shortcut button's parent is revalidated so the button reflects the new content.
			Runnable r = new Runnable()
			{
				@Override
				public void run()
				{
					for (TasksView tasksView : tasksViews)
					{
						tasksView.setTasks(tasks.get(tasksView), updateState);
						badgeCount.addAndGet(tasksView.getContentCount());
						tasksView.getButton().repaint();
						if (tasksView.getShortcutButton() != null && tasksView.getShortcutButton().getParent() != null)
						{
							tasksView.getShortcutButton().getParent().invalidate();
							tasksView.getShortcutButton().getParent().validate();
							tasksView.getShortcutButton().repaint();
						}
					}
				}
			};
			// invokeAndWait may not be called from the event thread itself, so there the Runnable
			// runs directly.
			if (SwingUtilities.isEventDispatchThread())
				r.run();
			else
				SwingUtilities.invokeAndWait(r);
		}
		catch (Exception ex)
		{
			// A failed load or update is only logged; the badge code below still runs with
			// whatever count was reached, which is 0 if loading failed.
			log.warn("could not update tasks views : ", ex);
		}
		// On macOS the dock badge shows the summed count, and an empty string clears it when the
		// count is 0.
		if (EloLookAndFeel.isMacOSX())
		{
			if (badgeCount.get() > 0)
				OSXAdapter.setDockIconBadge(String.valueOf(badgeCount.get()));
			else
				OSXAdapter.setDockIconBadge("");
		}
	}

	private void loadTasks() throws RemoteException
	{
		// The fetch is skipped once after checkForNewTasks; the flag is reset here so every other
		// refresh fetches again.
		if (!suppressLoading)
		{
			taskList = getTasksFromServer();
		}
		suppressLoading = false;
		// Extra views are filled first so their matches are known when the default view takes the
		// leftovers.
		HashSet<AppointmentData> filteredTasks = new HashSet<>();
		loadFilteredTasks(filteredTasks);
		loadUnfilteredTasks(filteredTasks);
	}

	private void loadUnfilteredTasks(HashSet<AppointmentData> filteredTasks)
	{
		// Throws IndexOutOfBoundsException when no view has been added; refreshViews catches and
		// logs it.
		TasksView defaultTasksView = tasksViews.get(0);
		ArrayList<AppointmentData> viewTaskList = new ArrayList<>();
		// A task reaches the default view only if it has no user delay date and no extra view
		// matched it; membership uses AppointmentData's equals and hashCode.
		for (AppointmentData appData : taskList)
		{
			if (appData.getUserDelayDateIso() != null)
				continue;
			if (filteredTasks.contains(appData))
				continue;
			viewTaskList.add(appData);
		}
		tasks.put(defaultTasksView, viewTaskList.toArray(new AppointmentData[viewTaskList.size()]));
	}

	private void loadFilteredTasks(HashSet<AppointmentData> filteredTasks)
	{
		// set filtered tasks to views
		for (TasksView tasksView : getExtraTaskViews())
		{
			LinkedList<AppointmentData> matchedTasks = new LinkedList<>();
			TasksViewDefinition tvd = tasksView.getViewDefinition();
			// The view re-reads its definition before filtering, so filterMatch uses the current
			// criteria.
			tasksView.refreshTasksViewDefinition();
			for (AppointmentData appData : taskList)
			{
				// Tasks with a user delay date are only offered to views whose definition shows
				// postponed tasks.
				if (appData.getUserDelayDateIso() != null)
				{
					if (!tvd.getShowPostponed())
						continue;
				}
				// A task may match several extra views and then appears in each of them.
				if (tasksView.filterMatch(appData))
					matchedTasks.add(appData);
			}
			tasks.put(tasksView, matchedTasks.toArray(new AppointmentData[matchedTasks.size()]));
			filteredTasks.addAll(matchedTasks);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// options helper
	// ////////////////////////////////////////////////////////////////////////////////

	public static void removeFromOptions(Options options, String viewName)
	{
		log.debug("called");
		// Writes an empty value, which getViewDefinitions treats as a removed view.
		options.setString(TasksViewDefinition.getOptionKey(viewName), "");
	}

	// ////////////////////////////////////////////////////////////////////////////////
	// helpers
	// ////////////////////////////////////////////////////////////////////////////////

	private List<AppointmentData> getTasksFromServer() throws RemoteException
	{
		log.debug("called");
		// The day offset option is multiplied by 1440 for DateUtil.now; for example an offset of 2
		// passes 2880.
		int dayOffset = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.AppDateOffset");
		log.debug("dayOffset=" + dayOffset);
		return appIO.getAppointments(null, DateUtil.now(1440 * dayOffset));
	}

	public boolean hasTask(int flowId, int nodeId)
	{
		// Only flow tasks count, matched by workflow and node id; taskList must already be loaded.
		return taskList.stream().anyMatch(t -> t.isFlow() && t.getWorkflowId() == flowId && t.getNodeId() == nodeId);
	}

	public void checkForNewTasks(boolean initialStart)
	{
		log.debug("called");
		try
		{
			///////////////////////
			// refresh task list // 
			///////////////////////
			Set<String> oldApps = null;
			// Old ids are taken before taskList is replaced; on initial start there is nothing to
			// compare, so no new-task events fire.
			if (!initialStart)
				oldApps = buildTasksList(taskList);
			taskList = getTasksFromServer();
			
			////////////////////////////////////////
			// check for new tasks and do refresh //
			////////////////////////////////////////
			if (!initialStart)
				checkTasksList(taskList, oldApps);
			
			// Makes the following refreshViews reuse the list just fetched instead of calling the
			// server again.
			suppressLoading = true;
			// The selection is captured before the refresh so updatePreviewAndFunctions can tell
			// whether the selected task changed.
			AppointmentData[] oldSelection = getOldSelection();
			refreshViews(!initialStart);
			updatePreviewAndFunctions(oldSelection);
		}
		catch (RemoteException e)
		{
			// A server failure is only logged; taskList and the views keep their previous
			// contents.
			log.warn(e);
		}
	}

	private AppointmentData[] getOldSelection()
	{
		// Returns null unless the active navigation view is a TasksView, whose display component
		// is cast to AppointmentList.
		if (workspace.getNavigationBar().getActive() instanceof TasksView taskView)
		{
			return ((AppointmentList) taskView.getDisplayComponent()).getSelectedData();
		}
		return null;
	}

	private void updatePreviewAndFunctions(AppointmentData[] oldSelection)
	{
		if (workspace.getNavigationBar().getActive() instanceof TasksView taskView)
		{
			AppointmentData oldTask = oldSelection != null && oldSelection.length > 0 ? oldSelection[0] : null;
			AppointmentData[] selectedTasks = ((AppointmentList) taskView.getDisplayComponent()).getSelectedData();
			// Acts only when exactly one task is selected after the refresh; if it differs from
			// the first previously selected task, selection info is cleared, the list reactivated
			// and the workspace's enabled functions updated.
			if (selectedTasks != null && selectedTasks.length == 1)
			{
				AppointmentData newTask = selectedTasks[0];
				if (isActiveTaskChanged(newTask, oldTask))
				{
					((AppointmentList) taskView.getDisplayComponent()).clearSelectionInfo();
					((AppointmentList) taskView.getDisplayComponent()).activate();
					workspace.updateEnabledFunctions();
				}
			}
		}
	}

	/**
	 * No previous task counts as a change, and so does an equal task with a different user name;
	 * StringUtils.equals treats two null names as equal.
	 */
	private static boolean isActiveTaskChanged(AppointmentData newTask, AppointmentData oldTask)
	{
		if (oldTask == null)
			return true;
		if (!newTask.equals(oldTask))
			return true;
		if (!StringUtils.equals(newTask.getUserName(), oldTask.getUserName()))
			return true;
		return false;
	}

	private Set<String> buildTasksList(List<AppointmentData> taskList)
	{
		// A null list gives an empty set, so every fetched task then counts as new.
		if (taskList != null)
		{
			return taskList.stream().map(this::getAppointmentId).collect(Collectors.toSet());
		}
		return Collections.emptySet();
	}

	private void checkTasksList(List<AppointmentData> taskList, Set<String> oldDatas)
	{
		// Fires eloNewTaskAvailable with the task node and seen flag for each task whose id was
		// not in the old set.
		taskList.stream() //
				.filter(item -> !oldDatas.contains(getAppointmentId(item))) //
				.forEach(item ->
				{
					Object[] parameters =
					{
							item.getTaskNode(), item.isSeen()
					};
					workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloNewTaskAvailable, parameters);
				});
	}

	private String getAppointmentId(AppointmentData data)
	{
		// Prefixes keep ids of different task kinds apart; for example workflow 12, node 3 gives
		// FL12.3 and reminder 12 gives RM12. Every other task type maps to the empty string, so
		// all such tasks share one id.
		switch (data.getTaskType())
		{
		case ACTIVITY:
			return "AC" + data.getActivityGuid();
		case FLOW:
		case FLOWWITHFORM:
			return "FL" + data.getWorkflowId() + "." + data.getWorkflowNodeId();
		case REMINDER:
			return "RM" + data.getReminderId();
		default:
				return "";
		}
	}

	/**
	 * Navigation views are deleted only when userId is the active user; the user's stored task
	 * view options are deleted in every case.
	 */
	public static void resetOptions(Workspace workspace, int userId) throws Exception
	{
		// active tasks views off
		Iterator<TasksView> it = workspace.getNavigationBar().getTasksViews().iterator();
		if (userId == workspace.getConnectionInfo().getActiveUserId())
		{
			while (it.hasNext())
			{
				TasksView view = it.next();
				if (workspace.getNavigationBar().getNavigationViews().contains(view))
					workspace.getNavigationBar().deleteView(view);
			}
		}
		// options off
		UserProfile userProfile = checkOutUserProfile(workspace, userId);
		KeyValue[] userOptions = userProfile.getUserOptions();
		Options options = workspace.getConnectionInfo().getOptions();
		options.deleteUserProfile(workspace.getConnectionInfo(), userOptions, userId);
	}

	/**
	 * checkout remote option key/value pairs
	 */
	private static UserProfile checkOutUserProfile(Workspace workspace, int userId) throws RemoteException
	{
		log.debug("called");
		UserProfile ret = null;
		// Id 9999 is replaced by Integer.MAX_VALUE before the profile pattern is built.
		if (userId == 9999)
			userId = Integer.parseInt("2147483647");
		UserProfile pattern = new UserProfile(getTasksPattern(), String.valueOf(userId));
		ret = workspace.getConnectionInfo().getIx().checkoutUserProfile(pattern, LockC.NO);
		return ret;
	}

	private static KeyValue[] getTasksPattern()
	{
		// Pattern keys with null values: every task view key through the wildcard, plus the base
		// list key.
		return new KeyValue[]
		{ new KeyValue("EloJ.S.TaskView.*", null), new KeyValue("EloJ.S.TasksBaseList", null) };
	}

	public List<AppointmentData> getTasks()
	{
		// Returns the held list itself, which is null before the first load.
		return taskList;
	}

	public int getTotalCount()
	{
		return appIO.getTotalCount();
	}


}
