/*
 * Builds the filter bar of the workflow dialog: four titled panels in a row for flow state, user
 * filter, start-date range and view mode, and turns their current settings into FindWorkflowInfo
 * search objects. State changes reach the dialog's workflow list in two ways: actions on the radio
 * buttons and checkboxes, and this panel's own item and focus listeners, which call
 * updateWorkflowList with a fresh getFindWorkflowInfo(). Filter choices live in static fields, so
 * exit() saves them and the next panel's initComponents restores them, except when the dialog is
 * bound to one object (hasObjId). The view mode is read from and written back to the workspace
 * options through FlowViewHelper.
 */
package de.brivetor.client.workflow;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.AclUserKeyComparator;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.TitledPanel;
import de.brivetor.client.guiutil.users.filter.UserFilterComboBox;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.actions.UpdateFlowStateAction;
import de.brivetor.client.workflow.actions.UpdateFlowUserAction;
import de.brivetor.client.workflow.helper.FlowViewHelper;
import de.brivetor.ix.client.FindWorkflowInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.ix.client.WFTypeZ;
import de.brivetor.plaf.ELOColors;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel for settings of the workflow display.
 * Display shows different panels side by side:
 * <ul>
 * <li>State: Radio buttons for active, finished and all flows</li>
 * <li>Users: Radio buttons for owner, node user and active node user and combo box with users and groups</li>
 * <li>Date time: Labels and DateTextFields for time period values</li>
 * <li>Display: Toggle buttons to display flow, list, formular or none</li>
 * </ul>
 */
