/*
 * Shows one user's rights and group memberships, taken from a ReportInfo, in a two-tab Swing
 * panel. The constructor copies two rights bit words and the user-properties extra info out of the
 * report, then builds both tabs. The settings tab is a grid of checkboxes, each given a bundle
 * label, a single-bit value and one of the two words. The membership tab lists group names,
 * leaving out users this user stands in for. All placement goes through one shared
 * CellConstraints, the owning dialog is added as key listener to each container and the list, and
 * the checkboxes are reached afterwards through protected getters.
 */
package de.brivetor.client.dialogs.showuserrightsonlogindialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.userselection.UserNameJList;
import de.brivetor.ix.client.ReportInfo;
import de.brivetor.ix.client.ReportInfoUserProps;
import de.brivetor.ix.client.UserInfo;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.plaf.ELOColors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * State is fixed once the constructor returns; nothing here rebuilds the tabs or rereads the
 * report.
 */
public class ShowUserRightsOnLoginPanel extends EloPanel 
{
	private static final long serialVersionUID = 8405374985856333878L;
	private static final Log log = LogFactory.getLog(ShowUserRightsOnLoginPanel.class);

	/**
	 * Supplies every visible label by key. A key absent from the bundle makes getString throw
	 * MissingResourceException, so a new right needs a bundle entry as well as a checkbox.
	 */
	private final ResourceBundle 			permissionsText		  				= ResourceBundle.getBundle("de.brivetor.client.translate.PermissionsPanel");
	
	private Workspace								workspace;
	private ShowUserRightsOnLoginDialog				showUserRightsOnLoginDlg;
	private ReportInfo								reportInfo;
	/**
	 * Stays null when the report's extra info is not a ReportInfoUserProps; creategroupsPanel then
	 * leaves the group list empty.
	 */
	private ReportInfoUserProps						extraInfo;
	private JPanel 									groupsPanel;
	private JPanel 									rightsPanel;
	private UserNameJList							groupsList;
	/**
	 * One instance is reused for every add call. FormLayout keeps its own copy of the constraints
	 * when a component is added, so the next xy call does not move earlier components.
	 */
	private CellConstraints 						cc 									= new CellConstraints();
	/**
	 * Bit words copied once in the constructor and handed by value to each checkbox. Both stay 0
	 * when the report carries no user properties.
	 */
	private int 									flags;
	private int 									flags2;
	/**
	 * Each checkbox field is assigned once in a create*Rights method; most of them are exposed
	 * through the protected getters below.
	 */
	private JCheckBox 								adminCheckbox;
	private JCheckBox 								editUserCheckbox;
	private JCheckBox 								changePWCheckbox;
	private JCheckBox 								delDocCheckbox;
	private JCheckBox 								delStrucCheckbox;
	private JCheckBox 								delVersionCheckbox;
	private JCheckBox 								delReadonlyCheckbox;
	private JCheckBox 								editDocsCheckbox;
	private JCheckBox 								noLoginCheckbox;
	private JCheckBox 								visibleUserCheckbox;
	private JCheckBox 								interactiveLoginCheckbox;
	private JCheckBox 								dMSDesktopCheckbox;
	private JCheckBox 								limitedClientCheckbox;
	private JCheckBox 								editStructureCheckbox;
	private JCheckBox 								editAclCheckbox;
	private JCheckBox 								ignoreAclCheckbox;
	private JCheckBox 								importCheckbox;
	private JCheckBox 								exportCheckbox;
	private JCheckBox 								hasFileAccessCheckbox;
	private JCheckBox 								editWFCheckbox;
	private JCheckBox 								startWFCheckbox;
	private JCheckBox 								extendWFRightsCheckbox;
	private JCheckBox 								wFControllerCheckbox;
	private JCheckBox 								changeMaskCheckbox;
	private JCheckBox 								editSWLCheckbox;
	private JCheckBox 								editDueDateCheckbox;
	private JCheckBox 								changeRevCheckbox;
	private JCheckBox 								changePathCheckbox;
	private JCheckBox 								authorCheckbox;
	private JCheckBox 								showExtraInfoCheckbox;
	private JCheckBox 								editConfigCheckbox;
	private JCheckBox 								editScanCheckbox;
	private JCheckBox 								editActCheckbox;
	private JCheckBox 								editScriptCheckbox;
	private JCheckBox 								editMaskCheckbox;
	private JCheckBox 								sapAdminCheckbox;
	private JCheckBox 								editReplCheckbox;

