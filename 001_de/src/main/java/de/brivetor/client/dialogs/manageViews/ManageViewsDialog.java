/*
 * Lets a user edit, add and delete the task and archive views of the logged-in user or, for
 * administrators, of another user chosen in a header panel. setUser loads definitions into two
 * working lists (taskListData, archiveListData), with name-keyed maps of the definitions that
 * existed at load and cloned snapshots for change detection. Selection and mouse listeners on the
 * two RolloverLists decide what the right side of the splitter shows: the editor panel for one
 * view or a count panel for several. OK and Apply call saveOptions. For the logged-in user it
 * updates live views, navigation bar and tiles; for another user it rewrites and flushes that
 * user's Options.
 */
package de.brivetor.client.dialogs.manageViews;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.appointment.TasksViewManager;
import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addarchiveview.AddArchiveViewPanel;
import de.brivetor.client.dialogs.addarchiveview.ArchiveViewManager;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.tiles.model.TilesManager;
import de.brivetor.client.newoptiondialog.profile.OptionAdministationPanel;
import de.brivetor.client.newoptiondialog.profile.OptionAdministrationInterface;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("serial")
public class ManageViewsDialog extends ELODialog implements OptionAdministrationInterface {

	/**
	 * Command indexes returned by the add-view chooser; they match the icon slots set in
	 * createAskTypeDialog, 1 for archive views and 2 for task views.
	 */
	private static int OPTION_ARCHIVEVIEW = 1;
	private static int OPTION_TASKVIEW = 2;

	private static final long serialVersionUID = -6341993551943049625L;

