/*
 * Builds a Swing form for a group of elements that share one access list. It shows their current
 * permissions beside those of a target folder and lets the user choose how permissions are applied
 * when the elements are moved. The constructor stores its inputs and builds labels, two read-only
 * lists, a group of three radio buttons and a checkbox in a fixed grid. It then restores the last
 * choice from a stored option string. storeCurrentPermissionsOption writes the choice back in the
 * same "option#showFlag" format that updateComponentsFromOptions reads, and every component
 * forwards key events to the owning dialog.
 */
package de.brivetor.client.dialogs.moveelementsdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.AclItemCellRenderer;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.acl.AndGroupsHelper;
import de.brivetor.client.ioutil.acl.PrettyBorder;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.ValueClass;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MoveElementsPermissionsPanel extends EloPanel {

	private static final long serialVersionUID = 1886471518072005544L;

	private static final Log log = LogFactory.getLog(MoveElementsPermissionsPanel.class);

	/**
	 * Both bundles are loaded per panel instance; every visible text on this panel comes from one
	 * of them via a fixed key.
	 */
	private final ResourceBundle propagateAclText = ResourceBundle.getBundle("de.brivetor.client.translate.PropagateAclDialog");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;

	private MoveElementsPermissionsDialog moveElemPermissionsDlg;

	private JLabel dlgDescrLabbel;

	private JLabel currentPermissionsLabel;
	private RolloverList<ValueClass> currentPermissionsList;
	private JScrollPane currPermissionsListScroll;

	private JLabel newPermissionsLabel;
	private RolloverList<ValueClass> newPermissionsList;
	private JScrollPane newPermissionsListScroll;

	private JLabel optionsLabel;
	private JPanel permissionsOptionsPanel;
	private JRadioButton noPermChangesRadioButton;
	private JRadioButton replaceAllPermRadioButton;
	private JRadioButton replaceInheritPermRadioButton;
	
	private ButtonGroup buttonGroup = new ButtonGroup();
	
	private JCheckBox switchOffCheckBox;

	private AclItemCellRenderer aclItemCellRenderer;

	private CellConstraints cc = new CellConstraints();
	
	/**
	 * Only the first element's access list is displayed, so the list must not be empty:
	 * createCurrentPermissionsList calls get(0) and would throw on an empty list.
	 */
	private ArrayList<Sord> sordsWithSamePermissions;
	
	/*
	 * id of the selected objects distination
	 */
	private int targetObjId;
  
	
	public MoveElementsPermissionsPanel(Workspace workspace, MoveElementsPermissionsDialog moveElemPermissionsDialog, ArrayList<Sord> sordsWithSamePermissions, int targetObjId) {
		// Columns are margin, label column, gap, growing content column and margin. Content rows
		// are 2 (description), 4–5 (current list, row 5 grows), 7–8 (new list), 10–11 (options)
		// and 15 (checkbox). Every cc.xy/xywh call below must use these indexes.
		super(	"8dlu, pref, 5dlu, fill:pref:grow, 8dlu",
				"7dlu, pref, 8dlu, pref, " +
				"fill:30dlu:grow, 8dlu, pref, " +
				"fill:30dlu:grow, 8dlu, " +
				"pref, 46dlu, 8dlu, pref, " +
				"8dlu, pref, " +
				"8dlu");

		this.workspace = workspace;
		this.moveElemPermissionsDlg = moveElemPermissionsDialog;
		this.sordsWithSamePermissions = sordsWithSamePermissions;
		this.targetObjId = targetObjId;
		   	
		// Components are built only after all fields are assigned, because the create methods read
		// the workspace, dialog, element list and target id.
		initializeComponents();
	}
	
	private void initializeComponents(){
		log.debug("called");
		createDialogDescrLabel();
		createCurrentPermissionsLabel();
		createCurrentPermissionsList();
		createNewPermissionsLabel();
		createNewPermissionsList();
		createOptionsLabel();
		// The radio buttons and checkbox must exist before updateComponentsFromOptions runs, since
		// it selects them directly.
		createPermissionsOptionsPanel();
		
		// create checkbox to remember and switch of the dialog
		createSwitchOffCheckBox();
		
		// update the comonents with the saved options from the last use
		updateComponentsFromOptions();
	}

	private void createDialogDescrLabel(){
		log.debug("called");
		dlgDescrLabbel = new JLabel();
		
		// Change the text dependently on the element count
		String dlgDescrText = propagateAclText.getString("moveElementPermissDialogText");
		// The singular text key is used for one element and the plural key for two or more.
		if (sordsWithSamePermissions.size() > 1) {
			dlgDescrText = propagateAclText.getString("moveElementsPermissDialogText");
		}
		
		StringBuffer allSordNames = new StringBuffer();
		// generate a list of all element names
		for (int i = 0; i < sordsWithSamePermissions.size(); i++) {
			String currSordName = sordsWithSamePermissions.get(i).getName();
			// A separator goes only between names, so "A", "B", "C" becomes "A, B, C" with no
			// trailing comma.
			if (i < sordsWithSamePermissions.size() - 1) {
				allSordNames.append(currSordName).append(", ");
			}
			else {
				allSordNames.append(currSordName);
			}
		}
		
		// "%1s" is a string with minimum width 1, so neither value is padded. Formatting with 600
		// gives "<html><body style='width: 600px'>" followed by the text. The fixed body width
		// makes the label wrap its long text.
		String html = "<html><body style='width: %1spx'>%1s";
		String dlgDescrTextWithParam = StringUtils.insertParameter(dlgDescrText, allSordNames);
		
		dlgDescrLabbel.setText(String.format(html, 600, dlgDescrTextWithParam));
		// Each component gets the owning dialog as key listener, so its keyboard handling works
		// wherever the focus is.
		dlgDescrLabbel.addKeyListener(moveElemPermissionsDlg);
		this.add(dlgDescrLabbel, cc.xyw(2, 2, 3));		
	}
	
	private void createCurrentPermissionsLabel() {
		log.debug("called");
		currentPermissionsLabel = new JLabel();
		currentPermissionsLabel.setText(propagateAclText.getString("CurrentPermissions"));
		currentPermissionsLabel.addKeyListener(moveElemPermissionsDlg);
		this.add(currentPermissionsLabel, cc.xy(2, 4));
	}
	
	private void createCurrentPermissionsList() {
		log.debug("called");
		// One renderer instance is shared by both lists. createNewPermissionsList reuses this
		// field, so it must be called after this method.
		aclItemCellRenderer = new AclItemCellRenderer(workspace.getConnectionInfo(), true);
		// The first element stands for the whole group, because all elements in the group are
		// meant to share the same access list.
		AclItem[] currentPermissions = sordsWithSamePermissions.get(0).getAclItems();
		currentPermissionsList = new RolloverList<ValueClass>();
		currentPermissionsList.setListData(AndGroupsHelper.getAndGroups(currentPermissions));
		currentPermissionsList.addKeyListener(moveElemPermissionsDlg);
		currentPermissionsList.setCellRenderer(aclItemCellRenderer);
		// The lists are disabled so they only display entries and cannot be selected.
		currentPermissionsList.setEnabled(false);
		currPermissionsListScroll = new AdvancedJScrollPane(currentPermissionsList, 20, 30);
		currPermissionsListScroll.addKeyListener(moveElemPermissionsDlg);
		this.add(currPermissionsListScroll, cc.xywh(4,4,1,2));
	}
	
	private void createNewPermissionsLabel() {
		log.debug("called");
		newPermissionsLabel = new JLabel();
		newPermissionsLabel.setText(propagateAclText.getString("NewPermissions"));
		newPermissionsLabel.addKeyListener(moveElemPermissionsDlg);
		this.add(newPermissionsLabel, cc.xy(2, 7));
	}
	
	private void createNewPermissionsList() {
		log.debug("called");
		
		// The target folder's data is fetched by id through the list cache, and its access list is
		// shown as the permissions the elements would receive.
		Sord targetFolder = workspace.getConnectionInfo().getListCache().getEditInfo(targetObjId, false).getSord();
		AclItem[] newPermissions = targetFolder.getAclItems();
		newPermissionsList = new RolloverList<ValueClass>();
		newPermissionsList.setListData(AndGroupsHelper.getAndGroups(newPermissions));
		newPermissionsList.addKeyListener(moveElemPermissionsDlg);
		newPermissionsList.setCellRenderer(aclItemCellRenderer);
		newPermissionsList.setEnabled(false);
		newPermissionsListScroll = new AdvancedJScrollPane(newPermissionsList, 20, 30);
		newPermissionsListScroll.addKeyListener(moveElemPermissionsDlg);
		this.add(newPermissionsListScroll, cc.xywh(4,7,1,2));
	}
	
	private void createOptionsLabel() {
		log.debug("called");
		optionsLabel = new JLabel();
		optionsLabel.setText(propagateAclText.getString("SelectOption"));
		optionsLabel.addKeyListener(moveElemPermissionsDlg);
		this.add(optionsLabel, cc.xy(2, 10));
	}
	
	private void createPermissionsOptionsPanel() {
		log.debug("called");
		// The inner panel has one row for each of the three permission options.
		permissionsOptionsPanel = new EloPanel(	"fill:pref:grow", "pref, pref, pref");
		permissionsOptionsPanel.addKeyListener(moveElemPermissionsDlg);
		permissionsOptionsPanel.setBorder(new PrettyBorder());
		
		createNoPermChangesRadioButton();
		createReplaceAllPermRadioButton();
		createReplaceInheritPermRadioButton();
		
		this.add(permissionsOptionsPanel, cc.xywh(4,10,1,2));
	}
	
	private void createNoPermChangesRadioButton() {
		log.debug("called");
		noPermChangesRadioButton = new JRadioButton();
		noPermChangesRadioButton.setText(propagateAclText.getString("KeepCurrentPermissions"));
		noPermChangesRadioButton.addKeyListener(moveElemPermissionsDlg);
		// Adding the button to the shared ButtonGroup makes the three options mutually exclusive.
		buttonGroup.add(noPermChangesRadioButton);
		permissionsOptionsPanel.add(noPermChangesRadioButton, cc.xy(1,1));
	}
	
	private void createReplaceAllPermRadioButton() {
		log.debug("called");
		replaceAllPermRadioButton = new JRadioButton();
		replaceAllPermRadioButton.setText(propagateAclText.getString("ReplaceAllPermissions"));
		replaceAllPermRadioButton.addKeyListener(moveElemPermissionsDlg);
		buttonGroup.add(replaceAllPermRadioButton);
		permissionsOptionsPanel.add(replaceAllPermRadioButton, cc.xy(1,2));
	}
	
	private void createReplaceInheritPermRadioButton() {
		log.debug("called");
		// A two-column sub-panel places the radio button and its info label side by side with a
		// 3dlu gap.
		EloPanel replaceInheritPermPanel = new EloPanel(	"pref, 3dlu, pref", 
															"pref"
														);
		replaceInheritPermRadioButton = new JRadioButton();
		replaceInheritPermRadioButton.setText(propagateAclText.getString("ReplaceInheritPermissions"));
		replaceInheritPermRadioButton.addKeyListener(moveElemPermissionsDlg);
		buttonGroup.add(replaceInheritPermRadioButton);
		replaceInheritPermPanel.add(replaceInheritPermRadioButton, cc.xy(1,1));
		QuickInfoLabel replaceInheritPermInfoLabel = new QuickInfoLabel(propagateAclText.getString("ReplaceInheritPermissionsInfoHeading"),propagateAclText.getString("ReplaceInheritPermissionsInfoText"));
		replaceInheritPermPanel.add(replaceInheritPermInfoLabel, cc.xy(3,1));
		permissionsOptionsPanel.add(replaceInheritPermPanel, cc.xy(1,3));
	}

	private void createSwitchOffCheckBox() {
		log.debug("called");
		switchOffCheckBox = new JCheckBox();
		switchOffCheckBox.setText(commonText.getString("SwitchDialogText"));
		switchOffCheckBox.addKeyListener(moveElemPermissionsDlg);
		// The checkbox sits in row 15 of the content column, below the options panel.
		this.add(switchOffCheckBox, cc.xy(4, 15));
	}
	
	/**
	 * The data of this method is saved in the Options 
	 * under the key "EloJ.S.MoveElemPermissConfiguration" during the last use of the dialog
	 * 
	 * first value are the apply permissions options, default ist 1
	 * 1 = not apply any permission changes
	 * 2 = overwrite all permission changes
	 * 3 = overwrite permission changes with inherit permissions
	 * 
	 * second value is the boolean for showing or not showing the dialog again
	 * 
	 */
	private void updateComponentsFromOptions(){
		log.debug("called");
		// Reads the value saved by storeCurrentPermissionsOption during an earlier use of the
		// dialog.
		String moveElemPermissOption = workspace.getConnectionInfo().getOptions().getString("EloJ.S.MoveElemPermissConfiguration");
		
		// If the helper rejects the stored string, the panel falls back to the defaults and
		// ignores the stored value.
		if(!MoveElementsPermissionsHelper.isValid(moveElemPermissOption)) {
			setDefaultSettings();
			return;
		}
		
		// For example, "2#false" splits into ["2", "false"].
		String[] optionParts = moveElemPermissOption.split("#");
		
		// Exactly two parts are required; "2" or "2#true#x" fall back to the defaults.
		if(optionParts.length != 2) {
			log.warn("Corrupted move elements permissions configuration, now use the default settings");
			setDefaultSettings();
			return;
		}
		
		setCurrentOptions(optionParts);
	}
	
	private void setCurrentOptions(String[] optionParts) {
		log.debug("called");

		String applyPermissOption = optionParts[0];
		
		// The three checks are independent, and at most one can match. A number other than 1, 2 or
		// 3 leaves every radio button unselected.
		int applyPermissOptionValue = Integer.valueOf(applyPermissOption);
		
		if (applyPermissOptionValue == 3) {
			replaceInheritPermRadioButton.setSelected(true);
		}		
		if (applyPermissOptionValue == 2) {
			replaceAllPermRadioButton.setSelected(true);
		}
		if (applyPermissOptionValue == 1) {	
			noPermChangesRadioButton.setSelected(true);
		}

		String showAskDialogOption = optionParts[1];
		// parseBoolean yields true only for "true" in any letter case, so any other text ticks the
		// checkbox. For example, "1#false" selects keep-current-permissions and ticks the
		// checkbox.
		boolean showAskDialog = Boolean.parseBoolean(showAskDialogOption);
		if (!showAskDialog) {
			switchOffCheckBox.setSelected(true);
		}		
	}
	
	private void setDefaultSettings() {
		log.debug("called");
		// The default keeps the current permissions and leaves the switch-off checkbox unticked.
		noPermChangesRadioButton.setSelected(true);
	}
	
	/**
	 * Saves the choice as "option#showAgain". For example, replace-all with the checkbox ticked
	 * gives "2#false", which updateComponentsFromOptions reads back.
	 */
	protected void storeCurrentPermissionsOption() {
		
		log.debug("called");
		
		StringBuffer moveElemPermissConfig = new StringBuffer();
		String separator = "#";
		int applyPermissionsOption = getApplyPermissionsOption();
		
		moveElemPermissConfig.append(applyPermissionsOption).append(separator);
		// The stored flag is the inverse of the checkbox: a ticked switch-off box means the dialog
		// should not be shown again.
		moveElemPermissConfig.append(!switchOffCheckBox.isSelected());

		workspace.getConnectionInfo().getOptions().setString("EloJ.S.MoveElemPermissConfiguration", moveElemPermissConfig.toString());
	}
	
	private int getApplyPermissionsOption() {
		log.debug("called");
		
		// The options are checked in the order 3 then 2. Value 1 is returned both when
		// keep-permissions is selected and when no button is selected.
		if (replaceInheritPermRadioButton.isSelected()) {
			return 3;
		} 
		if (replaceAllPermRadioButton.isSelected()) {
			return 2;
		} 
		return 1; // default
	}
}
