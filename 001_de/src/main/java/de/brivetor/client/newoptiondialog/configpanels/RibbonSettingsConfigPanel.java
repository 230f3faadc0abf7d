/*
 * Lets the user copy the ribbon layout and quickstart entries of an entry chosen in a user
 * selection dialog into the options being edited. A button opens a single-selection dialog. After
 * OK, copySettings checks out the selected profile's options from the server, writes the ribbon
 * settings to one key, replaces every local quickstart key with the copied ones and refreshes the
 * admin set-by panel. A caption and an optional info label from the resource bundle sit next to
 * the button.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import byps.RemoteException;

import com.google.gson.Gson;
import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.OptionsKeyIterator;
import de.brivetor.client.java.util.HashMap;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.userselection.UserSelectionDialog;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.UserProfile;

import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RibbonSettingsConfigPanel extends ConfigurationPanel {

    private static final long serialVersionUID = -7030923282207000513L;
    private static final Log log = LogFactory.getLog(RibbonSettingsConfigPanel.class);

    protected Options localOptions;
    private Workspace workspace;
    private ResourceBundle resources;
    private NewOptionsDialog optionsDialog;
    protected String identifier;
    private AdminSetByPanel adminCheckBoxPanel;

    public RibbonSettingsConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optDialog, String identifier,
            ResourceBundle resources) {

        super("pref, 5dlu, pref, 5dlu, pref, 5dlu", "2dlu, pref, 2dlu");

        this.workspace = workspace;
        optionsDialog = optDialog;
        this.resources = resources;
        this.identifier = identifier;
        this.localOptions = localOptions;
        Validate.notNull(localOptions, "localOptions must not be null");

        createAdminCheckBox();
        createUserSelection();
    }

    private void createAdminCheckBox() {
        log.debug("called");
        adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
        add(adminCheckBoxPanel, CC.xy(1, 2));
    }

    private void createUserSelection() {
        UserSelectionParameters userSelectionParameters = new UserSelectionParameters();
        // The list shows users, option groups and global entries, including invisible ones, and
        // requires exactly one selection. After OK, getSelected() therefore holds one name, which
        // get(0) reads.
        userSelectionParameters.addUsers().addOptionGroups().addGlobal().showInvisible();
        userSelectionParameters.setMinSelectionCount(1).setMaxSelectionCount(1).setSingleSelection();
        // Sub-admins without full admin rights get hideUnowned applied to the list.
        if (workspace.getConnectionInfo().hasSubAdminRight() && !workspace.getConnectionInfo().hasAdminRight()) {
            userSelectionParameters.hideUnowned();
        }
        // The same dialog instance is shown on every click of the button.
        UserSelectionDialog userSelDialog = new UserSelectionDialog(workspace, userSelectionParameters);
        userSelDialog.setLastUsedOption("EloJ.S.LastUsedUsersAndOptiongroups");

        JButton selectUserButton = new JButton();
        selectUserButton.setText(resources.getString("SelectUserButton"));
        selectUserButton.setIcon(ImageCache.getImageIcon("UserIcon_16"));
        selectUserButton.addKeyListener(optionsDialog);
        selectUserButton.addActionListener(e -> {
            userSelDialog.setVisible(true);
            if (userSelDialog.wasClosedByOK())
                copySettings(userSelDialog.getSelected().get(0));
        });
        EloPanel userPanel = new EloPanel("default, default, default", "default");
        userPanel.add(new JLabel(resources.getString(identifier + ".Name")), CC.xy(1, 1));
        userPanel.add(createQuickInfo(), CC.xy(2, 1));
        userPanel.add(selectUserButton, CC.xy(3, 1));
        add(userPanel, CC.xy(3, 2));

    }

    /**
     * Asks the server only for the option under the identifier and for the keys that match the
     * quickstart wildcard, and checks the profile out without a lock.
     */
    private void copySettings(UserName selected) {
        UserProfile info = new UserProfile();
        info.setUserId(selected.getGuid());
        info.setOptions(new KeyValue[] { new KeyValue(identifier, ""),
                new KeyValue("EloJ.S.MenuMap.QuickstartConfiguration*", "") });
        try {
            UserProfile result = workspace.getConnectionInfo().getIx().checkoutUserProfile(info, LockC.NO);

            String ribbonSettings = null;
            HashMap<String, String> favorites = new HashMap<>();

            // Sorts the returned options: the literal ribbon key goes to ribbonSettings and every
            // other returned key goes into favorites.
            for (KeyValue kv : result.getOptions()) {
                switch (kv.getKey()) {
                case "EloJ.S.RibbonSettings":
                    ribbonSettings = kv.getValue();
                    break;
                default:
                    favorites.put(kv.getKey(), kv.getValue());
                }
            }

            String newSettingsValue = null;
            // A non-empty value is parsed into RibbonFactory.Settings and serialized again, so the
            // stored JSON holds only what maps onto that class. An empty or missing value removes
            // the local key instead.
            if (!StringUtils.isEmpty(ribbonSettings)) {
                RibbonFactory.Settings settings = new Gson().fromJson(ribbonSettings, RibbonFactory.Settings.class);
                if (settings != null) {
                    newSettingsValue = new Gson().toJson(settings);
                }
                localOptions.setString("EloJ.S.RibbonSettings", newSettingsValue);
                log.debug("got ribbon settings from " + selected.getId() + " : " + newSettingsValue);
            } else {
                localOptions.removeKey("EloJ.S.RibbonSettings");
                log.debug("no ribbon settings for " + selected.getId() + ", remove settings and imply default");
            }
            // Refreshed right after the ribbon key changes, so the admin panel reflects the new
            // value.
            adminCheckBoxPanel.updateSetBy();

            if (favorites.size() > 0) {
                // Every local key with the quickstart prefix is removed first, so no entry
                // survives that the source profile lacks. Collecting into a list finishes the
                // stream over the key set before removeKey runs.
                localOptions.getOptionList().keySet().stream().filter(k -> k.startsWith("EloJ.S.MenuMap.QuickstartConfiguration"))
                        .collect(Collectors.toList()).forEach(k -> localOptions.removeKey(k));
                // Copies keys in the order the iterator produces them and stops at the first key
                // missing from favorites. Entries after such a gap, and keys the iterator never
                // yields, are not copied.
                OptionsKeyIterator optionsIterator = new OptionsKeyIterator("QuickstartConfiguration");
                while (true) {
                    String key = optionsIterator.next();
                    if (!favorites.containsKey(key))
                        break;
                    localOptions.setString(key, favorites.get(key));
                }
                log.debug("got quickstart settings from " + selected.getId());
            } else {
                String prefix = "EloJ.S.MenuMap.QuickstartConfiguration";
                // With nothing copied, all local quickstart keys are still removed, as in the
                // other branch, but nothing is added back.
                List<String> quickstartOptions = localOptions.getOptionList().keySet().stream().filter(k -> k.startsWith(prefix))
                        .collect(Collectors.toList());
                quickstartOptions.forEach(k -> localOptions.removeKey(k));
                log.debug("no quickstart settings for " + selected.getId() + ", remove settings and imply default");
            }
            // Reached in both branches, but only if no RemoteException was thrown earlier.
            localOptions.setString("QuickstartConfiguration", "");

        } catch (RemoteException exc) {
            // A failed server call shows an error dialog. Because the checkout happens first, a
            // failure there leaves the local options untouched.
            ExceptionDialog.showExceptionDialog(workspace, "LoadRibbonSettingsErrorTitle", "LoadRibbonSettingsErrorText", exc);
        }
    }

    /**
     * Without an '.Info' resource the panel is only a 5dlu spacer. With it, the layout widens and
     * a quick-info label shows the '.Info' and '.Desc' texts, so an '.Info' key without a '.Desc'
     * key makes getString throw MissingResourceException.
     */
    private EloPanel createQuickInfo() {
        log.debug("called");
        EloPanel quickInfoPanel = new EloPanel("5dlu", "default");
        if (resources.containsKey(identifier + ".Info")) {
            quickInfoPanel.setLayout("5dlu, default, 5dlu", "default");
            JLabel quickInfo = new QuickInfoLabel(resources.getString(identifier + ".Info"), resources.getString(identifier + ".Desc"));
            quickInfoPanel.add(quickInfo, CC.xy(2, 1));
        }
        return quickInfoPanel;
    }

    @Override
    public String getHelpIDString() {
        return "OptionsDialog";
    }

    /**
     * Takes the options of the current connection.
     */
    @Override
    public void loadWorkspaceOption() {
        log.debug("called");
        // Uses the options object held by the connection rather than building a new Options.
        localOptions = workspace.getConnectionInfo().getOptions();
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

}
