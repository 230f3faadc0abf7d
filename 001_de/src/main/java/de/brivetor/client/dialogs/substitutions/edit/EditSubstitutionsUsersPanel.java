/*
 * Users panel in which each selected entry is a Substitution of the edit dialog's current user.
 * The same editor is both the edit panel and a listener for the active selection, so the entry
 * picked in the list is the one being edited. Choosing a user builds a new Substitution from that
 * user and the dialog's current user. The duplicate filters return false in every case, so the
 * same substitute can be listed more than once.
 */
package de.brivetor.client.dialogs.substitutions.edit;

import de.brivetor.client.dialogs.substitutions.common.SubstitutionCellRenderer;
import de.brivetor.client.dialogs.substitutions.common.SubstitutionEditor;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.guiutil.users.userpanel.GroupMembersCellRenderer;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.subs.Substitution;

import java.util.List;
import java.util.ResourceBundle;

/**
 * Panel for selection of a user
 */
public class EditSubstitutionsUsersPanel extends AbstractUsersPanel<Substitution> {

	private static final long serialVersionUID = 255829317769589919L;
	/**
	 * Supplies the prompt text of the filter field.
	 */
	private final ResourceBundle substText = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");

	/**
	 * Kept so enrichSelectedItem can read the current user; it must be an EditSubstitutionsDialog.
	 */
	private ELODialog parentDialog;
	private SubstitutionEditor editor;

	/**
	 * @param parent the parent dialog
	 */
	public EditSubstitutionsUsersPanel(final ELODialog parent) {
		super(parent, 524291, 8);
		parentDialog = parent;
		// One editor serves every entry; selecting an entry hands that entry to it.
		editor = new SubstitutionEditor(parent);
		setEditPanel(editor);
		addActiveSelectionListener(editor);
		setFilterPrompt(substText.getString("SubstituteSelectionPrompt"));

		setSelectedRenderer(new SubstitutionCellRenderer(SubstitutionCellRenderer.RendererMode.ViewAsUser));
		setFilterRenderer(new UserInfoCellRenderer<>(parent.getConnect()));
		setGroupMembersRenderer(new GroupMembersCellRenderer(parent.getConnect()));
	}

	/**
	 * @param userId the substituted user id
	 */
	public void setCurrentId(final int userId) {
		// Passes the substituted user's id to the panel model.
		model.setCurrentId(userId);
	}

	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#enrichSelectedItem(de.brivetor.ix.client.UserName, java.lang.Object)
	 */
	@Override
	public Substitution enrichSelectedItem(final UserName item, final Substitution template) {
		// With no template, the chosen user becomes the substitute and the dialog's current user
		// becomes the substituted user.
		if (template == null) {
			final UserName currentUser = ((EditSubstitutionsDialog) parentDialog).getCurrentUser();
			final Substitution sub = new Substitution();
			sub.setSubstituteId(item.getId());
			sub.setSubstituteName(item.getName());
			sub.setSubstituteDisplayName(item.getDisplayName());
			sub.setSubstituteType(item.getType());
			sub.setUserId(currentUser.getId());
			sub.setUserName(currentUser.getName());
			sub.setUserDisplayName(currentUser.getDisplayName());
			return sub;
		}
		else {
			// With a template, only the substitute and user fields are copied into a new object;
			// all other fields stay at their defaults.
			final Substitution sub = new Substitution();
			sub.setSubstituteId(template.getSubstituteId());
			sub.setSubstituteName(template.getSubstituteName());
			sub.setSubstituteDisplayName(template.getSubstituteDisplayName());
			sub.setSubstituteType(template.getSubstituteType());
			sub.setUserId(template.getUserId());
			sub.setUserName(template.getUserName());
			sub.setUserDisplayName(template.getUserDisplayName());
			return sub;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#getGroupMembers(java.lang.Object, boolean)
	 */
	@Override
	public List<UserName> getGroupMembers(final Substitution item, final boolean invisibleUsers) {
		// Returns null for every entry.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#getGroupName(java.lang.Object)
	 */
	@Override
	public String getGroupName(final Substitution item) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#doubletFilter(de.brivetor.ix.client.UserName)
	 */
	@Override
	public boolean doubletFilter(final UserName item) { return false; }

	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel#doubletFilter(java.lang.Object)
	 */
	@Override
	public boolean doubletFilter(final Substitution item) { return false; }

}