	// ____________________________________________________________________________________________________________
	
	public ShowUserRightsOnLoginPanel(Workspace workspace, ShowUserRightsOnLoginDialog showUserRightsOnLoginDlg, ReportInfo reportInfo)
	{
		// FormLayout column and row specs: a 5dlu margin around one growing cell at (2, 2), which
		// createComponents fills with the tab pane.
		super("5dlu,fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");
		
		this.workspace 					= workspace;
		this.showUserRightsOnLoginDlg 	= showUserRightsOnLoginDlg;
		this.reportInfo 				= reportInfo;
		
		// instanceof is false for a null extra info too, so such a report also leaves extraInfo
		// null and both words at 0.
		if (this.reportInfo.getExtraInfo() instanceof ReportInfoUserProps)
		{
			this.extraInfo	= (ReportInfoUserProps) this.reportInfo.getExtraInfo();
			
			// The rights bits come from getUserInfo, while creategroupsPanel reads memberships
			// from getUserInfoEff.
			UserInfo userInfo	= extraInfo.getUserInfo();
			this.flags			= userInfo.getFlags();
			this.flags2			= userInfo.getFlags2();
		}
		
		// Has to run last. The checkboxes receive flags and flags2 by value when built, so both
		// words must already be set. creategroupsPanel also dereferences workspace and extraInfo.
		this.createComponents();		
	}
	
	// ____________________________________________________________________________________________________________
	
	private void createComponents()
	{
		// Builds both tab contents and puts them into one tab pane in the panel's single growing
		// cell.
		log.debug("called");		

		JTabbedPane tabbedPane = new JTabbedPane();
		// The dialog is registered here and again on each inner panel, header and list, so key
		// events reach it whichever of these components has focus.
		tabbedPane.addKeyListener(this.showUserRightsOnLoginDlg);
		// Both panels must exist before addTab uses the fields. Building the rights panel second
		// does not change tab order, which follows the addTab calls.
		this.creategroupsPanel();
		this.createRightsPanel();
		// The rights tab is added first, so it is index 0 and the one shown on open.
		tabbedPane.addTab(this.permissionsText.getString("SettingsAndRights"), this.rightsPanel);
		tabbedPane.addTab(this.permissionsText.getString("GroupMembership"), this.groupsPanel);
		this.add(tabbedPane, this.cc.xy(2, 2));
	}
		
	// ____________________________________________________________________________________________________________

