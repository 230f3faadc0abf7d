/*
 * Lists the substitutions in which the logged-in user, or one of that user's groups, is named as
 * the substitute, and closes on OK. The constructor builds the layout first, then loads the
 * substitutions from the server. It sorts them by display name and hands them to the user panel.
 * Administrators see every entry, while other users see only entries that are neither incomplete
 * nor expired. The first entry is then selected, so that the editor shows it.
 */
package de.brivetor.client.dialogs.substitutions.apply;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.substitutions.common.SubstitutionHelper;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.subs.CheckoutSubstitutionsInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionC;
import de.brivetor.ix.client.subs.SubstitutionsResult;

import java.awt.event.ActionEvent;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

public class ApplySubstitutionsDialog extends ELODialog
{

	private static final long serialVersionUID = 1843355441410713604L;
	private final ResourceBundle setSubstText = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private ApplySubstitutionsUsersPanel userPanel;
	private List<Substitution> currentSubstituions;
	
	public ApplySubstitutionsDialog(Workspace workspace) throws RemoteException
	{
		super(workspace, DialogSize.HIGH);
		getStatusPanel().setOnlyOkButton();
		getButtonOk().setText(commonText.getString("CloseButtonLabel"));
		setTitle(StringUtils.insertParameter(setSubstText.getString("ApplySubstitutionDialogTitel"), workspace.getConnectionInfo().getActiveUserName()));
		initComponents();
		
		currentSubstituions = Collections.emptyList();
		
		CheckoutSubstitutionsInfo checkoutSubstitutionsInfo = new CheckoutSubstitutionsInfo();
		// Asks for the substitutions that name the active user as the substitute; the groups flag
		// also takes in entries assigned to that user's groups.
		checkoutSubstitutionsInfo.setSubstituteIds(Collections.singletonList(workspace.getConnectionInfo().getActiveUserId()));
		checkoutSubstitutionsInfo.setIncludeSubstitutesGroups(true);
		// Loads all members without locking, since this dialog only reads and toggles entries
		// through separate calls.
		SubstitutionsResult substitutions = workspace.getConnectionInfo().getIx().checkoutSubstitutions(checkoutSubstitutionsInfo, SubstitutionC.mbAll, LockC.NO);
		currentSubstituions = substitutions.getSubstitutions();
		// Sorts in place, so the server's result list must accept changes.
		Collections.sort(currentSubstituions, new SortSubstitutionByUserName());
		if (workspace.getConnectionInfo().hasAdminRight())
		{
			userPanel.setSelectedItems(currentSubstituions);
		}
		else
		{
			// Non-admin users see only complete, unexpired substitutions. Admins get the full list
			// above.
			List<Substitution> subs = currentSubstituions.stream().filter(s -> !(SubstitutionHelper.isIncompleteSubstitution(s) || SubstitutionHelper.isExpiredSubstitution(s))).collect(Collectors.toList());
			userPanel.setSelectedItems(subs);
		}
		// Selecting index 0 fires the selection listeners, so the editor and the button states
		// reflect the first entry at once.
		if (!userPanel.getSelectedItems().isEmpty())
		{
			userPanel.getSelectionList().setSelectedIndex(0);
		}	
	}

	private void initComponents()
	{
		EloPanel layoutPanel = new EloPanel("5dlu, fill:default:grow, 5dlu", "default, 5dlu, fill:default:grow, 5dlu");
		CellConstraints cc = new CellConstraints();
		userPanel = new ApplySubstitutionsUsersPanel(this);

		layoutPanel.add(userPanel, cc.xy(2, 3));

		setWorkPanel(layoutPanel);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only OK is handled, and it just hides the dialog. The panel's buttons act on the server
		// immediately, so there is nothing to save here.
		switch (checkButton(e.getSource()))
		{
		case OK:
			setVisible(false);
		    break;
		}
	}

	@Override
	public String getHelpIDString()
	{
		return "ApplySubstitDialog";
	}
	
	/**
	 * Orders entries by their displayed user text with a Collator for the default locale, so
	 * umlauts and case sort as users expect.
	 */
	class SortSubstitutionByUserName  implements Comparator<Substitution> {

		Collator collator = Collator.getInstance();

		@Override
		public int compare(Substitution s1, Substitution s2) {
			String substitute1 = DisplayMapper.mapUser(s1);
			String substitute2 = DisplayMapper.mapUser(s2);
			return collator.compare(substitute1, substitute2);
		}
	}

}
