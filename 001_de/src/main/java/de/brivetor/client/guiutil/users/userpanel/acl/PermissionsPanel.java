/*
 * Swing panel that edits the access control list of an entry as a list of AclItems, each holding
 * an access bit mask. The inherited users panel supplies the selection list. This class turns
 * picked users into AclItems, renders them, and attaches a PermissionsEditor that maps each bit
 * (1, 2, 4, 8, 16, 32, 64) to one tri-state checkbox. Selection changes reach the editor and the
 * AND-group button through ActiveSelectionListener, and checkbox changes write bits back into the
 * selected items. When a space guid is set, member lists come from the server combining the
 * space's ACL with the item. propagateAclShowDialog must run before propagateAclExecute.
 */
package de.brivetor.client.guiutil.users.userpanel.acl;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.util.DefaultUnitConverter;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.guiutil.users.userpanel.ActiveSelectionListener;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.guiutil.users.userpanel.GroupMembersCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.components.IndexTabUIComponent;
import de.brivetor.client.indexdialog.helper.PermissionsHelper;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.acl.ActionProperties;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.CombineAclOptions;
import de.brivetor.ix.client.CombineAclResult;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.components.TabbedPane;
import de.brivetor.ui.RenderingUtils;
import de.brivetor.ui.TriStateCheckBox;
import de.brivetor.ui.TriStateCheckBox.SelectionState;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Typed on AclItem so the base panel's selection list holds AclItems directly; as an
 * IndexTabUIComponent it also receives setTabEnabled, which feeds the effective read-only state.
 */
public class PermissionsPanel extends AbstractUsersPanel<AclItem> implements IndexTabUIComponent
{
	private static final long serialVersionUID = 2845995640610581338L;
	private static Log log = LogFactory.getLog(PermissionsPanel.class);
	private final ResourceBundle permissionsText = ResourceBundle.getBundle("de.brivetor.client.translate.PermissionsPanel");

	/**
	 * Stays null until propagateAclShowDialog creates it; getPropagateOption checks for null,
	 * while propagateAclExecute needs it to be set.
	 */
	private ActionProperties actionProperties;
	/**
	 * Baseline ACL supplied from outside through setOldAclItems and handed to ActionProperties
	 * next to the edited items.
	 */
	private AclItem[] oldAclItems;
	private AclItemCellRenderer aclRenderer;

	private JButton buildAndGroupButton;
	private JButton setPersonalButton;

	private PermissionsEditor editor;

	/**
	 * The effective read-only state is true when the tab is disabled or this flag is set; both
	 * setters recompute it the same way.
	 */
	private boolean localReadOnly = false;
	private boolean tabEnabled = true;
	/**
	 * Null or empty means the entry is not in a space; isSpace, getSpaceName, setInfoBox and
	 * getGroupMembers all read this value.
	 */
	private String spaceGuid;

	public PermissionsPanel(ELODialog parent)
	{
		// Delegates with a fixed flag value of 267 for the base panel.
		this(parent, 267);
	}