	private void creategroupsPanel()
	{
		log.debug("called");

		// Same margin scheme as the outer panel: one growing content cell at (2, 2) that holds
		// borderPanel.
		this.groupsPanel = new EloPanel("5dlu, fill:default:grow, 5dlu,", "5dlu, fill:default:grow, 5dlu");
		this.groupsPanel.addKeyListener(this.showUserRightsOnLoginDlg);
		
		HeaderPanel groupsHeader = new HeaderPanel(this.permissionsText.getString("MemberOf"));
		groupsHeader.setOpaque(false);
		groupsHeader.addKeyListener(this.showUserRightsOnLoginDlg);
		
		// Row 2 holds the header at default height and row 4, the growing row, holds the list, so
		// extra height goes to the list.
		JPanel borderPanel  = new EloPanel("0dlu, fill:default:grow, 0dlu,", "5dlu, default, 5dlu, fill:default:grow, 0dlu");
		borderPanel.add(groupsHeader, this.cc.xy(2, 2));
		// The list takes the workspace connection info, so workspace must not be null even when
		// extraInfo is.
		this.groupsList 	= new UserNameJList(this.workspace.getConnectionInfo());
		this.groupsList.addKeyListener(this.showUserRightsOnLoginDlg);
		
		if (this.extraInfo != null)
		{
			// Memberships come from the effective user info, unlike the flag words.
			int[] groupMemberIds = this.extraInfo.getUserInfoEff().getGroupList();
			
			// get all deputies and save the ids of the user they are for in a set
			List<Substitution> subsInfos 	= this.extraInfo.getSubstitutions();
			// Collects the ids of users for whom this user is entered as substitute. Example: own
			// id 5 and a substitution with userId 9 and substituteId 5 puts 9 into the set.
			HashSet<Integer> setOfSubstitUsers 	= new HashSet<Integer>();

			int i;

			// Substitutions naming another substitute are ignored; an empty list leaves the set
			// empty and filters nothing.
			for (i = 0; i < subsInfos.size(); i++)
			{
				Substitution currSubsInfo = subsInfos.get(i);
				if (currSubsInfo.getSubstituteId() == this.extraInfo.getUserInfo().getId())
					setOfSubstitUsers.add(currSubsInfo.getUserId());
			}

			// get the name list for all group member ids
			Map<Integer, String> idsToNames = this.extraInfo.getIdsToNames();

			ArrayList<UserName> groupMemberUserNames = new ArrayList<UserName> ();
			UserName groupMemberUserName;

			// Keeps each group id not in the substitution set. Continuing the example, group ids
			// [3, 9] yield a list with only 3.
			for (i = 0; i < groupMemberIds.length; i++)
			{
				groupMemberUserName = new UserName();
				if (!setOfSubstitUsers.contains(groupMemberIds[i])) // filter deputy if it is "MemberOf"
				{
					groupMemberUserName.setId(groupMemberIds[i]);
					// Map.get returns null for an id missing from idsToNames, so such an entry
					// gets a null name rather than being dropped.
					groupMemberUserName.setName(idsToNames.get(groupMemberIds[i]));
					groupMemberUserNames.add(groupMemberUserName);					        							
				}
			}

			// Passes a typed array; the zero-length argument only fixes the element type, and
			// toArray allocates one of the right size.
			this.groupsList.addUserNames(groupMemberUserNames.toArray(new UserName[0]));
		}
		// Added whether or not extraInfo was present, so without user properties the tab shows the
		// header over an empty list.
		borderPanel.add(this.groupsList, this.cc.xy(2, 4));
		borderPanel.setBorder(BorderFactory.createLineBorder(ELOColors.borderField));
		this.groupsPanel.add(borderPanel, this.cc.xy(2, 2));
	}
	
	// ____________________________________________________________________________________________________________
	
	private void createRightsPanel()
	{
		log.debug("called");
		// Three column groups of 5dlu gap, 5dlu indent and a growing content column, each
		// grow(0.3), so the content columns 3, 6 and 9 share extra width equally. Even rows are
		// default-height content rows and odd rows are 5dlu gaps. Any cell used below must exist
		// in these specs; placing a right further down needs the row string extended.
		this.rightsPanel = new EloPanel("5dlu, 5dlu,fill:default:grow(0.3),5dlu, 5dlu,fill:default:grow(0.3),5dlu, 5dlu,fill:default:grow(0.3),5dlu",
				"5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu,default,5dlu");
		this.rightsPanel.addKeyListener(this.showUserRightsOnLoginDlg);

		// Call order does not decide placement, since each method uses fixed cells. Headers share
		// rows across columns: row 10 starts sections in all three groups and row 26 starts the
		// second section in each.
		this.createCommonRights();
		this.createManageUserRights();		
		this.createDeleteRights();
		this.createFolderDocumentRights();
		this.createWorkflowRights();
		this.createFolderDocumentOptionsRights();
		this.createSystemSettingsRights();	
	}
	