public class WorkflowOptionsPanel extends EloPanel implements
		ItemListener, FocusListener {

	private static final long serialVersionUID = -2887417909892919075L;
	private static Log log = LogFactory.getLog(WorkflowOptionsPanel.class);

	/**
	 * Static, so these values outlive one dialog: exit() writes them and the create methods of the
	 * next instance read them back. userSelection codes 0 owner, 1 node user, 2 active node user;
	 * stateSelection codes 0 active, 1 finished, 2 all. Each constructor overwrites the shared
	 * hasObjId.
	 */
	private static Date fromDate = null;
	private static Date toDate = null;
	private static int userSelection = 0;
	private static Object userName = null;
	private static int stateSelection = 0;
	private static boolean onlyEscalations = false;
	private static boolean withIndexing = false;
	// a dialog can have one workflow assigned to display
	private static boolean hasObjId = false;

	/**
	 * Instance initializers run before the constructor body, so these bundles, cc and viewChanged
	 * are ready when initComponents looks up texts and wires buttons.
	 */
	private ResourceBundle workflowText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Workflow");
	private ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");
	private ResourceBundle ribbonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Ribbon");
	private ResourceBundle indexDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.IndexDialog");
	private ResourceBundle importExportText = ResourceBundle
			.getBundle("de.brivetor.client.translate.ImportExport");

	/**
	 * Set once in the constructor before initComponents; every child component registers
	 * keyListener, so it must not be read earlier.
	 */
	private Workspace workspace;
	private FlowDesignDialog parentDialog;
	private KeyListener keyListener;

	private JPanel statePanel;
	private JRadioButton activeRadioButton;
	private JRadioButton finishedRadioButton;
	private JRadioButton allWorkflowsRadioButton;
	private JCheckBox overTimeLimitCheckBox;

	private JPanel usersPanel;
	private JRadioButton ownerRadioButton;
	private JRadioButton nodeUserRadioButton;
	private JRadioButton nodeActiveUserRadioButton;
	private UserFilterComboBox usersComboBox;

	private JPanel datePanel;

	private JPanel listViewTitlePanel;

	private JLabel fromLabel;
	private DateTextField fromDateField;

	private JLabel toLabel;
	private DateTextField toDateField;

	private JToggleButton wfViewDiagramButton;
	private JToggleButton wfViewListButton;
	private JToggleButton wfViewFormularButton;
	private JToggleButton wfViewNoneButton;

	/**
	 * One shared CellConstraints instance; each cc.xy call sets and returns it, so it is only
	 * valid until the next call and must be used right away in add().
	 */
	private CellConstraints cc = new CellConstraints();

	/**
	 * The constant names double as button names, tooltip key parts and icon key parts (see
	 * createTypeButton), so renaming a constant changes all three lookups.
	 */
	public static enum VIEW_MODE {
		DIAGRAM, LIST, FORMULAR, NONE
	}

	/**
	 * Current display mode; loaded from the workspace options in the constructor and changed only
	 * by viewChanged.
	 */
	private VIEW_MODE viewMode;

	/**
	 * Creates the panel, doesn't trigger any update of views.
	 * 
	 * @param workspace - parent workspace
	 * @param parentDialog - parent flow design dialog, which
	 *        have access to option panel and its children functions
	 */
	public WorkflowOptionsPanel(Workspace workspace,
			FlowDesignDialog parentDialog) {
		// Ten columns: the four titled panels sit in columns 2, 4, 6 and 8, with the user panel in
		// the growing column 4 and a 0dlu:grow filler in column 9 taking spare width; one growing
		// row holds them all.
		super(
				"5dlu, default, 7dlu, default:grow, 7dlu, default, 7dlu, default, 0dlu:grow, 5dlu",
				"5dlu, fill:default:grow, 0dlu");
		this.workspace = workspace;
		this.parentDialog = parentDialog;
		keyListener = parentDialog.getKeyListener();

		// Object ids of 2 and up count as a dialog bound to one workflow object, which turns off
		// restoring and saving the static filter state.
		hasObjId = parentDialog.getObjId() > 1;

		// Must be set before initComponents, because createViewModePanel switches on viewMode to
		// preselect a toggle button.
		viewMode = FlowViewHelper.getViewModeFromOption(workspace);

		initComponents();
	}

	/**
	 * Prepare for close, dispose and finish.
	 */
	public void exit() {
		// A dialog bound to one object started with forced settings (all flows, node user, empty
		// dates), so saving them would overwrite the user's normal filter for later dialogs.
		if (hasObjId)
			return;
		// remember the filter settings for the next dialog
		toDate = toDateField.getDate();
		fromDate = fromDateField.getDate();

		// The radio groups are mapped back to the same integer codes that createFlowStatePanel and
		// the user radio creators switch on.
		if (nodeActiveUserRadioButton.isSelected()) {
			userSelection = 2;
		} else if (nodeUserRadioButton.isSelected()) {
			userSelection = 1;
		} else {
			userSelection = 0;
		}

		if (allWorkflowsRadioButton.isSelected()) {
			stateSelection = 2;
		} else if (finishedRadioButton.isSelected()) {
			stateSelection = 1;
		} else {
			stateSelection = 0;
		}

		// The selected UserName object itself is kept; createUsersComboBoxPanel later passes it to
		// setSelectedItem, so restoring depends on that item matching an entry of the refilled
		// list.
		userName = usersComboBox.getSelectedItem();
		onlyEscalations = overTimeLimitCheckBox.isSelected();
		withIndexing = indexingCheckBox.isSelected();
	}

	/**
	 * Constructs, creates and adds components and layout.
	 */
	private void initComponents() {
		log.debug("called");
		// Only the first dialog, or one after exit() saved a null date, gets the default; the
		// result is stored in the static field, so it carries over. Example: opened any day at
		// 15:30, fromDate becomes the same weekday a week earlier at 00:00:00.000.
		if (fromDate == null) {
			// default start date is seven days ago at 0 o'clock
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -7);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			fromDate = cal.getTime();
		}

		// Key events on the panel itself are forwarded to the dialog's listener, as on every child
		// below.
		addKeyListener(keyListener);
		setBackground(ELOColors.DIALOG_SUBPANEL);
		setOpaque(true);

		statePanel = createFlowStatePanel();
		usersPanel = createUsersPanel();
		datePanel = createDatePanel();
		listViewTitlePanel = createListViewTitlePanel();

		// Column indexes match the even columns of the layout set in the constructor.
		add(statePanel,      cc.xy      (2, 2));
		add(usersPanel,      cc.xy      (4, 2));
		add(datePanel,       cc.xy      (6, 2));
		add(listViewTitlePanel, cc.xy   (8, 2));
	}

	/**
	 * Left part to show active, finished and all flows flow type radio button group,
	 * the GUI is suggested by a titled border panel.
	 * 
	 * @return titled panel with flow type buttons
	 */
	private JPanel createFlowStatePanel() {
		log.debug("called");
		// Two columns: radio buttons in column 2, the two checkboxes beside them in column 4.
		JPanel flowStatePanel = new TitledPanel(
				"0dlu, default, 3dlu, default, 1dlu",
				"default, default, default, 4dlu",
				workflowText.getString("State"), true);
		flowStatePanel.addKeyListener(keyListener);
		ButtonGroup flowStateGroup = new ButtonGroup();
		createActiveRadioButton(flowStatePanel, flowStateGroup);
		createFinishedRadioButton(flowStatePanel, flowStateGroup);
		createAllFlowsRadioButton(flowStatePanel, flowStateGroup);
		// In object and sub-workflow mode the saved state choice is ignored; the sub-workflow case
		// is checked here as well as hasObjId.
		if (hasObjId
				|| parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.SHOW_SUBWORKFLOWS) {
			// if we show workflow of specified objId or subords of a 
			// chosen workflow id, we show all child flows (not only one finished or active), 
			// to extend informations for supervisor
			allWorkflowsRadioButton.setSelected(true);
		} else {
			// remember last flow state filter selection
			switch (stateSelection) {
			// setSelected does not fire an ActionEvent, so restoring the choice does not run
			// UpdateFlowStateAction or reload the list.
			case 0:
				activeRadioButton.setSelected(true);
				break;
			case 1:
				finishedRadioButton.setSelected(true);
				break;
			case 2:
				allWorkflowsRadioButton.setSelected(true);
				break;
			}
		}
		// Created after the radio buttons so that rows 1 and 2 of column 4 sit next to active and
		// finished.
		createOverTimeLimitCheckBox(flowStatePanel);
		createWithIndexingCheckBox(flowStatePanel);
		return flowStatePanel;
	}

	/**
	 * Radio button to show only active workflow instances.
	 * Action adds reload of workflow list
	 * 
	 * @param flowStatePanel - parent panel of the radio buttons
	 * @param flowStateGroup - button group for all three buttons in parent panel
	 */
	private void createActiveRadioButton(JPanel flowStatePanel,
			ButtonGroup flowStateGroup) {
		log.debug("called");
		activeRadioButton = new JRadioButton(
				workflowText.getString("FlowStateActive"));
		activeRadioButton.addKeyListener(keyListener);
		activeRadioButton.setAction(new UpdateFlowStateAction(workspace,
				UpdateFlowStateAction.FLOW_STATE.ACTIVE, parentDialog));
		activeRadioButton.setForeground(ELOColors.getText(getBackground()));
		flowStateGroup.add(activeRadioButton);
		flowStatePanel.add(activeRadioButton, cc.xy(2, 1));
	}

	/**
	 * Radio button to show only finished workflow instances.
	 * Action adds reload of workflow list
	 * 
	 * @param flowStatePanel - parent panel of the radio buttons
	 * @param flowStateGroup - button group for all three buttons in parent panel
	 */
	private void createFinishedRadioButton(JPanel flowStatePanel,
			ButtonGroup flowStateGroup) {
		log.debug("called");
		finishedRadioButton = new JRadioButton(
				workflowText.getString("FlowStateFinished"));
		finishedRadioButton.addKeyListener(keyListener);
		finishedRadioButton.setAction(new UpdateFlowStateAction(workspace,
				UpdateFlowStateAction.FLOW_STATE.FINISHED, parentDialog));
		finishedRadioButton.setForeground(ELOColors.getText(getBackground()));
		flowStateGroup.add(finishedRadioButton);
		flowStatePanel.add(finishedRadioButton, cc.xy(2, 2));
	}

	/**
	 * Radio button to show all workflow instances.
	 * Action adds reload of workflow list
	 * 
	 * @param flowStatePanel - parent panel of the radio buttons
	 * @param flowStateGroup - button group for all three buttons in parent panel
	 */
	private void createAllFlowsRadioButton(JPanel flowStatePanel,
			ButtonGroup flowStateGroup) {
		log.debug("called");
		allWorkflowsRadioButton = new JRadioButton(
				workflowText.getString("FlowStateAll"));
		allWorkflowsRadioButton.addKeyListener(keyListener);
		allWorkflowsRadioButton.setAction(new UpdateFlowStateAction(workspace,
				UpdateFlowStateAction.FLOW_STATE.ALL, parentDialog));
		allWorkflowsRadioButton.setForeground(ELOColors.getText(getBackground()));
		flowStateGroup.add(allWorkflowsRadioButton);
		flowStatePanel.add(allWorkflowsRadioButton, cc.xy(2, 3));
	}

	/**
	 * Checkbox to show only over time limit workflow instances.
	 * Action reloads workflow list.
	 * 
	 * @param flowStatePanel - parent panel with flow state radio button group
	 */
	private void createOverTimeLimitCheckBox(JPanel flowStatePanel) {
		log.debug("called");
		// Unlike the state radios, this checkbox restores its remembered value itself, and object
		// mode does not reset it.
		overTimeLimitCheckBox = new JCheckBox(
				workflowText.getString("FlowStateOverTimeLimit"));
		overTimeLimitCheckBox.setSelected(onlyEscalations);
		overTimeLimitCheckBox.addKeyListener(keyListener);
		overTimeLimitCheckBox.setAction(new UpdateFlowStateAction(workspace,
				UpdateFlowStateAction.FLOW_STATE.OVER_TIME_LIMIT, parentDialog));
		overTimeLimitCheckBox.setForeground(ELOColors.getText(getBackground()));
		flowStatePanel.add(overTimeLimitCheckBox, cc.xy(4, 1));
	}
	
	/**
	 * Holds the with-indexing choice; read by withIndexing() and by the listener below.
	 */
	private JCheckBox indexingCheckBox;
	
	/**
	 * Checkbox for the with indexing option.
	 * Action reloads workflow list and remembers the selection.
	 * 
	 * @param flowStatePanel - parent panel with flow state radio button group
	 */
	private void createWithIndexingCheckBox(JPanel flowStatePanel) {
		log.debug("called");
		indexingCheckBox = new JCheckBox(
				workflowText.getString("FlowStateWithIndexing"));
		indexingCheckBox.setSelected(withIndexing);
		indexingCheckBox.addKeyListener(keyListener);
		indexingCheckBox.setSelected(globalWithIndexing);
		final WorkflowOptionsPanel parent = this;
		// A plain listener rather than an UpdateFlowStateAction: it reloads the list with the
		// current options and then stores the new choice in the static globalWithIndexing for the
		// next dialog.
		indexingCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				parentDialog.getFlowListPanel().updateWorkflowList(
						parent.getFindWorkflowInfo(), true);
				globalWithIndexing = indexingCheckBox.isSelected();
			}
		});
		indexingCheckBox.setForeground(ELOColors.getText(getBackground()));
		flowStatePanel.add(indexingCheckBox, cc.xy(4, 2));
	}
	
	/**
	 * Static, so the last with-indexing choice is shared by all later instances;
	 * createWithIndexingCheckBox reads it after the selection from withIndexing, so this value
	 * decides the initial state.
	 */
	private static boolean globalWithIndexing = false;

	/**
	 * Tells whether the with indexing option is selected.
	 * @return - true iff the indexing checkbox is selected
	 */
	public boolean withIndexing() {
		// Reads the live checkbox, not the static copies, so it reflects the current dialog even
		// before exit().
		return indexingCheckBox.isSelected();
	}

	/**
	 * Users panel. The panel contains a combo box which allows for selection
	 * of users on workflow section and three radio buttons for owner, node user
	 * and active node user.
	 * Not only elo users but also groups are allowed to filter for.
	 * 
	 * @return titled panel to choose a workflow part
	 */
	private JPanel createUsersPanel() {
		log.debug("called");
		// The combo box panel takes the growing column 2 across all three rows, and the radio
		// buttons stack in column 6.
		JPanel flowUserPanel = new TitledPanel(
				"0dlu, default:grow, 3dlu, 1dlu, 2dlu, default, 1dlu",
				"default, default, default:grow, 5dlu",
				workflowText.getString("DetailUser"), true);
		flowUserPanel.addKeyListener(keyListener);
		flowUserPanel.setForeground(ELOColors.getText(getBackground()));
		ButtonGroup flowUserButtonGroup = new ButtonGroup();
		createOwnerRadioButton(flowUserPanel, flowUserButtonGroup);
		createNodeUserRadioButton(flowUserPanel, flowUserButtonGroup);
		createActiveNodeUserRadioButton(flowUserPanel, flowUserButtonGroup);
		createUsersComboBoxPanel(flowUserPanel);
		return flowUserPanel;
	}

	/**
	 * Radio button to filter workflow depending on owner selected
	 * from combo box.
	 * Action updates workflow list.
	 * 
	 * @param flowUserPanel -parent panel, needs three radio buttons
	 * @param flowUserButtonGroup - group to sign all three radio buttons one partial selection
	 */
	private void createOwnerRadioButton(JPanel flowUserPanel,
			ButtonGroup flowUserButtonGroup) {
		log.debug("called");
		ownerRadioButton = new JRadioButton(
				commonText.getString("HeaderFLOW_OWNER"));
		ownerRadioButton.addKeyListener(keyListener);
		ownerRadioButton.setAction(new UpdateFlowUserAction(workspace,
				UpdateFlowUserAction.FLOW_USER.OWNER, parentDialog));
		// Object mode forces the node-user button (see createNodeUserRadioButton); otherwise code
		// 0 from exit() selects the owner button.
		ownerRadioButton.setSelected(hasObjId ? false : userSelection == 0);
		ownerRadioButton.setForeground(ELOColors.getText(getBackground()));
		flowUserButtonGroup.add(ownerRadioButton);
		flowUserPanel.add(ownerRadioButton, cc.xy(6, 1));
	}

	/**
	 * Radio button to decide whether flow on user relevant node
	 * should be seen or not.
	 * Action updates workflow list.
	 * 
	 * @param flowUserPanel -parent panel, needs three radio buttons
	 * @param flowUserButtonGroup - group to sign all three radio buttons one partial selection
	 */
	private void createNodeUserRadioButton(JPanel flowUserPanel,
			ButtonGroup flowUserButtonGroup) {
		log.debug("called");
		nodeUserRadioButton = new JRadioButton(
				workflowText.getString("NodeUser"));
		nodeUserRadioButton.addKeyListener(keyListener);
		nodeUserRadioButton.setAction(new UpdateFlowUserAction(workspace,
				UpdateFlowUserAction.FLOW_USER.NODE_USER, parentDialog));
		// True in object mode regardless of the saved code, so a bound dialog always filters by
		// node user.
		nodeUserRadioButton.setSelected(hasObjId ? true : userSelection == 1);
		nodeUserRadioButton.setForeground(ELOColors.getText(getBackground()));
		flowUserButtonGroup.add(nodeUserRadioButton);
		flowUserPanel.add(nodeUserRadioButton, cc.xy(6, 2));
	}

	/**
	 * Radio button to allow filter for workflow user active on user
	 * relevant section.
	 * Action updates workflow list.
	 * 
	 * @param flowUserPanel -parent panel, needs three radio buttons
	 * @param flowUserButtonGroup - group to sign all three radio buttons one partial selection
	 */
	private void createActiveNodeUserRadioButton(JPanel flowUserPanel,
			ButtonGroup flowUserButtonGroup) {
		log.debug("called");
		nodeActiveUserRadioButton = new JRadioButton(
				workflowText.getString("NodeActiveUser"));
		nodeActiveUserRadioButton.addKeyListener(keyListener);
		nodeActiveUserRadioButton.setAction(new UpdateFlowUserAction(
				workspace, UpdateFlowUserAction.FLOW_USER.NODE_ACTIVE_USER, parentDialog));
		nodeActiveUserRadioButton.setSelected(hasObjId ? false : userSelection == 2);
		nodeActiveUserRadioButton.setForeground(ELOColors.getText(getBackground()));
		flowUserButtonGroup.add(nodeActiveUserRadioButton);
		flowUserPanel.add(nodeActiveUserRadioButton, cc.xy(6, 3));
	}

	/**
	 * Left part of the users panel to choose workflow section, used to filter workflows.
	 * Combo box for selection of users (first item is all users, the 
	 * other ones are only elo users and groups).
	 * 
	 * @param flowUserPanel - parent panel to append user combo box panel
	 */
	private void createUsersComboBoxPanel(JPanel flowUserPanel) {
		log.debug("called");
		EloPanel usersComboBoxPanel = new EloPanel(
				"default, 2dlu, fill:pref:grow, 2dlu, default",
				"2dlu, default, 2dlu, default");
		usersComboBoxPanel.addKeyListener(keyListener);
		usersComboBoxPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
		// The combo box receives the workspace, and its prompt text is set before items are added.
		usersComboBox = new UserFilterComboBox(workspace);
		usersComboBox.setPrompt(workflowText.getString("AllUsersAndGroupsPrompt"));
		// Registers the dialog itself as key listener, as the date labels do, instead of the
		// keyListener field used elsewhere.
		usersComboBox.addKeyListener(parentDialog);
		fillUsersComboBox();
		// Restoring runs before the item listener is added, so neither filling nor restoring
		// triggers itemStateChanged and a list reload.
		if (!hasObjId && userName != null) {
			usersComboBox.setSelectedItem(userName);
		}
		// A fixed minimum width of 195 keeps the box readable when the growing column shrinks; the
		// preferred height is kept.
		Dimension dim = usersComboBox.getPreferredSize();
		dim.width = 195;
		usersComboBox.setMinimumSize(dim);
		// From here on every selection change reloads the list through itemStateChanged.
		usersComboBox.addItemListener(this);
		usersComboBoxPanel.add(usersComboBox, cc.xyw(1, 4, 5));
		// spans the three rows of the radio buttons
		flowUserPanel.add(usersComboBoxPanel, cc.xywh(2, 1, 1, 3));
	}

	/**
	 * Fills selectable options of combo box.
	 * First an item, which has no user name and will not be interpreted as user.
	 * Then all users and after them all groups.
	 */
	private void fillUsersComboBox() {
		log.debug("called");
		// The false argument is passed straight to the list cache. Entries of any type other than
		// 0 or 1 are left out of the combo box.
		UserName[] usersAndGroups = workspace.getConnectionInfo().getListCache()
				.getUsersAndGroups(false);
		Vector<UserName> users = new Vector<UserName>();
		Vector<UserName> groups = new Vector<UserName>();
		for (int i = 0; i < usersAndGroups.length; i++) {
			UserName userName = usersAndGroups[i];
			// type 1: user, type 0: group
			if (userName.getType() == 1) {
				users.add(userName);
			}
			if (userName.getType() == 0) {
				groups.add(userName);
			}
		}
		// Users and groups are sorted separately with the same comparator so that all users come
		// before all groups.
		Collections.sort(users, new AclUserKeyComparator());
		Collections.sort(groups, new AclUserKeyComparator());
		// The all-users entry only has a name; getSelectedUserId and findIndex recognise it by
		// comparing that name with the same localized text, not by id.
		UserName allUsersItem = new UserName();
		allUsersItem.setName(workflowText.getString("AllUsers"));
		usersComboBox.addItem(allUsersItem);
		for (int i = 0; i < users.size(); i++) {
			usersComboBox.addItem(users.get(i));
		}
		for (int i = 0; i < groups.size(); i++) {
			usersComboBox.addItem(groups.get(i));
		}
	}

	/**
	 * Panel to decide time period visibility values, contains two labels
	 * and two textfields with DateTimeField functionality. Two labels
	 * symbolize start date value on top and end date on down.
	 * 
	 * @return titled panel, which displaying both DateTimevalues in text fields
	 */
	private JPanel createDatePanel() {
		log.debug("called");
		// Two rows: from label and field in row 2, to label and field in row 4, with labels in
		// column 2 and fields in column 4.
		JPanel flowDatePanel = new TitledPanel(
				"0dlu, default, 2dlu, default, 3dlu",
				"2dlu, default, 2dlu, default, 4dlu",
				commonText.getString("HeaderFLOW_START_DATE"), true);
		flowDatePanel.addKeyListener(keyListener);
		flowDatePanel.setForeground(ELOColors.getText(getBackground()));
		createFromDateLabel(flowDatePanel);
		createFromDateTextField(flowDatePanel);
		createToDateLabel(flowDatePanel);
		createToDateTextField(flowDatePanel);
		return flowDatePanel;
	}

	private void createFromDateLabel(JPanel flowDatePanel) {
		log.debug("called");
		fromLabel = new JLabel(
				importExportText.getString("ImportThreadProcessedElementsOf"));
		fromLabel.addKeyListener(parentDialog);
		flowDatePanel.add(fromLabel, cc.xy(2, 2));
	}

	/**
	 * Text field to with DateTimeField functionality, to show date and time value.
	 *
	 * @param flowDatePanel - parent to add text field.
	 */
	private void createFromDateTextField(JPanel flowDatePanel) {
		log.debug("called");
		fromDateField = new DateTextField(workspace);
		// In object mode the field is left unset, so the search has no start-date limit from this
		// field.
		if (!hasObjId)
			fromDateField.setDate(fromDate);
		fromDateField.addKeyListener(keyListener);
		fromDateField.addFocusListener(this);
		// Preferred and minimum width are both pinned to 100 so the field keeps its size whatever
		// the layout does.
		Dimension dim = fromDateField.getPreferredSize();
		dim.width = 100;
		fromDateField.setPreferredSize(dim);
		fromDateField.setMinimumSize(dim);
		flowDatePanel.add(fromDateField, cc.xy(4, 2));
	}

	private void createToDateLabel(JPanel flowDatePanel) {
		log.debug("called");
		toLabel = new JLabel(indexDialogText.getString("ToDate"));
		toLabel.addKeyListener(parentDialog);
		flowDatePanel.add(toLabel, cc.xy(2, 4));
	}

	/**
	 * Text field with DateTimeField functionality, to show second date and time value.
	 *
	 * @param flowDatePanel - parent to add text field.
	 */
	private void createToDateTextField(JPanel flowDatePanel) {
		log.debug("called");
		toDateField = new DateTextField(workspace);
		// Same as the from field: the remembered to date is shown only outside object mode.
		if (!hasObjId)
			toDateField.setDate(toDate);
		toDateField.addKeyListener(keyListener);
		toDateField.addFocusListener(this);
		Dimension dim = toDateField.getPreferredSize();
		dim.width = 100;
		toDateField.setPreferredSize(dim);
		toDateField.setMinimumSize(dim);
		flowDatePanel.add(toDateField, cc.xy(4, 4));
	}

	/**
	 * Panel in a titled panel with all choosable toggle buttons.
	 * 
	 * List with workflows will be displayed as table, a graphical flow
	 * instance with nodes and edges, an expanded formular of current
	 * workflow and alternatively without any displaying at all.
	 * 
	 * @return tiled panel, which contains vertically centered toggle button panel
	 */
	private JPanel createListViewTitlePanel() {
		log.debug("called");
		// The false flag is passed to TitledPanel while the other three panels pass true; the
		// 5dlu:grow row below the buttons takes the spare height.
		JPanel viewModePanel = new TitledPanel(
			"0dlu, fill:default",
			"2dlu, fill:default, 5dlu:grow",
			ribbonText.getString("BandDisplay"), false);
		viewModePanel.add(createViewModePanel(), cc.xy(2, 2));
		viewModePanel.setForeground(ELOColors.getText(getBackground()));
		log.debug("min : " + viewModePanel.getMinimumSize().width);
		return viewModePanel;
	}

	/**
	 * Panel, to decide how current workflow will be displayed on actual GUI.
	 * 
	 * @return small panel with four toggle buttons inside for diagram,
	 *         list view, formular view and no view
	 */
	private JPanel createViewModePanel() {
		log.debug("called");
		// Four toggle buttons in the even columns of one row, separated by 3dlu gaps.
		JPanel typePanel = new EloPanel(
				"3dlu, default, 3dlu, default, 3dlu, default, 3dlu, default, 3dlu",
				"3dlu, default, 3dlu");
		typePanel.setBackground(ELOColors.DIALOG_SUBPANEL);
		ButtonGroup buttonGroup = new ButtonGroup();
		JToggleButton buttonDiagram = wfViewDiagramButton = createTypeButton(buttonGroup,
				VIEW_MODE.DIAGRAM);
		typePanel.add(buttonDiagram, cc.xy(2, 2));
		JToggleButton buttonList = wfViewListButton = createTypeButton(buttonGroup,
				VIEW_MODE.LIST);
		typePanel.add(buttonList, cc.xy(4, 2));
		JToggleButton buttonForm = wfViewFormularButton = createTypeButton(buttonGroup,
				VIEW_MODE.FORMULAR);
		typePanel.add(buttonForm, cc.xy(6, 2));
		JToggleButton buttonNone = wfViewNoneButton = createTypeButton(buttonGroup,
				VIEW_MODE.NONE);
		typePanel.add(buttonNone, cc.xy(8, 2));

		// Like the radio buttons, setSelected fires no ActionEvent, so preselecting the stored
		// mode does not run viewChanged or write the option back.
		switch (viewMode) {
		case DIAGRAM:
			buttonDiagram.setSelected(true);
			break;
		case LIST:
			buttonList.setSelected(true);
			break;
		case FORMULAR:
			buttonForm.setSelected(true);
			break;
		case NONE:
			buttonNone.setSelected(true);
			break;
		};
		return typePanel;
	}
	
	/**
	 * Creates one toggle button for workflow view to select infrastructure of display.
	 * Is contained by view mode area buttons and combined to one group which will carry
	 * a selection.
	 * 
	 * @param buttonGroup - parent type group
	 * @param viewMode - current mode of the button
	 * @return created toggle button to enter as part of a view mode layout
	 */
	private JToggleButton createTypeButton(ButtonGroup buttonGroup, VIEW_MODE viewMode) {
		// Example for DIAGRAM: name "DIAGRAM", tooltip key "viewmode_DIAGRAM_tooltip" and icon key
		// "wfViewDIAGRAM". The name is what viewChanged reads to find the mode.
		JToggleButton button = new JToggleButton();
		String resText = "viewmode_" + viewMode.name();
		button.setName(viewMode.name());
		button.setEnabled(true);
		button.setToolTipText(workflowText.getString(resText + "_tooltip"));
		// viewChanged is an instance field initialized before the constructor body, so it is
		// already set when initComponents reaches here.
		button.addActionListener(viewChanged);
		button.setIcon(ImageCache.getImageIcon("wfView" + viewMode.name()));
		// text under icon
		button.setVerticalTextPosition( AbstractButton.BOTTOM );
	    button.setHorizontalTextPosition( AbstractButton.CENTER );
		buttonGroup.add(button);
		return button;
	}
	
	/**
	 * Implementation of action will be triggered, if one of view mode toggle button
	 * is pressed. Display mode will be changed.
	 */
	private ActionListener viewChanged = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// The source is always one of the four toggle buttons from createTypeButton, whose
			// name is a VIEW_MODE constant, so valueOf succeeds.
			String selection = ((JToggleButton) arg0.getSource()).getName();
			log.info("Switch to " + selection);
			viewMode = VIEW_MODE.valueOf(selection);
			// viewMode is set before this call so the list panel sees the new mode through the
			// is...Selected methods; the option is saved afterwards.
			parentDialog.getFlowListPanel().updateFlowViewComponent();
			FlowViewHelper.setViewModeInOption(workspace, viewMode);
		}
	};

	/**
	 * Returns the start date of the from field.
	 * 
	 * @return ISO date string from start text field (without dashes)
	 */
	public String getFromStartDateIso() {
		// Date part only, unlike the date-and-time strings used for the search range.
		return fromDateField.getIsoDate();
	}

	protected DateTextField getFromDateTextField() {
		return fromDateField;
	}

	protected JToggleButton getFlowViewButton() {
		return wfViewDiagramButton;
	}

	protected JToggleButton getListViewButton() {
		return wfViewListButton;
	}

	protected JToggleButton getFormularViewButton() {
		return wfViewFormularButton;
	}

	protected JToggleButton getNoViewButton() {
		return wfViewNoneButton;
	}

	protected DateTextField getToDateTextField() {
		return toDateField;
	}

	/**
	 * Returns the radio button to show active flows.
	 * 
	 * @return active flows radio button
	 */
	public JRadioButton getActiveFlowsButton() {
		return activeRadioButton;
	}

	/**
	 * Returns the radio button to show finished flows.
	 * 
	 * @return finished flows radio button
	 */
	public JRadioButton getFinishedFlowsButton() {
		return finishedRadioButton;
	}

	/**
	 * Returns the radio button to show all records of workflow list.
	 * 
	 * @return radio button with all workflows
	 */
	public JRadioButton getAllWorkflowsButton() {
		return allWorkflowsRadioButton;
	}

	/**
	 * Returns checkbox with enabled state of escalation.
	 * 
	 * @return checkbox to only show workflows with escalated nodes
	 */
	public JCheckBox getOverTimeLimitCheckbox() {
		return overTimeLimitCheckBox;
	}

	/**
	 * Returns combo box with elo users and groups, to select in workflow.
	 * 
	 * @return users and groups combo box
	 */
	protected JComboBox<UserName> getUsersComboBox() {
		return usersComboBox;
	}

	protected JRadioButton getOwnerRadioButton() {
		return ownerRadioButton;
	}

	protected JRadioButton getNodeUserRadioButton() {
		return nodeUserRadioButton;
	}

	/**
	 * Set radio buttons only enabled or disabled. Used if users combo box
	 * activation decides about option availability.
	 * 
	 * @param enabled should be enabled flag
	 */
	public void setRadioButtonsEnabled(boolean enabled) {
		// Only the three user-role radios; the combo box and state buttons keep their state.
		ownerRadioButton.setEnabled(enabled);
		nodeUserRadioButton.setEnabled(enabled);
		nodeActiveUserRadioButton.setEnabled(enabled);
	}

	/**
	 * Returns filter array to display lists with active and/or finished workflows.
	 * May save information filtered for finished workflows in second array element
	 * or may combine it to one filter information in only one array element.
	 * 
	 * @return
	 *         array of workflow search options
	 */
	public FindWorkflowInfo[] getFindWorkflowInfo() {
		log.debug("called");
		FindWorkflowInfo findWorkflowInfo = getSingleFindWorkflowInfo();

		// Always two slots: slot 0 holds the main search, slot 1 a second search for finished
		// flows or null.
		FindWorkflowInfo[] allFindFlowInfos = new FindWorkflowInfo[2];
		// set first info, which will be changed by reference, if
		// only one type is chosen 
		allFindFlowInfos[0] = findWorkflowInfo;

		// With "all" selected getSingleFindWorkflowInfo sets type ACTIVE, so the second search is
		// switched to FINISHED and the result is [ACTIVE search, FINISHED search]; the
		// FINISHED-to-ACTIVE branch covers a first search that came out finished.
		if (allWorkflowsRadioButton.isSelected()) {
			// add other workflow type, which is not selected in info above
			FindWorkflowInfo secondFindWorkflowInfo = getSingleFindWorkflowInfo();
			// set inverse type of first filter
			WFTypeZ type = findWorkflowInfo.getType();
			if (type == WFTypeC.ACTIVE)
				secondFindWorkflowInfo.setType(WFTypeC.FINISHED);
			if (type == WFTypeC.FINISHED)
				secondFindWorkflowInfo.setType(WFTypeC.ACTIVE);
			allFindFlowInfos[1] = secondFindWorkflowInfo;
		} else
			allFindFlowInfos[1] = null;

		return allFindFlowInfos;
	}

	/**
	 * Constructs workflow parameter from current options.
	 * 
	 * @return workflow search object
	 */
	public FindWorkflowInfo getSingleFindWorkflowInfo() {
		log.debug("called");
		// Builds a new object on each call, so the two searches from getFindWorkflowInfo share no
		// state.
		FindWorkflowInfo findWorkflowInfo = new FindWorkflowInfo();
		// In sub-workflow mode the parent flow id is sent as the name; the type set here is
		// overwritten below whenever any state radio is selected.
		if (parentDialog.getDialogMode() == FlowDesignDialog.FlowDesignMode.SHOW_SUBWORKFLOWS) {
			// show just only one and only his children,
			// means we don't have to detect type
			findWorkflowInfo.setName(Integer.toString(parentDialog.getFlowId()));
			findWorkflowInfo.setType(WFTypeC.ACTIVE);
		}
		// Unlike hasObjId, any positive object id restricts the search here.
		int objId = parentDialog.getObjId();
		if (objId > 0)
			// search only one workflow
			findWorkflowInfo.setObjId(Integer.toString(objId));
		
		// only one of three selection should be on
		if (activeRadioButton.isSelected() || allWorkflowsRadioButton.isSelected()) {
			// "All" is sent as ACTIVE here; getFindWorkflowInfo adds the FINISHED half.
			findWorkflowInfo.setType(WFTypeC.ACTIVE);
		}
		if (finishedRadioButton.isSelected()) {
			findWorkflowInfo.setType(WFTypeC.FINISHED);
		}
		// Always written, so the flag never keeps a value from an earlier search object.
		if (overTimeLimitCheckBox.isSelected()) {
			findWorkflowInfo.setOverTimeLimit(true);
		} else {
			findWorkflowInfo.setOverTimeLimit(false);
		}

		String[] selUserId = getSelectedUserId();
		// null means the all-users entry, a "-1" array means no selection; both leave the search
		// without any user restriction.
		if (selUserId == null || selUserId[0].equals("-1")) {
			findWorkflowInfo.setUserIds(null);
		} else {
			// The selected id is then placed in exactly one of owner, active-user or user ids
			// according to the selected role radio; the later branches set the other two to null,
			// so this first call only matters when the node-user radio is selected.
			findWorkflowInfo.setUserIds(selUserId);
			if (ownerRadioButton.isSelected()) {
				findWorkflowInfo.setOwnerIds(selUserId);
			} else {
				findWorkflowInfo.setOwnerIds(null);
			}
			if (nodeActiveUserRadioButton.isSelected()) {
				findWorkflowInfo.setActiveUserIds(selUserId);
			} else {
				findWorkflowInfo.setActiveUserIds(null);
			}
			if (nodeUserRadioButton.isSelected()) {
				findWorkflowInfo.setUserIds(selUserId);
			} else {
				findWorkflowInfo.setUserIds(null);
			}
		}

		String startDateIso = null;

		// from and to time period values, which were set in dialog
		String fromIsoDate = fromDateField.getIsoDateAndTime();
		String toIsoDate = toDateField.getIsoDateAndTime();

		// Expects the yyyyMMddHHmmss layout: a to value of YYYYMMDD000000 is read as a whole day
		// and becomes YYYYMMDD235959, so flows started on that day are included.
		if (!toIsoDate.equals("")
				&& toIsoDate.substring(8, 14).equals("000000")) {
			// we have a date without time, so up to end of date
			toIsoDate = toIsoDate.substring(0, 8) + "235959";
		}

		// Range syntax with "...": from only gives "from...", to only gives "...to", both give
		// "from...to", and neither leaves startDateIso null so no date filter is sent.
		if (fromIsoDate.equals("") == false && toIsoDate.equals("")) {
			startDateIso = fromIsoDate + "...";
		}
		if (fromIsoDate.equals("") && toIsoDate.equals("") == false) {
			startDateIso = "..." + toIsoDate;
		}
		if (fromIsoDate.equals("") == false && toIsoDate.equals("") == false) {
			startDateIso = fromIsoDate + "..." + toIsoDate;
		}
		findWorkflowInfo.setStartDateIso(startDateIso);

		// Always set, whatever the other filters are.
		findWorkflowInfo.setInclHidden(true);
		return findWorkflowInfo;
	}

	/**
	 * Use selected user or group for searching filter.
	 * If user have selected element in combo box, the option should be one
	 * user or group with own unique id. Useful to collect elements displayed
	 * and manipulate model.
	 * 
	 * @return if user or group is selected as search filter, return id array with
	 *         the selected one; null if all users are selected; an array with -1
	 *         if nothing is selected
	 */
	private String[] getSelectedUserId() {
		log.debug("called");
		// No selection, for example after findIndex returned -1, is reported as the "-1" marker
		// rather than null, because null means all users.
		Object selItem = usersComboBox.getSelectedItem();
		if (selItem == null)
			return new String[] { "-1" };
		String[] userIds = new String[1];
		UserName selUserName = (UserName) selItem;
		// The all-users entry is found by its localized name alone, matching how fillUsersComboBox
		// created it.
		if (selUserName.getName().equals(
				workflowText.getString("AllUsers")))
			return null;
		// Only one id is ever returned, for a user or a group alike.
		userIds[0] = Integer.toString(selUserName.getId());
		return userIds;
	}

	/**
	 * If combo box selected user has changed, the required workflow list must be updated.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		log.debug("called");
		// With all users the role radios are disabled because no user id is sent; a missing
		// selection returns early with no reload and no change to the radios.
		String[] selUserId = getSelectedUserId();
		// all users selected: user radio buttons have no effect
		if (selUserId == null) {
			setRadioButtonsEnabled(false);
		} else {
			if (selUserId.length == 1 && selUserId[0].equals("-1"))
				// only jumping over allowed invalid selected element without update of list
				return;
			setRadioButtonsEnabled(true);
		}
		// The list panel is checked for null here before the reload.
		WorkflowListPanel flowListPanel = parentDialog.getFlowListPanel();
		if (flowListPanel != null) {
			flowListPanel.updateWorkflowList(getFindWorkflowInfo(), true);
		}
	}

	/**
	 * Enables or disables all fields in the whole panel.
	 * Used to signal current working process for long term use.
	 * 
	 * @param enabled - should be enabled / usable 
	 */
	public void setComponentsEnabled(boolean enabled) {
		// Covers state, user and date controls; the indexing checkbox and the view toggles are not
		// touched.
		log.debug("enabled=" + enabled);
		activeRadioButton.setEnabled(enabled);
		finishedRadioButton.setEnabled(enabled);
		allWorkflowsRadioButton.setEnabled(enabled);
		overTimeLimitCheckBox.setEnabled(enabled);
		usersComboBox.setEnabled(enabled);
		setRadioButtonsEnabled(enabled);
		fromDateField.setEnabled(enabled);
		toDateField.setEnabled(enabled);
	}

	/**
	 * These four checks read the viewMode field, so they follow the last toggle click, not the
	 * stored workspace option.
	 */
	public boolean isFlowViewSelected() {
		return viewMode == VIEW_MODE.DIAGRAM;
	}

	public boolean isListViewSelected() {
		return viewMode == VIEW_MODE.LIST;
	}

	public boolean isFormularViewSelected() {
		return viewMode == VIEW_MODE.FORMULAR;
	}

	public boolean isNoViewSelected() {
		return viewMode == VIEW_MODE.NONE;
	}
	
	/**
	 * Snapshot of both date fields taken on focus gain; focusLost reloads only when a field
	 * differs from it. Both start empty, so a focus loss before any gain reloads if either field
	 * holds a value.
	 */
	String lastFromIsoDate = "";
	String lastToIsoDate = "";

	/**
	 * Remembers the current date range values. If the focus comes back from the
	 * popup of a date field, the change is handled like a focus loss.
	 */
	@Override
	public void focusGained(FocusEvent arg0) {
		// Focus coming back from the date field's own popup means a date may have been picked
		// there, so it is handled like leaving the field; taking a new snapshot instead would hide
		// the change.
		if ((arg0.getComponent() instanceof DateTextField)
				&& arg0.getOppositeComponent() != null
				&& SwingUtilities.isDescendingFrom(arg0.getOppositeComponent(),
						((DateTextField) arg0.getComponent()).getPopup())) {
			focusLost(arg0);
		} else {
			// Both fields are stored, whichever one got focus, because focusLost compares both.
			lastFromIsoDate = fromDateField.getIsoDateAndTime();
			lastToIsoDate = toDateField.getIsoDateAndTime();
		}
	}

	/**
	 * If range has changed, workflow list must be freshed.
	 * Is only triggered if from or to date (time) was edited.
	 */
	@Override
	public void focusLost(FocusEvent arg0) {
		// Date-and-time strings are compared, so a change of time alone also counts as a new
		// range.
		String fromIsoDate = fromDateField.getIsoDateAndTime();
		String toIsoDate = toDateField.getIsoDateAndTime();
		log.debug("from: " + fromIsoDate + ", last: " + lastFromIsoDate);
		// Equal values mean nothing changed, so moving focus between the fields without editing
		// causes no reload.
		if (lastFromIsoDate.equals(fromIsoDate)
				&& lastToIsoDate.equals(toIsoDate))
			return;
		// The snapshot is updated before reloading, so a second focus event with the same values
		// does not reload again.
		lastFromIsoDate = fromIsoDate;
		lastToIsoDate = toIsoDate;
		WorkflowListPanel flowListPanel = parentDialog.getFlowListPanel();
		// Unlike itemStateChanged, the list panel is used here without a null check.
		flowListPanel.updateWorkflowList(getFindWorkflowInfo(), true);
	}

	/**
	 * Remote interface object for this workflow options panel.
	 * 
	 * @return remote object wrapping this panel
	 */
	public WorkflowOptionsRemote workflowOptionsRemote() {
		// A new wrapper is created on every call.
		return new WorkflowOptionsRemote(this);
	}

	/**
	 * Selects "All users" in combo box.
	 */
	void selectAllUsers() {
		// If the localized name is missing from the list, findIndex returns -1, which clears the
		// selection; itemStateChanged then sees the "-1" marker and skips the reload.
		String name = workflowText.getString("AllUsers");
		usersComboBox.setSelectedIndex(findIndex(name));
	}
	
	/**
	 * Searches in combo box a user name and selects if found.
	 * Usually selects own login name.
	 */
	void showMyOwnWorkflows() {
		// Matches by display name against the login name; with no match the selection is cleared
		// as in selectAllUsers.
		String name = workspace.getConnectionInfo().getUserLogin().getUserName();
		usersComboBox.setSelectedIndex(findIndex(name));
	}

	/**
	 * Combo box doesn't have method or object to find out by name, so we must
	 * search manually.
	 * @param name - name to search in combo box
	 * @return matched and found item index, or -1 if no match exists
	 */
	private int findIndex(String name) {
		// Linear scan from the top, returning the first entry whose name is equal, so with
		// duplicate names the earlier entry wins; every entry must have a non-null name.
		for (int i = 0; i < usersComboBox.getItemCount(); i++) {
			UserName userName = usersComboBox.getItemAt(i);
			if (userName.getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
