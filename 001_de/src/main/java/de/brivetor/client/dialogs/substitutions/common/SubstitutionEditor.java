/*
 * Edits one selected substitution: its activation settings, a list of activation periods, its
 * access scope, the groups whose rights are inherited, and a message. When a list activates a
 * single item, updateEditorValues fills the widgets from it. Each widget listener then calls
 * updateEditItem, which writes the widget state back into that same Substitution object, checks
 * the periods and the rules, and reports the result through the parent dialog's status line and
 * its third button. The renderer mode comes from the parent dialog's type and decides whether
 * selection enables editing and whether delete requests reach the server. pairPanels and the
 * children of pairsPanel must always be changed together.
 */
package de.brivetor.client.dialogs.substitutions.common;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.substitutions.common.SubstitutionCellRenderer.RendererMode;
import de.brivetor.client.dialogs.substitutions.edit.EditSubstitutionsDialog;
import de.brivetor.client.dialogs.substitutions.edit.EditSubstitutionsUsersPanel;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExpandablePanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextArea;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StatusInterface.Status;
import de.brivetor.client.guiutil.users.userpanel.ActiveSelectionListener;
import de.brivetor.client.guiutil.users.userpanel.DeleteItemListener;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.subs.DeleteSubstitutionsInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionPeriod;
import de.brivetor.ix.client.subs.SubstitutionSettings;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.MatteBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SubstitutionEditor extends EloPanel implements ActiveSelectionListener<Substitution>, DeleteItemListener<Substitution> {
	private static final long serialVersionUID = 6149345489973420774L;
	private static Log log = LogFactory.getLog(SubstitutionEditor.class);
	private final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");
	private ELODialog parentDialog;
	private CellConstraints cc = new CellConstraints();
	/**
	 * Period panels in display order. This list and the children of pairsPanel are added and
	 * removed together, and setPeriodsEnabled and arePeriodsValid iterate over this list.
	 */
	private Vector<PeriodPairPanel> pairPanels = new Vector<PeriodPairPanel>();

	private EloPanel pairsPanel;

	private JButton insertButton;

	private JCheckBox activatePeriodsAutomaticallyCheckbox;
	private JCheckBox canBeActivatedManuallyCheckbox;
	private JCheckBox canBeForwardedCheckbox;
	private JCheckBox canAccessPostboxCheckbox;
	private JCheckBox personalTasksCheckbox;
	private JCheckBox inheritUserRightsCheckbox;
	private JRadioButton inheritPrincipalRadioButton;
	private JRadioButton limitedRadioButton;
	private SubstitutionsInheritGroupsPanel inheritGroupPanel;

	private SelectedTextArea memoArea;
	/**
	 * Written only by setEditorEnabled. enableSelectedScope, addNewPeriodPairPanel,
	 * removePeriodPanel and updateEditorValues read it, so those methods follow the most recent
	 * enable call.
	 */
	private boolean isEditorEnabled;
	private Substitution editItem = null;
	/**
	 * Computed by SubstitutionHelper in setEditedItem. It guards updateEditItem and
	 * updatePeriodsInEditItem, so widget events never write into an item that cannot be edited.
	 */
	private boolean canBeEdited;
	/**
	 * Starts true during construction. selectedItemsActivated sets it false when it finishes, and
	 * selectedItemsDelete does the same in substitute mode. Other code can read it through
	 * getUpdatingDisplayData while a selection is being loaded.
	 */
	private boolean isUpdatingDisplayData = true;
	private SubstitutionCellRenderer.RendererMode currentRendererMode;

	public SubstitutionEditor(ELODialog parentDialog) {
		// Content sits in column 2. Row 6 spans all three columns so the period panels get the
		// full width. Rows 16 and 18 hold the scope header and the scope panel.
		super("2dlu,fill:250dlu:grow,2dlu", "2dlu,default,2dlu,default,2dlu,fill:pref,"
															+ "5dlu,default,2dlu,default,2dlu,default,5dlu,default,10dlu,default,5dlu,fill:pref");
		this.parentDialog = parentDialog;
		// An EditSubstitutionsDialog parent gives ViewAsUser and any other parent gives
		// ViewAsSubstitute. setRenderMode can replace the mode later.
		currentRendererMode = (parentDialog instanceof EditSubstitutionsDialog) ? RendererMode.ViewAsUser : RendererMode.ViewAsSubstitute;

		HeaderPanel taskViewNameHeader = new HeaderPanel(resources.getString("SettingsHeader"));
		add(taskViewNameHeader, cc.xy(2, 2));
		add(createActivatePeriodsAutomaticallyCheckbox(), cc.xy(2, 4));
		add(createActivatePeriodsPanel(), cc.xyw(1, 6, 3));
		add(createInsertButtonPanel(), cc.xy(2, 8));
		add(createCanBeActivatedManuallyCheckbox(), cc.xy(2, 10));
		add(createCanBeForwardedCheckbox(), cc.xy(2, 12));
		add(createMessagePanel(), cc.xy(2, 14));

		HeaderPanel subScopeHeader = new HeaderPanel(resources.getString("ScopeHeader"));
		add(subScopeHeader, cc.xy(2, 16));
		add(createScopePanel(), cc.xy(2, 18));

		// These calls must come after the create methods above, because addNewPeriodPairPanel and
		// setPeriodsEnabled read insertButton and the activation checkbox. The editor starts with
		// one blank period panel and every control disabled.
		addNewPeriodPairPanel(false);
		setEditorEnabled(false);
		setPeriodsEnabled(false);
	}

	private EloPanel createActivatePeriodsAutomaticallyCheckbox() {
		EloPanel panel = new EloPanel("default, 3dlu, default", "default");
		activatePeriodsAutomaticallyCheckbox = new JCheckBox(resources.getString("ActivatePeriodsAutomaticallyCheckbox"));
		activatePeriodsAutomaticallyCheckbox.addKeyListener(parentDialog);
		activatePeriodsAutomaticallyCheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// setPeriodsEnabled also forces false while the box is unticked, so period panels
				// and the insert button only become usable when automatic activation is on and the
				// editor is enabled.
				setPeriodsEnabled(activatePeriodsAutomaticallyCheckbox.isSelected());
				updateEditItem();
			}
		});
		panel.add(activatePeriodsAutomaticallyCheckbox, cc.xy(1, 1));

		QuickInfoLabel keywordQuickInfoLabel = new QuickInfoLabel(resources.getString("ActivatePeriodsAutomaticallyCheckboxQuickInfoTitle"),
																															resources.getString("ActivatePeriodsAutomaticallyCheckboxQuickInfoText"));
		keywordQuickInfoLabel.addKeyListener(parentDialog);
		panel.add(keywordQuickInfoLabel, cc.xy(3, 1));
		return panel;
	}

	private EloPanel createScopePanel() {
		EloPanel panel = new EloPanel("10dlu, 3dlu, fill:default",
																	"default, 3dlu, default, 3dlu, default, 3dlu, default, 3dlu, default, 3dlu, default, 3dlu, default");

		ButtonGroup buttonGroup = new ButtonGroup();
		inheritPrincipalRadioButton = new JRadioButton(resources.getString("RadioButtonInheritPrincipal"));
		inheritPrincipalRadioButton.addKeyListener(parentDialog);
		// Both radio buttons re-run enableSelectedScope, so the three limited-scope checkboxes and
		// the group panel follow the choice before the settings are written back.
		inheritPrincipalRadioButton.addActionListener((ae) -> {
			enableSelectedScope();
			updateEditItem();
		});
		buttonGroup.add(inheritPrincipalRadioButton);
		inheritPrincipalRadioButton.setSelected(false);
		panel.add(inheritPrincipalRadioButton, cc.xyw(1, 1, 3));
		panel.add(createExpandableInfoPanel(), cc.xy(3, 3));

		limitedRadioButton = new JRadioButton(resources.getString("RadioButtonLimited"));
		limitedRadioButton.addKeyListener(parentDialog);
		limitedRadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				enableSelectedScope();
				updateEditItem();
			}
		});
		buttonGroup.add(limitedRadioButton);
		// Limited scope is the default. setEditorToDefault restores this choice when the selection
		// is cleared.
		limitedRadioButton.setSelected(true);
		panel.add(limitedRadioButton, cc.xyw(1, 5, 3));
		panel.add(createPersonalTasksCheckbox(), cc.xy(3, 7));
		panel.add(createCanAccessPostboxCheckbox(), cc.xy(3, 9));
		panel.add(createInheritUserRightsCheckbox(), cc.xy(3, 11));
		panel.add(createInheritRightsPanel(), cc.xy(3, 13));
		return panel;
	}

	public JRadioButton getInheritPrincipalRadioButton() {
		return inheritPrincipalRadioButton;
	}

	private void enableSelectedScope() {
		boolean isLimited = limitedRadioButton.isSelected();
		personalTasksCheckbox.setEnabled(isLimited && isEditorEnabled);
		canAccessPostboxCheckbox.setEnabled(isLimited && isEditorEnabled);
		inheritUserRightsCheckbox.setEnabled(isLimited && isEditorEnabled);
		// The group panel is editable only when the editor is enabled, rights inheritance is
		// ticked and the principal option is not chosen.
		inheritGroupPanel.setReadOnly(!isEditorEnabled || !inheritUserRightsCheckbox.isSelected() || inheritPrincipalRadioButton.isSelected());
	}

	private ExpandablePanel createExpandableInfoPanel() {
		JPanel contentPanel = new EloPanel("pref:grow", "pref:grow, 3dlu");
		contentPanel.setOpaque(false);
		JLabel text = new JLabel(resources.getString("ExpandablePanelContent"));
		contentPanel.add(text, cc.xy(1, 1));

		ExpandablePanel infoPanel = new ExpandablePanel(resources.getString("ExpandablePanelHeader"), contentPanel, null, false);
		adjustColors(infoPanel);
		return infoPanel;
	}

	private void adjustColors(ExpandablePanel infoPanel) {
		// Normal mode sets a fixed background colour on the info panel, and contrast mode draws a
		// three-pixel border instead.
		if (!ELOColors.mode.isContrast()) {
			infoPanel.setBackground(new Color(0xFF, 0xED, 0xD2));
		} else {
			infoPanel.setBorder(new MatteBorder(3, 3, 3, 3, ELOColors.YELLOW_CONTRAST));
		}
	}

	private EloPanel createInsertButtonPanel() {
		EloPanel panel = new EloPanel("15dlu,pref", "pref:grow");
		insertButton = new JButton();
		insertButton.setText(resources.getString("InsertNewPeriodButton"));
		insertButton.setToolTipText(resources.getString("InsertNewPeriodButtonTooltip"));
		insertButton.setIcon(ImageCache.getImageIcon("iconNew"));

		insertButton.addKeyListener(parentDialog);
		insertButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passing true copies the new period, starting today, into the edited item right
				// away. The item's period list therefore matches the panels at once.
				addNewPeriodPairPanel(true);
			}
		});
		panel.add(insertButton, cc.xy(2, 1));
		return panel;
	}

	private EloPanel createCanBeActivatedManuallyCheckbox() {
		EloPanel panel = new EloPanel("default, 3dlu, default", "default");
		canBeActivatedManuallyCheckbox = new JCheckBox(resources.getString("CanBeActivatedManuallyCheckbox"));
		canBeActivatedManuallyCheckbox.addKeyListener(parentDialog);
		canBeActivatedManuallyCheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateEditItem();
			}
		});
		panel.add(canBeActivatedManuallyCheckbox, cc.xy(1, 1));

		QuickInfoLabel keywordQuickInfoLabel = new QuickInfoLabel(resources.getString("CanBeActivatedManuallyCheckboxQuickInfoTitle"),
																															resources.getString("CanBeActivatedManuallyCheckboxQuickInfoText"));
		keywordQuickInfoLabel.addKeyListener(parentDialog);
		panel.add(keywordQuickInfoLabel, cc.xy(3, 1));
		return panel;
	}

	private EloPanel createCanBeForwardedCheckbox() {
		EloPanel panel = new EloPanel("default, 3dlu, default", "default");
		canBeForwardedCheckbox = new JCheckBox(resources.getString("CanBeForwardedCheckbox"));
		canBeForwardedCheckbox.addKeyListener(parentDialog);
		canBeForwardedCheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateEditItem();
			}
		});
		panel.add(canBeForwardedCheckbox, cc.xy(1, 1));

		QuickInfoLabel keywordQuickInfoLabel = new QuickInfoLabel(resources.getString("CanBeForwardedCheckboxQuickInfoTitle"),
																															resources.getString("CanBeForwardedCheckboxQuickInfoText"));
		keywordQuickInfoLabel.addKeyListener(parentDialog);
		panel.add(keywordQuickInfoLabel, cc.xy(3, 1));
		return panel;
	}

	private EloPanel createInheritUserRightsCheckbox() {
		EloPanel panel = new EloPanel("default, 3dlu, default", "default");
		inheritUserRightsCheckbox = new JCheckBox(resources.getString("InheritUserRightsCheckbox"));
		inheritUserRightsCheckbox.addKeyListener(parentDialog);
		inheritUserRightsCheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This checks only the editor flag and this checkbox. The checkbox itself is
				// enabled only while the limited scope is selected.
				inheritGroupPanel.setReadOnly(!isEditorEnabled || !inheritUserRightsCheckbox.isSelected());
				updateEditItem();
			}
		});
		panel.add(inheritUserRightsCheckbox, cc.xy(1, 1));

		QuickInfoLabel keywordQuickInfoLabel = new QuickInfoLabel(resources.getString("InheritUserRightsTooltipTitle"),
																															resources.getString("InheritUserRightsTooltipText"));
		keywordQuickInfoLabel.addKeyListener(parentDialog);
		panel.add(keywordQuickInfoLabel, cc.xy(3, 1));
		return panel;
	}

	private EloPanel createPersonalTasksCheckbox() {
		EloPanel panel = new EloPanel("default", "default");
		personalTasksCheckbox = new JCheckBox(resources.getString("PersonalTasksAndWorkflowsCheckbox"));
		// Personal tasks start ticked, matching the default that setEditorToDefault restores.
		personalTasksCheckbox.setSelected(true);
		personalTasksCheckbox.addKeyListener(parentDialog);
		personalTasksCheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateEditItem();
			}
		});
		panel.add(personalTasksCheckbox, cc.xy(1, 1));
		return panel;
	}

	private EloPanel createCanAccessPostboxCheckbox() {
		EloPanel panel = new EloPanel("default, 3dlu, default", "default");
		canAccessPostboxCheckbox = new JCheckBox(resources.getString("CanAccessPostboxCheckbox"));
		canAccessPostboxCheckbox.addKeyListener(parentDialog);
		canAccessPostboxCheckbox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateEditItem();
			}
		});
		panel.add(canAccessPostboxCheckbox, cc.xy(1, 1));

		QuickInfoLabel keywordQuickInfoLabel = new QuickInfoLabel(resources.getString("CanAccessPostboxCheckboxQuickInfoTitle"),
																															resources.getString("CanAccessPostboxCheckboxQuickInfoText"));
		keywordQuickInfoLabel.addKeyListener(parentDialog);
		panel.add(keywordQuickInfoLabel, cc.xy(3, 1));
		return panel;
	}

	private EloPanel createInheritRightsPanel() {
		EloPanel panel = new EloPanel("10dlu, default:grow", "85dlu");
		inheritGroupPanel = new SubstitutionsInheritGroupsPanel(parentDialog, this);
		// Any change to the selected groups is written back through updateEditItem, including the
		// substitute-id check performed there.
		inheritGroupPanel.addActiveSelectionListener((items) -> updateEditItem());
		panel.add(inheritGroupPanel, cc.xy(2, 1));
		return panel;
	}

	private EloPanel createMessagePanel() {
		EloPanel panel = new EloPanel("default:grow", "default, 3dlu, default");
		JLabel messageLabel = new JLabel(resources.getString("MessageLabel"));
		messageLabel.addKeyListener(parentDialog);
		panel.add(messageLabel, cc.xy(1, 1));

		memoArea = new SelectedTextArea();
		memoArea.setRows(5);
		memoArea.setLineWrap(true);
		memoArea.setWrapStyleWord(true);
		memoArea.setPromptText(resources.getString("MessagePrompt"));
		// Each key release copies the whole memo text into the item, so the message stays current
		// while typing.
		memoArea.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent ke) {
				updateEditItem();
			}
		});

		JScrollPane sp = new JScrollPane(memoArea);
		panel.add(sp, cc.xy(1, 3));
		return panel;
	}

	/**
	 * Builds a period panel whose start date is today at midnight, appends it to both pairPanels
	 * and pairsPanel, and re-applies the enable state. updatePeriodPanels uses the returned panel
	 * to load an existing period into it.
	 */
	public PeriodPairPanel addNewPeriodPairPanel(boolean updateEditItem) {
		log.debug("called");
		PeriodPairPanel ppp = new PeriodPairPanel(parentDialog.getWorkspace(), parentDialog, this, true);

		// The time part is stripped, so the panel shows only today's date in ISO form, whatever
		// the current clock time is.
		Date today = DateUtil.getDateWithoutTime(DateUtil.getToday());
		ppp.getStartDateTextField().setIsoDate(DateUtil.isoFromDate(today));

		pairPanels.add(ppp);
		pairsPanel.add(ppp);
		revalidate();
		repaint();
		// This runs after the append so remove buttons reflect the new count. For example, going
		// from one panel to two turns on the remove button of both panels.
		setPeriodsEnabled(isEditorEnabled);

		if (updateEditItem) {
			updatePeriodsInEditItem();
		}
		return ppp;
	}

	private EloPanel createActivatePeriodsPanel() {
		EloPanel panel = new EloPanel("pref:grow", "pref:grow");
		pairsPanel = new EloPanel("pref:grow", "pref:grow");
		pairsPanel.setOpaque(false);
		// The BoxLayout replaces the form layout given in the constructor and stacks period panels
		// vertically in insertion order.
		pairsPanel.setLayout(new BoxLayout(pairsPanel, BoxLayout.Y_AXIS));
		panel.add(pairsPanel, cc.xy(1, 1));
		return panel;
	}

	@Override
	public void selectedItemsActivated(List<Substitution> items) {
		isUpdatingDisplayData = true;
		// Only exactly one selected item is loaded. An empty or multiple selection clears the
		// editor and disables it.
		if (items.size() == 1) { // single selection
			setEditedItem(items.get(0));
			updateEditorValues();
			// Only ViewAsUser mode enables the controls, according to canBeEdited. In other modes
			// the enable state stays as it was.
			if (currentRendererMode.equals(RendererMode.ViewAsUser)) {
				setEditorEnabled(canBeEdited);
				setPeriodsEnabled(canBeEdited);
				enableSelectedScope();
				if (editItem != null) {
					validateSubstitution();
				}
			}
		} else {
			// editItem is cleared before the reset, so any updateEditItem triggered while
			// resetting widgets writes nothing.
			editItem = null;
			setEditorToDefault();
			setPeriodsEnabled(false);
			setEditorEnabled(false);
		}
		isUpdatingDisplayData = false;
	}

	@Override
	public void selectedItemsDelete(List<Substitution> items) {
		if (currentRendererMode.equals(RendererMode.ViewAsSubstitute)) {
			isUpdatingDisplayData = true;
			if (items.size() == 1) { // single selection
				editItem = items.get(0);
				String guidEditItem = editItem.getGuid();
				DeleteSubstitutionsInfo deleteInfo = new DeleteSubstitutionsInfo();				
				// List.of builds an immutable list, and wrapping it in an ArrayList hands the
				// request a modifiable one.
				deleteInfo.setSubstitutionGuids(new ArrayList<>(List.of(guidEditItem)));
				try {
					parentDialog.getWorkspace().getConnectionInfo().getIx().deleteSubstitutions(deleteInfo, LockC.YES);
				} catch (RemoteException exc) {
					MessageDialog.showException(parentDialog.getWorkspace(),
							exc, "saveSubstitutionErrorTitle", "saveSubstitutionErrorText");
				}
			} 
			isUpdatingDisplayData = false;
		}
	}
	
	/**
	 * Covers the settings and scope widgets only. Period panels and the insert button are switched
	 * separately through setPeriodsEnabled. The three limited-scope checkboxes need both the
	 * enable flag and the limited radio button.
	 */
	public void setEditorEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		isEditorEnabled = enabled;
		activatePeriodsAutomaticallyCheckbox.setEnabled(enabled);
		canBeActivatedManuallyCheckbox.setEnabled(enabled);
		canBeForwardedCheckbox.setEnabled(enabled);
		memoArea.setEditable(enabled);
		inheritPrincipalRadioButton.setEnabled(enabled);
		limitedRadioButton.setEnabled(enabled);
		// This sets read-only from the flag alone. enableSelectedScope refines it afterwards using
		// the checkbox and radio state.
		inheritGroupPanel.setReadOnly(!enabled);
		canAccessPostboxCheckbox.setEnabled(enabled && limitedRadioButton.isSelected());
		personalTasksCheckbox.setEnabled(enabled && limitedRadioButton.isSelected());
		inheritUserRightsCheckbox.setEnabled(enabled && limitedRadioButton.isSelected());
	}

	public boolean isEditorEnabled() {
		return isEditorEnabled;
	}

	/**
	 * Restores the same values a new editor starts with. Personal tasks stays ticked but disabled,
	 * and the scope radios end up disabled with limited selected.
	 */
	private void setEditorToDefault() {
		log.debug("called");
		activatePeriodsAutomaticallyCheckbox.setSelected(false);
		canBeActivatedManuallyCheckbox.setSelected(false);
		canBeForwardedCheckbox.setSelected(false);
		canAccessPostboxCheckbox.setSelected(false);
		personalTasksCheckbox.setSelected(true);
		personalTasksCheckbox.setEnabled(false);

		// Both period containers are emptied together, then refilled with a single panel dated
		// today.
		pairPanels.removeAllElements();
		pairsPanel.removeAll();
		addNewPeriodPairPanel(false);
		inheritGroupPanel.setSelectedItems(Collections.emptyList());
		inheritGroupPanel.setSubstitutedUserId(-1);
		memoArea.setText("");

		inheritUserRightsCheckbox.setSelected(false);

		inheritPrincipalRadioButton.setEnabled(false);
		limitedRadioButton.setSelected(true);
		limitedRadioButton.setEnabled(false);
	}

	private void setPeriodsEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		// For example, setPeriodsEnabled(true) with the automatic box unticked still disables
		// every period panel and the insert button.
		if (!activatePeriodsAutomaticallyCheckbox.isSelected())
			enabled = false;
		for (int i = 0; i < pairPanels.size(); i++) {
			// A remove button is offered only when more than one panel exists, so the last period
			// panel can never be removed.
			boolean removeBtn = pairPanels.size() > 1;
			pairPanels.elementAt(i).setComponentsEnabled(enabled, removeBtn);
		}
		insertButton.setEnabled(enabled);
	}
	
	public Substitution getEditedItem() {
		return editItem;
	}

	/**
	 * A null argument is ignored, so the previous item and its canBeEdited value stay in place.
	 */
	public void setEditedItem(Substitution editItem) {
		if (editItem != null) {
			this.editItem = editItem;
			canBeEdited = SubstitutionHelper.canBeEdited(editItem);
			updateEditorValues();
		}
	}

	public boolean getUpdatingDisplayData() {
		return isUpdatingDisplayData;
	}

	/**
	 * Requires a non-null editItem. Missing settings are replaced by defaults, and personal tasks
	 * default to ticked only if the editor is currently enabled.
	 */
	private void updateEditorValues() {
		SubstitutionSettings settings = editItem.getSettings();
		if (settings == null) {
			settings = new SubstitutionSettings();
			if (isEditorEnabled) {
				settings.setCanAccessPersonalTasks(true);
			}
		}
		activatePeriodsAutomaticallyCheckbox.setSelected(settings.isActivatePeriodsAutomatically());
		canBeActivatedManuallyCheckbox.setSelected(settings.isCanBeActivatedManually());
		canBeForwardedCheckbox.setSelected(settings.isCanBeForwarded());
		canAccessPostboxCheckbox.setSelected(settings.isCanAccessPostbox());
		personalTasksCheckbox.setSelected(settings.isCanAccessPersonalTasks());
		inheritPrincipalRadioButton.setSelected(SubstitutionHelper.isInheritEffectivePrincipalRights(editItem));
		limitedRadioButton.setSelected(!SubstitutionHelper.isInheritEffectivePrincipalRights(editItem));

		// This must come after the checkbox updates above, because updatePeriodPanels reads the
		// automatic-activation checkbox.
		updatePeriodPanels();
		inheritGroupPanel.setSubstitutedUserId(editItem.getUserId());

		// The inheritance checkbox is then ticked whenever at least one group remains after
		// filtering.
		inheritGroupPanel.setSelectedItems(filterCurrUserId(editItem.getGroupsToInheritRights()));
		inheritUserRightsCheckbox.setSelected(!inheritGroupPanel.getSelectedItems().isEmpty());
		memoArea.setText(editItem.getMessage());
	}

	/**
	 * Entfernt im Bearbeitungsdialog die Id des aktuellen Users aus der Liste
	 * der Gruppen, deren Rechte geerbt werden.
	 * @param groupsToInheritRights
	 * @return die gefilterte Liste oder null
	 */
	private List<Integer> filterCurrUserId(List<Integer> groupsToInheritRights) {
		// A null list is passed through unchanged, and the group panel receives null.
		if (groupsToInheritRights == null)
			return null;
		
		if (parentDialog instanceof EditSubstitutionsDialog) {
			int currUserId = ((EditSubstitutionsDialog)parentDialog).getCurrentUser().getId();
			// indexOf autoboxes the id and matches by value, while remove with an int removes by
			// position. For example, [5, 12, 7] with current user 12 gives index 1 and leaves [5,
			// 7]. Only the first occurrence is removed, and the list given is modified rather than
			// copied.
			int index = groupsToInheritRights.indexOf(currUserId);
			if (index > -1)
				groupsToInheritRights.remove(index); // ->  do NOT inherit from current user
		} 
		return groupsToInheritRights;
	}

	/**
	 * Keeps both containers in step and re-evaluates the remove buttons. It does not write the
	 * remaining periods into the edited item.
	 */
	public void removePeriodPanel(PeriodPairPanel ppp) {
		pairPanels.removeElement(ppp);
		pairsPanel.remove(ppp);
		revalidate();
		repaint();
		setPeriodsEnabled(isEditorEnabled);
	}

	private void updatePeriodPanels() {
		List<SubstitutionPeriod> periods = editItem.getSubstitutionPeriods();
		pairPanels.removeAllElements();
		pairsPanel.removeAll();
		// Periods present: one panel per period. No periods, but automatic activation on or the
		// editor disabled: no panel at all. Otherwise one blank panel dated today. For example, an
		// editable item without periods and with the box unticked gets one blank panel.
		if ((periods != null && !periods.isEmpty()) || activatePeriodsAutomaticallyCheckbox.isSelected() || !isEditorEnabled) {
			if (periods != null && !periods.isEmpty()) {
				for (int i = 0; i < periods.size(); i++) {
					PeriodPairPanel ppp = addNewPeriodPairPanel(false);
					// The second argument is true only in ViewReport mode.
					ppp.setPeriod(periods.get(i),  (currentRendererMode == SubstitutionCellRenderer.RendererMode.ViewReport));
				}
			}
		} else {
			addNewPeriodPairPanel(false);			
		}
		revalidate();
		repaint();
	}

	/**
	 * Rebuilds the settings from the widgets on every call rather than patching them. It then
	 * writes groups, periods and message, repaints the list entry, and runs the rule check only
	 * when the periods are valid, so a period error stays visible in the status line.
	 */
	private void updateEditItem() {
		if (!canBeEdited) {
			return;
		}
		if (editItem != null) {
			try {
				SubstitutionSettings settings = new SubstitutionSettings();
				settings.setActivatePeriodsAutomatically(activatePeriodsAutomaticallyCheckbox.isSelected());
				settings.setCanBeActivatedManually(canBeActivatedManuallyCheckbox.isSelected());
				settings.setCanBeForwarded(canBeForwardedCheckbox.isSelected());
				settings.setCanAccessPostbox(canAccessPostboxCheckbox.isSelected());
				settings.setCanAccessPersonalTasks(personalTasksCheckbox.isSelected());
				settings.setInheritEffectivePrincipalRights(inheritPrincipalRadioButton.isSelected());

				editItem.setSettings(settings);

				List<Integer> groupsToInheritRights = new ArrayList<Integer>();
				// The substitute may not inherit from itself. For example, substitute 42 with
				// selected groups [3, 42] becomes [3], and the panel is updated to match. This
				// applies only when the limited scope and rights inheritance are both chosen.
				if (limitedRadioButton.isSelected() && inheritUserRightsCheckbox.isSelected()
						&& inheritGroupPanel.getSelectedItems().contains(editItem.getSubstituteId())) {
					// unzulässig: Vertreter solle durch sich selbst ersetzt werden 
					List<Integer> selectedItems = inheritGroupPanel.getSelectedItems();
					// Arrays.asList boxes the id, so removeAll removes by value and drops every
					// occurrence.
					selectedItems.removeAll(Arrays.asList(editItem.getSubstituteId()));
					inheritGroupPanel.setSelectedItems(selectedItems);
				}
				groupsToInheritRights.addAll(inheritGroupPanel.getSelectedItems());

				editItem.setGroupsToInheritRights(groupsToInheritRights);
				validateAndSavePeriods();
				editItem.setMessage(memoArea.getText());
				repaintSelectedEntry();
				if (arePeriodsValid()) {
					validateSubstitution();
				}
			} catch (Exception e) {
				log.info("Error saving EditItem: ", e);
			}
		}
	}

	/**
	 * Copies the periods of all period panels into the EditItem.
	 */
	private void updatePeriodsInEditItem() {
		if (!canBeEdited) {
			return;
		}
		if (editItem != null) {
			try {
				List<SubstitutionPeriod> periods = new ArrayList<SubstitutionPeriod>();
				// Replaces the item's periods with a new list in panel order. No validity check
				// happens here, so callers that need one run arePeriodsValid first.
				for (int i = 0; i < pairPanels.size(); i++) {
					periods.add(pairPanels.elementAt(i).getPeriod());
				}
				editItem.setSubstitutionPeriods(periods);
			} catch (Exception e) {
				log.info("Error saving SubstitutionPeriods in EditItem: ", e);
			}
		}
	}

	public void repaintSelectedEntry() {
		// Does nothing while the panel is not on screen.
		if (!isShowing())
			return;

		// Only a grandparent of type EditSubstitutionsUsersPanel is asked to repaint the entry for
		// the edited item. Any other container is left alone.
		Component cmp = getParent().getParent();
		if (cmp instanceof EditSubstitutionsUsersPanel) {
			((EditSubstitutionsUsersPanel) cmp).repaintSelectedEntry(editItem);
		}
	}

	/**
	 * Returns true when there are no panels. Otherwise it returns false as soon as one panel
	 * reports an invalid period.
	 */
	private boolean arePeriodsValid() {
		for (int i = 0; i < pairPanels.size(); i++) {
			if (!pairPanels.elementAt(i).isValidPeriod()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * On invalid periods, sets a red status, disables the third button and leaves the item's
	 * periods untouched. On valid periods, it copies them into the item, clears the status and
	 * enables the button.
	 */
	public void validateAndSavePeriods() {
		boolean periodsValid = arePeriodsValid();
		if (!periodsValid) {
			setDialogStatus(resources.getString("OnlyDate"), Status.RED, false);
			for (int i = 0; i < pairPanels.size(); i++) {
				if (!pairPanels.elementAt(i).isValidPeriod()) {
					setDialogStatus(resources.getString("WrongEndDate"), Status.RED, false);
					return;
				}
			}
			return;
		}
		updatePeriodsInEditItem();
		setDialogStatus("", StatusInterface.Status.NORMAL, true);
	}

	/**
	 * All warnings are yellow and disable the third button. Missing settings or no rule at all
	 * gives IncompleteSettings. Only one of the two rule kinds gives NoActivationRule or
	 * NoAccessRule. Both present leads to the check across all substitutions being edited.
	 */
	private void validateSubstitution() {
		SubstitutionSettings settings = editItem.getSettings();
		if (settings == null) {
			setDialogStatus(resources.getString("IncompleteSettings"), Status.YELLOW, false);
			return;
		}
		boolean hasActivationRule = SubstitutionHelper.hasActivationRule(editItem);
		// Inherited groups count as an access rule only while the inheritance checkbox is both
		// ticked and enabled.
		boolean hasAccessRule = SubstitutionHelper.isInheritEffectivePrincipalRights(editItem)
				|| (editItem.getSettings() != null && editItem.getSettings().isCanAccessPostbox())
				|| (editItem.getSettings() != null && editItem.getSettings().isCanAccessPersonalTasks())
				|| (editItem.getGroupsToInheritRights() != null && !editItem.getGroupsToInheritRights().isEmpty()
						&& inheritUserRightsCheckbox.isSelected() && inheritUserRightsCheckbox.isEnabled());
		if (hasActivationRule || hasAccessRule) {
			if (!hasActivationRule) {
				setDialogStatus(resources.getString("NoActivationRule"), Status.YELLOW, false);
			} else if (!hasAccessRule) {
				setDialogStatus(resources.getString("NoAccessRule"), Status.YELLOW, false);
			} else {
				// Checks every substitution held by the edit dialog, not just this one, so one
				// incomplete entry keeps the third button disabled.
				if (hasIncompleteSubstitutions()) {
					setDialogStatus(resources.getString("IncompleteSettings"), Status.YELLOW, false);
				} else {
					setDialogStatus("", StatusInterface.Status.NORMAL, true);
				}
			}
		} else {
			setDialogStatus(resources.getString("IncompleteSettings"), Status.YELLOW, false);
		}
	}

	private boolean hasIncompleteSubstitutions() {
		// Any other parent dialog type always reports no incomplete substitutions.
		if (parentDialog instanceof EditSubstitutionsDialog) {
			List<Substitution> subs = ((EditSubstitutionsDialog) parentDialog).getEditSubstitutions();
			for (int i = 0; i < subs.size(); i++) {
				boolean isIncomplete = SubstitutionHelper.isIncompleteSubstitution(subs.get(i));
				if (isIncomplete) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The status message and the third button's enable state are always set together, so one
	 * cannot change without the other.
	 */
	private void setDialogStatus(String message, StatusInterface.Status status, boolean enabled) {
		parentDialog.setStatusAndOk(message, status);
		parentDialog.getButtonThree().setEnabled(enabled);
	}

	/**
	 * Affects only later calls. Widgets already displayed are not refreshed.
	 */
	public void setRenderMode(RendererMode mode) {
		currentRendererMode = mode;
	}	
}