	public PermissionsPanel(ELODialog parent, int userFlags)
	{
		super(parent, userFlags, 1);

		// set toolbar buttons
		setPersonalButton = new JButton(permissionsText
				.getString("SetPersonal"));
		setPersonalButton.setToolTipText(permissionsText
				.getString("SetPersonalTooltip"));
		setPersonalButton.setIcon(ImageCache.getImageIcon("MyselfIcon_16"));
		setPersonalButton.addKeyListener(parent);
		setPersonalButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Replaces the whole selection with one entry for the logged-in user, with access
				// 63. In the editor's bit mapping this is read, write, delete, edit, list and
				// change-permission set, and space (64) clear.
				UserName ownUser = parent.getConnect().getActiveUser();
				AclItem ownItem = new AclItem(63, ownUser
						.getId(), ownUser.getName(), ownUser.getType());
				getSelectionListModel().clear();
				getSelectionListModel().addElement(ownItem);
				getSelectionList().setSelectedIndex(0);
				getSelectionList().requestFocus();
			}
		});

		buildAndGroupButton = new JButton(permissionsText
				.getString("CreateAndGroup"));
		buildAndGroupButton.setToolTipText(permissionsText
				.getString("CreateAndGroupTooltip"));
		buildAndGroupButton.setIcon(ImageCache.getImageIcon("iconAndGroups_16"));
		buildAndGroupButton.addKeyListener(parent);
		// Starts disabled; updateAndButton enables it only for a selection of at least two groups
		// that have no space bit.
		buildAndGroupButton.setEnabled(false);
		buildAndGroupButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Merges the active items into one AND-group entry placed at the first selected
				// row. Example: rows [A,B,C,D] with B and D selected gives firstIndex 1. Removing
				// B and D leaves [A,C], and inserting at 1 gives [A, AND(B,D), C]. The index stays
				// valid because every removed item sits at or after the lowest selected index.
				List<AclItem> selected = getActiveItems();
				int firstIndex = getSelectionList().getSelectedIndex();
				AclItem first = PermissionsHelper.buildAndGroup(selected);
				List<AclItem> items = getSelectedItems();
				items.removeAll(selected);
				items.add(firstIndex, first);
				setSelectedItems(items);
				getSelectionList().setSelectedIndex(firstIndex);
				getSelectionList().scrollRectToVisible(
						getSelectionList().getCellBounds(firstIndex,
								firstIndex));
				getSelectionList().requestFocus();
			}
		});

		setButtons(new JButton[] { setPersonalButton,
											buildAndGroupButton });

		// set custom list cell renderers
		aclRenderer = new AclItemCellRenderer();
		// The selection list, the filter list and the group-members list each get their own
		// renderer; aclRenderer is kept so read-only mode can hide its remove buttons.
		setSelectedRenderer(aclRenderer);
		setFilterRenderer(new UserInfoCellRenderer<>(parent.getConnect()));
		setGroupMembersRenderer(new GroupMembersCellRenderer(parent.getConnect()));

		// set edit panel
		editor = new PermissionsEditor(parent, this);
		// The editor is registered before the button listener, so both get every active-selection
		// change in that order.
		setEditPanel(editor);

		// add selection listeners
		addActiveSelectionListener(editor);
		addActiveSelectionListener(updateAndButton);
	}

	/**
	 * An instance field initializer runs after super() and before the rest of the constructor
	 * body, so this listener is already set when the constructor registers it. A user in the
	 * selection, any item with bit 64, or a single item disables the button. Example: two groups
	 * with access 63 enable it.
	 */
	ActiveSelectionListener<AclItem> updateAndButton = items -> {
		boolean onlyGroups = true;
		boolean spaceACL = false;

		for (AclItem aclItem : items)
		{
			if (aclItem.getType() != 0)
				// if this is not a group
				onlyGroups = false;
			if ((aclItem.getAccess() & 0x40) == 64)
				// if space is checked
				spaceACL = true;
		}

		buildAndGroupButton.setEnabled(onlyGroups
				&& !spaceACL
				&& items.size() > 1);
	};

	/**
	 * Created lazily by setInfoBox the first time a space guid is present, then only shown or
	 * hidden.
	 */
	private EloPanel spaceInfoBox;

	/**
	 * Access comes from the template if one is given, otherwise from the editor's current
	 * checkboxes. If no box is checked it defaults to 63, plus 64 inside a space. Example: all
	 * boxes clear and a space set gives 63 | 64 = 127. Id, name and type are copied from the
	 * picked user.
	 */
	@Override
	public AclItem enrichSelectedItem(UserName item, AclItem template)
	{
		int access;
		if (template != null)
			access = template.getAccess();
		else
		{

			access = editor.getAccess();
			if (access == 0)
			{
				access = 63;
				if (isSpace())
					access |= 0x40;
			}
		}

		AclItem acl = new AclItem();
		acl.setId(item.getId());
		acl.setName(item.getName());
		acl.setType(item.getType());
		acl.setAccess(access);

		return acl;
	}

	/**
	 * Lets an AclItem appear in the group-members list as a UserName. Name and display name are
	 * read from the wrapped item on each call; only the type is copied into the inherited field at
	 * construction.
	 */
	public static class ACLUserNameWrapper extends UserName
	{
		private static final long serialVersionUID = -5275828516257578111L;

		private AclItem acl;

		public ACLUserNameWrapper(AclItem acl)
		{
			this.acl = acl;
			this.type = acl.getType();
		}

		@Override
		public String getName()
		{
			return acl.getName();
		}

		public AclItem getACL()
		{
			return acl;
		}

		@Override
		public String getDisplayName()
		{
			return acl.getDisplayName();
		}
	}

	/**
	 * Items with the space bit take their members from the server's ACL combination with the space
	 * and cannot be dragged from the list. Groups without that bit take theirs from the list
	 * cache, narrowed by any AND-groups. Any other item gets an empty list.
	 */
	@Override
	public List<UserName> getGroupMembers(AclItem item,
			boolean invisibleUsers)
	{
		if ((item.getAccess() & 0x40) == 64)
		{
			getGroupMembersList().setDragEnabled(false);

			try
			{
				Set<Integer> groupsOfUser;
				// Type 1 is a user; for groups the set stays null, which switches the filter below
				// off.
				if (item.getType() == 1)
					// this is a user, so we can ask ix what groups the user is
					// built off
					groupsOfUser = Arrays
							.stream(parent.getConnect()
									.getIx()
									.checkoutUsers(
											new String[] { Integer
													.toString(item.getId()) },
											CheckoutUsersC.GROUPS_OF_MEMBER_RECURSIVE_RAW,
											LockC.NO))
							.mapToInt(i -> i.getId()).boxed()
							.collect(Collectors.toSet());
				else
					groupsOfUser = null;

				// Combines the space entry's own ACL with this single item on the server, using
				// default options.
				EditInfo spaceEditInfo = parent.getConnect()
						.getListCache()
						.getEditInfo(spaceGuid);
				CombineAclOptions combineAclOptions = new CombineAclOptions();

				CombineAclResult result = parent.getConnect()
						.getIx()
						.combineAcl(spaceEditInfo.getSord().getAclItems(),
								new AclItem[] { item }, combineAclOptions);

				// Keeps the space intersection entries; for a user only those whose id is one of
				// the user's groups. Each entry is wrapped so the list can show it.
				return Arrays.stream(result.getSpaceIntersection())
						.filter(e -> groupsOfUser == null
								|| groupsOfUser.contains(e.getId())).map(
										ACLUserNameWrapper::new).collect(
												Collectors.toList());

			} catch (RemoteException exc)
			{
				// A server failure yields an empty member list instead of an exception; the
				// non-space branch does the same and logs at debug level.
				log.warn("failed to load group members for " + item, exc);
				return Collections.emptyList();
			}
		}
		else
		{
			getGroupMembersList().setDragEnabled(true);
			// Only groups (type 0) other than id 9999 list members here.
			if (item.getType() == 0 && item.getId() != 9999)
			{
				try
				{
					List<UserName> list = parent.getConnect().getListCache()
							.getGroupMembers(item.getId(), invisibleUsers);
					IdName[] andGroups = item.getAndGroups();
					if (andGroups != null)
					{
						// Each AND-group adds one filter that keeps members whose id is also in
						// that group. Example: base {1,2,3}, G1 {2,3} and G2 {3,4} leave {3}.
						// Filters stack lazily and run at toList. Each lambda captures its own
						// groupList from the loop iteration.
						Stream<UserName> baseStream = list.parallelStream();
						for (IdName idName : andGroups)
						{
							List<UserName> groupList = parent.getConnect()
									.getListCache().getGroupMembers(
											idName.getId(), invisibleUsers);
							baseStream = baseStream.filter(member ->
							{
								int id = member.getId();
								Stream<Integer> ids = groupList
											.parallelStream().map(
													u -> u.getId());

								return ids.filter(i -> i == id).count() > 0;
							});
						}
						list = baseStream.toList();
					}
					return list;
				} catch (RemoteException exc)
				{
					log.debug("failed to load group members for " + item, exc);
					return Collections.<UserName> emptyList();
				}
			}
			else
			{
				return Collections.<UserName> emptyList();
			}
		}
	}

	@Override
	public String getGroupMembersLabel(AclItem group)
	{
		// Space entries get a heading chosen by type, for a user or for a group, with the mapped
		// display name inserted; all others use the base label.
		if ((group.getAccess() & 0x40) == 64)
		{
			String text = permissionsText
					.getString("SpacePermission.ResultListGroup");
			if (group.getType() == 1)
			{
				text = permissionsText
						.getString("SpacePermission.ResultListUser");
			}
			return StringUtils.insertParameter(text, DisplayMapper.map(group));
		}
		return super.getGroupMembersLabel(group);
	}

	/**
	 * get the group name
	 */
	@Override
	public String getGroupName(AclItem item)
	{
		// Returns null for users and other non-group types, so callers must handle a missing name.
		if (item.getType() != 0)
			// this is not a group
			return null;

		if (item.getAndGroups() != null
				&& item.getAndGroups().length > 0)
			// if this and group
			return DisplayMapper.map(item) + " & ...";
		else
			// if this is normal group
			return DisplayMapper.map(item);
	}

	/**
	 * check if this item is already in the selection list
	 */
	@Override
	public boolean doubletFilter(UserName item)
	{
		// try to drop user or non everyone group
		if (item.getType() != 0 || item.getId() == 9999)
		{
			// Matches on both id and type. Groups other than id 9999 skip this scan and are never
			// reported as already present.
			int entries = getSelectionListModel().getSize();
			for (int i = 0; i < entries; ++i)
			{
				if (item.getId() == getSelectionListModel()
						.getElementAt(i)
								.getId()
						&& item.getType() == getSelectionListModel()
								.getElementAt(i)
										.getType())
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * create a UserName from the AclItem and check it
	 */
	@Override
	public boolean doubletFilter(AclItem item)
	{
		// Reduces the AclItem to id, name and type so both overloads share one matching rule; the
		// access bits play no part.
		return doubletFilter(new UserName(item.getId(),
				item.getName(),
				item.getType()));
	}

	/**
	 * Relies on the edit panel being the PermissionsEditor installed in the constructor.
	 */
	public void setEditorMode(EditorMode mode)
	{
		((PermissionsEditor) editPanel).setEditorMode(mode);
	}

	/**
	 * Selects which captions setEditorMode gives the list, edit, write and delete checkboxes.
	 */
	public enum EditorMode
	{
		Document, Structure, Annotation, Workflow, ActiveWorkflow;
	}

	/**
	 * Column of seven tri-state checkboxes, each bound to one access bit. selectedItemsActivated
	 * shows the combined state of the active items, and itemStateChanged writes a toggled bit into
	 * every one of them.
	 */
	public static class PermissionsEditor extends EloPanel
			implements
				ActiveSelectionListener<AclItem>,
				ItemListener
	{
		private static final long serialVersionUID = -4689658533863872312L;
		private static final Log log = LogFactory
				.getLog(PermissionsEditor.class);
		private final ResourceBundle permissionsText = ResourceBundle
				.getBundle(
						"de.brivetor.client.translate.PermissionsPanel");

		private TriStateCheckBox deleteCheckbox;
		private TriStateCheckBox editCheckbox;
		private TriStateCheckBox readCheckbox;
		private TriStateCheckBox writeCheckbox;
		private TriStateCheckBox listCheckbox;
		private TriStateCheckBox changePermissionCheckbox;
		private TriStateCheckBox spaceCheckbox;
		/**
		 * Layout row of the gap under the space panel; setEditorMode makes it 5dlu in a space and
		 * 0dlu otherwise.
		 */
		private int gapRowForSpaceCheckbox;

		private CellConstraints cc = new CellConstraints();
		private KeyListener parentKeyListener;

		private PermissionsPanel parentPanel;

		private List<AclItem> currentItems;

		/**
		 * Set while states are pushed in from code, so itemStateChanged does not treat those
		 * changes as user edits and rewrite every item's access.
		 */
		private boolean itemsUpdating = false;
		/**
		 * Read only when selectedItemsActivated runs, so a change takes effect at the next
		 * selection event.
		 */
		private boolean isReadOnly = false;

		public PermissionsEditor(KeyListener parentDialog,
				PermissionsPanel parentPanel)
		{
			// init layout
			super("0,fill:[50dlu,default,100dlu]:grow,0dlu",
					"0dlu,fill:default,1dlu,fill:default,1dlu,fill:default,1dlu,fill:default,1dlu,fill:default,1dlu,fill:default,1dlu,fill:default,0dlu");
						this.parentKeyListener = parentDialog;
						this.parentPanel = parentPanel;

						// Each checkbox is placed at an explicit row, so this call order does not
						// decide the on-screen order.
						createSpaceCheckbox();
						createReadCheckbox();
						createWriteCheckbox();
						createDeleteCheckbox();
						createEditCheckbox();
						createListCheckbox();
						createChangePermissionCheckbox();

		}

		private void createSpaceCheckbox()
		{
			log.debug("called");
			spaceCheckbox = new TriStateCheckBox(
					permissionsText
							.getString("SpacePermission.Info"));
			spaceCheckbox.setName("Space");
			spaceCheckbox.addKeyListener(parentKeyListener);
			spaceCheckbox.addItemListener(this);
			spaceCheckbox.setOpaque(false);
			// The space checkbox and its quick-info label share a small panel with a bottom rule.
			// setEditorMode shows or hides this whole panel through the checkbox's parent.
			JPanel spacePanel = new EloPanel("40dlu:grow, 2dlu, pref", "pref, 5dlu");
			spacePanel.add(spaceCheckbox, cc.xy(1, 1));
			JLabel quickInfo = new QuickInfoLabel(
					permissionsText
							.getString("SpacePermission.Info"),
							permissionsText
									.getString("SpacePermission.Desc"));
			spacePanel.add(quickInfo, cc.xy(3, 1));
			spacePanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, ELOColors.TABLE_GRID));
			add(spacePanel, cc.xy(2, 2));
			// Records that row 3 is the gap below the space panel so its height can change later.
			gapRowForSpaceCheckbox = 3;
		}

		private void createReadCheckbox()
		{
			log.debug("called");
			readCheckbox = new TriStateCheckBox(permissionsText.getString(
					"Read"));
			readCheckbox.setName("Read");
			readCheckbox.addKeyListener(parentKeyListener);
			readCheckbox.addItemListener(this);
			readCheckbox.setOpaque(false);
			add(readCheckbox, cc.xy(2, 4));
		}

		private void createWriteCheckbox()
		{
			log.debug("called");
			writeCheckbox = new TriStateCheckBox(permissionsText.getString(
					"Write"));
			writeCheckbox.setName("Write");
			writeCheckbox.addKeyListener(parentKeyListener);
			writeCheckbox.addItemListener(this);
			writeCheckbox.setOpaque(false);
			add(writeCheckbox, cc.xy(2, 6));
		}

		private void createDeleteCheckbox()
		{
			log.debug("called");
			deleteCheckbox = new TriStateCheckBox(permissionsText.getString(
					"Delete"));
			deleteCheckbox.setName("Delete");
			deleteCheckbox.addKeyListener(parentKeyListener);
			deleteCheckbox.addItemListener(this);
			deleteCheckbox.setOpaque(false);
			add(deleteCheckbox, cc.xy(2, 8));
		}

		private void createEditCheckbox()
		{
			log.debug("called");
			editCheckbox = new TriStateCheckBox(permissionsText.getString(
					"Edit"));
			editCheckbox.setName("Edit");
			editCheckbox.addKeyListener(parentKeyListener);
			editCheckbox.addItemListener(this);
			editCheckbox.setOpaque(false);
			add(editCheckbox, cc.xy(2, 10));
		}

		private void createListCheckbox()
		{
			log.debug("called");
			listCheckbox = new TriStateCheckBox(permissionsText.getString(
					"List"));
			listCheckbox.setName("List");
			listCheckbox.addKeyListener(parentKeyListener);
			listCheckbox.addItemListener(this);
			listCheckbox.setOpaque(false);
			add(listCheckbox, cc.xy(2, 12));
		}

		private void createChangePermissionCheckbox()
		{
			log.debug("called");
			changePermissionCheckbox = new TriStateCheckBox(permissionsText
					.getString("ChangePermissions"));
			changePermissionCheckbox.setName("ChangePermissions");
			changePermissionCheckbox.addKeyListener(parentKeyListener);
			changePermissionCheckbox.addItemListener(this);
			changePermissionCheckbox.setOpaque(false);
			add(changePermissionCheckbox, cc.xy(2, 14));
		}

		/**
		 * Puts angle brackets around the part before the first "(" and drops the character just
		 * before it. Example: "List (x)" becomes "< List > (x)". Text without "(" or starting with
		 * it is returned unchanged.
		 */
		private String addBrackets(String text)
		{
			int openBracketPosition = text.indexOf("(");
			if (openBracketPosition < 1)
				return text;
			StringBuffer buf = new StringBuffer();
			buf.append("< ");
			buf.append(text.substring(0, openBracketPosition - 1));
			buf.append(" > ");
			buf.append(text.substring(openBracketPosition));
			return buf.toString();
		}

		/**
		 * Captions set by one mode remain until another mode sets them again. For example,
		 * Document and Structure do not reset the write or delete captions, and Annotation leaves
		 * the edit font unchanged. Italic is applied only where RenderingUtils reports the text
		 * can be drawn in italic.
		 */
		public void setEditorMode(EditorMode mode)
		{
			switch (mode)
			{
			case Document:
				listCheckbox.setText(addBrackets(permissionsText
						.getString("List")));
				if (RenderingUtils.isItalicSupported(listCheckbox.getText()))
					listCheckbox.setFont(listCheckbox.getFont()
							.deriveFont(Font.ITALIC));
				editCheckbox.setText(permissionsText.getString("Edit"));
				editCheckbox.setFont(editCheckbox.getFont().deriveFont(
						Font.PLAIN));
				break;
			case Structure:
				listCheckbox.setText(permissionsText.getString("Expand"));
				listCheckbox.setFont(listCheckbox.getFont().deriveFont(
						Font.PLAIN));
				editCheckbox.setText(addBrackets(permissionsText.getString(
						"Edit")));
				if (RenderingUtils.isItalicSupported(editCheckbox.getText()))
					editCheckbox.setFont(editCheckbox.getFont().deriveFont(
							Font.ITALIC));
				break;
			case Annotation:
				listCheckbox.setText(addBrackets(permissionsText
						.getString("List")));
				if (RenderingUtils.isItalicSupported(listCheckbox.getText()))
					listCheckbox.setFont(listCheckbox.getFont()
							.deriveFont(Font.ITALIC));
				writeCheckbox.setText(permissionsText.getString("Change"));
				editCheckbox.setText(permissionsText.getString("Move"));
				break;
			case Workflow:
				listCheckbox.setText(addBrackets(permissionsText
						.getString("List")));
				if (RenderingUtils.isItalicSupported(listCheckbox.getText()))
					listCheckbox.setFont(listCheckbox.getFont()
							.deriveFont(Font.ITALIC));
				writeCheckbox.setText(permissionsText.getString("Change"));
				editCheckbox.setText(addBrackets(permissionsText.getString(
						"Edit")));
				if (RenderingUtils.isItalicSupported(editCheckbox.getText()))
					editCheckbox.setFont(editCheckbox.getFont().deriveFont(
							Font.ITALIC));
				deleteCheckbox.setText(permissionsText.getString(
						"DeletePermanent"));
				break;
			case ActiveWorkflow:
				listCheckbox.setText(addBrackets(permissionsText
						.getString("List")));
				if (RenderingUtils.isItalicSupported(listCheckbox.getText()))
					listCheckbox.setFont(listCheckbox.getFont()
							.deriveFont(Font.ITALIC));
				writeCheckbox.setText(permissionsText.getString("Change"));
				editCheckbox.setText(permissionsText.getString("Finish"));
				deleteCheckbox.setText(permissionsText.getString(
						"DeletePermanent"));
				break;
			}
			// The space checkbox caption, visibility and gap row are refreshed only here, so after
			// setSpace this method must run again for the checkbox to follow.
			spaceCheckbox.setText(StringUtils.insertParameter(permissionsText
					.getString("SpacePermission.Label"),
					parentPanel.getSpaceName()));
			spaceCheckbox.getParent().setVisible(parentPanel.isSpace());
			this.getLayout().setRowSpec(gapRowForSpaceCheckbox, parentPanel
					.isSpace() ? RowSpec.decode("5dlu") : RowSpec.decode("0dlu"));
		}

		/**
		 * Counts each bit over the items, leaving type 100 and 200 entries out of the total. A
		 * count equal to the total shows All, a smaller nonzero count Partial, and zero None.
		 * Example: three items, two with read, give Partial on read. If every item is excluded the
		 * total is 0, every box shows None and is disabled.
		 */
		public void selectedItemsActivated(List<AclItem> items)
		{
			// collect all checkbox values (increase counts when true)
			currentItems = items;
			int readCount = 0;
			int writeCount = 0;
			int deleteCount = 0;
			int editCount = 0;
			int listCount = 0;
			int changePermissionCount = 0;
			int spaceCount = 0;
			boolean hasAndGroup = false;

			int size = items.size();
			for (AclItem aclItem : items)
			{
				if (aclItem.getType() == 100 || aclItem.getType() == 200)
				{
					// support groups & users as special entries have no
					// rights
					size--;
					continue;
				}

				// Any AND-group in the selection disables the space checkbox below.
				hasAndGroup |= aclItem.getAndGroups() != null
						&& aclItem.getAndGroups().length > 0;

				int access = aclItem.getAccess();

				readCount += (access & 1) == 1
						? 1
						: 0;
				writeCount += (access & 2) == 2
						? 1
						: 0;
				deleteCount += (access & 4) == 4
						? 1
						: 0;
				editCount += (access & 8) == 8
						? 1
						: 0;
				listCount += (access & 0x10) == 16
						? 1
						: 0;
				changePermissionCount += (access & 0x20) == 32
						? 1
						: 0;
				spaceCount += (access & 0x40) == 64
						? 1
						: 0;
			}

			// Guards the state changes below so that the listener does not write them back into
			// the items.
			itemsUpdating = true;

			// set checkbox values to [all, partial or none] selected
			readCheckbox
					.setState(readCount > 0
							? readCount == size
									? SelectionState.All
									: SelectionState.Partial
							: SelectionState.None);
			writeCheckbox
					.setState(writeCount > 0
							? writeCount == size
									? SelectionState.All
									: SelectionState.Partial
							: SelectionState.None);
			deleteCheckbox
					.setState(deleteCount > 0
							? deleteCount == size
									? SelectionState.All
									: SelectionState.Partial
							: SelectionState.None);
			editCheckbox
					.setState(editCount > 0
							? editCount == size
									? SelectionState.All
									: SelectionState.Partial
							: SelectionState.None);
			listCheckbox
					.setState(listCount > 0
							? listCount == size
									? SelectionState.All
									: SelectionState.Partial
							: SelectionState.None);
			changePermissionCheckbox
					.setState(changePermissionCount > 0
							? changePermissionCount == size
									? SelectionState.All
									: SelectionState.Partial
							: SelectionState.None);
			spaceCheckbox.setState(spaceCount > 0
					? spaceCount == size
							? SelectionState.All
							: SelectionState.Partial
					: SelectionState.None);

			itemsUpdating = false;

			// enable/disable checkboxes depending on item count
			readCheckbox.setEnabled(!isReadOnly && size > 0);
			writeCheckbox.setEnabled(!isReadOnly && size > 0);
			deleteCheckbox.setEnabled(!isReadOnly && size > 0);
			editCheckbox.setEnabled(!isReadOnly && size > 0);
			listCheckbox.setEnabled(!isReadOnly && size > 0);
			changePermissionCheckbox.setEnabled(!isReadOnly && size > 0);
			spaceCheckbox
					.setEnabled(!isReadOnly && size > 0 && !hasAndGroup);
		}

		public void setReadOnly(boolean readOnly)
		{
			isReadOnly = readOnly;
		}

		/**
		 * Sets each checkbox from one bit of the mask, with the same guard, so that no item is
		 * changed.
		 */
		public void setAccess(int access)
		{
			itemsUpdating = true;
			readCheckbox.setSelected(
					(access & 1) == 1);
			writeCheckbox.setSelected((access & 2) == 2);
			deleteCheckbox.setSelected((access & 4) == 4);
			editCheckbox.setSelected(
					(access & 8) == 8);
			listCheckbox.setSelected(
					(access & 0x10) == 16);
			changePermissionCheckbox.setSelected((access & 0x20) == 32);
			spaceCheckbox.setSelected((access & 0x40) == 64);
			itemsUpdating = false;
		}

		/**
		 * Inverse of setAccess. Example: only read and list checked gives 1 | 16 = 17.
		 */
		public int getAccess()
		{
			int access = 0;
			access |= (readCheckbox.isSelected()
					? 1
					: 0);
			access |= (writeCheckbox.isSelected()
					? 2
					: 0);
			access |= (deleteCheckbox.isSelected()
					? 4
					: 0);
			access |= (editCheckbox.isSelected()
					? 8
					: 0);
			access |= (listCheckbox.isSelected()
					? 16
					: 0);
			access |= (changePermissionCheckbox.isSelected()
					? 32
					: 0);
			access |= (spaceCheckbox.isSelected()
					? 64
					: 0);

			return access;
		}

		/**
		 * Ignores changes made by code and changes with no selection. Maps the source checkbox to
		 * its bit and sets or clears it in every current item, including type 100 and 200 entries.
		 * Example: accesses 3 and 1 with read unchecked become 2 and 0.
		 */
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (!itemsUpdating && e.getSource() instanceof TriStateCheckBox && currentItems != null && currentItems
					.size() > 0)
			{
				int changedBit = 0;
				if (e.getSource() == readCheckbox)
				{
					changedBit = 1;
				} else if (e.getSource() == writeCheckbox)
				{
					changedBit = 2;
				} else if (e.getSource() == deleteCheckbox)
				{
					changedBit = 4;
				} else if (e.getSource() == editCheckbox)
				{
					changedBit = 8;
				} else if (e.getSource() == listCheckbox)
				{
					changedBit = 16;
				} else if (e.getSource() == changePermissionCheckbox)
				{
					changedBit = 32;
				} else if (e.getSource() == spaceCheckbox)
				{
					changedBit = 64;
				}

				for (int i = 0; i < currentItems.size(); ++i)
				{
					int access = currentItems.get(i).getAccess();
					if (e.getStateChange() == ItemEvent.SELECTED)
					{
						access |= changedBit;
					} else
					{
						access &= ~changedBit;
					}
					currentItems.get(i).setAccess(access);
				}

				// Writes the first current item back to its own row so the list model reports a
				// change.
				parentPanel.getSelectionListModel()
						.setElementAt(currentItems.get(0), parentPanel
								.getSelectionListModel()
								.indexOf(currentItems.get(0)));

				// Member lists depend on the space bit, so they reload when the first item has it
				// or when the space checkbox itself changed.
				if (currentItems.size() > 0 && ((currentItems.get(
						0).getAccess() & 0x40) == 64
						|| (changedBit & 0x40) == 64))
					parentPanel.updateGroupMembers();

				((TriStateCheckBox) e.getSource()).setSelected(e
						.getStateChange() == ItemEvent.SELECTED);
			}

		}
	}

	/**
	 * The AND-group button is re-evaluated first because a checkbox change may have added or
	 * removed a space bit.
	 */
	@Override
	protected void updateGroupMembers()
	{
		updateAndButton.selectedItemsActivated(getActiveItems());
		super.updateGroupMembers();
	}

	/**
	 * Pushes one effective flag to the editor, both toolbar buttons, the renderer's remove buttons
	 * and the base panel. Leaving read-only enables the AND-group button whatever the selection,
	 * until the next selection event.
	 */
	private void internalSetReadOnly(boolean b)
	{
		log.debug("localReadOnly=" + localReadOnly + " tabEnabled="
				+ tabEnabled + " b=" + b);
		editor.setReadOnly(b);
		buildAndGroupButton.setEnabled(!b);
		setPersonalButton.setEnabled(!b);
		aclRenderer.setShowRemoveButton(!b);
		super.setReadOnly(b);
	}

	/**
	 * Returns the name of the space entry, or "" when there is no space or when the lookup throws
	 * a byps RemoteException or a NullPointerException.
	 */
	public Object getSpaceName()
	{
		try
		{
			return isSpace()
					? parent.getConnect().getListCache()
							.getEditInfo(spaceGuid)
							.getSord()
							.getName()
					: "";
		} catch (byps.RemoteException | NullPointerException e)
		{
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public void setReadOnly(boolean b)
	{
		localReadOnly = b;
		// Recomputed from both flags so that enabling the tab cannot undo a local read-only
		// setting.
		internalSetReadOnly(!tabEnabled || localReadOnly);
	}

	@Override
	public void setTabEnabled(boolean b)
	{
		tabEnabled = b;
		internalSetReadOnly(!tabEnabled || localReadOnly);
	}

	/* PROPAGATE ACL */

	/**
	 * Shows propagate ACL dialog.
	 * 
	 * @param workspace The workspace
	 * @param sord The destination sord
	 * @return true if the desired ace should be set, false if action should be
	 *         aborted
	 * @throws RemoteException On server error.
	 */
	public boolean propagateAclShowDialog(Workspace workspace, Sord sord)
			throws RemoteException {
		// Snapshots the baseline ACL and the current selection into a new ActionProperties,
		// replacing any earlier one.
		actionProperties = new ActionProperties(workspace, sord, getOldAclItems(), getSelectedItems().toArray(AclItem[]::new));
		return actionProperties.propagateAcls(workspace);
	}
	
	/**
	 * @return The original ACL before the user changed anything
	 */
	public AclItem[] getOldAclItems() {
		return oldAclItems;
	}
	
	/**
	 * @param aclItems The original ACL before the user changed anything
	 */
	public void setOldAclItems(AclItem[] aclItems) {
		this.oldAclItems = aclItems;
	}
	
	/**
	 * Executes the ACL change prepared by propagateAclShowDialog(), which has
	 * to be called first.
	 * 
	 * @throws RemoteException On set ACL error
	 */
	public void propagateAclExecute() throws RemoteException {
		actionProperties.execute();
	}

	/**
	 * Propagate option selected by the user in the propagate dialog (if shown).
	 * 
	 * @return The selected propagate option, 0 if no dialog was prepared
	 */
	public int getPropagateOption() {
		return actionProperties != null ? actionProperties.getPropagateOption() : 0;
	}
	
	private enum SpaceInfoType { SPACE_ROOT, SPACE_NO_ACCESS };
	/**
	 * Gets info icon + info text when you cannot set ACL on root space or the space's ACL.
	 */
	public EloPanel getSpaceRootInfoPanel(SpaceInfoType messageType) {
		String msg;
		switch (messageType) {
			case SPACE_ROOT -> msg = permissionsText.getString("SpacesInfoText");
			case SPACE_NO_ACCESS -> msg = permissionsText.getString("SpacesInfoNoAccessText");
			default -> throw new IllegalArgumentException("Unexpected value: " + messageType);
		}

		JLabel infoLabel = new JLabel(msg, ImageCache.getImageIcon("smallInfo"), SwingConstants.LEADING);
		// Calculate 5dlu into pixel for the border
		int margin = DefaultUnitConverter.getInstance().dialogUnitXAsPixel(5, this);
		infoLabel.setOpaque(true);
		infoLabel.setBackground(ELOColors.STATUS_BLUE);
		infoLabel.setBorder(BorderFactory.createEmptyBorder(margin,margin,margin,margin));
				
		EloPanel p = new EloPanel("5dlu, pref:grow, 5dlu", "5dlu, pref, 5dlu:grow");
		p.add(infoLabel, CC.xy(2, 2));
		return p;
	}

	/**
	 * The label is the info box's only child, which is why the cast of component 0 below holds.
	 * Its text is updated on every call while in a space, and the box is hidden when the space
	 * guid becomes empty.
	 */
	private void setInfoBox() {
		if (isSpace()) {
			if (spaceInfoBox == null) {
				int margin = DefaultUnitConverter.getInstance().dialogUnitXAsPixel(5, this);
				JLabel l = new JLabel();
				l.setOpaque(true);
				l.setBackground(ELOColors.STATUS_BLUE);
				l.setBorder(BorderFactory.createEmptyBorder(margin, margin,
						margin, margin));
				spaceInfoBox = new EloPanel("100dlu:grow", "pref:grow");
				spaceInfoBox.setBorder(BorderFactory
						.createEmptyBorder(0, 0, margin, 0));
				spaceInfoBox.add(l, CC.xy(1, 1));
				// Added at NORTH so the note sits above the rest of the panel.
				add(spaceInfoBox, BorderLayout.NORTH);
			}
			((JLabel) spaceInfoBox.getComponent(0)).setText(
					StringUtils.insertParameter(
							permissionsText
									.getString("SpacePermission.Infobox"),
							getSpaceName()));

		}
		if (spaceInfoBox != null)
			spaceInfoBox.setVisible(isSpace());
	}

	/**
	 * Shows this panel in the permissions tab of the index dialog, or an info
	 * panel instead when the space root is selected or the user has no access
	 * to the space.
	 * @param spaceGuid guid of the parent space; empty or <code>null</code> if
	 * there is no parent space.
	 */
	public void setActivePanel(String spaceGuid) {
		// Does nothing outside an IndexDialog, or when no tab has the localized "PermissionData"
		// title.
		if (parent instanceof IndexDialog) {
			IndexDialog indexDialog = (IndexDialog) parent;
			TabbedPane dataTabbedPane = indexDialog.getDataTabbedPane();
			// access the text resource bundle to check for language dependent component index
			ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
			int permissionsTabIndex = dataTabbedPane.indexOfTab(indexDialogText.getString("PermissionData"));
			if (permissionsTabIndex == -1) return;
			// The parameter shadows the field; this method only reads it and does not store it.
			boolean isSpace = !org.apache.commons.lang3.StringUtils.isEmpty(spaceGuid);
			// space root has a fixed dummy guid
			boolean isSpaceRoot = isSpace && Objects.equals(spaceGuid, "(E10E1000-E100-E100-E100-E10E10E10E51)");
			boolean hasAccessToSpace = false;
			try {
				// Any exception while loading the space entry counts as no access.
				hasAccessToSpace = isSpace && GlobalInfo.getCurrentWorkspace().getConnectionInfo().getListCache().getEditInfo(spaceGuid, false, false) != null;
			} catch (Exception e) {
				hasAccessToSpace = false;
			}
			if (isSpaceRoot || (isSpace && !hasAccessToSpace)) {
				// Swaps in the info panel only while this panel is still attached, and swaps this
				// panel back only after it has been removed. Repeated calls with the same state
				// therefore change nothing.
				if (getParent() != null) {
					SpaceInfoType messageType = isSpaceRoot
							? SpaceInfoType.SPACE_ROOT
							: SpaceInfoType.SPACE_NO_ACCESS;
					dataTabbedPane.setComponentAt(permissionsTabIndex,
							getSpaceRootInfoPanel(messageType));
				}
			} else {
				if (getParent() == null) {
					dataTabbedPane.setComponentAt(permissionsTabIndex, this);
				}
			}
		}

	}

	/**
	 * Only the info box is refreshed here; setEditorMode has to run again to update the space
	 * checkbox.
	 */
	public void setSpace(String spaceGuid) {
		this.spaceGuid = spaceGuid;
		setInfoBox();
	}

	public boolean isSpace() {
		return org.apache.commons.lang3.StringUtils.isNotEmpty(spaceGuid);
	}
}