	// ____________________________________________________________________________________________________________
	
	private void createCommonRights()
	{
		// Places the top three checkboxes in column 3, rows 2 to 6, without a header.
		log.debug("called");
		
		// Bits are single powers of two; 134217728 is 1 << 27. Checking every call in this file,
		// no two checkboxes share a bit within the same word. The same value means different
		// rights in the two words, though: 4 is Flag2VisibleUser with flags2 but FlagEditStructure
		// with flags.
		this.noLoginCheckbox = new RightCheckBox(this.permissionsText.getString("FlagNoLogin"), 134217728, this.flags);
		this.rightsPanel.add(this.noLoginCheckbox, this.cc.xy(3, 2));
		
		this.visibleUserCheckbox = new RightCheckBox(this.permissionsText.getString("Flag2VisibleUser"), 4, this.flags2);
		this.rightsPanel.add(this.visibleUserCheckbox, this.cc.xy(3, 4));
		
		this.interactiveLoginCheckbox = new RightCheckBox(this.permissionsText.getString("Flag2InteractiveLogin"), 1, this.flags2);
		this.rightsPanel.add(this.interactiveLoginCheckbox, this.cc.xy(3, 6));
	}
	
	// ____________________________________________________________________________________________________________

	private void createManageUserRights()
	{
		log.debug("called");
		
		HeaderPanel manageUserRightsHeader = new HeaderPanel(this.permissionsText.getString("ManageUserRights"));
		// xyw(2, 10, 2) spans the indent column 2 and content column 3, so the header starts one
		// gap left of the checkboxes beneath it. The other sections repeat this at columns 5 and
		// 8.
		this.rightsPanel.add(manageUserRightsHeader, this.cc.xyw(2, 10, 2));
		
		this.adminCheckbox = new RightCheckBox(this.permissionsText.getString("FlagAdmin"), 1, this.flags);
		this.rightsPanel.add(this.adminCheckbox, this.cc.xy(3, 12));
		
		this.editUserCheckbox = new RightCheckBox(this.permissionsText.getString("FlagSubAdmin"), 64, this.flags);
		this.rightsPanel.add(this.editUserCheckbox, this.cc.xy(3, 14));
		
		this.changePWCheckbox = new RightCheckBox(this.permissionsText.getString("FlagChangePW"), 16, this.flags);
		this.rightsPanel.add(this.changePWCheckbox, this.cc.xy(3, 16));
		
		this.sapAdminCheckbox = new RightCheckBox(this.permissionsText.getString("FlagSAPAdmin"), 4096, this.flags);
		this.rightsPanel.add(this.sapAdminCheckbox, this.cc.xy(3, 18));
		
		// A section may mix words; these two rights read flags2 while the ones above read flags.
		this.dMSDesktopCheckbox = new RightCheckBox(this.permissionsText.getString("Flag2DMSDesktop"), 8, this.flags2);
		this.rightsPanel.add(this.dMSDesktopCheckbox, this.cc.xy(3, 20));
		
		this.limitedClientCheckbox = new RightCheckBox(this.permissionsText.getString("Flag2XCClient"), 128, this.flags2);
		this.rightsPanel.add(this.limitedClientCheckbox, this.cc.xy(3, 22));
	}
	
	// ____________________________________________________________________________________________________________

