/*
 * Builds an options row that replaces the local tile settings (options whose keys start with
 * "elo.tilesData.") with those stored in another user's, option group's or the global profile. The
 * constructor fills row 2 with a set-by panel, a name label, an optional quick-info label and a
 * selection button. On OK in the selection dialog, copySettings checks out the chosen profile's
 * tile options and writes them into localOptions. It then removes local tile keys the profile
 * lacks, marks the group dirty and refreshes the set-by panel.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserProfile;
import de.brivetor.utils.net.RemoteException;

import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TileSettingsConfigPanel extends ConfigurationPanel {

	private static final long serialVersionUID = -2316834872221318139L;
	private static final Log log = LogFactory.getLog(TileSettingsConfigPanel.class);

	private Workspace workspace;
	private Options localOptions;
	private NewOptionsDialog optionsDialog;
	private String identifier;
	private ResourceBundle resource;

	private AdminSetByPanel adminCheckBoxPanel;
	private CellConstraints cc = new CellConstraints();

	public TileSettingsConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, String identifier, ResourceBundle resource) {
		// Column 1 holds the set-by panel, column 3 the name label, column 4 the quick info and
		// column 5 the button; row 2 is the content row between 2dlu gaps.
		super("pref, 5dlu, pref, default, pref, 5dlu", "2dlu, pref, 2dlu");
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.optionsDialog = optionsDialog;
		this.identifier = identifier;
		this.resource = resource;

		// The check runs before any create method because getCurrentKeys, called while building
		// the set-by panel, reads localOptions.
		Validate.notNull(localOptions, "localOptions must not be null");

		createAdminCheckBox();
		createQuickInfo();
		createLabel();
		createUserSelection();
	}

	private void createAdminCheckBox() {
		log.debug("called");
		// getCurrentKeys is evaluated once here, so the set-by panel gets only the tile keys
		// present at construction, not keys added later by copySettings.
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, getCurrentKeys());
		this.add(adminCheckBoxPanel, cc.xy(1, 2));
	}

	private void createQuickInfo() {
		log.debug("called");
		EloPanel quickInfoPanel = new EloPanel("5dlu", "default");

		// The label is added only when "<identifier>.Info" exists, and then "<identifier>.Desc"
		// must exist too or getString throws MissingResourceException. Without Info, an empty 5dlu
		// panel still fills column 4.
		if (resource.containsKey(identifier + ".Info")) {
			quickInfoPanel.setLayout("5dlu, default, 5dlu", "default");

			JLabel quickInfo = new QuickInfoLabel(resource.getString(identifier + ".Info"), resource.getString(identifier + ".Desc"));

			quickInfoPanel.add(quickInfo, CC.xy(2, 1));
		}

		this.add(quickInfoPanel, cc.xy(4, 2));
	}

	private void createLabel() {
		log.debug("called");
		this.add(new JLabel(resource.getString(identifier + ".Name")), cc.xy(3, 2));
	}

	private void createUserSelection() {
		UserSelectionParameters userSelectionParameters = new UserSelectionParameters();

		// Offers users, option groups and the global entry, including invisible ones.
		userSelectionParameters.addUsers().addOptionGroups().addGlobal().showInvisible();
		userSelectionParameters.setMinSelectionCount(1).setMaxSelectionCount(1).setSingleSelection();

		// A sub-admin without full admin rights sees only entries they own.
		if (workspace.getConnectionInfo().hasSubAdminRight() && !workspace.getConnectionInfo().hasAdminRight()) {
			userSelectionParameters.hideUnowned();
		}

		// One dialog instance is built here and reused on every button press, together with its
		// last-used-option setting.
		UserSelectionDialog userSelDialog = new UserSelectionDialog(workspace, userSelectionParameters);

		userSelDialog.setLastUsedOption("EloJ.S.LastUsedUsersAndOptiongroups");

		JButton selectUserButton = new JButton();

		selectUserButton.setText(resource.getString("SelectUserButton"));
		selectUserButton.setIcon(ImageCache.getImageIcon("UserIcon_16"));
		selectUserButton.addKeyListener(optionsDialog);

		selectUserButton.addActionListener(e -> {
			userSelDialog.setVisible(true);

			// Cancel or an empty selection leaves the options untouched. Only the first selected
			// entry is used, and the selection count is fixed at one anyway.
			if (userSelDialog.wasClosedByOK() && !userSelDialog.getSelected().isEmpty()) {
				UserName selected = userSelDialog.getSelected().get(0);

				copySettings(selected);
			}
		});

		this.add(selectUserButton, cc.xy(5, 2));
	}

	private void copySettings(UserName selected) {
		UserProfile info = new UserProfile();

		info.setUserId(selected.getGuid());
		// The key pattern limits the checked-out options to tile settings.
		info.setOptions(new KeyValue[] { new KeyValue("elo.tilesData.*", "") });

		try {
			UserProfile result = workspace.getConnectionInfo().getIx().checkoutUserProfile(info, LockC.NO);

			// Snapshot of the local tile keys taken before copying. Whatever is still in it after
			// the loop is a key the source profile does not have.
			Set<String> keySet = localOptions.getOptionList().keySet()
					.stream()
					.filter(f -> f.startsWith("elo.tilesData."))
					.collect(Collectors.toSet());

			// Example: local has A and B, the profile returns A and C. A is overwritten and struck
			// from keySet, C is added, and B stays in keySet and is removed below.
			for (KeyValue kv : result.getOptions()) {
				if (keySet.contains(kv.getKey())) {
					keySet.remove(kv.getKey());
				}

				localOptions.setString(kv.getKey(), kv.getValue());

				kv.getValue();

				log.debug("got tile settings from " + selected.getId() + " : " + kv.getKey());
			}

			// Removing the leftover keys leaves the local user with exactly the source's tile
			// keys.
			for (String key : keySet) {
				localOptions.removeKey(key);
				log.debug("tile settings for " + key + ": remove setting and imply default");
			}

			// The substring drops the trailing dot, so the dirty flag goes on "elo.tilesData".
			localOptions.setDirty("elo.tilesData.".substring(0, "elo.tilesData.".length() - 1), true);

			adminCheckBoxPanel.updateSetBy();
		} catch (RemoteException exc) {
			// A failure in the checkout call happens before any local option is written, so the
			// options stay as they were.
			ExceptionDialog.showExceptionDialog(workspace, "LoadtileSettingsErrorTitle", "LoadtileSettingsErrorText",
					exc);
		}
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getHelpIDString() {
		return "OptionsDialog";
	}

	@Override
	public void loadWorkspaceOption() throws byps.RemoteException {
		log.debug("called");
		// From here on, copySettings and getCurrentKeys work on the workspace's options object
		// instead of the one passed to the constructor.
		localOptions = workspace.getConnectionInfo().getOptions();
	}

	/**
	 * @return the keys of all tile settings currently present in the local options
	 */
	public String[] getCurrentKeys() {
		// Same prefix filter as in copySettings. The array order follows the set's iteration and
		// is not defined.
		Set<String> keySet = localOptions.getOptionList().keySet()
				.stream()
				.filter(f -> f.startsWith("elo.tilesData."))
				.collect(Collectors.toSet());

		String[] kurrentKeys = new String[keySet.size()];
		int i = 0;

		for (String key : keySet) {
			kurrentKeys[i] = key;
			i++;
		}

		return kurrentKeys;
	}
}