	private static final Log log = LogFactory.getLog(ManageViewsDialog.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private AddArchiveViewPanel		addArchiveViewPanel;
	private AddTasksViewPanel		addTasksViewPanel;

	/**
	 * Live task views of the logged-in user, filled only by loadTaskViews on that path and walked
	 * again by updateTaskViews on save.
	 */
	private ArrayList<TasksView>				tasksViews;
	private List<ArchiveView>					archiveViews;
	private AbstractListListModel<ViewDefinition>	taskListModel		= new AbstractListListModel<>();
	private AbstractListListModel<ViewDefinition>	archiveListModel	= new AbstractListListModel<>();
	private final RolloverList<ViewDefinition>		taskList			= new RolloverList<>(taskListModel);
	private final RolloverList<ViewDefinition>		archiveList			= new RolloverList<>(archiveListModel);
	/**
	 * The single selected view shown in the editor, or null when nothing or more than one view is
	 * selected; deleteSelectedViews hands it back to setViewDefinition.
	 */
	private ViewDefinition			lastSelection;

	/**
	 * Working lists the models display and that saving consumes; entries left after the map-driven
	 * save loops are treated as newly added views.
	 */
	private ArrayList<ViewDefinition>			taskListData		= new ArrayList<>();
	private ArrayList<ViewDefinition>			archiveListData		= new ArrayList<>();

	/**
	 * Definitions present when the views were loaded, keyed by their name at that time, and the
	 * same objects as in the working lists. A key therefore still holds the old name after a
	 * rename, and two loaded views with one name leave only the last in the map.
	 */
	private HashMap<String, TasksViewDefinition>	taskViewMap			= new HashMap<>();
	private HashMap<String, ArchiveViewDefinition>	archiveViewMap		= new HashMap<>();

	/**
	 * Suffixes for default names of new views; they only count upward per dialog instance and are
	 * not checked against existing names.
	 */
	private int newTaskViewCounter = 1;
	private int newArchiveViewCounter = 1;
	
	private UserName user = null;
	/**
	 * Option store that saves read from and write to, reassigned on each load by both loaders; for
	 * another user the instance created by loadArchiveViews, which runs second, is the one kept.
	 */
	private Options options;
	
	private EloSplitPane splitter;

	private OptionAdministationPanel headerPanel;

	private JScrollPane viewDefinitionScroller;
	private JButton newButton;
	private JButton deleteButton;
	private JButton restoreDefaultsButton;
	private CellConstraints cc = new CellConstraints();
	private EloPanel leftPanel;
	private EloPanel listPanel;
	private JScrollPane taskListScroller;
	private JScrollPane archiveListScroller;
	private EViewMessagePanel messagePanel = null;

	private ManageViewsPopupMenu popup;
	
	private DeleteViewAction	deleteViewAction;
	private AddViewAction		addViewAction;
	private RestoreDefaultsAction restoreDefaultsAction;

	/**
	 * Copies taken by ManageViewHelper.cloneList right after loading, compared position by
	 * position in hasUnsavedChanges.
	 */
	private List<ViewDefinition> taskListInital;
	private List<ViewDefinition> archiveListInital;

	/**
	 * Content must exist before setUser, because loading fills the list models, selects the first
	 * row and toggles restoreDefaultsButton.
	 */
	public ManageViewsDialog(Workspace workspace) throws Exception {
		super(workspace, ELODialog.DialogSize.VERYLARGE);
		
		addKeyListener(this);
		createDialogContent();
		setUser(workspace.getConnectionInfo().getActiveUser());
		taskList.requestFocus();
	}

	/**
	 * Shows the editor with a nameless definition flagged as deleted, so the editor is not left
	 * holding a previous view when nothing is selected.
	 */
	private void setEmptyTaskViewDefinition() {
		TasksViewDefinition emptyTvd = new TasksViewDefinition("");
		emptyTvd.setDeleted(true);
		setViewDefinition(emptyTvd);		
	}

	private void createDialogContent() throws Exception {
		log.debug("called");
		setTitle(commonText.getString("ManageViews"));

		// The actions are built first because the buttons, the popup menu and the selection
		// listeners below all refer to them.
		deleteViewAction = new DeleteViewAction(this);
		addViewAction = new AddViewAction(this);
		restoreDefaultsAction = new RestoreDefaultsAction(this);

		addTasksViewPanel = new AddTasksViewPanel(workspace, this);

		// One scroller is reused for both editor panels; setViewDefinition swaps its viewport
		// between the task and archive panel.
		viewDefinitionScroller = new JScrollPane(addTasksViewPanel);
		viewDefinitionScroller.setMinimumSize(new Dimension(100, 100));
		viewDefinitionScroller.getVerticalScrollBar().setUnitIncrement(20);
		viewDefinitionScroller.getHorizontalScrollBar().setUnitIncrement(20);
		viewDefinitionScroller.setBorder(EloBorders.getNullBorder());
		viewDefinitionScroller.addKeyListener(this);

		// The list area sits in cell (2,2) of leftPanel, which updateMessage later swaps with a
		// "no views" message panel; buttons go in row 4.
		leftPanel = new EloPanel("5dlu,fill:pref:grow,5dlu", "5dlu,fill:min:grow,5dlu,pref, 5dlu");
		listPanel = new EloPanel("fill:pref:grow", "pref, 3dlu, fill:min:grow,8dlu,pref, 3dlu, fill:min:grow");
		leftPanel.setOpaque(true);
		leftPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
		leftPanel.addKeyListener(this);
		
		listPanel.setOpaque(true);
		listPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
		listPanel.addKeyListener(this);
		
		JLabel archiveListHeading = new JLabel(commonText.getString("ArchiveViews"));
		archiveListHeading.setFont(EloFonts.BOLD);
		listPanel.add(archiveListHeading, cc.xy(1, 1));
		
		archiveList.setCellRenderer(new ViewDefinitionCellRenderer());
		archiveList.addKeyListener(this);
		archiveList.addKeyListener(createDeleteViewsListener());
		archiveList.addKeyListener(new ManageViewSearchKeyListener());
		
		archiveList.addMouseListener(createArchiveMouseListener());
		
		// Both lists share the selection count: with Ctrl or Meta held, rows can be selected in
		// both at once, so the total across both lists decides between the multi-select panel and
		// the single editor.
		archiveList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int selTaskViewsCount = taskList.getSelectedIndices().length;
				int selArchiveViewsCount = archiveList.getSelectedIndices().length;
				// Check if multiple t/a views are selected
				if (selTaskViewsCount + selArchiveViewsCount > 1) {
					lastSelection = null;
					setDataPanel(new MultipleSelectedPanel());
					setStatusAndOk("", StatusInterface.Status.NORMAL);
				} else {
					lastSelection = archiveList.getSelectedValue();
					setDataPanel(viewDefinitionScroller);
					// An empty selection, for example after clearSelection, shows the placeholder
					// definition and disables delete; the listener does not re-enable delete when
					// a view is selected.
					if (lastSelection == null) {
						setEmptyTaskViewDefinition();
						deleteViewAction.setEnabled(false);
					} else {
						setViewDefinition(lastSelection);
					}	
				}
				archiveList.requestFocus();
			}
		});
		
		JLabel taskListHeading = new JLabel(commonText.getString("TasksViews"));
		taskListHeading.setFont(EloFonts.BOLD);
		listPanel.add(taskListHeading, cc.xy(1, 5));
		
		taskList.setCellRenderer(new ViewDefinitionCellRenderer());
		taskList.addKeyListener(this);
		taskList.addKeyListener(createDeleteViewsListener());
		taskList.addKeyListener(new ManageViewSearchKeyListener());
		
		taskList.addMouseListener(createTaskMouseListener());
		
		// Mirror of the archive listener above; for one selected row it shows that task view in
		// the editor, otherwise the same count panel or placeholder.
		taskList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int selTaskViewsCount = taskList.getSelectedIndices().length;
				int selArchiveViewsCount = archiveList.getSelectedIndices().length;
				// Check if multiple t/a views are selected
				if (selTaskViewsCount + selArchiveViewsCount > 1) {
					lastSelection = null;
					setDataPanel(new MultipleSelectedPanel());
					setStatusAndOk("", StatusInterface.Status.NORMAL);
				} else {
					lastSelection = taskList.getSelectedValue();
					setDataPanel(viewDefinitionScroller);
					if (lastSelection == null) {
						setEmptyTaskViewDefinition();
						deleteViewAction.setEnabled(false);
					} else {
						setViewDefinition(lastSelection);
					}
				}			
				taskList.requestFocus();
			}
		});
		
		archiveListScroller = new JScrollPane(archiveList);
		// Borders are removed only outside contrast mode, so high-contrast themes keep a visible
		// outline around each list.
		if( !ELOColors.mode.isContrast()) {
			archiveListScroller.setBorder(EloBorders.getNullBorder());
		}
		archiveListScroller.addKeyListener(this);
		listPanel.add(archiveListScroller, cc.xy(1, 3));
		
		taskListScroller = new JScrollPane(taskList);
		if( !ELOColors.mode.isContrast()) {
			taskListScroller.setBorder(EloBorders.getNullBorder());
		}
		taskListScroller.addKeyListener(this);
		listPanel.add(taskListScroller, cc.xy(1, 7));
		
		leftPanel.add(listPanel, cc.xy(2, 2));
		EloPanel buttonPanel = new EloPanel("fill:default:grow, 2dlu, fill:default:grow", "pref, 5dlu, pref");
		buttonPanel.setOpaque(false);
		// Columns 1 and 3 are grouped so New and Delete get equal widths; Restore defaults spans
		// both in row 3.
		buttonPanel.setColumnGroups(new int[][] {{1, 3}});
		
		leftPanel.add(buttonPanel, cc.xy(2, 4));

		newButton = new JButton();
		newButton.setAction(addViewAction);
		newButton.addKeyListener(this);
		buttonPanel.add(newButton, cc.xy(1, 1));
		
		deleteButton = new JButton();
		deleteButton.setAction(deleteViewAction);
		deleteButton.addKeyListener(this);
		
		deleteViewAction.setEnabled(false);
		
		buttonPanel.add(deleteButton, cc.xy(3, 1));
		
		restoreDefaultsButton = new JButton();
		restoreDefaultsButton.setAction(restoreDefaultsAction);
		restoreDefaultsButton.addKeyListener(this);
		
		// restoreDefaultsButton is later hidden by setUser whenever another user's views are being
		// edited.
		restoreDefaultsAction.setEnabled(true);
		
		buttonPanel.add(restoreDefaultsButton, cc.xyw(1, 3, 3));
		
		splitter = new EloSplitPane(SwingConstants.VERTICAL);
		splitter.setLeftComponent(leftPanel);
		// Goes through setDataPanel so the divider location survives swapping the right component.
		setDataPanel(viewDefinitionScroller);
		splitter.setBackground(ELOColors.DIALOG_SUBPANEL);
		splitter.setResizeWeight(0.3f, true);
		splitter.addKeyListener(this);
		getWorkPanel().add(splitter, BorderLayout.CENTER);
		
		popup = new ManageViewsPopupMenu(workspace, this);
		
		// The user-selection header exists only for administrators and sub-administrators; other
		// code checks headerPanel for null before using it.
		if (workspace.getConnectionInfo().hasAdminRight() || workspace.getConnectionInfo().hasSubAdminRight()) {
			headerPanel = new OptionAdministationPanel(workspace, this, null, false);
			headerPanel.getSelectUserButton().addKeyListener(this);
			headerPanel.getTranserProfileButton().addKeyListener(this);
			getWorkPanel().add(headerPanel, BorderLayout.NORTH);
		}

		// Button three acts as Apply; actionPerformed handles it as THREE by saving and reloading
		// without closing.
		showButtonThree(commonText.getString("ApplyButtonLabel"));
	}

	/**
	 * Chooses the editor by the runtime type of the definition and creates each editor panel
	 * lazily on first use. A null view or any other type matches neither branch and leaves the
	 * current editor in place.
	 */
	private void setViewDefinition(ViewDefinition view) {
		if (view instanceof TasksViewDefinition) {
			if( addTasksViewPanel == null ) {
				addTasksViewPanel = new AddTasksViewPanel(workspace, this);
				addTasksViewPanel.addKeyListener(this);
			}
			
			viewDefinitionScroller.setViewportView(addTasksViewPanel);
			addTasksViewPanel.setTaskViewDefinition((TasksViewDefinition) view);
		}

		else if (view instanceof ArchiveViewDefinition) {
			if( addArchiveViewPanel == null ) {
				addArchiveViewPanel = new AddArchiveViewPanel(workspace, this);
				addArchiveViewPanel.addKeyListener(this);
			}
			
			viewDefinitionScroller.setViewportView(addArchiveViewPanel);
			addArchiveViewPanel.setData((ArchiveViewDefinition) view);
		}
	}

	/**
	 * Builds the task list's mouse handler. A press without Ctrl or Meta clears the archive list,
	 * so plain clicks keep the selection within one list. A double left click jumps to the
	 * editor's name field. A single right click opens the popup menu.
	 */
	private MouseListener createTaskMouseListener() {
		log.debug("called");
		return new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				if (taskList.isEnabled()) {
					if (!event.isControlDown() && !event.isMetaDown())
						archiveList.clearSelection();
	
					int pressedButton = event.getButton();
					int clickCount = event.getClickCount();
	
					// On a double click the selection listener has already put this view into the
					// task editor, so focus goes to its name field and the editor scrolls back to
					// its top.
					if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) {
						if (addTasksViewPanel.isNameFieldEditable()) {
							addTasksViewPanel.setFocusInName();
						}
						addTasksViewPanel.scrollRectToVisible(new Rectangle(0,0));
					}
	
					if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {
						// With at most one row selected, a right click first selects the row under
						// the pointer so the popup acts on it. locationToIndex picks the nearest
						// row, or -1 in an empty list, which clears the selection.
						if (taskList.isEnabled() && taskList.getSelectedValuesList().size() <= 1) {
							int cursorLine = taskList.locationToIndex(event.getPoint());
							boolean cursorInSelection = false;
							int[] selectedTaskIndices = taskList.getSelectedIndices();
							for (int index : selectedTaskIndices) {
								if (index == cursorLine) {
									cursorInSelection = true;
									break;
								}
							}
							// The archive list is cleared only if the clicked row was not already
							// selected; the popup is shown even when several rows are selected and
							// the selection is left as it is.
							if( !cursorInSelection ) {
								archiveList.clearSelection();
							}
							taskList.setSelectedIndex(cursorLine);
							taskList.requestFocus();
						}
						popup.show(taskList, event.getX(), event.getY());
					}
				}
			}
		};
	}

	/**
	 * Same behaviour as createTaskMouseListener with the two lists swapped; double clicks go to
	 * the archive editor panel, which setViewDefinition has created by then.
	 */
	private MouseListener createArchiveMouseListener() {
		log.debug("called");
		return new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				if (archiveList.isEnabled()) {
					if (!event.isControlDown() && !event.isMetaDown())
						taskList.clearSelection();
	
					int pressedButton = event.getButton();
					int clickCount = event.getClickCount();
	
					if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) {
						if (addArchiveViewPanel.isNameFieldEditable()) {
							addArchiveViewPanel.setFocusInName();
						}
						addArchiveViewPanel.scrollRectToVisible(new Rectangle(0,0));
					}
	
					if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {
						if (archiveList.isEnabled() && archiveList.getSelectedValuesList().size() <= 1) {
							int cursorLine = archiveList.locationToIndex(event.getPoint());
							boolean cursorInSelection = false;
							int[] selectedArchiveIndices = archiveList.getSelectedIndices();
							for (int index : selectedArchiveIndices) {
								if (index == cursorLine) {
									cursorInSelection = true;
									break;
								}
							}
							if( !cursorInSelection ) {
								taskList.clearSelection();
							}
							archiveList.setSelectedIndex(cursorLine);
							archiveList.requestFocus();
						}
						popup.show(archiveList, event.getX(), event.getY());
					}
				}
			}
		};
	}

	/**
	 * Delete key handler added to both lists. It removes or flags every selected view across both
	 * lists, then gives focus back to the list that got the key.
	 */
	private KeyListener createDeleteViewsListener() {
		log.debug("called");
		return new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
					deleteSelectedViews();
					((JComponent) ke.getSource()).requestFocus();
				}
			}
		};
	}

	/**
	 * JSplitPane can move the divider when its right component changes, so the location is read
	 * first and set again afterwards.
	 */
	private void setDataPanel(JComponent dataPanel) {
		log.debug("called");
		int location = splitter.getDividerLocation();
		splitter.setRightComponent(dataPanel);
		splitter.setDividerLocation(location);
	}

	/**
	 * Asks for the view type with a command-link dialog; any other result, such as cancelling,
	 * adds nothing.
	 */
	protected void addView() {
		CommandLinkDialog askDialog = createAskTypeDialog();
		int choice = askDialog.showAndGetCommand();
		if (choice == OPTION_TASKVIEW) {
			addTaskView();
		} else if (choice == OPTION_ARCHIVEVIEW) {
			addArchiveView();
		}
	}

	/**
	 * Appends a task view named from the resource text plus the counter, for example a name ending
	 * in " 1", then " 2" on the next call. Selecting it fires the selection listener, which loads
	 * it into the editor before focus moves to the name field.
	 */
	protected void addTaskView() {
		log.debug("called");
		
		TasksViewDefinition newView = new TasksViewDefinition(commonText.getString("NewTasksView") + " " + newTaskViewCounter++);
		taskListData.add(newView);
		taskListModel.setData(taskListData);
		
		archiveList.clearSelection();
		taskList.setSelectedValue(newView, true);
		addTasksViewPanel.setFocusInName();
		// updateMessage(true) brings the lists back if the "no views" message was showing.
		updateMessage(true);
	}

	/**
	 * New archive views are flagged as new definitions, while loaded ones are flagged as not new
	 * in loadArchiveViews.
	 */
	protected void addArchiveView() {
		log.debug("called");
		ArchiveViewDefinition newView = new ArchiveViewDefinition("");
		newView.setNewDefinition(true);

		//Check if new folder node is selected in archive view and get id
		int selectedID = -1;
		// A folder selected in an active archive navigation view wins. A selected document
		// contributes its parent folder. Otherwise the navigation bar's last selected archive
		// folder is used, and -1 means no folder.
		if (workspace.getSelectedIds().length > 0 && isArchiveViewActive()) {
			//Check if selected node is a Folder
			if (SordUtil.isStructure(workspace.getSelectedSords().get(0))) {
				selectedID = workspace.getSelectedSords().get(0).getId();
			} else {
				selectedID = workspace.getSelectedSords().get(0).getParentId();
			}
		} else {
			selectedID = workspace.getNavigationBar().getLastSelectedArchiveFolder();
		}

		// preset name and parent if necessary
		Sord rootElement = null;
		// With a folder, the view takes the folder's name, made unique among the archive list's
		// names; without one it gets parent id 1 and the default name with a counter.
		if (selectedID != -1) {
			rootElement = workspace.getConnectionInfo().getListCache().getEditInfo(selectedID, false).getSord();
			newView.setNodeName(rootElement.getName());
			newView.setParentId(selectedID);
			final List<String> existingNames = new ArrayList<>();
			for (int i = 0; i < archiveListModel.getSize(); i++) {
				// The cast holds because the archive model only ever receives
				// ArchiveViewDefinition entries, from loadArchiveViews and addArchiveView.
				existingNames.add( ((ArchiveViewDefinition) archiveListModel.getElementAt(i)).getName());
			}
			String newViewName = getUniqueName(existingNames, rootElement.getName());
			newView.setName(newViewName);
		} else {
			newView.setNodeName("");
			newView.setParentId(1);
			newView.setName(commonText.getString("NewArchiveView") + " " + newArchiveViewCounter++);
		}

		archiveListData.add(newView);
		archiveListModel.setData(archiveListData);
	
        taskList.clearSelection();
        archiveList.setSelectedValue(newView, true);
        addArchiveViewPanel.setFocusInName();
        updateMessage(true);
	}

	/**
	 * True only when the navigation bar has an active view whose type is the archive view type.
	 */
	private boolean isArchiveViewActive() {
		NavigationView activeView = workspace.getNavigationBar().getActive();
		if (activeView != null && activeView.getType() == NavigationBar.ARCHIVE_VIEW_TYPE) {
			return true;
		}
		return false;
	}

	/**
	 * Counts names equal to newName optionally followed by a space and a bracketed number, and
	 * appends that count. Example: newName "Docs" with existing "Docs", "Docs (1)" and "Other"
	 * gives two matches and returns "Docs (2)". With no match the name is returned unchanged.
	 * Pattern.quote keeps characters such as "(" in the folder name literal.
	 */
	private String getUniqueName(List<String> list, String newName) {
		final String regex = Pattern.quote(newName) + "\\s?\\(?\\d*\\)?";
		Pattern pattern = Pattern.compile(regex);
		int occurences = 0;
		for (String name: list) {
			Matcher matcher = pattern.matcher(name);
			if (matcher.matches()) {
				occurences++;
			}
		}
		String returnValue;
		if( occurences > 0 ) {
			returnValue = newName + " (" + occurences + ")";
		} else {
			returnValue = newName;
		}
		return returnValue;
	}

	/**
	 * Combines the selections of both lists, task entries first. A view created in this session is
	 * removed from its working list at once. A view that existed at load is only flagged deleted,
	 * so the save step can still find it through the name maps and remove the live view or its
	 * option.
	 */
	protected void deleteSelectedViews() {
		log.debug("called");
		int index;
		Object[] taskSelection = taskList.getSelectedValuesList().toArray();
		Object[] archiveSelection = archiveList.getSelectedValuesList().toArray();  
		Object[] selection = ArrayUtils.addAll(taskSelection, archiveSelection);
		
		for (Object sel : selection) {
			ViewDefinition lastSel = (ViewDefinition) sel;
			if (!taskViewMap.values().contains(lastSel) && !archiveViewMap.values().contains(lastSel)) {
				index = taskList.getSelectedIndex();
				
				if (lastSel instanceof TasksViewDefinition) {
					taskListData.remove(lastSel);
				} else {
					archiveListData.remove(lastSel);
				}
				
				// Both models are reset from the working lists after each removal so the lists
				// show the shortened data.
				taskListModel.setData(taskListData);
				archiveListModel.setData(archiveListData);
				
				// After removing a new task view the selection moves to the previous row if there
				// is one, otherwise the task selection is cleared.
				if (lastSel instanceof TasksViewDefinition && index > 0) {
					taskList.setSelectedIndex(index - 1);
				} else if (lastSel instanceof TasksViewDefinition) {
					taskList.clearSelection();
				}	
			} else {
				lastSel.setDeleted(true);
				taskList.repaint();
				archiveList.repaint();
				// Existing views stay visible in the list after flagging; the editor is reloaded
				// with lastSelection, which is null when several rows were selected.
				setViewDefinition(lastSelection);
			}
		}
		
		// Only when no definitions at all are left, including flagged ones still in the lists,
		// does the message panel replace the lists.
		if( taskListData.size() + archiveListData.size() == 0 ) {
			updateMessage(false);
		}
	}

	/**
	 * Swaps cell (2,2) of leftPanel between listPanel and a lazily created message panel in the
	 * NO_VIEWS state. invalidate and validate make the layout pick up the swapped component at
	 * once.
	 */
	private void updateMessage(boolean hasViews) {
        if( hasViews ) {
            if( messagePanel != null ) {
                leftPanel.remove(messagePanel);
                leftPanel.add(listPanel, cc.xy(2, 2));
            }
        } else {
            if( messagePanel == null ) {
                messagePanel = new EViewMessagePanel(null, workspace);
            }
            leftPanel.remove(listPanel);
            leftPanel.add(messagePanel, cc.xy(2, 2));
            messagePanel.setState(EViewMessagePanel.State.NO_VIEWS);
            messagePanel.setBackground(ELOColors.DIALOG_SUBPANEL);
        }
        
        invalidate();
        validate();
	}

	public void showManageViews() {
		log.debug("called");
        show();
	}
	
	/**
	 * Save path for another user. Every option loaded under an old name is removed first; a
	 * definition not flagged deleted is stored again under its current name, and a tile of that
	 * user is renamed when the name changed. The definition is also taken out of taskListData, so
	 * the second loop stores only views added in this session.
	 */
	private void updateTaskOptions() throws RemoteException {
        log.debug("called");
        for (String key : taskViewMap.keySet()) {
			TasksViewDefinition tvd = taskViewMap.get(key);
			taskListData.remove(tvd);
			TasksViewManager.removeFromOptions(options, key);
			if (!tvd.isDeleted()) {
				String oldName = key;
				String newName = tvd.getName();
				boolean sameName = oldName.equals(newName);
				if (!sameName) {
					TilesManager.renameTileOtherUser(
							SelectionInfo.ViewType.TasksView.getShortcut() + NavigationView.ID_SHORTCUT_SEPARATOR + oldName, 
							SelectionInfo.ViewType.TasksView.getShortcut() + NavigationView.ID_SHORTCUT_SEPARATOR + newName, 
							options);
				}
				tvd.storeOption(options);
			}
		}
		for (ViewDefinition tvd : taskListData) {
			if (tvd instanceof TasksViewDefinition) {
				((TasksViewDefinition) tvd).storeOption(options);
			}
		}
	}
	
	/**
	 * Same option rewrite as updateTaskOptions for archive definitions, using the archive manager
	 * and the archive tile shortcut.
	 */
	private void updateArchiveOptions() throws RemoteException {
        log.debug("called");
        for (String key : archiveViewMap.keySet()) {
			ArchiveViewDefinition avd = archiveViewMap.get(key);
			archiveListData.remove(avd);
			ArchiveViewManager.removeFromOptions(options, key);
			if (!avd.isDeleted()) {
				String oldName = key;
				String newName = avd.getName();
				boolean sameName = oldName.equals(newName);
				if (!sameName) {
					TilesManager.renameTileOtherUser(
							SelectionInfo.ViewType.ArchiveView.getShortcut() + NavigationView.ID_SHORTCUT_SEPARATOR + oldName, 
							SelectionInfo.ViewType.ArchiveView.getShortcut() + NavigationView.ID_SHORTCUT_SEPARATOR + newName, 
							options);
				}
				avd.storeOption(options);
			}
		}
        for (ViewDefinition tvd : archiveListData) {
            if (tvd instanceof ArchiveViewDefinition) {
            	((ArchiveViewDefinition) tvd).storeOption(options);
            }
        }
	}
	
	/**
	 * Save path for the logged-in user's task views. Each live view is paired with its edited
	 * clone by name. Flagged clones delete the view and its tile. Otherwise a name change renames
	 * the tile, a name or filter change updates the view, and a filter change requests a refresh.
	 * Entries still in taskListData afterwards are new and get added. Tasks are reloaded once at
	 * the end if anything asked for it, and a refresh failure is only logged.
	 */
	private void updateTaskViews() {
		boolean refreshNeeded = false;
		for (TasksView view : tasksViews) {
			TasksViewDefinition tvd = taskViewMap.get(view.getName());
			TasksViewDefinition oldTvd = view.getViewDefinition();
			taskListData.remove(tvd);
			if (tvd.isDeleted()) {
				workspace.getNavigationBar().deleteView(view);
				view.getButton().getTileData().remove();
			} else {
				boolean sameName = view.getViewDefinition().isSameName(tvd);
				boolean sameFilter = view.getViewDefinition().isSameFilter(tvd);
				if (!sameName) {
					workspace.getTilesManager().renameTile(view, tvd.getName());
				}
				if (!sameName || !sameFilter) {
					workspace.getViewManager().getTasksViewManager().changeView(view, oldTvd, tvd, false);
				}
				if (!sameFilter) {
					refreshNeeded = true;
				}
			}
		}
        for (ViewDefinition tvd : taskListData) {
            if (tvd instanceof TasksViewDefinition) {
                workspace.getViewManager().addTasksView((TasksViewDefinition)tvd, false, false);
                refreshNeeded = true;
            }
        }
        if (refreshNeeded) {
            try {
                workspace.refreshTasks();
            } catch (Exception ex) {
                log.error("could not refresh tasks: ", ex);
            }
        }
	}
	
	/**
	 * Archive counterpart of updateTaskViews; only views visible to the current user are handled,
	 * the same ones loadArchiveViews put into archiveViewMap. Name or parent changes go through
	 * changeView, with no refresh step, and remaining working entries are added as new views.
	 */
	private void updateArchiveViews() {
		for (ArchiveView view : archiveViews) {
			ArchiveViewDefinition avd = archiveViewMap.get(view.getName());
			archiveListData.remove(avd);
			if (view.getViewDefinition().isVisibleForCurrentUser()) {
				if (avd.isDeleted()) {
					workspace.getNavigationBar().deleteView(view);
					view.getButton().getTileData().remove();
				} else {
					boolean sameName = view.getViewDefinition().isSameName(avd);
					if (!sameName) {
						workspace.getTilesManager().renameTile(view, avd.getName());
					}
					boolean sameParent = view.getViewDefinition().isSameParent(avd);
					if (!sameName || !sameParent) {
						workspace.getViewManager().getArchiveViewManager().changeView(view, view.getViewDefinition(), avd);
					}
				}
			}
		}
        for (ViewDefinition avd : archiveListData) {
            if (avd instanceof ArchiveViewDefinition) {
                workspace.getViewManager().addArchiveView((ArchiveViewDefinition) avd, false);
            }
        }
	}
	
	@SuppressWarnings("fallthrough")
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		Object source = actionEvent.getSource();
		ELODialog.Button b = checkButton(source);
		// buttonPressed is set before dispatching so callers of the dialog can see which button
		// closed it.
		buttonPressed = b;
		switch (buttonPressed) {
		case ABORT:
			log.debug("ABORT");
			setVisible(false);
			break;
		case OK:
			log.debug("OK");
			try {
                // Drop definitions whose names match already existing task views
                List<ViewDefinition> tmp = new ArrayList<ViewDefinition>(taskListData);
                for (ViewDefinition tvd : tmp) {
                    if (tvd instanceof TasksViewDefinition) {
                        for (TasksView tv : workspace.getViewManager().getTasksViewManager().getExtraTaskViews()) {
                            if (tv.getName().equals(tvd.getName())) {
                                taskListData.remove(tvd);
                            }
                        }
                    }
                }
				// The dialog closes only when saving succeeded; on a RemoteException it stays open
				// with the error dialog.
				saveOptions();
				setVisible(false);
				break;
			} catch (RemoteException exc) {
				log.warn("saving options failed", exc);
				ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText",
						exc);
				break;			
			}
		case THREE:
			log.debug("APPLY");
			// The selection is recorded before saving because setUser reloads the lists. Task
			// selection is restored by index. Archive selection is restored by value, which only
			// matches if a reloaded definition equals the earlier one.
			ViewDefinition taskSelectionBeforeApply = taskList.getSelectedValue();
			int selectedTaskListIndex = taskList.getSelectedIndex();
			ViewDefinition archiveSelectionBeforeApply = archiveList.getSelectedValue();
			try {
				saveOptions();
				setUser(user);
				taskList.clearSelection();
				archiveList.clearSelection();
				if( taskSelectionBeforeApply != null ) {
					taskList.setSelectedIndex(selectedTaskListIndex);
					taskList.ensureIndexIsVisible(selectedTaskListIndex);
				}
				if( archiveSelectionBeforeApply != null ) {
					archiveList.setSelectedValue(archiveSelectionBeforeApply, true);
				}
				break;
			} catch (RemoteException exc) {
				log.warn("saving options failed", exc);
				ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText",
						exc);
				break;			
			}
		case HELP:
			super.actionPerformed(actionEvent);
			break;
		default:
			log.error("not expected");
			break;
		}
	}

	/**
	 * Checks all views for changes
	 * 
	 * @return true if there are unsaved changes, false otherwise
	 */
	@Override
	public boolean hasUnsavedChanges() {
		log.debug("called");
		boolean unsavedChanges = false;
		// Any difference in list sizes counts as a change. With equal sizes, definitions are
		// compared by equals at the same index, so a reordering also counts.
		if (taskListInital.size() == taskListData.size() && archiveListInital.size() == archiveListData.size()) {
			for (int i = 0; i < taskListInital.size(); i++) {
				ViewDefinition initalView = taskListInital.get(i);
				ViewDefinition workingView = taskListData.get(i);
				if (!initalView.equals(workingView)) {
					unsavedChanges = true;
					return unsavedChanges;
				}
			}
			for (int i = 0; i < archiveListInital.size(); i++) {
				ViewDefinition initalView = archiveListInital.get(i);
				ViewDefinition workingView = archiveListData.get(i);
				if (!initalView.equals(workingView)) {
					unsavedChanges = true;
					return unsavedChanges;
				}
			}
		} else {
			unsavedChanges = true;
			return unsavedChanges;
		}
		return unsavedChanges;
	}

	/**
	 * The task editor's pending filter and link-kind input is written into its definition before
	 * the save decides between the live-view path and the options path.
	 */
	private void saveTasks() throws RemoteException {
		log.debug("called");
		addTasksViewPanel.addListFilterToTasksViewDefinition();
		addTasksViewPanel.updateIndexFieldLinkKind();
		if (currentLoginUser()) {
			updateTaskViews();
		} else {
			updateTaskOptions();
		}
	}
	
	private void saveArchiveViews() throws RemoteException {
		log.debug("called");
		if (currentLoginUser()) {
			updateArchiveViews();
		} else {
			updateArchiveOptions();
		}
	}
	
	@Override
	public void saveOptions() throws RemoteException {
		// Archive views are saved before task views. For another user the changed Options are
		// flushed once both have been written.
		saveArchiveViews();
		saveTasks();
		if (!currentLoginUser()) {
			OptionAdministrationInterface.flushOtherUserChanges(workspace, user, options);
		}
	}

	@Override
	public void setUser(UserName user) throws RemoteException {
		if (user != null) {
			this.user = user;
			loadViews();
			if (currentLoginUser()) {
				restoreDefaultsButton.setVisible(true);
			} else {
				restoreDefaultsButton.setVisible(false);
			}
		}
	}

	/**
	 * Clears both working lists and models and refills them from the loaders. It snapshots them
	 * for hasUnsavedChanges, then selects the first archive view, else the first task view, else
	 * shows the placeholder. Delete is disabled when nothing ended up selected.
	 */
	private void loadViews() throws RemoteException {
		taskListData.clear();
		taskListModel.clearData();
		archiveListData.clear();
		archiveListModel.clearData();
		lastSelection = null;
		
		taskListData.addAll(loadTaskViews());
		archiveListData.addAll(loadArchiveViews());
		taskListInital = ManageViewHelper.cloneList(taskListData);
		archiveListInital = ManageViewHelper.cloneList(archiveListData);
		
		taskListModel.setData(taskListData);
		archiveListModel.setData(archiveListData);
		taskList.revalidate();
		archiveList.revalidate();
		archiveList.clearSelection();
		taskList.clearSelection();
		
		if( !archiveListData.isEmpty() ) {
			archiveList.setSelectedIndex(0);
		} else if( !taskListData.isEmpty() ) {
			taskList.setSelectedIndex(0);
		} else {
			setEmptyTaskViewDefinition();
		}
		
		updateMessage(taskListData.size()+archiveListData.size() > 0);
		if (taskList.getSelectedIndices().length + archiveList.getSelectedIndices().length == 0) {
			deleteViewAction.setEnabled(false);
		}
	}

	/**
	 * For the logged-in user, definitions are cloned from the live extra task views, so edits do
	 * not touch a live view before saving and updateTaskViews can compare old against new. For
	 * another user they are read from a fresh Options for that user's id.
	 */
	private List<TasksViewDefinition> loadTaskViews() throws RemoteException {
		List<TasksViewDefinition> taskViewDefinitions = new ArrayList<>();
		if (currentLoginUser()) {
			
			options = workspace.getConnectionInfo().getOptions();
			tasksViews = workspace.getViewManager().getTasksViewManager().getExtraTaskViews();
			taskViewMap.clear();
			for (TasksView view : tasksViews) {
				TasksViewDefinition tvd = view.getViewDefinition().clone();
				taskViewMap.put(tvd.getName(), tvd);
				taskViewDefinitions.add(tvd);
			}
			
		} else {
		
			options = new Options(workspace.getConnectionInfo(), user.getId());
			
			taskViewMap = TasksViewManager.getViewDefinitions(options);
			for (TasksViewDefinition tvd : taskViewMap.values()) {
				taskViewDefinitions.add(tvd);
			}
			
		}
		return taskViewDefinitions;
	}

	/**
	 * Like loadTaskViews, but only definitions visible to the current user are listed. For another
	 * user, an older archive base list option is converted first when ArchiveViewManager reports
	 * it has not been converted yet.
	 */
	private List<ArchiveViewDefinition> loadArchiveViews() throws RemoteException {
		List<ArchiveViewDefinition> archiveViewDefinitions = new ArrayList<>();
		if (currentLoginUser()) {
			
			options = workspace.getConnectionInfo().getOptions();
			archiveViews = workspace.getViewManager().getArchiveViewManager().getExtraArchiveViews();
			archiveViewMap.clear();
			for (ArchiveView view : archiveViews) {
				if (view.getViewDefinition().isVisibleForCurrentUser()) {
					ArchiveViewDefinition avd = view.getViewDefinition().clone();
					avd.setNewDefinition(false);
					archiveViewMap.put(avd.getName(), avd);
					archiveViewDefinitions.add(avd);
				}
			}
			
		} else {
		
			options = new Options(workspace.getConnectionInfo(), user.getId());
			if (!ArchiveViewManager.alreadyConverted(options)) {
				String option = options.getString("EloJ.S.ArchiveBaseList");
				ArchiveViewManager.convertOldArchiveBaseList(option, options, workspace);
			}
			archiveViewMap = ArchiveViewManager.getViewDefinitions(options, workspace);
			for (ArchiveViewDefinition avd : archiveViewMap.values()) {
				if (avd.isVisibleForCurrentUser()) {
					archiveViewDefinitions.add(avd);
				}
			}
		}
		
		return archiveViewDefinitions;
	}

	@Override
	public Options getLocalOptions() {
		return options;
	}

	@Override
	public void checkCloseOptionsDialog() {
		// there is nothing to do here
	}

	@Override
	public void updateButton() {
		// there is nothing to do here
	}

	/**
	 * One KeyValue per selected view, task views first, then archive views, in list order; the
	 * array is empty when nothing is selected.
	 */
	@Override
	public KeyValue[] getSelectedOptions() {
		Object[] selectedTasks = taskList.getSelectedValuesList().toArray();
		Object[] selectedArchives = archiveList.getSelectedValuesList().toArray();
		Object[] selection = ArrayUtils.addAll(selectedTasks, selectedArchives);
		KeyValue[] opts = new KeyValue[selection.length];
		for (int i = 0; i < selection.length; i++) {
			ViewDefinition vd = (ViewDefinition) selection[i];
			opts[i] = vd.getOption();
		}
		return opts;
	}

	public JList<ViewDefinition> getTaskViewsListComponent() {
		return taskList;
	}
	
	public JList<ViewDefinition> getArchiveViewsListComponent() {
		return archiveList;
	}
	
	/**
	 * Returns a new list with only the TasksViewDefinition entries of the working list, including
	 * ones flagged deleted.
	 */
	public List<TasksViewDefinition> getTaskViewsList() {
		List<TasksViewDefinition> taskViews = new ArrayList<>();
		for (ViewDefinition view : taskListData) {
			if (view instanceof TasksViewDefinition) {
				taskViews.add((TasksViewDefinition) view);
			}
		}
		return taskViews;
	}

	public List<ArchiveViewDefinition> getArchiveViewsList() {
		List<ArchiveViewDefinition> archiveViews = new ArrayList<>();
		for (ViewDefinition view : archiveListData) {
			if (view instanceof ArchiveViewDefinition) {
				archiveViews.add((ArchiveViewDefinition) view);
			}
		}
		return archiveViews;
	}
	
	/**
	 * After confirmation, resets both kinds of view options for the edited user, hides the dialog
	 * and restarts the workspace. Any exception, including one from the question dialog, is only
	 * logged.
	 */
	void restoreDefaults() {
		try {
			Button result = MessageDialog.showResource(workspace, "ResetViewsQuestionTitle",
					"ResetViewsQuestionText", MessageDialog.ICON_QUESTION, 2);
			if (result == Button.OK) {
				TasksViewManager.resetOptions(workspace, user.getId());
				ArchiveViewManager.resetOptions(workspace, user.getId());
				hide();
				workspace.restartWorkspace();
			}
		} catch (Exception e) {
			log.error("could not restore default views: ", e);
		}
	}

	/**
	 * Enables or disables add, Apply, delete and, when present, the header's user buttons
	 * together; restore defaults is not affected.
	 */
	public void setButtonsEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		addViewAction.setEnabled(enabled);
		getButtonThree().setEnabled(enabled);
		deleteViewAction.setEnabled(enabled);
		if( headerPanel != null) {
			headerPanel.getSelectUserButton().setEnabled(enabled);
			headerPanel.getTranserProfileButton().setEnabled(enabled);
		}
	}

	/**
	 * A stored split position of 0 means none was saved and falls back to 320. The value is stored
	 * unscaled and scaled for the screen's DPI here; saveBounds inverts the scaling before
	 * storing.
	 */
	@Override
	protected void restoreBounds() {
		super.restoreBounds();
		int splitPos = splitPositions.getSplitPosition();
		if (splitPos == 0)
			splitPos = 320;
		setDividerPosition(ELODPIScaler.getScaled(splitPos));
	}

	private void setDividerPosition(int position) {
		log.debug("position=" + position);
		splitter.setDividerLocation(position, true);
	}

	@Override
	protected void saveBounds() {
		// splitter is checked for null because saveBounds can run before createDialogContent has
		// built it.
		if (splitter != null)
			splitPositions.setSplitPosition(ELODPIScaler.invertScale(getDividerPosition()));
		super.saveBounds();
	}

	private int getDividerPosition() {
		log.debug("called");
		return splitter.getDividerLocation(true);
	}

	public DeleteViewAction getDeleteViewAction() {
		return deleteViewAction;
	}
	
	public AddViewAction getAddViewAction() {
		return addViewAction;
	}

	private CommandLinkDialog createAskTypeDialog() {
		CommandLinkDialog askTypeDialog = CommandLinkDialog.createDialog(workspace,
				"ManageViewAddView", MessageDialog.ICON_QUESTION, 2);
		askTypeDialog.setIconImage(1, "InsertArchiveView");
		askTypeDialog.setIconImage(2, "InsertTaskView");
		return askTypeDialog;
	}

	@Override
	public String getHelpIDString() {
		return "ManageTasksViewDialog";
	}

	/**
	 * True only when a user is set and its id equals the connection's active user id; this picks
	 * between the live-view and options paths everywhere.
	 */
	private boolean currentLoginUser() {
		if (user != null && user.getId() == workspace.getConnectionInfo().getActiveUserId()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Built anew on each multi-selection with the combined selected count of both lists inserted
	 * into the resource text; for example 2 task views and 1 archive view give 3.
	 */
	class MultipleSelectedPanel extends JPanel {
		private static final long serialVersionUID = -1990506611641012342L;
		public MultipleSelectedPanel() {
			setLayout(new BorderLayout());
			int selTaskViewsCount = taskList.getSelectedIndices().length;
			int selArchiveViewsCount = archiveList.getSelectedIndices().length;
			
			String multSelText = StringUtils.insertParameter(
					commonText.getString("MultipleViewsSelection"), 
					selTaskViewsCount + selArchiveViewsCount);
			
			JLabel text = new JLabel(multSelText);
			text.setFont(EloFonts.BIG_BOLD);
			text.setHorizontalAlignment(SwingConstants.CENTER);
			
			add(text, BorderLayout.CENTER);
		}
	}
}