	private void createDeleteRights()
	{
		log.debug("called");
		
		HeaderPanel deleteRightsHeader = new HeaderPanel(permissionsText.getString("DeleteRights"));
		// Row 26 leaves gap rows 23 to 25 after this column's last checkbox at row 22.
		this.rightsPanel.add(deleteRightsHeader, this.cc.xyw(2, 26, 2));
		
		this.delStrucCheckbox	= new RightCheckBox(this.permissionsText.getString("FlagDelStruc"), 1024, this.flags);
		this.rightsPanel.add(this.delStrucCheckbox, this.cc.xy(3, 28));
		
		this.delDocCheckbox	= new RightCheckBox(this.permissionsText.getString("FlagDelDoc"), 512, this.flags);
		this.rightsPanel.add(this.delDocCheckbox, this.cc.xy(3, 30));
		
		this.delReadonlyCheckbox = new RightCheckBox(this.permissionsText.getString("FlagDelReadonly"), 524288, this.flags);
		this.rightsPanel.add(this.delReadonlyCheckbox, this.cc.xy(3, 32));
		
		// 268435456 is 1 << 28, read from flags.
		this.delVersionCheckbox = new RightCheckBox(this.permissionsText.getString("FlagDelVersion"), 268435456, this.flags);

		this.rightsPanel.add(this.delVersionCheckbox, this.cc.xy(3, 34));
	}
	
	// ____________________________________________________________________________________________________________

	private void createFolderDocumentRights()
	{
		log.debug("called");
		
		HeaderPanel folderDocumentRightsHeader = new HeaderPanel(permissionsText.getString("FolderDocumentRights"));
		// Second column group: header over columns 5 and 6, checkboxes in column 6.
		rightsPanel.add(folderDocumentRightsHeader, this.cc.xyw(5, 10, 2));
		
		this.editStructureCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditStructure"), 4, this.flags);
		this.rightsPanel.add(this.editStructureCheckbox, this.cc.xy(6, 12));
		
		this.editDocsCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditDocs"), 8, this.flags);
		this.rightsPanel.add(this.editDocsCheckbox, this.cc.xy(6, 14));
		
		this.editAclCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditAcl"), 2097152, this.flags);
		this.rightsPanel.add(this.editAclCheckbox, this.cc.xy(6, 16));
		
		this.ignoreAclCheckbox = new RightCheckBox(this.permissionsText.getString("FlagIgnoreAcl"), 4194304, this.flags);
		this.rightsPanel.add(this.ignoreAclCheckbox, this.cc.xy(6, 18));
		
		this.importCheckbox = new RightCheckBox(this.permissionsText.getString("FlagImport"), 8192, this.flags);
		this.rightsPanel.add(this.importCheckbox, this.cc.xy(6, 20));
		
		this.exportCheckbox = new RightCheckBox(this.permissionsText.getString("FlagExport"), 16384, this.flags);
		this.rightsPanel.add(this.exportCheckbox, this.cc.xy(6, 22));
		
		// 1073741824 is 1 << 30, the highest bit read from flags anywhere in this class.
		this.hasFileAccessCheckbox = new RightCheckBox(this.permissionsText.getString("FlagHasFileAccess"), 1073741824, this.flags);
		this.rightsPanel.add(this.hasFileAccessCheckbox, this.cc.xy(6, 24));
	}

	// ____________________________________________________________________________________________________________

	private void createWorkflowRights()
	{
		log.debug("called");
		
		HeaderPanel workflowRightsHeader = new HeaderPanel(permissionsText.getString("WorkflowRights"));
		// Lines up with the delete rights header in row 26 of the first group.
		rightsPanel.add(workflowRightsHeader, this.cc.xyw(5, 26, 2));

		this.editWFCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditWF"), 128, this.flags);
		this.rightsPanel.add(this.editWFCheckbox, this.cc.xy(6, 28));

		this.startWFCheckbox = new RightCheckBox(this.permissionsText.getString("FlagStartWF"), 256, this.flags);
		this.rightsPanel.add(this.startWFCheckbox, this.cc.xy(6, 30));

		// Values 2 and 64 are read from flags2, so they do not clash with FlagEditConfig 2 or
		// FlagSubAdmin 64 in flags.
		this.extendWFRightsCheckbox = new RightCheckBox(this.permissionsText.getString("Flag2ExtendWFRights"), 2, this.flags2);
		this.rightsPanel.add(this.extendWFRightsCheckbox, this.cc.xy(6, 32));

		this.wFControllerCheckbox = new RightCheckBox(this.permissionsText.getString("Flag2WFController"), 64, this.flags2);
		this.rightsPanel.add(this.wFControllerCheckbox, this.cc.xy(6, 34));
	}
	
