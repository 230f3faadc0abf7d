/*
 * Manages search favorites, either for the active user or, for administrators and
 * sub-administrators, for another user chosen through the header panel. setUser picks the Options
 * store for that user, and loadOptions fills the ManageFavoritesPanel from it; setChanged marks
 * pending edits. saveOptions writes renamed, new and deleted favorites plus the ribbon list into
 * those Options. It then either flushes them for the other user or refreshes the favorites
 * managers of this workspace and any other one. The OK, Apply and Abort buttons and the close
 * check all work through saveOptions and the unsaved flag.
 */
package de.brivetor.client.dialogs.favorites;

import byps.RemoteException;

import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.newoptiondialog.profile.OptionAdministationPanel;
import de.brivetor.client.newoptiondialog.profile.OptionAdministrationInterface;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.client.searchResult.model.SearchFavoritesManager;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.UserName;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ManageFavoritesDialog extends ELODialog implements OptionAdministrationInterface {
    
    private static final long serialVersionUID = -5770897851687128859L;
    private static Log log = LogFactory.getLog(ManageFavoritesDialog.class);
    
    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private final ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
    
    public ManageFavoritesPanel favoritesPanel;
    
    private SearchFavoritesManager manager;
    
    private Options options;
    
    /**
     * True from a setChanged call until the next successful save or user switch;
     * checkCloseOptionsDialog asks to save only while it is set.
     */
    private boolean unsavedChanges = false;
    
    /**
     * The last table layout string read from or written to the options key for this table.
     */
    private String tableConfig;
    
    /**
     * Created only for users with admin or sub-admin rights; null otherwise.
     */
    private OptionAdministationPanel headerPanel;
    
    private UserName user;
    
    public ManageFavoritesDialog(Workspace workspace) throws RemoteException
    {
        super(workspace);
        manager = workspace.getRibbon().getSearchFavoritesManager();
        
        setTitle(RibbonFactory.removeDialogDots(fctText.getString(Fct.string(144))));
        
        favoritesPanel = new ManageFavoritesPanel(workspace, this);
        setScrollingPanel(favoritesPanel);

        // setUser runs before the header panel and buttons exist; it selects the Options store and
        // fills the panel with that user's favorites. A null active user is ignored by setUser,
        // which leaves user and options unset.
        setUser(workspace.getConnectionInfo().getActiveUser());
        
        // Only admins and sub-admins get the Apply button and the header panel for choosing
        // another user's profile.
        if (workspace.getConnectionInfo().hasAdminRight() ||
                workspace.getConnectionInfo().hasSubAdminRight())
        {
            showButtonThree(commonText.getString("ApplyButtonLabel"));
            
            headerPanel = new OptionAdministationPanel(workspace, this, null, false);
            headerPanel.getSelectUserButton().addKeyListener(this);
            headerPanel.getTranserProfileButton().addKeyListener(this);
            getWorkPanel().add(headerPanel, BorderLayout.NORTH);
        }
        
        installButtons();
        
    }
    
    private ArrayList<SearchFavorite> getClonedFavorites() {
        log.debug("called");

        // Each favorite is cloned, so edits in the panel don't alter the objects the manager
        // holds.
        List<SearchFavorite> originalFavorites = manager.getSearchFavorites();
        
        ArrayList<SearchFavorite> favorites = new ArrayList<SearchFavorite>(originalFavorites.size());
        
        for (SearchFavorite originalFav : originalFavorites) {
            favorites.add(originalFav.clone());
        }
        
        return favorites;
    }
    
    
    @Override
    public void show() {
        // The stored column layout is applied again each time the dialog is shown, before it
        // becomes visible.
        loadManageFavoritesTableConfig();
        super.show();
    }
    
    private void loadManageFavoritesTableConfig() {
        log.debug("called");
        Options options = workspace.getConnectionInfo().getOptions();
        tableConfig = options.getString("EloJ.S.TableConfigSearchFavorites");
        TableConfigHelper.setTableConfig(
                favoritesPanel.getFavoritesTable(),
                tableConfig);
    }
    
    private void saveManageFavoritesTableConfig() {
        log.debug("called");
        // Takes the table's current layout and writes it to the options; it is called only from
        // the active-user branch of saveOptions.
        tableConfig = TableConfigHelper.getTableConfig(favoritesPanel.getFavoritesTable());
        log.debug("config [EloJ.S.TableConfigSearchFavorites] : [" + tableConfig + "]");
        Options options = workspace.getConnectionInfo().getOptions();
        options.setString("EloJ.S.TableConfigSearchFavorites", tableConfig);
    }

    @Override
    public String getHelpIDString() {
        return "ManageFavoritesDialog";
    }
    
    private void installButtons() {
        log.debug("called");

        getButtonOk().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The dialog hides only if saving succeeds; on a RemoteException it stays open
                    // and shows the error.
                    saveOptions();
                    setVisible(false);
                } catch (RemoteException exc) {
                    log.warn("saving options failed", exc);
                    ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
                }
            }
        });
        // The third button saves without closing. It is labelled and shown only for admins, but
        // its listener is attached for everyone.
        getButtonThree().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    saveOptions();
                } catch (RemoteException exc) {
                    log.warn("saving options failed", exc);
                    ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
                }
            }
        });
        getButtonAbort().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Abort goes through the unsaved-changes check instead of closing directly.
                checkCloseOptionsDialog();
            }
        });
        
        getButtonOk().requestFocusInWindow();
    }
    
    @Override
    public RemoteControl getRemoteControl() {
        // A new control object is built on each call; it forwards every request to the panel,
        // which holds all the state.
        return new RemoteControl();
    }
    
    public class RemoteControl extends ELODialog.RemoteControl {

        public void selectFavorite(int favoriteNumber) {
            favoritesPanel.selectFavorite(favoriteNumber);
        }
        
        public void selectFavorite(String favoriteName) {
            favoritesPanel.selectFavorite(favoriteName);
        }
        
        public int getFavoritesCount() {
            return favoritesPanel.getFavoritesCount();
        }
        
        public List<SearchFavorite> getFavorites() {
            return favoritesPanel.getFavorites();
        }
        
        public boolean containsFavorite(String favoriteName) {
            return favoritesPanel.containsFavorite(favoriteName);
        }
        
        public void clickRenameButton() {
            favoritesPanel.clickRenameButton();
        }

        protected boolean isRenameButtonEnabled() {
            return favoritesPanel.isRenameButtonEnabled();
        }
        
        public void clickDeleteButton() {
            favoritesPanel.clickDeleteButton();
        }

        protected boolean isDeleteButtonEnabled() {
            return favoritesPanel.isDeleteButtonEnabled();
        }
        
        public void clickUpButton() {
            favoritesPanel.clickUpButton();
        }

        protected boolean isUpButtonEnabled() {
            return favoritesPanel.isUpButtonEnabled();
        }
        
        public void clickDownButton() {
            favoritesPanel.clickDownButton();
        }

        protected boolean isDownButtonEnabled() {
            return favoritesPanel.isDownButtonEnabled();
        }
        
    }
    
    /**
     * Lädt die Favoriten Filter.
     * 
     * Wenn kein Anwender gesetzt ist, wird ein Clone der 
     * im SearchFavoritesManager gehaltenen Filter verwendet.
     * 
     * Andernfalls werden die Filter aus den dem Benutzer zugeordneten Optionen
     * geladen.
     */
    private void loadOptions() {

        ArrayList<SearchFavorite> favorites;
        
        if (user == null) {
            // clone the favorites held by the search favorites manager
            favorites = getClonedFavorites();
        }
        else {
            // collects all favorite filters stored in the
            // options settings for the selected user.
            favorites = SearchFavoritesManager.loadSearchFavorites(options);
        }

        // Wenn der Anwender die Adminrechte besitzt
        // wird nach dem Default Filter gesucht.
        if (workspace.getConnectionInfo().hasAdminRight()) {
            // Only full admins get this step. If no favorite carries SearchFavorite.DEFAULT_NAME,
            // the default filters from the options are renamed to that name and appended as the
            // last entry; a null result adds nothing. Sub-admins skip the check.
            boolean defaultFound = false;
            for (SearchFavorite filter : favorites) {
                if (filter.getName().equals(SearchFavorite.DEFAULT_NAME)) {
                    defaultFound = true;
                }
            }
            if (!defaultFound) {
                 SearchFavorite defaultFilters = SearchFavoritesManager.loadDefaultFilters(options);
                 if (defaultFilters != null) {
                     defaultFilters.setName(SearchFavorite.DEFAULT_NAME);
                     favorites.add(defaultFilters);
                 }
            }
        }
        
        favoritesPanel.setFavorites(favorites);
    }
    
    @Override
    public boolean hasUnsavedChanges() {
        return unsavedChanges;
    }
    
    @Override
    public void saveOptions() throws RemoteException {

        // delete favorites that have been renamed 
        for (SearchFavorite favorite : favoritesPanel.getRenamedFavorites()) {
            // Renamed favorites are removed first, so any entry that both this loop and the store
            // loop touch ends up stored, not removed.
            favorite.removeFromOptions(options);
        }
        
        // store new or renamed favorites
        for (SearchFavorite favorite : favoritesPanel.getNewFavorites()) {
            favorite.storeOption(options);
        }
        
        // delete favorites removed from the list
        for (SearchFavorite favorite : favoritesPanel.getDeletedFavorites()) {
            // For another user's profile, a deletion only edits that user's Options; for the
            // active user, the manager handles the deletion.
            if (user != null && user.getId() != workspace.getConnectionInfo().getActiveUserId()) {
                favorite.removeFromOptions(options);
            } else {
                manager.deleteSearchFavorite(favorite);
            }
        }
        
        // store button settings
        StringBuffer ribbonOptions = new StringBuffer();
        // Builds the ribbon list in the panel's order. The first shown favorite adds a leading 1
        // and a ¶, and then each shown name is followed by ¶. Example: A shown, B hidden, C shown
        // gives 1¶A¶C¶.
        for (SearchFavorite favorite : favoritesPanel.getFavorites()) {
            if (favorite.isShowInRibbon()) {
                if (ribbonOptions.isEmpty()) {
                    ribbonOptions.append("1"); //$NON-NLS-1$
                    ribbonOptions.append("¶"); //$NON-NLS-1$
                }
                ribbonOptions.append(favorite.getName());
                ribbonOptions.append("¶"); //$NON-NLS-1$
            }
        }
        // When no favorite is shown in the ribbon the key is cleared.
        if (!ribbonOptions.isEmpty()) {
            options.setString("Client.1440.1.0.Options.ISearchFavRibbon", ribbonOptions.toString());
        } else {
            options.setString("Client.1440.1.0.Options.ISearchFavRibbon", "");
        }
        
        // Uses the same other-user test as the deletions. A different user's changes are flushed
        // to that user, while the active user's changes go to the live favorites managers.
        if (user != null && user.getId() != workspace.getConnectionInfo().getActiveUserId()) {
            
            OptionAdministrationInterface.flushOtherUserChanges(workspace, user, options);

        } else {

            // update favorites manager normal favorites
            // and set favs for other workspace
            Workspace otherWorkspace = GlobalInfo.getOtherWorkspace(workspace);

            // Both workspaces receive the panel's normal favorites, so they share the saved list;
            // the table layout is saved only on this path.
            workspace.getRibbon().getSearchFavoritesManager().setFavorites(favoritesPanel.getNormalFavorites());
            if (otherWorkspace != null) 
                otherWorkspace.getRibbon().getSearchFavoritesManager().setFavorites(favoritesPanel.getNormalFavorites());
            
            saveManageFavoritesTableConfig();
            
        }
        
        // Reached only when nothing above threw a RemoteException, so a failed save keeps the
        // unsaved flag set.
        unsavedChanges = false;
    }
    
    @Override
    public void setUser(UserName user) throws RemoteException {
        // A null user is ignored, keeping the previous user and options.
        if (user == null)
            return; // is not allowed!
        
        this.user = user;

        // check, if active user profile selected
        if (user.getId() == workspace.getConnectionInfo().getActiveUserId()) {
            options = workspace.getConnectionInfo().getOptions();
        } else {
            options = new Options(workspace.getConnectionInfo(), user.getId(), false);
        }

        // The panel is refilled from the chosen options. The flag is then cleared, since nothing
        // has been edited for this user yet.
        loadOptions();
        unsavedChanges = false;
    }

    /**
     * True once any user has been set, including the active user set by the constructor.
     */
    public boolean isOtherUser() {
        return user != null;
    }

    public void setChanged() {
        unsavedChanges = true;
    }
    
    @Override
    public Options getLocalOptions() {
        return options;
    }
    
    @Override
    public void checkCloseOptionsDialog() {
        log.debug("called");

        // Any answer other than OK closes the dialog without saving; a failed save keeps it open.
        if (unsavedChanges) {
            // Abfrage für das Speichern der Favoriten-Filter.
            String dialogTitle = messageDlgText.getString("SaveChangedSearchfavoritesTitle");
            String dialogText = messageDlgText.getString("SaveChangedSearchfavoritesText");

            ELODialog.Button selButton = MessageDialog.showText(workspace, dialogTitle, dialogText, MessageDialog.ICON_QUESTION, 2);

            if (selButton == ELODialog.Button.OK) {
                try {
                    saveOptions();
                } catch (RemoteException exc) {
                    log.warn("saving options failed", exc);
                    ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
                    return; // don't close ...
                }
            }
        }

        setVisible(false);
        
    }
        
    @Override
	public void updateButton() {
        // Only logs; there are no button states to refresh here.
        log.debug("called");
    }
    
    @Override
    public KeyValue[] getSelectedOptions() {

        // Unlike saveOptions, this covers only the selected favorites. The ribbon key is added
        // only when at least one of them is shown in the ribbon; with none shown, no ribbon entry
        // is returned at all, not even an empty one.
        ArrayList<KeyValue> keyValues = new ArrayList<KeyValue>();
        ArrayList<SearchFavorite> selectedFavorites = favoritesPanel.getSelectedFavorites();

        StringBuffer ribbonButton = new StringBuffer();

        for (SearchFavorite fav : selectedFavorites) {
            fav.storeKeyValues(keyValues);
            if (fav.isShowInRibbon()) {
                if (ribbonButton.isEmpty()) {
                    ribbonButton.append("1");
                    ribbonButton.append("¶");
                }
                
                ribbonButton.append(fav.getName());
                ribbonButton.append("¶");
            }
        }
        
        if (!ribbonButton.isEmpty()) {
            keyValues.add(new KeyValue("Client.1440.1.0.Options.ISearchFavRibbon", ribbonButton.toString()));
        }
        
        return keyValues.toArray(new KeyValue[keyValues.size()]);
    }

}
