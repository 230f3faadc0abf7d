/*
 * Builds and drives the form for editing one task view definition. The form holds a name, task
 * type, priority, editor, owner and mask, index-field filter rows, three groups of repeatable text
 * filter rows (status, current node name, node description) and a postponed checkbox. Nothing is
 * bound until setTaskViewDefinition supplies a definition: it hands that object to each widget,
 * rebuilds the filter rows from its stored lists and index filters, then applies the enabled state
 * and validates. Edits flow back into the shared definition through widget listeners, and most of
 * them end in checkFields, which sets the parent dialog's status and OK state and, inside a
 * ManageViewsDialog, locks the view lists while input is invalid. Text filter rows exist only as
 * widgets until addListFilterToTasksViewDefinition copies them into the definition.
 */
package de.brivetor.client.dialogs.addTasksView;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.appointment.TasksView;
import de.brivetor.client.appointment.filter.FilterObject;
import de.brivetor.client.appointment.filter.ListFilterType;
import de.brivetor.client.dialogs.addTasksView.components.TaskViewFilterCombo;
import de.brivetor.client.dialogs.addTasksView.components.TaskViewIndexfieldCombo;
import de.brivetor.client.dialogs.addTasksView.components.TaskViewIndexfieldFilter;
import de.brivetor.client.dialogs.addTasksView.components.TaskViewMaskCombo;
import de.brivetor.client.dialogs.addTasksView.components.TaskViewNameField;
import de.brivetor.client.dialogs.addTasksView.components.TaskViewPostponedCheckbox;
import de.brivetor.client.dialogs.addTasksView.components.TaskViewPrioCombo;
import de.brivetor.client.dialogs.addTasksView.components.TaskViewTypeCombo;
import de.brivetor.client.dialogs.addTasksView.components.TasksViewDefTextField;
import de.brivetor.client.dialogs.manageViews.ManageViewHelper;
import de.brivetor.client.dialogs.manageViews.ManageViewsDialog;
import de.brivetor.client.dialogs.manageViews.ViewDefinition;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.filter.UserFilterComboBox;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.MaskName;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddTasksViewPanel extends EloPanel {

	private static final long					serialVersionUID				= -3998712046689870953L;

	private static final Log					log								= LogFactory.getLog(AddTasksViewPanel.class);

	private final ResourceBundle				commonText						= ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	/**
	 * Used only for the name length and name format messages in checkFields.
	 */
	private final ResourceBundle				indexDialogText					= ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	/**
	 * Source of the list cache for mask names and mask lines, and of the extra task views used by
	 * the duplicate-name check.
	 */
	private Workspace							workspace;
	private CellConstraints						cc								= new CellConstraints();

	private TaskViewNameField					nameField;

	private TaskViewTypeCombo					taskTypeCombo;
	private TaskViewPrioCombo					prioCombo;

	private UserFilterComboBox					editorNameFilterComboBox;
	private UserFilterComboBox					ownerNameFilterComboBox;
	private TaskViewMaskCombo					maskCombo;
	private JButton								addIndexFilter;

	private TaskViewPostponedCheckbox			postponedCheckbox;

	/**
	 * Mask names from the list cache with null inserted at index 0, so the mask combo offers an
	 * empty choice that maintains mask id -1.
	 */
	private MaskName[]							maskNames;

	private ELODialog							parentDialog;
	/**
	 * Null until setTaskViewDefinition is called; fillFilterLists, updateIndexFieldLinkKind and
	 * setEnabled tolerate null, while most other uses require it to be set.
	 */
	private TasksViewDefinition					tasksViewDefinition;

	/**
	 * Vertical stack that the shown code fills only with TaskViewIndexfieldFilter rows;
	 * maskComboItemChanged casts every child to that type.
	 */
	private JPanel								indexFiltersPanel;

	/**
	 * Last value passed to setEnabled; maskComboItemChanged reuses it when it re-enables index
	 * filter rows after a mask is chosen.
	 */
	private boolean								enabled;

	/**
	 * All TextFilterType values with null at index 0, shared as the item list of every text filter
	 * combo so a row can be left without a type.
	 */
	private TextFilterType[]					textFilterTypes;
	/**
	 * Flat lists of every text filter combo and text field across all three groups, index-aligned:
	 * entry i of each belongs to the same row because createFilterSubPanel creates both together.
	 * validateListFilters and setEnabled walk these lists.
	 */
	private List<TaskViewFilterCombo<TextFilterType>>	filterCombBoxList;
	private List<TasksViewDefTextField>			filterTextFieldList;

	private JPanel								statusFilterPanel;
	private JPanel								nameFilterPanel;
	private JPanel								nodeNameFilterPanel;
	
	private JLabel								statusTextLabel;
	private JLabel								nameTextLabel;
	private JLabel								nodeNameLabel;
	
	/**
	 * The four plus buttons, enabled and disabled together by setEnabled.
	 */
	private List<JButton>						addFilterBtnList;
	
	/**
	 * Per-group text fields and combos, index-aligned within each group; fillFilterLists pairs
	 * them by index when writing to the definition.
	 */
	private List<TasksViewDefTextField>			statusTextFieldList;
	private List<TasksViewDefTextField>			nameTextFieldList;
	private List<TasksViewDefTextField>			nodeNameTextFieldList;
	
	private List<TaskViewFilterCombo<TextFilterType>>	nameFilterComboboxes;
	private List<TaskViewFilterCombo<TextFilterType>>	nodeNameFilterComboboxes;
	private List<TaskViewFilterCombo<TextFilterType>>	statusFilterComboboxes;
	
	/**
	 * Choose AND or OR linking of the index filter rows; the add button listener and setEnabled
	 * enable them only when more than one index filter exists.
	 */
	private JRadioButton						rbIndexFieldsLinkedWithOr;
	private JRadioButton						rbIndexFieldsLinkedWithAnd;
	private JLabel								indexFilterLinkedLabel;

	public AddTasksViewPanel(Workspace workspace, ELODialog parentDialog) {
		// FormLayout column and row specs: content sits in the even rows from 2 to 30, labels span
		// columns 3 to 4, and input widgets go into column 6 (fill:pref).
		super("5dlu, 6dlu,       1dlu,        65dlu, 4dlu,  fill:pref,     3dlu,           fill:pref:grow,       5dlu", // cols
			"5dlu,                                                                        " + // rows
			"default,                                                                       " + // rows 
			"5dlu,                                                                          " + // rows
			"default, 9dlu, default,                                                        " + // rows
			"5dlu,  default, 6dlu,  default,                                                " + // rows
			"5dlu,  default,                                                                " + // rows
			"5dlu,  default,                                                                " + // rows
			"3dlu,  default,                                                                " + // rows
			"3dlu,  default,                                                                " + // rows
			"3dlu,  default,                                                                " + // rows
			"5dlu,  default,                                                                " + // rows
			"5dlu,  default,                                                                " + // rows
			"5dlu,  default,                                                                " + // rows
			"5dlu,  default,                                                                " + // rows
			"5dlu,  default,                                                                " + // rows
			"0dlu,  default,                                                                " + // rows
			"5dlu");

		this.workspace = workspace;
		this.parentDialog = parentDialog;
		
		nameFilterComboboxes = new ArrayList<>();
		nodeNameFilterComboboxes = new ArrayList<>();
		statusFilterComboboxes = new ArrayList<>();
		
		statusTextFieldList = new ArrayList<>();
		nameTextFieldList = new ArrayList<>();
		nodeNameTextFieldList = new ArrayList<>();
		
		textFilterTypes = TextFilterType.values();
		// Prepending null gives every text filter combo an empty first entry; validateListFilters
		// treats a null selection as a row without a type.
		textFilterTypes = ArrayUtils.insert(0, textFilterTypes, (TextFilterType) null);
		filterCombBoxList  = new ArrayList<>();
		filterTextFieldList = new ArrayList<>();
		
		addFilterBtnList = new ArrayList<>();
		
		HeaderPanel taskViewNameHeader = new HeaderPanel(commonText.getString("TasksViewName"));
		taskViewNameHeader.add(createQuickInfoPanel(commonText.getString("TasksView"), commonText.getString("TaskViewNameTextInfo")), cc.xy(3, 2, "l,c"));
		add(taskViewNameHeader, cc.xyw(2, 2, 7));

		JLabel nameLabel = new JLabel(commonText.getString("HeaderFLOW_NAME"));
		add(nameLabel, cc.xyw(3, 4, 2));
		// The definition is still null here, so this and the other bound widgets start unbound and
		// receive the definition later in setTaskViewDefinition.
		nameField = new TaskViewNameField(tasksViewDefinition, this);
		nameField.addKeyListener(parentDialog);
		nameLabel.setLabelFor(nameField);
		add(nameField, cc.xyw(5, 4, 4));

		HeaderPanel filterRules = new HeaderPanel(commonText.getString("FilterRules"));
		add(filterRules, cc.xyw(2, 6, 7));
		EloPanel filterTextPanel = createInfoTextPanel();
		add(filterTextPanel, cc.xyw(3, 8, 6));

		JLabel taskTypeLabel = new JLabel(commonText.getString("HeaderTaskType"));
		add(taskTypeLabel, cc.xyw(3, 10, 2));
		taskTypeCombo = new TaskViewTypeCombo(tasksViewDefinition, this);
		taskTypeCombo.addKeyListener(parentDialog);
		taskTypeLabel.setLabelFor(taskTypeCombo);
		add(taskTypeCombo, cc.xy(6, 10));

		JLabel prioLabel = new JLabel(commonText.getString("HeaderPRIO"));
		add(prioLabel, cc.xyw(3, 12, 2));
		prioCombo = new TaskViewPrioCombo(tasksViewDefinition, this);
		prioCombo.addKeyListener(parentDialog);
		prioLabel.setLabelFor(prioCombo);
		add(prioCombo, cc.xy(6, 12));
		
		// Each text filter group is a two-column row: its plus button on the left and a vertical
		// stack of combo/text sub panels on the right.
		EloPanel filterRowPanel = new EloPanel("pref, 2dlu, pref:grow", "pref");
		
		statusTextLabel = new JLabel(commonText.getString("HeaderFLOW_STATE"));
		add(statusTextLabel, cc.xyw(3, 14, 2, CellConstraints.DEFAULT, CellConstraints.TOP));
		
		JButton addStatusFilterBtn = new JButton("+");
		addFilterBtnList.add(addStatusFilterBtn);
		statusFilterPanel = createFilterPanel();
		// Each click appends another empty combo/text row to the status group;
		// createFilterSubPanel registers the new widgets in the flat and per-group lists, so they
		// count for validation and are written out by fillFilterLists.
		addStatusFilterBtn.addActionListener(l -> {
			JPanel innerFilterPanel = createFilterSubPanel(ListFilterType.STATUS, null, null);
			statusFilterPanel.add(innerFilterPanel);
			invalidate();
			getParent().validate();
		});
		
		filterRowPanel.add(addStatusFilterBtn, CC.xy(1, 1, CellConstraints.DEFAULT, CellConstraints.TOP));
		filterRowPanel.add(statusFilterPanel, CC.xy(3, 1));
		
		add(filterRowPanel, cc.xyw(6, 14, 1));
		
		filterRowPanel = new EloPanel("pref, 2dlu, pref:grow", "pref");
		
		nameTextLabel = new JLabel(commonText.getString("HeaderNAME_CURRENT_NODE"));
		add(nameTextLabel, cc.xyw(3, 16, 2, CellConstraints.DEFAULT, CellConstraints.TOP));
		
		JButton addNameFilterBtn = new JButton("+");
		addFilterBtnList.add(addNameFilterBtn);
		nameFilterPanel = createFilterPanel();
		addNameFilterBtn.addActionListener(l -> {
			JPanel innerFilterPanel = createFilterSubPanel(ListFilterType.NAMETEXT, null, null);
			nameFilterPanel.add(innerFilterPanel);
			invalidate();
			validate();
		});
		filterRowPanel.add(addNameFilterBtn, CC.xy(1, 1, CellConstraints.DEFAULT, CellConstraints.TOP));
		filterRowPanel.add(nameFilterPanel, CC.xy(3, 1));
		
		add(filterRowPanel, cc.xyw(6, 16, 1));
		
		filterRowPanel = new EloPanel("pref, 2dlu, pref:grow", "pref"); 
		
		nodeNameLabel = new JLabel(commonText.getString("HeaderNODEDESCRIPTION"));
		add(nodeNameLabel, cc.xyw(3, 18, 2, CellConstraints.DEFAULT, CellConstraints.TOP));
		
		JButton addNodeNameFilterBtn = new JButton("+");
		addFilterBtnList.add(addNodeNameFilterBtn);
		nodeNameFilterPanel = createFilterPanel();
		addNodeNameFilterBtn.addActionListener(l -> {
			JPanel innerFilterPanel = createFilterSubPanel(ListFilterType.NODENAME, null, null);
			nodeNameFilterPanel.add(innerFilterPanel);
			invalidate();
			validate();
		});
		filterRowPanel.add(addNodeNameFilterBtn, CC.xy(1, 1, CellConstraints.DEFAULT, CellConstraints.TOP));
		filterRowPanel.add(nodeNameFilterPanel, CC.xy(3, 1));
		
		add(filterRowPanel, cc.xyw(6, 18, 1));
		
		JLabel editorLabel = new JLabel(commonText.getString("HeaderDOC_VERSION_OWNER"));
		add(editorLabel, cc.xyw(3, 20, 2));
		editorNameFilterComboBox = new UserFilterComboBox(workspace, true, true);
		editorNameFilterComboBox.addKeyListener(parentDialog);
		// A null selection clears the editor to id -1 and name null; otherwise setUserNameAndId
		// parses the item text into id and name.
		editorNameFilterComboBox.addItemListener(il -> {
			if (editorNameFilterComboBox.getSelectedItem() != null) {
				setUserNameAndId(editorNameFilterComboBox.getSelectedItem().toString(), false);
			} else {
				tasksViewDefinition.setEditorId(-1);
				tasksViewDefinition.setEditorName(null);
			}
			checkFields();
		});
		editorLabel.setLabelFor(editorNameFilterComboBox);
		add(editorNameFilterComboBox, cc.xy(6, 20));

		JLabel ownerLabel = new JLabel(commonText.getString("HeaderFLOW_OWNER"));
		add(ownerLabel, cc.xyw(3, 22, 2));
		ownerNameFilterComboBox = new UserFilterComboBox(workspace, true, true);
		ownerNameFilterComboBox.addKeyListener(parentDialog);
		// Same handling as the editor combo, but writes the owner id and name.
		ownerNameFilterComboBox.addItemListener(il -> {
			if (ownerNameFilterComboBox.getSelectedItem() != null) {
				setUserNameAndId(ownerNameFilterComboBox.getSelectedItem().toString(), true);
			} else {
				tasksViewDefinition.setOwnerId(-1);
				tasksViewDefinition.setOwnerName(null);
			}
			checkFields();
		});
		ownerLabel.setLabelFor(ownerNameFilterComboBox);
		add(ownerNameFilterComboBox, cc.xy(6, 22));

		JLabel maskLabel = new JLabel(commonText.getString("MaskName"));
		add(maskLabel, cc.xyw(3, 24, 2));
		maskNames = workspace.getConnectionInfo().getListCache().getMaskNames();
		// Null at index 0 is the no-mask choice; maskComboItemChanged maps it to mask id -1.
		maskNames = ArrayUtils.insert(0, maskNames, (MaskName) null);
		// The anonymous subclass routes every item event to maskComboItemChanged, so selecting or
		// clearing a mask also refills the line combos of all index filter rows.
		maskCombo = new TaskViewMaskCombo(maskNames, tasksViewDefinition, this) {

			private static final long	serialVersionUID	= -1274468840129568178L;

			@Override
			public void itemStateChanged(ItemEvent e) {
				maskComboItemChanged();
			}
		};
		maskCombo.addKeyListener(parentDialog);
		maskLabel.setLabelFor(maskCombo);
		add(maskCombo, cc.xy(6, 24));

		// label and quick info for the index fields
		EloPanel indexFieldPanel = new EloPanel("default, 3dlu, default", "default");
		indexFieldPanel.add(new JLabel(commonText.getString("IndexFields")), cc.xy(1, 1));
		QuickInfoLabel indexFieldQuickInfo = new QuickInfoLabel(commonText.getString("IndexFieldsInfoLabel"), 
				commonText.getString("IndexFieldsInfoText"));
		indexFieldQuickInfo.addKeyListener(parentDialog);
		indexFieldPanel.add(indexFieldQuickInfo, cc.xy(3, 1));

		add(indexFieldPanel, cc.xyw(3, 26, 2));

		// Created here, before createIndexFilterRadioBtnPanel runs, because that method places
		// this button in its own panel.
		addIndexFilter = new JButton("+");
		addFilterBtnList.add(addIndexFilter);
		// Each click appends a fresh IndexFieldFilter to the definition and a matching row to
		// indexFiltersPanel, then enables the AND/OR choice once the count exceeds one: the first
		// click leaves the count at 1 and the choice disabled, the second makes it 2 and enables
		// it.
		addIndexFilter.addActionListener((e) -> {

			TasksViewDefinition.IndexFieldFilter filter = new TasksViewDefinition.IndexFieldFilter();
			tasksViewDefinition.getIndexFilters().add(filter);

			TaskViewIndexfieldFilter taskViewIndexfieldFilter = new TaskViewIndexfieldFilter(tasksViewDefinition, filter, this);
			indexFiltersPanel.add(taskViewIndexfieldFilter);
			int newIndexFilterNum = tasksViewDefinition.getIndexFilters().size();
			boolean moreThanOneFilter = (newIndexFilterNum > 1);
			rbIndexFieldsLinkedWithAnd.setEnabled(moreThanOneFilter);
			rbIndexFieldsLinkedWithOr.setEnabled(moreThanOneFilter);
			indexFilterLinkedLabel.setEnabled(moreThanOneFilter);
			indexFiltersPanel.revalidate();
		});
		addIndexFilter.addKeyListener(parentDialog);

		add(createIndexFilterRadioBtnPanel(), cc.xy(6, 26, CellConstraints.LEFT, CellConstraints.CENTER));

		// Assigned after the add button's listener is registered; the listener reads it only when
		// clicked, by which time it exists.
		indexFiltersPanel = new JPanel();
		indexFiltersPanel.setLayout(new BoxLayout(indexFiltersPanel, BoxLayout.Y_AXIS));
		add(indexFiltersPanel, cc.xyw(1, 28, 9));

		EloPanel postponedPannel = createPostponedPanel();
		add(postponedPannel, cc.xyw(3, 30, 5));
	}

	/**
	 * Lays out the index-filter plus button, the linking label and the AND/OR radio pair in one
	 * row. The ButtonGroup keeps the two radios exclusive, and each radio's action writes the
	 * choice straight into the current definition.
	 */
	private EloPanel createIndexFilterRadioBtnPanel() {
		EloPanel btnAndRadioPanel = new EloPanel("pref, 20dlu, pref, 5dlu, pref, 5dlu, pref", "pref");
		indexFilterLinkedLabel = new JLabel(commonText.getString("RowLinking"));
		ButtonGroup btnGroup = new ButtonGroup();
		rbIndexFieldsLinkedWithAnd = new JRadioButton(commonText.getString("And"));
		rbIndexFieldsLinkedWithOr = new JRadioButton(commonText.getString("Or"));
		rbIndexFieldsLinkedWithAnd.addActionListener(l -> tasksViewDefinition.setIndexFieldslinkedWithAnd(true));
		rbIndexFieldsLinkedWithOr.addActionListener(l -> tasksViewDefinition.setIndexFieldslinkedWithAnd(false));

		btnGroup.add(rbIndexFieldsLinkedWithAnd);
		btnGroup.add(rbIndexFieldsLinkedWithOr);

		btnAndRadioPanel.add(addIndexFilter, cc.xy(1, 1));
		btnAndRadioPanel.add(indexFilterLinkedLabel, cc.xy(3, 1));
		btnAndRadioPanel.add(rbIndexFieldsLinkedWithAnd, cc.xy(5, 1));
		btnAndRadioPanel.add(rbIndexFieldsLinkedWithOr, cc.xy(7, 1));

		return btnAndRadioPanel;
	}
	
	/**
	 * Copies the widget state of all three text filter groups into the definition, replacing its
	 * names, node names and status lists; until this runs, the definition keeps the lists it was
	 * loaded with.
	 */
	public void addListFilterToTasksViewDefinition() {
		fillFilterLists(ListFilterType.NAMETEXT, 	nameTextFieldList, 		nameFilterComboboxes);
		fillFilterLists(ListFilterType.NODENAME, 	nodeNameTextFieldList, 	nodeNameFilterComboboxes);
		fillFilterLists(ListFilterType.STATUS, 		statusTextFieldList, 	statusFilterComboboxes);
	}
	
	/**
	 * Builds one FilterObject per row by pairing text field i with combo i and splitting the text
	 * on the ¶ character (U+00B6). For example, 'open¶done' becomes [open, done], and an empty
	 * field yields a one-element list holding an empty string. Incomplete rows are written too,
	 * and a null definition makes the method a no-op.
	 */
	private void fillFilterLists(final ListFilterType filterType, final List<TasksViewDefTextField> textFields, 
			final List<TaskViewFilterCombo<TextFilterType>> combos) {
		if (tasksViewDefinition == null) {
			return;
		}
		
		List<FilterObject> foList = new ArrayList<FilterObject>();
		for (int i = 0; i < textFields.size(); i++) {
			List<String> li = Arrays.asList(textFields.get(i).getText().split("\u00B6"));
			FilterObject fo = new FilterObject((TextFilterType) combos.get(i).getSelectedItem(), li);
			foList.add(fo);
		}
		
		switch (filterType) {
		case NAMETEXT:
			tasksViewDefinition.setNames(foList);
			break;
		case NODENAME:
			tasksViewDefinition.setNodeNames(foList);
			break;
		case STATUS:
			tasksViewDefinition.setStatus(foList);
			break;
		default:
			break;
		}
	}

	/**
	 * Counts the index filters whose isValid is true and forces AND linking when fewer than two
	 * remain; for example, three filters of which two are invalid leave a count of 1, so AND is
	 * set. An OR choice is not restored if the count later grows.
	 */
	public void updateIndexFieldLinkKind() {
		if (tasksViewDefinition == null){
			return;
		}

		int size = tasksViewDefinition.getIndexFilters().size();
		for (TasksViewDefinition.IndexFieldFilter filter : tasksViewDefinition.getIndexFilters()){
			if (!filter.isValid())
				size--;
		}

		if (size < 2) {
			tasksViewDefinition.setIndexFieldslinkedWithAnd(true);
		}

	}

	/**
	 * With a mask chosen, stores its id, rechecks the form, then fetches the mask from the list
	 * cache and rebuilds the line combo of every existing index filter row. Rows are enabled
	 * according to the panel's last setEnabled value. Any exception is logged and swallowed, so a
	 * failed lookup leaves the combos as they stood at that moment.
	 */
	private void maskComboItemChanged(){

		MaskName maskName = null;
		try {
			maskName = (MaskName) maskCombo.getSelectedItem();
			if (maskName != null) {
				tasksViewDefinition.setMaskId(maskName.getId());
				checkFields();

				DocMask selMask = workspace.getConnectionInfo().getListCache().getDocMask(maskName.getId());
				if (selMask != null) {
					DocMaskLine[] maskLines = selMask.getLines();
					for (Component indexFilterPanel : indexFiltersPanel.getComponents()){
						indexFilterPanel.setEnabled(enabled);
						TaskViewIndexfieldCombo combobox = ((TaskViewIndexfieldFilter) indexFilterPanel).getLineCombobox();
						// Clearing first keeps lines from an earlier mask from piling up; the null
						// entry lets a row stay without a line, matching the list shape of
						// getSelectableLines.
						combobox.removeAllItems();
						combobox.addItem(null);

						for (DocMaskLine maskLine : maskLines){
							if (!maskLine.isHidden()) {
								combobox.addItem(maskLine);
							}
						}
					}
				}

			} else {
				// Clearing the mask disables all index filter rows and empties their line combos
				// down to the null entry.
				tasksViewDefinition.setMaskId(-1);
				checkFields();
				for (Component indexFilterPanel : indexFiltersPanel.getComponents()) {
					indexFilterPanel.setEnabled(false);
					TaskViewIndexfieldCombo combobox = ((TaskViewIndexfieldFilter) indexFilterPanel).getLineCombobox();
					combobox.removeAllItems();
					combobox.addItem(null);
					// Row contents are reset only while the mask combo holds focus; otherwise the
					// rows keep their data.
					if (maskCombo.hasFocus()) {
						((TaskViewIndexfieldFilter) indexFilterPanel).reset();
					}
				}
			}
		} catch (Exception exc) {
			log.warn("Exception by loading the index rows of mask: " + maskName, exc);
		}
	}
	
	/**
	 * Creates the text field for one filter row and registers it in both the flat list and its
	 * group list. The document listener rechecks the form on every insert, removal or attribute
	 * change, so the status line follows each keystroke.
	 */
	private TasksViewDefTextField createNewTaskViewDefTextField(ListFilterType filterType) {
		TasksViewDefTextField tasksViewDefTextField = new TasksViewDefTextField(tasksViewDefinition); 
		tasksViewDefTextField.addKeyListener(parentDialog);
		tasksViewDefTextField.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				checkFields();
			}
		});
		filterTextFieldList.add(tasksViewDefTextField);
		addToFilterList(filterType, tasksViewDefTextField);
		return tasksViewDefTextField;
	}
	
	/**
	 * Only NAMETEXT, NODENAME and STATUS have per-group lists; any other type is ignored.
	 */
	private void addToFilterList(ListFilterType filterType, TasksViewDefTextField textField) {
		switch (filterType) {
		case NAMETEXT:
			nameTextFieldList.add(textField);
			break;
		case NODENAME:
			nodeNameTextFieldList.add(textField);
			break;
		case STATUS:
			statusTextFieldList.add(textField);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The empty itemStateChanged override replaces the base class body, leaving the listener below
	 * as the reaction to a selection: it rebinds the combo to the current definition and rechecks
	 * the form.
	 */
	private TaskViewFilterCombo<TextFilterType> createNewTextFilterCombobox(ListFilterType filterType) {
		TaskViewFilterCombo<TextFilterType> combo = new TaskViewFilterCombo<TextFilterType>(textFilterTypes, tasksViewDefinition, this) {
			
			private static final long serialVersionUID = -1274468840129568178L;

			@Override
			public void itemStateChanged(ItemEvent e) {
			}
		};
		
		combo.addKeyListener(parentDialog);
		
		combo.addItemListener(l -> {
			combo.setTaskViewDefinition(tasksViewDefinition);
			checkFields();
		});
		
		addFilterComboBox(filterType, combo);
		filterCombBoxList.add(combo);
		
		return combo;
	}
	
	/**
	 * Mirrors addToFilterList for combos; the two must be called for the same type so each group's
	 * lists stay aligned.
	 */
	private void addFilterComboBox(ListFilterType filterType, TaskViewFilterCombo<TextFilterType> combo) {
		switch (filterType) {
		case NAMETEXT:
			nameFilterComboboxes.add(combo);
			break;
		case NODENAME:
			nodeNameFilterComboboxes.add(combo);
			break;
		case STATUS:
			statusFilterComboboxes.add(combo);
			break;
		default:
			break;
		}
	}
	
	/**
	 * PAGE_AXIS stacks a group's rows top to bottom as plus clicks add them.
	 */
	private JPanel createFilterPanel() {
		JPanel filterPanel = new JPanel();
		filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.PAGE_AXIS));
		return filterPanel;
	}
	
	/**
	 * Builds one combo/text row for a group. The combo is created before the text field and both
	 * append to their flat lists, so the two flat lists stay index-aligned as long as every row is
	 * made here. A non-null type or text list preselects the row, with the texts joined by ¶; with
	 * nulls the row starts empty.
	 */
	private EloPanel createFilterSubPanel(ListFilterType type, TextFilterType textFilterType, List<String> list) {
		TaskViewFilterCombo<TextFilterType> comboBox = createNewTextFilterCombobox(type);
		TasksViewDefTextField textField = createNewTaskViewDefTextField(type);
		
		if (textFilterType != null) {
			comboBox.setSelectedItem(textFilterType);
		}
		
		if (list != null) {
			textField.setText(filterListValuesToString(list));
		}
		
		EloPanel subPannel = new EloPanel("100dlu, 2dlu, 100dlu", "pref, 2dlu");
		
		comboBox.addKeyListener(parentDialog);
		subPannel.add(comboBox, cc.xy(1, 1));
		
		textField.addKeyListener(parentDialog);
		subPannel.add(textField, cc.xy(3, 1));
		
		return subPannel;
	}

	/**
	 * Parses the combo item text: the id is the text from the second character up to the first
	 * comma, and the name is the second comma-separated segment. For '#7,Reviewer' that gives id 7
	 * and name 'Reviewer'. A text without a comma, or with a non-numeric id segment, throws.
	 */
	private void setUserNameAndId(String selecteditem, boolean isOwner) {
		String usernameSegment = selecteditem.split(",")[1];
		// gets substring up to comma, without the first character
		String idSegment = selecteditem.substring(1, selecteditem.indexOf(','));
		int id = Integer.parseInt(idSegment);

		if (isOwner) {
			tasksViewDefinition.setOwnerName(usernameSegment);
			tasksViewDefinition.setOwnerId(id);
		} else {
			tasksViewDefinition.setEditorName(usernameSegment);
			tasksViewDefinition.setEditorId(id);
		}
	}

	/**
	 * Label with a quick-info icon describing the filter text, shown under the filter rules
	 * header.
	 */
	private EloPanel createInfoTextPanel() {
		EloPanel panel = new EloPanel("default, 3dlu, default", "default");
		panel.add(new JLabel(commonText.getString("FilterText")), cc.xy(1, 1));
		QuickInfoLabel keywordQuickInfoLabel = new QuickInfoLabel(commonText.getString("FilterRules"), commonText.getString("FilterTextInfo"));
		keywordQuickInfoLabel.addKeyListener(parentDialog);
		panel.add(keywordQuickInfoLabel, cc.xy(3, 1));
		return panel;
	}

	/**
	 * Creates the postponed checkbox, unbound at first because the definition is null during
	 * construction, next to its quick-info label.
	 */
	private EloPanel createPostponedPanel() {
		EloPanel panel = new EloPanel("default, 3dlu, default", "default");
		postponedCheckbox = new TaskViewPostponedCheckbox(commonText.getString("ShowPostponed"), tasksViewDefinition, this);
		postponedCheckbox.addKeyListener(parentDialog);

		panel.add(postponedCheckbox, cc.xy(1, 1));
		QuickInfoLabel keywordQuickInfoLabel = new QuickInfoLabel(commonText.getString("ShowPostponed"), commonText.getString("ShowPostponedInfo"));
		keywordQuickInfoLabel.addKeyListener(parentDialog);
		panel.add(keywordQuickInfoLabel, cc.xy(3, 1));
		return panel;
	}

	private EloPanel createQuickInfoPanel(String headline, String infoText) {
		log.debug("called");
		EloPanel infoPanel = new EloPanel("4dlu,default", "default");
		// Transparent so the header's background shows behind the quick-info icon.
		infoPanel.setOpaque(false);
		QuickInfoLabel infoLabel = new QuickInfoLabel(headline, infoText);
		infoPanel.add(infoLabel, cc.xy(2, 1));
		return infoPanel;
	}
	
	/**
	 * Locks or unlocks the view lists and buttons of a hosting ManageViewsDialog; with any other
	 * parent it does nothing. checkFields passes false on every error, so the lists stay locked
	 * until the input is valid.
	 */
	public void setProfileListAndButtonsEnabled(boolean enabled) {
		if (parentDialog instanceof ManageViewsDialog) {
			ManageViewsDialog manViewsDlg = (ManageViewsDialog) parentDialog;
			manViewsDlg.getTaskViewsListComponent().setEnabled(enabled);
			manViewsDlg.getArchiveViewsListComponent().setEnabled(enabled);
			manViewsDlg.setButtonsEnabled(enabled);
		}
	}

	/**
	 * Besides toggling every input, records the flag for maskComboItemChanged. The AND/OR controls
	 * follow the index filter count alone (more than one), not the flag. Index filter rows are
	 * enabled only when a mask is selected and the panel is enabled. A null definition counts as
	 * zero filters.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		this.enabled = enabled;
		boolean moreThanOneIndexFilter = tasksViewDefinition == null ? false : (tasksViewDefinition.getIndexFilters().size() > 1);
		// The name field is made read-only rather than disabled; checkFields keys off isEditable,
		// so a disabled panel always reports a normal status.
		nameField.setEditable(enabled);
		if (enabled) {
			nameField.setBackground(ELOColors.normalBackground);
		} else {
			nameField.setBackground(ELOColors.disabledBackground);
		}
		taskTypeCombo.setEnabled(enabled);
		prioCombo.setEnabled(enabled);
		
		filterCombBoxList.forEach(i -> i.setEnabled(enabled));
		addFilterBtnList.forEach(b -> b.setEnabled(enabled));
		filterTextFieldList.forEach(i -> {
			i.setEnabled(enabled);
			if (enabled) {
				i.setBackground(ELOColors.normalBackground);
				i.setBackground(ELOColors.normalBackground);
			} else {
				i.setBackground(ELOColors.disabledBackground);
				i.setBackground(ELOColors.disabledBackground);
			}
		});

		ownerNameFilterComboBox.setEnabled(enabled);
		editorNameFilterComboBox.setEnabled(enabled);
		maskCombo.setEnabled(enabled);
		postponedCheckbox.setEnabled(enabled);

		rbIndexFieldsLinkedWithAnd.setEnabled(moreThanOneIndexFilter);
		rbIndexFieldsLinkedWithOr.setEnabled(moreThanOneIndexFilter);
		indexFilterLinkedLabel.setEnabled(moreThanOneIndexFilter);

		boolean enableIndexFilter = ((maskCombo.getSelectedItem() != null) && enabled);
		for (Component indexFilterPanel : indexFiltersPanel.getComponents()) {
			indexFilterPanel.setEnabled(enableIndexFilter);
		}
	}

	/**
	 * Binds the panel to a definition and rebuilds it: passes the object to each bound widget,
	 * computes the selectable mask lines, and replaces the list filter rows and index filter rows.
	 * It then applies setEnabled with the inverse of isDeleted and validates. setEnabled comes
	 * after the rebuild so the new rows pick up the state, and checkFields runs last on the
	 * finished form. The argument must not be null.
	 */
	public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition) {
		log.debug("called");
		this.tasksViewDefinition = tasksViewDefinition;
		nameField.setTaskViewDefinition(tasksViewDefinition);
		taskTypeCombo.setTaskViewDefinition(tasksViewDefinition);
		prioCombo.setTaskViewDefinition(tasksViewDefinition);
		maskCombo.setTaskViewDefinition(tasksViewDefinition);
		postponedCheckbox.setTaskViewDefinition(tasksViewDefinition);
		ownerNameFilterComboBox.setTaskViewDefinition(tasksViewDefinition, true);
		editorNameFilterComboBox.setTaskViewDefinition(tasksViewDefinition, false);
		// Computed once from the definition's mask id, before the old rows are removed, and reused
		// for every index filter row below.
		ArrayList<DocMaskLine> selectableLines = getSelectableLines();

		indexFiltersPanel.removeAll();
		
		updateListFilter();
		updateIndexFieldsRadioBtns();

		// One row per stored index filter, each preloaded through setFilterDefinition with the
		// selectable lines and its stored filter.
		for (TasksViewDefinition.IndexFieldFilter indexFilter : tasksViewDefinition.getIndexFilters()) {
			TaskViewIndexfieldFilter filter = new TaskViewIndexfieldFilter(tasksViewDefinition, indexFilter, this);

			filter.setFilterDefinition(selectableLines, indexFilter);
			indexFiltersPanel.add(filter);
		}
		revalidate();
		setEnabled(!tasksViewDefinition.isDeleted());
		checkFields();
	}

	/**
	 * Mirrors the stored link kind into the radio pair; setSelected fires no action events, so
	 * nothing is written back to the definition.
	 */
	private void updateIndexFieldsRadioBtns() {
		rbIndexFieldsLinkedWithOr.setSelected(!(tasksViewDefinition.areIndexFilterLinkedWithAnd()));
		rbIndexFieldsLinkedWithAnd.setSelected(tasksViewDefinition.areIndexFilterLinkedWithAnd());
	}
	
	/**
	 * Discards all text filter widgets and rebuilds each group from the definition. Stored entries
	 * are shown only when bothValuesSet is true, and a group left empty gets one blank row.
	 * Clearing the flat lists first, and each group's lists in its case, keeps every list aligned
	 * with the rebuilt panels.
	 */
	private void updateListFilter() {
		log.info("called");
		
		// Placeholders; each loop pass replaces both with the group's stored list and panel.
		List<FilterObject> filterList = new ArrayList<>();
		JPanel parentPanel = new JPanel();
		
		filterCombBoxList.clear();
		filterTextFieldList.clear();
		
		for (ListFilterType filterType : ListFilterType.values()) {
			switch (filterType) {
			case NAMETEXT:
				filterList = tasksViewDefinition.getNames();
				parentPanel = nameFilterPanel;
				
				nameTextFieldList.clear();
				nameFilterComboboxes.clear();
				
				break;
			case NODENAME:
				filterList = tasksViewDefinition.getNodeNames();
				parentPanel = nodeNameFilterPanel;
				
				nodeNameTextFieldList.clear();
				nodeNameFilterComboboxes.clear();
				
				break;
			case STATUS:
				filterList = tasksViewDefinition.getStatus();
				parentPanel = statusFilterPanel;
				
				statusTextFieldList.clear();
				statusFilterComboboxes.clear();
				
				break;
			default:
				break;
			}
			
			parentPanel.removeAll();
			
			if (!filterList.isEmpty()) {
				for (int i = 0; i < filterList.size(); i++) {
					FilterObject tuple = filterList.get(i);
		
					if (tuple.bothValuesSet()) {
						JPanel innerFilterPanel = createFilterSubPanel(filterType, tuple.getFilterType(), tuple.getTexts());
						parentPanel.add(innerFilterPanel);
					}
				}
			}
			
			if (parentPanel.getComponentCount() == 0) {
				JPanel innerFilterPanel = createFilterSubPanel(filterType, null, null);
				parentPanel.add(innerFilterPanel);
			}
			
			// Both this panel and the group panel are laid out again so added or removed rows show
			// at once.
			invalidate();
			validate();
			parentPanel.invalidate();
			parentPanel.validate();
		}
	}
	
	/**
	 * Inverse of the split in fillFilterLists: joins the texts with ¶ between entries and none
	 * after the last. For example, [open, done] becomes 'open¶done', and an empty list becomes an
	 * empty string.
	 */
	private String filterListValuesToString(List<String> filterlist) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < filterlist.size(); i++) {
			sb.append(filterlist.get(i));
			if ((i) != filterlist.size() - 1) {
				sb.append("\u00B6");
			}
		}
		
		return sb.toString();
	}

	/**
	 * Selects the whole name before focusing, so typing replaces it.
	 */
	public void setFocusInName() {
		log.debug("called");
		nameField.selectAll();
		nameField.requestFocus();
	}

	public boolean isNameFieldEditable() {
		return nameField.isEditable();
	}

	public TasksViewDefinition getTaskViewDefinition() {
		log.debug("called");
		return tasksViewDefinition;
	}

	/**
	 * Checks run in order and the first failure wins. A read-only name field, as after
	 * setEnabled(false), always yields a normal status. Otherwise the name must be non-empty, at
	 * most 50 characters, free of leading or trailing whitespace and unique among existing views,
	 * and some filter must be set. For example, ' Inbox' has length 6 but trims to 5, so it fails
	 * the whitespace check.
	 */
	public void checkFields() {
		if (!nameField.isEditable()) {
			parentDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
			setProfileListAndButtonsEnabled(true);
			return;
		}

		String currAppointName = nameField.getText();
		int nameLength = currAppointName.length();
		if ((nameLength <= 0) || StringUtils.isEmpty(currAppointName)) {
			// The message parameter is the minimum length of 1.
			String text = StringUtils.insertParameter(indexDialogText.getString("ToShort"), 1);
			parentDialog.setStatusAndOk(text, StatusInterface.Status.RED);
			nameField.setBackground(ELOColors.unfinishedBackground);
			setProfileListAndButtonsEnabled(false);
			return;
		}
		if (nameLength > 50) {
			String text = StringUtils.insertParameter(indexDialogText.getString("ToLong"), 50);
			parentDialog.setStatusAndOk(text, StatusInterface.Status.RED);
			nameField.setBackground(ELOColors.unfinishedBackground);
			setProfileListAndButtonsEnabled(false);
			return;
		}
		if (nameLength != currAppointName.trim().length()) {
			String text = StringUtils.insertParameter("<html>" + indexDialogText.getString("OneFieldWrong") + "</html>", commonText.getString("HeaderFLOW_NAME"));
			parentDialog.setStatusAndOk(text, StatusInterface.Status.RED);
			nameField.setBackground(ELOColors.unfinishedBackground);
			setProfileListAndButtonsEnabled(false);
			return;
		}
		nameField.setBackground(ELOColors.normalBackground);

		if (nameField.getText().length() > 0) {
			// Existing views come from the dialog's task view list when hosted in a
			// ManageViewsDialog, otherwise from the workspace's extra task views.
			List<ViewDefinition> existingViews = new ArrayList<>();
			if (parentDialog instanceof ManageViewsDialog) {
				ManageViewsDialog manageViewsDialog = (ManageViewsDialog) parentDialog;
				existingViews.addAll(manageViewsDialog.getTaskViewsList());
			} else {
				for (TasksView taskView : workspace.getViewManager().getTasksViewManager().getExtraTaskViews()) {
					existingViews.add(taskView.getViewDefinition());
				}
			}
			boolean duplicateName = ManageViewHelper.checkDuplicate(existingViews, tasksViewDefinition);
			if (duplicateName) {
				parentDialog.setStatusAndOk(commonText.getString("NameAlreadyExists"), StatusInterface.Status.RED);
				nameField.setBackground(ELOColors.unfinishedBackground);
				setProfileListAndButtonsEnabled(false);
				return;
			}
		}
		
		// The no-filter warning appears only when the definition has no filter of its own, no text
		// filter row is complete and postponed tasks are not shown; it is yellow rather than red
		// but still locks the view lists.
		boolean listFiltersSet = validateListFilters();
		
		if (!tasksViewDefinition.hasFilter() && !listFiltersSet && !tasksViewDefinition.getShowPostponed()) {
			parentDialog.setStatusAndOk(commonText.getString("NoFilterStatus"), StatusInterface.Status.YELLOW);
			setProfileListAndButtonsEnabled(false);
			return;
		}

		parentDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
		setProfileListAndButtonsEnabled(true);
	}
	
	/**
	 * A row counts as incomplete when exactly one of filter type and text is given; a row with
	 * neither is ignored. Returns true only when no incomplete row exists and at least one row
	 * is complete.
	 */
	private boolean validateListFilters() {
		boolean isValid = false;
		
		// Relies on the flat combo and text lists being index-aligned.
		for (int i = 0; i < filterCombBoxList.size(); i++) {
			TaskViewFilterCombo<TextFilterType> combo = filterCombBoxList.get(i);
			TasksViewDefTextField text = filterTextFieldList.get(i);
			
			// A whitespace-only text passes neither the completeness test (isBlank) nor the
			// incompleteness tests (isEmpty), so such a row with a type set is ignored rather than
			// rejected.
			if ((combo.getSelectedItem() != null) && (text.getText() != null && !text.getText().isBlank())) {
				isValid = true;
			}
			
			if ((combo.getSelectedItem() != null) && (text == null || text.getText().isEmpty())) {
				return false;
			}
		
			if ((combo.getSelectedItem() == null) && (text != null && !text.getText().isEmpty())) {
				return false;
			}
		}

		return isValid;
	}
	protected JTextField getNameField() {
		return nameField;
	}

	protected TaskViewTypeCombo getTaskTypeComboBox() {
		return taskTypeCombo;
	}

	protected TaskViewPrioCombo getTaskPrioComboBox() {
		return prioCombo;
	}

	protected TaskViewMaskCombo getTaskMaskComboBox() {
		return maskCombo;
	}

	protected JCheckBox getPostponedCheckBox() {
		return postponedCheckbox;
	}

	public JDialog getParentDialog() {
		return parentDialog;
	}
	
	/**
	 * Returns null followed by the non-hidden lines of the definition's mask, the same list shape
	 * maskComboItemChanged puts into line combos. A mask id of -1 or a mask the cache does not
	 * return yields just [null], and a RemoteException is logged and returns whatever was
	 * collected. The definition must be set.
	 */
	public ArrayList<DocMaskLine> getSelectableLines() {
		ArrayList<DocMaskLine> selectableLines = new ArrayList<>();
		selectableLines.add(null);
		try {
			if (tasksViewDefinition.getMaskId() != -1) {

				DocMask selMask = workspace.getConnectionInfo().getListCache().getDocMask(tasksViewDefinition.getMaskId());
				if (selMask != null) {
					DocMaskLine[] maskLines = selMask.getLines();
					for (DocMaskLine maskLine : maskLines) {
						if (!maskLine.isHidden()) {
							selectableLines.add(maskLine);
						}
					}
				}
			}
		} catch (RemoteException exc) {
			log.warn("can't load index lines for mask " + tasksViewDefinition.getMaskId(), exc);
		}
		return selectableLines;
	}
}