	// ____________________________________________________________________________________________________________

	private void createFolderDocumentOptionsRights()
	{
		log.debug("called");
		
		HeaderPanel folderDocumentOptionsRightsHeader = new HeaderPanel(permissionsText.getString("FolderDocumentOptionsRights"));
		// Third column group: header over columns 8 and 9, checkboxes in column 9.
		rightsPanel.add(folderDocumentOptionsRightsHeader, this.cc.xyw(8, 10, 2));

		this.changeMaskCheckbox = new RightCheckBox(this.permissionsText.getString("FlagChangeMask"), 16777216, this.flags);
		this.rightsPanel.add(this.changeMaskCheckbox, this.cc.xy(9, 12));

		this.editSWLCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditSWL"), 262144, this.flags);
		this.rightsPanel.add(this.editSWLCheckbox, this.cc.xy(9, 14));
		
		this.editDueDateCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditDueDate"), 131072, this.flags);
		this.rightsPanel.add(this.editDueDateCheckbox, this.cc.xy(9, 16));
		
		this.changeRevCheckbox = new RightCheckBox(this.permissionsText.getString("FlagChangeRev"), 32, this.flags);
		this.rightsPanel.add(this.changeRevCheckbox, this.cc.xy(9, 18));
		
		this.changePathCheckbox = new RightCheckBox(this.permissionsText.getString("FlagChangePath"), 67108864, this.flags);
		this.rightsPanel.add(this.changePathCheckbox, this.cc.xy(9, 20));

		this.authorCheckbox = new RightCheckBox(this.permissionsText.getString("FlagAuthor"), 536870912, this.flags);
		this.rightsPanel.add(this.authorCheckbox, this.cc.xy(9, 22));

		// The only flags2 bit in this section; 16 in flags is FlagChangePW instead.
		this.showExtraInfoCheckbox = new RightCheckBox(this.permissionsText.getString("Flag2ShowExtraInfo"), 16, this.flags2);
		this.rightsPanel.add(this.showExtraInfoCheckbox, this.cc.xy(9, 24));
	}
	
	// ____________________________________________________________________________________________________________
	
	private void createSystemSettingsRights()
	{
		log.debug("called");
		
		HeaderPanel systemSettingsRightsHeader = new HeaderPanel(permissionsText.getString("SystemSettingsRights"));
		// Row 26 of the third group, under the folder and document options section.
		rightsPanel.add(systemSettingsRightsHeader, this.cc.xyw(8, 26, 2));

		this.editConfigCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditConfig"), 2, this.flags);
		this.rightsPanel.add(this.editConfigCheckbox, this.cc.xy(9, 28));
		
		this.editScanCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditScan"), 8388608, this.flags);
		this.rightsPanel.add(this.editScanCheckbox, this.cc.xy(9, 30));

		this.editActCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditAct"), 33554432, this.flags);
		this.rightsPanel.add(this.editActCheckbox, this.cc.xy(9, 32));

		this.editScriptCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditScript"), 65536, this.flags);
		this.rightsPanel.add(this.editScriptCheckbox, this.cc.xy(9, 34));

		this.editMaskCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditMask"), 32768, this.flags);
		// Rows 36 and 38 are used only by this section, making column 9 the tallest in the grid.
		this.rightsPanel.add(this.editMaskCheckbox, this.cc.xy(9, 36));
		
		this.editReplCheckbox = new RightCheckBox(this.permissionsText.getString("FlagEditRepl"), 1048576, this.flags);
		this.rightsPanel.add(this.editReplCheckbox, this.cc.xy(9, 38));
	}
	
	// ____________________________________________________________________________________________________________
	
	protected JCheckBox getAdminCheckBox()
	{
		// Each getter returns the field as built; the constructor always calls createComponents,
		// so none returns null after construction.
		return adminCheckbox;
	}
	
