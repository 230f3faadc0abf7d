/*
 * Panel of substitutions for the user acting as substitute, with an editor and buttons to
 * activate, deactivate and forward the one selected entry. A selection listener enables each
 * button only when exactly one entry is active and that entry's settings and status allow the
 * action. Activate and deactivate call the server first. Only when it returns true do they update
 * the local entry's status and flag, show an optional notice, repaint the entry and swap which
 * button is enabled. Superiors can also pick users from the filter, which creates a superior
 * substitution on the server and loads it back.
 */
package de.brivetor.client.dialogs.substitutions.apply;

import byps.RemoteException;

import de.brivetor.client.dialogs.substitutions.common.SubstitutionCellRenderer;
import de.brivetor.client.dialogs.substitutions.common.SubstitutionEditor;
import de.brivetor.client.dialogs.substitutions.edit.EditSubstitutionsDialog;
import de.brivetor.client.dialogs.substitutions.forward.ForwardSubstitutionDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloSwitchableDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.guiutil.users.userpanel.GroupMembersCellRenderer;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.subs.CheckoutSubstitutionsInfo;
import de.brivetor.ix.client.subs.CreateSuperiorSubstitutionInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionC;
import de.brivetor.ix.client.subs.SubstitutionStatus;
import de.brivetor.ix.client.subs.SubstitutionsResult;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ApplySubstitutionsUsersPanel extends AbstractUsersPanel<Substitution>
{

	private static final long serialVersionUID = 255829317769589919L;
	private static Log log = LogFactory.getLog(EditSubstitutionsDialog.class);
	private final ResourceBundle substText = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");

	private JButton deactivate, activate, forward;

	public ApplySubstitutionsUsersPanel(ELODialog parent)
	{
		// Passes the user-loading flags chosen by getUserflags, which are nonzero only for
		// superiors.
		super(parent, getUserflags(parent), 0);
		
		SubstitutionEditor editor = new SubstitutionEditor(parent);
		JScrollPane editorScrollpane = new JScrollPane(editor);
		editorScrollpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		setEditPanel(editorScrollpane);
		// The editor listens to both selection and deletion, so it always shows the single active
		// entry.
		addActiveSelectionListener(editor);
		addDeleteItemListener(editor);
		setSelectedRenderer(new SubstitutionCellRenderer(SubstitutionCellRenderer.RendererMode.ViewAsSubstitute));
		setFilterRenderer(new UserInfoCellRenderer<>(parent.getConnect()));
		setGroupMembersRenderer(new GroupMembersCellRenderer(parent.getConnect()));
		setFilterPrompt(substText.getString("SuperiorFilterPrompt"));

		activate = new JButton(substText.getString("ActivateButton"));
		activate.setIcon(ImageCache.getImageIcon("activateSubstitution_16"));
		activate.addKeyListener(parent);
		activate.setEnabled(false);
		activate.addActionListener(e -> {
			// get(0) relies on this button being enabled only while exactly one entry is active,
			// which the selection listener below enforces.
			Substitution item = getActiveItems().get(0);
			try
			{
				boolean result = parent.getWorkspace().getConnectionInfo().getIx().activateSubstitution(item.getGuid(), LockC.NO);
				if (result)
				{
					// Mirrors the server change locally rather than reloading, so the list and the
					// enable rules below see the new state immediately.
					item.setStatus(SubstitutionStatus.ACTIVATED_MANUALLY);
					item.getSettings().setIsActivatedManually(true);
					restartDialog();
					repaintSelectedEntry(item);
					activate.setEnabled(false);
					deactivate.setEnabled(true);
				}
			}
			catch (RemoteException exc)
			{
				log.warn("Exception activating subsitution: ", exc);
				MessageDialog.showException(parent.getWorkspace(), exc, "activateSubstitutionErrorTitle", "activateSubstitutionErrorText");
			}
		});
		deactivate = new JButton(substText.getString("DeactivateButton"));
		deactivate.setIcon(ImageCache.getImageIcon("deactivateSubstitution_16"));
		deactivate.addKeyListener(parent);
		deactivate.setEnabled(false);
		deactivate.addActionListener(e -> {
			// Follows the same rule as activate: the server must return true before the local
			// status turns DEACTIVATED and the buttons swap.
			Substitution item = getActiveItems().get(0);
			try
			{
				boolean result = parent.getWorkspace().getConnectionInfo().getIx().deactivateSubstitution(item.getGuid(), LockC.NO);
				if (result)
				{
					item.setStatus(SubstitutionStatus.DEACTIVATED);
					item.getSettings().setIsActivatedManually(false);
					restartDialog();
					repaintSelectedEntry(item);
					activate.setEnabled(true);
					deactivate.setEnabled(false);
				}
			}
			catch (RemoteException exc)
			{
				log.warn("Exception deactivating subsitution: ", exc);
				MessageDialog.showException(parent.getWorkspace(), exc, "deactivateSubstitutionErrorTitle", "deactivateSubstitutionErrorText");
			}
		});
		forward = new JButton(substText.getString("ForwardButton"));
		forward.setIcon(ImageCache.getImageIcon("forwardSubstitution_16"));
		forward.addKeyListener(parent);
		forward.setEnabled(false);
		forward.addActionListener(e -> {
			Substitution item = getActiveItems().get(0);
			// Passes this panel to the forwarding dialog along with the selected entry.
			new ForwardSubstitutionDialog(parent.getWorkspace(), this, item).show();

		});
		setButtons(new JButton[]{activate, deactivate, forward});

		// With zero or several active entries, all three buttons are disabled.
		addActiveSelectionListener(items -> {
			boolean canActivate = false;
			boolean canDeactivate = false;
			boolean canForward = false;
			if (items.size() == 1) {
				Substitution selected = items.get(0);
				// Activation needs a manually activatable entry that is neither flagged as
				// manually activated nor in any status other than DEACTIVATED; deactivation needs
				// the reverse of both conditions.
				canActivate = selected.getSettings().isCanBeActivatedManually() && !selected.getSettings().isActivatedManually() && selected.getStatus().equals(SubstitutionStatus.DEACTIVATED);
				canDeactivate = selected.getSettings().isCanBeActivatedManually() && selected.getSettings().isActivatedManually() && !selected.getStatus().equals(SubstitutionStatus.DEACTIVATED);
				// Forwarding needs the entry to be forwardable and either automatically or
				// manually activatable, plus at least one right to pass on: postbox, personal
				// tasks, inherited groups or superior status.
				canForward = selected.getSettings().isCanBeForwarded() && (selected.getSettings()
						.isActivatePeriodsAutomatically() || selected.getSettings().isCanBeActivatedManually()) &&
						(selected.getSettings().isCanAccessPostbox() ||
								selected.getSettings().isCanAccessPersonalTasks() ||
								!selected.getGroupsToInheritRights().isEmpty() ||
								(selected.getSettings().isSuperiorSubstitution())
						);
			}
			activate.setEnabled(canActivate);
			deactivate.setEnabled(canDeactivate);
			forward.setEnabled(canForward);
		});
	}

	/**
	 * Superiors get flags that also load users and groups into the filter; everyone else gets 0.
	 */
	private static int getUserflags(ELODialog parent)
	{
		if (parent.getWorkspace().getConnectionInfo().isSuperior())
		{
			// Flags for loading users and groups
			return 262145;
		}
		return 0;
	}

	/**
	 * Runs when a user is picked from the filter. It creates a superior substitution for that user
	 * on the server, then checks it out by the returned GUID to obtain the full object. On
	 * RemoteException it logs the error and returns null.
	 */
	@Override
	public Substitution enrichSelectedItem(UserName item, Substitution template)
	{
		CreateSuperiorSubstitutionInfo createSuperiorSubstitutionInfo = new CreateSuperiorSubstitutionInfo();
		createSuperiorSubstitutionInfo.setUserToSubstituteId(item.getId());
		createSuperiorSubstitutionInfo.setUserToSubstituteName(item.getName());

		try
		{
			String guid = parent.getWorkspace().getConnectionInfo().getIx().createSuperiorSubstitution(createSuperiorSubstitutionInfo);
			CheckoutSubstitutionsInfo checkoutSubstitutionsInfo = new CheckoutSubstitutionsInfo();
			checkoutSubstitutionsInfo.setSubstitutionGuids(Collections.singletonList(guid));
			SubstitutionsResult result = parent.getWorkspace().getConnectionInfo().getIx().checkoutSubstitutions(checkoutSubstitutionsInfo, SubstitutionC.mbAll, LockC.NO);

			return result.getSubstitutions().get(0);
		}
		catch (RemoteException exc)
		{
			log.warn("failed to create superior substitution", exc);
		}
		return null;
	}

	/**
	 * Substitution entries offer no group members and no group name, so these return null.
	 */
	@Override
	public List<UserName> getGroupMembers(Substitution item, boolean invisibleUsers)
	{
		return null;
	}

	@Override
	public String getGroupName(Substitution item)
	{
		return null;
	}

	@Override
	public boolean doubletFilter(UserName item)
	{
		return false;
	}

	@Override
	public boolean doubletFilter(Substitution item)
	{
		return false;
	}

	/**
	 * Shows the information notice only while the "EloJ.B.ShowActiveSubstitionChangedDialog"
	 * option is true, and attaches that same option key to the notice.
	 */
	private void restartDialog()
	{
		if (parent.getWorkspace().getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowActiveSubstitionChangedDialog"))
		{
			EloSwitchableDialog dialog = new EloSwitchableDialog(parent.getWorkspace(), substText.getString("ActiveSubstitionChangedTitle"), substText.getString("ActiveSubstitionChangedText"),
					MessageDialog.ICON_INFO, 0);
			dialog.setHelpId("ActiveSubstitionChangedDialog");
			dialog.setSwitchableOption("EloJ.B.ShowActiveSubstitionChangedDialog");
			dialog.setVisible(true);
		}
	}
}
