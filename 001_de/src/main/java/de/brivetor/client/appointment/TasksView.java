/*
 * A navigation view that shows the appointment tasks (reminders and workflow nodes) chosen by one
 * TasksViewDefinition, backed by an AppointmentList table. The constructor builds the filter
 * manager from the definition, takes the shared TasksViewManager from the workspace and puts a
 * transfer handler on the view's button. Selection queries are routed by display type, and TABLE
 * is the only type the view advertises. When the view is deactivated or its data is populated, the
 * table layout and the selected tasks are stored in viewConfigData. applyViewData reads them back
 * and reselects the tasks, and refresh wraps the inherited refresh in script events.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.appointment.filter.AppointmentFilterManager;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.TasksSelectionInfo;
import de.brivetor.client.navigation.ViewHeader;
import de.brivetor.client.navigation.tiles.model.ColorChart;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TasksView extends NavigationView {
	private static final Log log = LogFactory.getLog(TasksView.class);
	/**
	 * Supplies the localized texts for the status line and the header, looked up by key.
	 */
	private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private TasksViewDefinition viewDefinition;

	public static final int MINUTES_PER_DAY = 24 * 60;

	/**
	 * Ids selected in the workspace view when this view was last deactivated; restorePrevSelection
	 * replays them.
	 */
	private Vector<Integer> selPrevElem = new Vector<Integer>();

	/* table for display */
	private AppointmentList appointmentList;

	private TaskTilesDisplay taskTilesDisplay;

	private AppointmentFilterManager appointmentFilterManager;

	private TasksViewManager taskViewManager;

	/**
	 * @wbp.parser.constructor
	 */
	public TasksView(Workspace workspace, TasksViewDefinition viewDefinition, AppointmentList appointmentList) {
		// The view whose definition is the first button becomes TasksRootView, and any other
		// becomes TasksView; getId and createHeaderPanel branch on this type.
		super(workspace, viewDefinition.getName(), appointmentList,
				viewDefinition.isFirstButton() ? SelectionInfo.ViewType.TasksRootView : SelectionInfo.ViewType.TasksView);

		this.viewDefinition = viewDefinition;
		this.appointmentList = appointmentList;
		// The filter manager keeps its own reading of the definition; setViewDefinition does not
		// touch it, and refreshTasksViewDefinition passes the current definition on.
		this.appointmentFilterManager = new AppointmentFilterManager(viewDefinition);
		this.taskViewManager = workspace.getViewManager().getTasksViewManager();

		AppointmentTransferHandler transferHandler = new AppointmentTransferHandler(workspace, appointmentList);
		// Lets items dropped on this view's navigation button be handled against the appointment
		// list.
		this.button.setTransferHandler(transferHandler);

	}

	public boolean filterMatch(AppointmentData appData) {
		return this.appointmentFilterManager.filterMatch(appData);
	}

	public void refreshTasksViewDefinition() {
		this.appointmentFilterManager.refreshTaskViewDefinition(this.viewDefinition);
	}

	public AppointmentList getAppointmentList() {
		return this.appointmentList;
	}

	public void setViewDefinition(TasksViewDefinition viewDefinition) {
		this.viewDefinition = viewDefinition;
		// The view name comes from the definition, so for a non-root view a new definition also
		// changes getId.
		this.setName(viewDefinition.getName());
	}

	public TasksViewDefinition getViewDefinition() {
		return this.viewDefinition;
	}

	public TasksSelectionInfo[] getTasksSelectionInfo() {
		// For a display type outside the switch, this logs an error and returns null, so callers
		// must handle null.
		switch (this.displaySetting.getDisplayType()) {
		case LIST:
		case TILES:
			return this.taskTilesDisplay.getTasksSelectionInfo();
		case TABLE:
			return this.appointmentList.getTasksSelectionInfo();
		default:
			log.error("unexpected displayType : " + this.displaySetting.getDisplayType());
			return null;
		}
	}

	@Override
	public SelectionInfo getSelectionInfo() {
		switch (this.displaySetting.getDisplayType()) {
		case LIST:
		case TILES:
			return this.taskTilesDisplay.getSelectionInfo(SelectionInfo.ViewType.TasksView);
		case TABLE:
			return super.getSelectionInfo();
		default:
			return null;
		}
	}

	@Override
	public int[] getSelectedIds() {
		// For a display type outside the switch, this returns an empty array rather than null, so
		// callers such as setDisplaySetting can always read its length.
		switch (this.displaySetting.getDisplayType()) {
		case LIST:
		case TILES:
			return this.taskTilesDisplay.getSelectedIds();
		case TABLE:
			return super.getSelectedIds();
		default:
			log.error("unexpected displayType : " + this.displaySetting.getDisplayType());
			return new int[0];
		}
	}

	@Override
	public DisplaySetting.DISPLAY_TYPE[] getSupportedDisplayTypes() {
		// Only TABLE is offered, so the TABLE branch of setDisplaySetting is the one that installs
		// a component.
		return new DisplaySetting.DISPLAY_TYPE[] { DisplaySetting.DISPLAY_TYPE.TABLE };
	}

	@Override
	public SortingHelper.SORTING_TYPE[] getSupportedSortingTypes() {
		return new SortingHelper.SORTING_TYPE[] { SortingHelper.SORTING_TYPE.NONE,
				SortingHelper.SORTING_TYPE.SORD_TYPE, SortingHelper.SORTING_TYPE.PRIO };
	}

	@Override
	public ClusterFactory.CLUSTER_TYPE[] getSupportedClusterTypes() {
		return new ClusterFactory.CLUSTER_TYPE[] { ClusterFactory.CLUSTER_TYPE.NONE,
				ClusterFactory.CLUSTER_TYPE.SORD_TYPE, ClusterFactory.CLUSTER_TYPE.PRIO };
	}

	@Override
	public void setDisplaySetting(DisplaySetting setting) {
		log.debug("called");
		// Read before the superclass replaces displaySetting; it is only logged.
		int[] selectedIds = this.getSelectedIds();
		log.debug("selected: " + selectedIds.length);
		DisplaySetting oldDisplaySetting = this.displaySetting;
		super.setDisplaySetting(setting);
		// The component is swapped only when the type really changes; any type other than TABLE
		// logs an error and leaves the current component in place.
		if (oldDisplaySetting.getDisplayType() != this.displaySetting.getDisplayType()) {
			switch (this.displaySetting.getDisplayType()) {
			case TABLE:
				this.setDisplayComponent(this.appointmentList);
				break;
			default:
				log.error("unknown displayType");
				break;
			}
		}
		if (this.taskTilesDisplay != null) {
			this.taskTilesDisplay.setDisplaySetting(this.displaySetting);
		}
	}

	@Override
	public String getHelpIDString() {
		return "Tasks";
	}

	@Override
	public void restorePrevSelection() {
		log.debug("called");
		// Each stored id is selected through the workspace view, in the order it was saved.
		for (int i = 0; i < this.selPrevElem.size(); i++) {
			this.workspace.getView().selectObject(this.selPrevElem.get(i));
		}
	}

	public static boolean isValid(String modelString) {
		log.debug("called");
		return modelString != null && modelString.length() > 0;
	}

	private void saveTableConfig() {
		log.debug("called");
		String tableConfig;

		// Only the TABLE display saves a layout, and only while the view is SELECTED, because the
		// layout is read from displayComponent cast to EloTable.
		switch (this.displaySetting.getDisplayType()) {
		case LIST:
		case TILES:
			break;
		case TABLE:
			if (this.viewStatus == NavigationView.viewState.SELECTED) {
				tableConfig = TableConfigHelper.getTableConfig((EloTable) this.displayComponent);
				this.viewConfigData.setTableConfig(tableConfig);
			}
			break;
		default:
			log.error("unknown displayType");
			break;
		}
	}

	/**
	 * on ThisView Deactivate save splitPositions and the current selection
	 */
	@Override
	public void deactivate() {
		super.deactivate();

		this.saveTableConfig();

		// Split positions are saved only when the workspace view is not minimized.
		if (!this.workspace.getView().isMinimized()) {
			this.workspace.getSplitPositions().setSplitPosAppointment(this.workspace.getNavigationSplitPosition());
			this.workspace.getView().saveSplitters();
		}

		// A null result from the workspace view clears the saved selection instead of keeping the
		// old one.
		int[] selIds = this.workspace.getView().getSelectedIds();
		if (selIds != null) {
			this.selPrevElem.clear();
			for (int i = 0; i < selIds.length; i++) {
				this.selPrevElem.add(selIds[i]);
			}
		} else {
			this.selPrevElem.clear();
		}
	}

	@Override
	protected void populateViewData() {
		log.debug("called");
		this.saveTableConfig();
		this.storeTableSelection();
	}

	private void storeTableSelection() {
		log.debug("called");
		String[] currTaskSel = null;
		// Each selected row becomes "reminder#<id>" or "workflow#<id>". If both ids are positive,
		// the workflow form wins because it is assigned second, and if neither is positive the
		// entry stays null. For example, reminderId 12 with workflowId 0 gives "reminder#12", and
		// a null info array stores a null selection.
		TasksSelectionInfo[] navSelInfos = this.appointmentList.getTasksSelectionInfo();

		if (navSelInfos != null) {
			currTaskSel = new String[navSelInfos.length];
			for (int i = 0; i < navSelInfos.length; i++) {
				if (navSelInfos[i].reminderId > 0) {
					int reminId = navSelInfos[i].reminderId;
					currTaskSel[i] = "reminder#" + reminId;
				}
				if (navSelInfos[i].workflowId > 0) {
					int workflowId = navSelInfos[i].workflowId;
					currTaskSel[i] = "workflow#" + workflowId;
				}
			}
		}
		this.viewConfigData.setSelection(currTaskSel);
	}

	public int getFirstTaskViewIndex() {
		log.debug("called");
		// Returns the bar position of the first TasksView, or -1 when the bar holds none.
		List<NavigationView> naviViews = this.workspace.getNavigationBar().getNavigationViews();
		for (int i = 0; i < naviViews.size(); i++) {
			NavigationView naviView = naviViews.get(i);
			if (naviView instanceof TasksView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public String getElementCountStatusMsg(SelectionInfo selection) {
		return StatusMsgHelper.getElemCountMessageAppointment(this.workspace, this.appointmentList, selection,
				this.commonText);
	}

	@Override
	public String getElementPathStatusMsg(SelectionInfo selection) {
		// With exactly one selected task the status shows its path; otherwise it shows the read
		// and total counts.
		int[] selIds = this.getSelectedIds();
		if (selIds.length == 1) {
			return StatusMsgHelper.getElementPath(this.workspace, selIds[0]);
		}

		int totalCount = getTotalTaskCount();
		int elemReadCount = getMaxTasksCount();

		boolean multipleViews = !this.taskViewManager.getExtraTaskViews().isEmpty();
		// With MaxTasksCount 500 and 750 tasks in total in a single view, the text is
		// AppointmentHasMoreSingleView filled with 500 and 750. With 400 tasks in total it is an
		// empty string.
		boolean moreTasks = totalCount > elemReadCount;
		String text;
		if (multipleViews) {
			text = (!moreTasks ? this.commonText.getString("AppointmentMultipleViews")
					: this.commonText.getString("AppointmentHasMoreMultipleViews"));
		} else {
			text = (!moreTasks ? "" : this.commonText.getString("AppointmentHasMoreSingleView"));
		}

		return StringUtils.insertParameter(text, elemReadCount, totalCount);
	}

	private int getMaxTasksCount() {
		// The configured maximum number of tasks read; it is compared with the manager's total to
		// decide whether more tasks exist.
		return this.workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.MaxTasksCount");
	}

	private int getTotalTaskCount() {
		return this.taskViewManager.getTotalCount();
	}

	private boolean hasMoreTasks() {
		return getTotalTaskCount() > getMaxTasksCount();
	}

	@Override
	public int getIdAtIndex(int index) {
		return this.appointmentList.getIdAtIndex(index);
	}

	public void selectRow(int row) {
		// Replaces the whole selection with this single row rather than adding to it.
		this.appointmentList.getSelectionModel().setSelectionInterval(row, row);
	}

	public void unSelectRow(int row) {
		this.appointmentList.getSelectionModel().removeSelectionInterval(row, row);
	}

	public boolean isSelectedRow(int index) {
		return this.appointmentList.getSelectionModel().isSelectedIndex(index);
	}

	public boolean isValidIndex(int index) {
		// Valid indexes run from 0 to rowCount - 1 of the list's model.
		return index >= 0 && index < this.appointmentList.getModel().getRowCount();
	}

	public void filterPrioC() {
		this.appointmentList.filterPrioC();
	}

	public void filterPrioA() {
		this.appointmentList.filterPrioA();
	}

	public void filterPrioB() {
		this.appointmentList.filterPrioB();
	}

	@Override
	public boolean refresh(int refreshAction) {
		// The scripts run in a fixed order: before-collect, then collect-workflow, then the
		// inherited refresh, then after-collect. The inherited result is returned unchanged.
		this.workspace.executeScript(ScriptEvents.EVENT_BEFORE_COLLECT_WV);
		this.workspace.executeScript(ScriptEvents.EVENT_COLLECT_WORKFLOW);
		boolean result = super.refresh(refreshAction);
		this.workspace.executeScript(ScriptEvents.EVENT_AFTER_COLLECT_WV);
		return result;
	}

	public void setTasks(AppointmentData[] tasks, boolean updateState) {
		// The list is told whether this view is the active one. The view is marked DONE only when
		// the list reports new tasks, the caller asks for a state update and the view is not
		// currently selected.
		boolean hasNewTasks = this.appointmentList.setTasks(tasks,
				this.workspace.getNavigationBar().getActive() == this);
		if (hasNewTasks && updateState && this.getStatus() != NavigationView.viewState.SELECTED) {
			this.setStatus(NavigationView.viewState.DONE);
		}
	}

	public boolean hasEscalations() {
		AppointmentData appData;
		// Scans every row and returns true at the first task with a node or flow escalation.
		AppointmentList table = (AppointmentList) this.getDisplayComponent();
		for (int i = 0; i < table.getModel().getRowCount(); i++) {
			// hidden column holding the AppointmentData of the row
			appData = (AppointmentData) table.getModel().getValueAt(i, 1002);
			if (appData.getNodeEscalation() || appData.getFlowEscalation()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasWorkflow(int workflowId, int nodeId) {
		return this.appointmentList.hasWorkflow(workflowId, nodeId);
	}

	public boolean hasWorkflow(int workflowId) {
		return this.appointmentList.hasWorkflow(workflowId);
	}

	public void selectWorkflow(int workflowId, int nodeId) {
		this.appointmentList.selectWorkflow(workflowId, nodeId);
	}

	@Override
	public boolean hasContentCount() {
		// The list reports its count as a string, so any value other than "0" counts as content.
		return !"0".equals(this.appointmentList.getContentCount());
	}

	@Override
	public String getContentCountString() {
		return this.appointmentList.getContentCount();
	}

	@Override
	public ParameterScriptEvent.TargetWorkArea getTargetWorkArea() {
		return ParameterScriptEvent.TargetWorkArea.TASKS;
	}

	@Override
	public String getId() {
		// The root view's id is its shortcut alone, and any other view appends the separator and
		// its name, so two non-root views with equal names get equal ids.
		if (this.isRootView()) {
			return SelectionInfo.ViewType.TasksRootView.getShortcut();
		} else {
			return getViewType().getShortcut() + ID_SHORTCUT_SEPARATOR + this.getName();
		}
	}

	@Override
	public void applyViewData() {
		// The table layout is applied first. Each stored entry is then split at '#', the first
		// part choosing reminder or workflow and the second part parsed as the id. For example,
		// "workflow#37" calls selectWorkflow(37), and null entries are skipped.
		TableConfigHelper.setTableConfig((EloTable) this.displayComponent, this.viewConfigData.getTableConfig());
		if (this.viewConfigData.getSelection() != null) {
			for (String currOptPart : this.viewConfigData.getSelection()) {
				if (currOptPart != null) {
					String[] split = currOptPart.split("#");
					String taskType = split[0];
					String taskId = split[1];
					if (taskType.equals("reminder")) {
						this.appointmentList.selectReminder(Integer.valueOf(taskId));
					}
					if (taskType.equals("workflow")) {
						this.appointmentList.selectWorkflow(Integer.valueOf(taskId));
					}
				}
			}

		}
	}

	@Override
	protected void loadOldViewData(Options options, final int viewNr) {
		// Reads the older option layout: the table layout is keyed by viewNr, and the selection is
		// keyed by viewNr minus the bar index of the first task view. For example, viewNr 5 with
		// the first task view at index 3 reads suffix 2.
		this.viewConfigData.setTableConfig(options.getString("EloJ.S.TableConfigTasks" + viewNr));

		int firstTaskViewIndex = viewNr - getFirstTaskViewIndex();
		String modelString = options.getString("EloJ.S.CurrentSelectionAppointment" + firstTaskViewIndex);
		// A missing or empty selection string leaves the stored selection unchanged.
		if (!isValid(modelString)) {
			return;
		}
		// Stored selection entries are separated by the pilcrow character and use the same
		// "type#id" form that applyViewData parses.
		String[] optionParts = modelString.split("\u00b6");
		this.viewConfigData.setSelection(optionParts);
	}

	@Override
	public boolean isRootView() {
		// Only the definition marked as first button is the root, and the root view cannot be
		// closed.
		return this.viewDefinition.isFirstButton();
	}

	@Override
	public boolean isClosable() {
		return !this.isRootView();
	}

	@Override
	public ColorChart getColorChart() {
		// The chart carries the content count and the label color with the value 0, followed by
		// the foreground color of each task row taken from the hidden data column.
		ColorChart cc = new ColorChart();
		cc.setCnt(this.getContentCount());
		AppointmentList table = (AppointmentList) this.getDisplayComponent();
		cc.putColor(ELOColors.label, 0);
		AppointmentData data;
		Color color;
		for (int row = 0; row < table.getModel().getRowCount(); row++) {
			data = (AppointmentData) table.getModel().getValueAt(row, 1002);
			color = data.getForegroundColor();
			cc.putColor(color);
		}
		return cc;
	}

	@Override
	public ViewHeader createHeaderPanel() {
		String type = commonText.getString("Appointment");
		// The root view shows the read and total counts only when the total exceeds MaxTasksCount,
		// and otherwise only the type. Other views show the type with their definition name.
		if (this.getViewType() == SelectionInfo.ViewType.TasksRootView) {
			if (this.hasMoreTasks()) {
				return new ViewHeader(this.workspace, type, this.getMaxTasksCount(), this.getTotalTaskCount(),
						!this.taskViewManager.getExtraTaskViews().isEmpty());
			} else {
				return new ViewHeader(this.workspace, "", type);
			}
		} else {
			String desc = viewDefinition.getName();
			return new ViewHeader(this.workspace, type, desc);
		}
	}
}