	protected JCheckBox getEditUserCheckBox()
	{
		return editUserCheckbox;
	}
	
	protected JCheckBox getDelDocCheckBox()
	{
		return delDocCheckbox;
	}
	
	protected JCheckBox getChangePWCheckBox()
	{
		return changePWCheckbox;
	}
	
	protected JCheckBox getDelStructCheckBox()
	{
		return delStrucCheckbox;
	}
	
	protected JCheckBox getDelVersionCheckBox()
	{
		return delVersionCheckbox;
	}
	
	protected JCheckBox getDelReadOnlyCheckBox()
	{
		return delReadonlyCheckbox;
	}
	
	protected JCheckBox getEditDocsCheckBox()
	{
		return editDocsCheckbox;
	}
	
	protected JCheckBox getNoLoginCheckBox()
	{
		return noLoginCheckbox;
	}
	
	protected JCheckBox getVisibleUserCheckBox()
	{
		return visibleUserCheckbox;
	}
	
	protected JCheckBox getInteractiveLoginCheckBox()
	{
		return interactiveLoginCheckbox;
	}
	
	protected JCheckBox getDmsDesktopCheckBox()
	{
		return dMSDesktopCheckbox;
	}
	
	protected JCheckBox getEditStructureCheckBox()
	{
		return editStructureCheckbox;
	}
	
	protected JCheckBox getEditAclCheckBox()
	{
		return editAclCheckbox;
	}
	
	protected JCheckBox getIgnoreAclCheckBox()
	{
		return ignoreAclCheckbox;
	}
	
	protected JCheckBox getImportCheckBox()
	{
		return importCheckbox;
	}
	
	protected JCheckBox getExportCheckBox()
	{
		return exportCheckbox;
	}
	
	protected JCheckBox getFileAccessCheckBox()
	{
		return hasFileAccessCheckbox;
	}
	
	protected JCheckBox getEditWFCheckBox()
	{
		return editWFCheckbox;
	}
	
	protected JCheckBox getStartWFCheckBox()
	{
		return startWFCheckbox;
	}
	
	protected JCheckBox getExtendWFRightsCheckBox()
	{
		return extendWFRightsCheckbox;
	}
	
	protected JCheckBox getChangeMaskCheckBox()
	{
		return changeMaskCheckbox;
	}
	
	/**
	 * Returns the checkbox built from the FlagEditSWL label and bit 262144.
	 */
	protected JCheckBox getEditSWFCheckBox()
	{
		return editSWLCheckbox;
	}
	
	protected JCheckBox getEditDueDateCheckBox()
	{
		return editDueDateCheckbox;
	}
	
	protected JCheckBox getChangeRevCheckBox()
	{
		return changeRevCheckbox;
	}
	
	protected JCheckBox getChangePathCheckBox()
	{
		return changePathCheckbox;
	}
	
	protected JCheckBox getAuthorCheckBox()
	{
		return authorCheckbox;
	}
	
	protected JCheckBox getShowExtraInfoCheckBox()
	{
		return showExtraInfoCheckbox;
	}
	
	protected JCheckBox getEditConfigCheckBox()
	{
		return editConfigCheckbox;
	}
	
	protected JCheckBox getEditScanCheckBox()
	{
		return editScanCheckbox;
	}
	
	protected JCheckBox getEditActCheckBox()
	{
		return editActCheckbox;
	}
	
	protected JCheckBox getEditScriptCheckBox()
	{
		return editScriptCheckbox;
	}
	
	protected JCheckBox getEditMaskCheckBox()
	{
		return editMaskCheckbox;
	}
		
	protected JCheckBox getSapAdminCheckBox()
	{
		return sapAdminCheckbox;
	}
	
	/**
	 * Last getter; returns the checkbox for bit 1048576 in flags, placed at column 9, row 38.
	 */
	protected JCheckBox getEditReplCheckBox()
	{
		return editReplCheckbox;
	}	
}
