/*
 * Dialog that loads the substitutions of one user from the server, lets them be added, edited and
 * removed in a users panel, and writes the changes back. Loading checks out the user's
 * substitutions, sorts them by substitute name, clears their change markers and keeps them as the
 * baseline. Saving compares the panel's selection against that baseline and makes one server call
 * per changed or removed substitution. Users with admin, sub-admin or superior rights also get a
 * panel for switching the edited user and an Apply button. Applying saves and then reloads so the
 * next comparison starts from server state.
 */
package de.brivetor.client.dialogs.substitutions.edit;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ChangeUserPanel;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.subs.CheckinSubstitutionsInfo;
import de.brivetor.ix.client.subs.CheckoutSubstitutionsInfo;
import de.brivetor.ix.client.subs.DeleteSubstitutionsInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionC;
import de.brivetor.ix.client.subs.SubstitutionsResult;

import java.awt.event.ActionEvent;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog to set the substitutions of a user
 *
 * Workflow:
 * 1) select a user in the ChangeUserPanel
 * 2) query all substitutions from this user
 * 3) the user can add, edit and delete substitutions
 * 4) the user must explicitly save the changes to the "server"
 *    (every substitution seperate, so it's not a transaction)
 */
public class EditSubstitutionsDialog extends ELODialog implements ChangeListener {

	private static final long serialVersionUID = 8118432278384217958L;
	/**
	 * Receives warnings for failed server calls and an info line for each load and save.
	 */
	private static Log log = LogFactory.getLog(EditSubstitutionsDialog.class);
	private final ResourceBundle setSubstText = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");

	/**
	 * User whose substitutions are shown; updated only after a checkout succeeds.
	 */
	private UserName currentUser;
	/**
	 * Baseline from the last load; save() treats entries missing from the selection as deleted.
	 */
	private List<Substitution> currentSubstituions;

	/**
	 * Stays null for users without admin, sub-admin or superior rights, so every use is
	 * null-checked.
	 */
	private ChangeUserPanel changeUserPanel;
	private EditSubstitutionsUsersPanel userPanel;

	/**
	 * Creates this dialog
	 * @param workspace the workspace client
	 */
	public EditSubstitutionsDialog(final Workspace workspace) throws RemoteException {
		super(workspace, DialogSize.HIGH);
		setTitle(setSubstText.getString("SetSubstitutionDialogTitle"));
		currentUser = workspace.getConnectionInfo().getActiveUser();
		// Components must exist before load(), which writes into userPanel.
		initComponents();
		load(currentUser);
	}

	/**
	 * initialize the GUI components of the edit substitutions dialog
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {
		final EloPanel layoutPanel = new EloPanel("5dlu, fill:default:grow, 5dlu", "default, 5dlu, fill:default:grow, 5dlu");
		final CellConstraints cc = new CellConstraints();

		// check the user right to change the user in the panel
		final boolean isAdmin = workspace.getConnectionInfo().hasAdminRight();
		final boolean isSubadmin = workspace.getConnectionInfo().hasSubAdminRight();
		final boolean isSuperior = workspace.getConnectionInfo().isSuperior();
		// Only these rights allow switching the substituted user, so only then are the change-user
		// panel and the Apply button shown.
		if( isAdmin || isSubadmin || isSuperior ) {
			final ResourceBundle optionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
			final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
			showButtonThree(commonText.getString("ApplyButtonLabel"));
			changeUserPanel = new ChangeUserPanel(workspace, this, currentUser.getId(), isAdmin, isSubadmin, isSuperior);
			changeUserPanel.setUserLabel(optionsDlgText.getString("Header.Admin"));
			changeUserPanel.addChangeListener(this);
			layoutPanel.add(changeUserPanel, cc.xyw(1, 1, 3));
		}

		// Any change in the selection list marks the change-user panel as having unsaved changes.
		final ListDataListener userPanelListener = new ListDataListener() {
			@Override
			public void intervalRemoved(final ListDataEvent e) {
				changed();
			}
			@Override
			public void intervalAdded(final ListDataEvent e) {
				changed();
			}
			@Override
			public void contentsChanged(final ListDataEvent e) {
				changed();
			}
		};

		userPanel = new EditSubstitutionsUsersPanel(this);
		userPanel.loadLastUsed("EloJ.S.LastUsedUsersAndGroups");
		userPanel.getSelectionList().getModel().addListDataListener(userPanelListener);
		layoutPanel.add(userPanel, cc.xy(2, 3));

		setScrollingPanel(layoutPanel);
	}

	/**
	 * @return the current substituted user
	 */
	public UserName getCurrentUser() { return currentUser; }

	/**
	 * Mark changes in the change user panel as changed
	 */
	private void changed() {
		// Without a change-user panel there is no unsaved-change marker to set.
		if (changeUserPanel != null) {
			changeUserPanel.setHasUnsavedChange(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void stateChanged(final ChangeEvent arg0) {
		// we only need the source of the changeAdmin type
		if( arg0.getSource() instanceof UserName ) {
			// A UserName source means a different user was chosen, so that user's substitutions
			// are loaded, replacing the shown list.
			final UserName userName = (UserName)arg0.getSource();

			try {
				load(userName);
			} catch (final RemoteException exc) {
				log.warn("Exception loading the substitutions: ", exc);
				MessageDialog.showException(workspace, exc,
						"loadSubstitutionErrorTitle",
						"loadSubstitutionErrorText");
			}
		}
	}

	/**
	 * Check out a fresh list of all substitutions
	 * @param userName the user to show
	 * @throws RemoteException on any error
	 */
	private void load(final UserName userName) throws RemoteException {
		log.info("Change user to " + userName.getName());
		// Baseline and selection are emptied before the server call, so if the checkout throws,
		// the panel and baseline stay empty.
		currentSubstituions = Collections.emptyList();
		userPanel.setCurrentId(userName.getId());
		userPanel.setSelectedItems(Collections.emptyList());

		final CheckoutSubstitutionsInfo checkoutSubstitutionsInfo = new CheckoutSubstitutionsInfo();
		checkoutSubstitutionsInfo.setUserIds(Collections.singletonList(userName.getId()));
		// Checks out without a lock and also asks for the substitutes' groups.
		checkoutSubstitutionsInfo.setIncludeSubstitutesGroups(true);
		final SubstitutionsResult substitutionsResult = workspace.getConnectionInfo().getIx().checkoutSubstitutions(checkoutSubstitutionsInfo, SubstitutionC.mbAll, LockC.NO);
		currentUser = userName;
		currentSubstituions = substitutionsResult.getSubstitutions();
		Collections.sort(currentSubstituions, new SortSubstitutionBySubstituteName());
		// Reset the change markers, so only later changes are saved
		currentSubstituions.forEach(subs -> subs.setChangedMembers(0L));

		// Markers are already cleared when the list reaches the panel, and the unsaved flag is
		// reset after this call, so the load itself leaves nothing marked as changed.
		userPanel.setSelectedItems(currentSubstituions);
		if (changeUserPanel != null) {
			changeUserPanel.setHasUnsavedChange(false);
		}
		// Selects the first entry so the editor opens with content; with no substitutions nothing
		// is selected.
		if( ! userPanel.getSelectedItems().isEmpty() ) {
			userPanel.getSelectionList().setSelectedIndex( 0 );
		}
	}

	/**
	 * Save all changes to the server
	 */
	private void save() {
		final List<Substitution> selectedItems = userPanel.getSelectedItems();

		// Example: baseline A, B, C and selection B, C with C edited gives deleted [guid of A] and
		// changed [C].
		final List<String> deletedGuids = currentSubstituions.stream()
				.filter(subs -> !selectedItems.contains(subs))
				.map(subs -> subs.getGuid())
				.collect(Collectors.toList());

		final List<Substitution> changed = selectedItems.stream()
				.filter(subs -> subs.getChangedMembers() != 0L)
				.collect(Collectors.toList());

		log.info("old=" + currentSubstituions.size() + ", new=" + selectedItems.size() + ", deleted=" + deletedGuids.size() + ", changed=" + changed.size());

		// Each substitution is checked in alone under a lock; a failure shows an error and the
		// loop goes on with the rest.
		for (final Substitution changedSub : changed) {
			final CheckinSubstitutionsInfo checkinInfo = new CheckinSubstitutionsInfo();
			checkinInfo.setSubstitutions(new ArrayList<>(List.of(changedSub)));
			try {
				workspace.getConnectionInfo().getIx().checkinSubstitutions(checkinInfo, SubstitutionC.mbAll, LockC.YES);
			} catch (final RemoteException exc) {
				log.warn("Could not save substitution: ", exc);
				MessageDialog.showException(workspace, exc,
						"saveSubstitutionErrorTitle",
						"saveSubstitutionErrorText");
			}

		}

		// Deletes run after all check-ins, one guid per call, and also continue after a failure.
		for (final String deletedSub : deletedGuids) {
			final DeleteSubstitutionsInfo deleteInfo = new DeleteSubstitutionsInfo();
			deleteInfo.setSubstitutionGuids(new ArrayList<>(List.of(deletedSub)));
			try {
				workspace.getConnectionInfo().getIx().deleteSubstitutions(deleteInfo, LockC.YES);
			} catch (final RemoteException exc) {
				log.warn("Could not delete substitution: ", exc);
				MessageDialog.showException(workspace, exc,
						"saveSubstitutionErrorTitle",
						"saveSubstitutionErrorText");
			}
		}

		// The unsaved marker is cleared once both loops have run.
		if (changeUserPanel != null) {
			changeUserPanel.setHasUnsavedChange(false);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.brivetor.client.guiutil.ELODialog#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			// Cancel hides the dialog without saving.
			setVisible(false);
			break;
		case OK:
			save();
			setVisible(false);
			break;
		case THREE:
			try {
				// Apply saves and reloads, so the baseline and change markers match the server
				// again for the next save.
				save();
				load(currentUser);
			} catch (final Exception exc) {
				log.warn("Could not save the substitutions: ", exc);
				MessageDialog.showException(workspace, exc,
						"saveSubstitutionErrorTitle",
						"saveSubstitutionErrorText");
			}
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.brivetor.client.guiutil.ELODialog#getHelpIDString()
	 */
	@Override
	public String getHelpIDString() {
		return "SetSubstitutionDialog"; //$NON-NLS-1$
	}

	/**
	 * @return edit substitutions
	 */
	public List<Substitution> getEditSubstitutions() {
		// Returns the panel's current selection, which is also what save() uses.
		return userPanel.getSelectedItems();
	}

	/**
	 * Orders substitutions by the display text of their substitute, compared with the default
	 * locale's Collator.
	 */
	class SortSubstitutionBySubstituteName implements Comparator<Substitution> {
		Collator collator;
		SortSubstitutionBySubstituteName() { collator = Collator.getInstance(); }
		@Override
		public int compare(final Substitution a, final Substitution b) {
			final String s1 = DisplayMapper.mapSubstitute(a);
			final String s2 = DisplayMapper.mapSubstitute(b);
			return collator.compare(s1, s2);
		}
	}

}
