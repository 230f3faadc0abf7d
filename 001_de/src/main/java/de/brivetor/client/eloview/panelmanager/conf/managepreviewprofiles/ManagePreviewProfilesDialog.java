package de.brivetor.client.eloview.panelmanager.conf.managepreviewprofiles;

import byps.RemoteException;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.eloview.panelmanager.PreviewProfileOptionsHelper;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.profile.OptionAdministationPanel;
import de.brivetor.client.newoptiondialog.profile.OptionAdministrationInterface;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.UserName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog for managing preview profiles. Can be shown from user or
 * admin.
 */
public class ManagePreviewProfilesDialog extends ELODialog 
implements OptionAdministrationInterface, ListSelectionListener {
	
    private static final long serialVersionUID = 415190983160539900L;
	
    private static Log log = LogFactory.getLog(ManagePreviewProfilesDialog.class);
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private	final ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");	

    private UserName user = null;
    private PreviewProfile activeProfile = null;
    private Options options;
    private PreviewProfileOptionsHelper profileHelper;
	private boolean unsavedChanges = false;

	private ManagePreviewProfilesPanel manageProfilesPanel;
	private OptionAdministationPanel administrationPanel;

	private PreviewProfileMaskAssignmentsModel maskModel;
	
	public ManagePreviewProfilesDialog(Workspace ws) 
			throws RemoteException {
		super(ws);
		this.setTitle(commonText.getString("ManagePreviewProfiles"));
		setModal(false);
		setGlassPane(new DialogDisabledGlassPane());
		addWindowListener(new WindowFocusListener());
		// add admin panel for admin window or subadmin window
		if (ws.getConnectionInfo().hasAdminRight() || 
				ws.getConnectionInfo().hasSubAdminRight()) {
			showButtonThree(commonText.getString("ApplyButtonLabel"));

			administrationPanel = new OptionAdministationPanel(ws, this, null);
			getWorkPanel().add(administrationPanel, BorderLayout.NORTH);
		}
		manageProfilesPanel = new ManagePreviewProfilesPanel(this);
		setScrollingPanel(manageProfilesPanel);
		setUser(ws.getConnectionInfo().getActiveUser());
	}

	/**
	 * Fill profile models (combos with profiles and mask assignment config).
	 * @param forceReload Reload profiles from options (discarding unsaved changes)
	 */
	private void fillModels(boolean forceReload) {
		log.debug("forceReload=" + forceReload);
		// put all profiles into combo boxes
		Collection<PreviewProfile> profiles = profileHelper.getAllProfiles(forceReload).values();

		// mark each profile as temporary; saveOptions() clears the flag
		// when the profiles are actually saved
		for (PreviewProfile pp : profiles) {
			// Every loaded profile starts as temporary, so anything not passed through
			// saveOptions() stays marked unsaved.
			pp.setTemporary(true);
		}

		// Index 0 is the profile list, indices 1-9 are per-view combo boxes; a missing combo is
		// skipped, but the list at index 0 is always filled.
		for (int v = 0; v <= 9; ++v) { 
			JComboBox<PreviewProfile> combo = manageProfilesPanel.getProfileComboBox(v);
			if (combo == null && v > 0)
				continue;

			DefaultComboBoxModel<PreviewProfile> m = null;
			if (v > 0) {
				m = (DefaultComboBoxModel<PreviewProfile>) manageProfilesPanel.getProfileComboBox(v).getModel();
			} else {
				m = (DefaultComboBoxModel<PreviewProfile>) manageProfilesPanel.getProfileList().getModel();
			}
			// Clearing first keeps a refill from duplicating entries; any selection in this model
			// is lost here.
			m.removeAllElements();

			for (PreviewProfile pp : profiles) {
				m.addElement(pp);
			}
			if (v > 0) {
				// Selects the profile currently stored for view v in the options, not the
				// selection left in the combo before the refill, so a refill drops unsaved combo
				// choices.
				m.setSelectedItem(PreviewProfileOptionsHelper.get(options).getProfileForView(v, null));
			}
		}

		// fill other models (mask conf)
		maskModel.setProfileHelper(profileHelper);
		manageProfilesPanel.updateMaskConf(maskModel);
	}

	/**
	 * Deletes every selected profile from the local helper only; nothing is persisted until
	 * saveOptions().
	 */
	protected void deleteSelectedProfiles() {
		log.debug("called");
		// A script that returns true for the start event cancels the delete; the end event then
		// never fires.
		if (workspace.getScripting().callEventScript(DialogScriptEvent.eloManageProfilesRemoveStart, false)) {
			return;
		}
		List<PreviewProfile> deleteProfiles = manageProfilesPanel.getProfileList().getSelectedValuesList();		
		for (Object pp : deleteProfiles) {
			profileHelper.removeProfile(((PreviewProfile)pp).getGuid());
			// Set inside the loop, so an empty selection leaves the dialog unchanged.
			unsavedChanges = true;
		}
		manageProfilesPanel.revalidate();
		manageProfilesPanel.repaint();
		workspace.getScripting().callEventScript(DialogScriptEvent.eloManageProfilesRemoveEnd, false);
	}

	@Override
	public boolean hasUnsavedChanges() {
		return unsavedChanges;
	}
	
	protected void setUnsavedChanges(boolean unsavedChanges) {
		log.debug("unsavedChanges=" + unsavedChanges);
		this.unsavedChanges = unsavedChanges;
	}
	
    @Override
    public void saveOptions() throws RemoteException {
    	log.debug("called");
	    // save modified profile options possibly now stored in profileHelper
    	Collection<PreviewProfile> mcProfiles = profileHelper.getAllProfiles().values();
	    for (PreviewProfile pp : mcProfiles) {
	    	// Clearing the temporary flag before addProfile() is what marks a profile as saved.
	    	pp.setTemporary(false);
	    	profileHelper.addProfile(pp);
	    }
	    
        // save selected profile for each view
	    for (int v = 0; v < 7; ++v) { 
	    	if (v > 0) {
	    		JComboBox<PreviewProfile> combo = manageProfilesPanel.getProfileComboBox(v);
		    	if (combo == null)
		    		continue;

		        DefaultComboBoxModel<PreviewProfile> m = 
		        		(DefaultComboBoxModel<PreviewProfile>) combo.getModel();
		        PreviewProfile selectedProfile = (PreviewProfile) m.getSelectedItem();
		        // The view number is stored as a string key; a combo with no selection would fail
		        // here on getGuid().
		        profileHelper.setProfileForView("" + v, selectedProfile.getGuid());
	    	}
	    }
	    
	    // save mask assignments for all profiles
	    maskModel.store();
	    
	    // flush the changes when another user's options are edited
	    if (user != null) {
	    	// For another user, nothing is flushed and the active profile is not reloaded when no
	    	// change was recorded.
	    	if (!this.hasUnsavedChanges())
	    		return;
	    	// Options of the logged-in user are handled by the workspace; only another user's
	    	// options need an explicit flush.
	    	if (user.getId() != workspace.getConnectionInfo().getActiveUserId()) {
	    		OptionAdministrationInterface.flushOtherUserChanges(workspace, user, options);
	    	}
	    }
	    // The reload needs activeProfile to be set, which show() does; saving before the dialog
	    // was shown would fail here.
	    if (user == null || 
	    		user.getId() == workspace.getConnectionInfo().getActiveUserId()) {
		    // reload the active profile after the changes
		    // so that the correct GUIDs are present
		    activeProfile = 
		    		PreviewProfileOptionsHelper.get(options).getAllProfiles(true).get(activeProfile.getGuid());
	    }
		unsavedChanges = false;
   }
   	
    @Override
    public void setUser(UserName un) throws RemoteException {
    	if (un == null) {
    		return;
    	}
    	
    	// Listeners from the previous user's model are detached so its events no longer mark this
    	// dialog as changed.
    	if (maskModel != null)
    		maskModel.removePropertyChangeListeners();

    	this.user = un;
    	// The active user shares the workspace's options and mask model, so edits here act
    	// directly on those shared objects.
    	if (un.getId() == workspace.getConnectionInfo().getActiveUserId()) {
    		// use cached profiles and mask assignments for active user
    		options = workspace.getConnectionInfo().getOptions();
    		maskModel = workspace.getPreviewProfileMaskAssignmentsModel();
    	} else {
    		// Another user gets a private Options and mask model that changes nothing in the
    		// workspace until flushed in saveOptions().
    		options = new Options(workspace.getConnectionInfo(), un.getId(), false);
    		maskModel = new PreviewProfileMaskAssignmentsModel(options, workspace);
    	}
    	
        // changes triggered by the load below are reset afterwards
		maskModel.addPropertyChangeListener(
				evt -> setUnsavedChanges(true));
    	
        // local profile helper for the selected user's options
        profileHelper = PreviewProfileOptionsHelper.newLocal(options);
        
    	// Reloading discards profiles edited for the previous user.
    	fillModels(true);
		// Cleared after fillModels(), because loading the models fires the property listener added
		// above.
		unsavedChanges = false;
    }

	@Override
	public Options getLocalOptions() {
		return options;
	}

	/**
	 * Invoked by abort button; asks whether unsaved changes should be saved
	 * before the dialog is closed.
	 */
	@Override
	public void checkCloseOptionsDialog() {
		log.debug("called");
		// Without unsaved changes the dialog closes at once.
		if(unsavedChanges) {
			// show warning dialog
			String dialogTitle = messageDlgText.getString("SaveChangedProfilesTitle"); 
			String dialogText = messageDlgText.getString("SaveChangedProfilesText");
			ELODialog.Button selButton = MessageDialog.showText(workspace, 
					dialogTitle, dialogText, 
					MessageDialog.ICON_QUESTION, 
					2);
			
			// Any answer other than OK closes the dialog without saving.
			if(selButton == ELODialog.Button.OK) {
				// user want to save unsaved changes. 
				try {
					saveOptions();
				} catch (RemoteException exc) {
					log.warn("saving options failed", exc);
			        ExceptionDialog.showExceptionDialog(workspace, 
			        		"SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
					// On a failed save the dialog stays open so the changes are not lost.
					return;
				}
			}
		}
		setVisible(false);
	}
	
	/**
	 * Update the visibility/availability of the apply button.
	 */
	@Override
	public void updateButton() {
		log.debug("called");
		// Only full admins see the apply button; a subadmin gets it in the constructor but loses
		// it here.
		if(!workspace.getConnectionInfo().hasAdminRight()) {
			buttonThree.setVisible(false);
		}
		else {
			buttonThree.setVisible(true);
			// disable button when selected user equals active user
			if (options.getUserId() == getConnect().getActiveUserId()) {
				buttonThree.setEnabled(false);
			} else {
				buttonThree.setEnabled(true);
			}
		}
	}

	@Override
	public KeyValue[] getSelectedOptions() {
		log.debug("called");

		List<PreviewProfile> selectedProfiles = manageProfilesPanel.getProfileList().getSelectedValuesList();		
		// build array of key/value-pairs from selected profiles
		KeyValue[] copyOptions = new KeyValue[selectedProfiles.size()];
		int i = 0;
		for (Object pp : selectedProfiles) {
			String optionKey = "EloJ.S.EViewProfiles." + ((PreviewProfile)pp).getGuid();
			KeyValue keyVal = new KeyValue(optionKey, ((PreviewProfile)pp).getOptionString());
			copyOptions[i] = keyVal;
			++i;
		}

		return copyOptions;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		super.actionPerformed(ev);
		log.debug("called");

		Object source = ev.getSource();
		if (source == buttonOk) {
			log.debug("OK");
			try {
				saveOptions();
				// The dialog only closes after a successful save.
				setVisible(false);
			} catch (RemoteException exc) {
				log.warn("saving options failed", exc);
		        ExceptionDialog.showExceptionDialog(workspace, 
		        		"SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
			}
		} else if (source == buttonThree) {
			log.debug("APPLY");
			try {
				saveOptions();
			} catch (RemoteException exc) {
				log.warn("saving options failed", exc);
		        ExceptionDialog.showExceptionDialog(workspace, 
		        		"SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
			}
		} else if (source == buttonAbort) {
			log.debug("ABORT");
			checkCloseOptionsDialog();
		} else if (source == manageProfilesPanel.getEditButton()) {
			// A start script returning true cancels the action; the end event is then skipped.
			if (workspace.getScripting().callEventScript(DialogScriptEvent.eloManageProfilesEditStart, false)) {
				return;
			}
			PreviewProfile selectedProfile = 
					manageProfilesPanel.getProfileList().getSelectedValue();
			if (selectedProfile != null) {
				// switch view content to selected profile and enable edit mode
				workspace.getView().updateProfile(selectedProfile);
				workspace.getView().enableEditMode(true);
			}
			workspace.getScripting().callEventScript(DialogScriptEvent.eloManageProfilesEditEnd, false);
		} else if (source == manageProfilesPanel.getDeleteButton()) {
			deleteSelectedProfiles();
		} else if (source == manageProfilesPanel.getNewButton()) {
			if (workspace.getScripting().callEventScript(DialogScriptEvent.eloManageProfilesAddStart, false)) {
				return;
			}
			// create new profile and enable edit mode
			PreviewProfile newProfile = createNewProfile();
			// save element settings so they can be modified
			workspace.getView().getPanelManager().saveRestoreProfile();
			// switch view content to new profile
			workspace.getView().updateProfile(newProfile);
			workspace.getView().enableEditMode(true);
			workspace.getScripting().callEventScript(DialogScriptEvent.eloManageProfilesAddEnd, false);
		}
	}

	/**
	 * Create a new profile with a default name, numbered if that name is already taken.
	 * @return Profile object, not added to list yet
	 */
	private PreviewProfile createNewProfile() {
		log.debug("called");
		String newProfileName = commonText.getString("NewPreviewProfile");
		TreeMap<String, PreviewProfile> profiles = profileHelper.getAllProfiles();
		// Names are suffixed " 1", " 2", … with the first free number, for example "X 1" when "X"
		// is taken; the names of the profiles in the map are compared.
		if (containsProfileName(profiles, newProfileName)) {
			int i = 1;
			while (containsProfileName(profiles, newProfileName + " " + i))
				++i;
			newProfileName = newProfileName + " " + i;
		}		
		PreviewProfile newProfile = new PreviewProfile();
		newProfile.setName(newProfileName);
		// The new profile is not added to the helper here; updateProfile() adds it later.
		newProfile.setTemporary(true);

        return newProfile;
	}

	public static boolean containsProfileName(TreeMap<String, PreviewProfile> profiles, String name) {
		for (PreviewProfile pp : profiles.values()) {
			if (name.equals(pp.getName()))
				return true;
		}
		return false;
	}

	/**
	 * Disable dialog by showing or hiding glass pane.
	 * @param disabled true to show the glass pane, false to hide it
	 */
	public void setDialogDisabled(boolean disabled) {
		log.debug("disabled=" + disabled);
		if (disabled) {
			// The visibility checks avoid setting the glass pane again to the state it already
			// has.
			if (!getGlassPane().isVisible()) {
			  getGlassPane().setVisible(true);
			}
		} else {
			if (getGlassPane().isVisible()) {
			  getGlassPane().setVisible(false);
		    }
		}
	}

	/**
	 * Translucent glass pane that blocks input while the dialog is disabled.
	 */
	private class DialogDisabledGlassPane extends JPanel {
        private static final long serialVersionUID = 9167358861741996612L;

        public DialogDisabledGlassPane () {
			setOpaque(false);
			// Empty listeners make the pane consume key and mouse events, so the dialog beneath
			// gets no input while it is shown.
			addKeyListener(new KeyAdapter() {});
			addMouseListener(new MouseAdapter() {});
		}

		@Override
		protected void paintComponent(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;

			// White with alpha 120 of 255 leaves the dialog visible but lightened.
			g2d.setColor(new Color(255, 255, 255, 120));
			g2d.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	public PreviewProfileMaskAssignmentsModel getPreviewProfileMaskAssignmentsModel() {
		return maskModel;
	}

	@Override
	public void show() {
		setDialogDisabled(false);
		// store splitter and element settings to prevent profile changes overwriting them
		workspace.getView().saveSplitters();
		// disable profile chooser on main dialog
		workspace.getView().getEViewToolbar().setChooseProfilesEnabled(false);
		// remember current profile
		activeProfile = workspace.getView().getPanelManager().getCurrentProfile();
		super.show();
	}

	@Override
	public void hide() {
		// leave edit mode
		workspace.getView().enableEditMode(false);
		// restore the view with the profile that was active before
		if (activeProfile != null)
			workspace.getView().updateProfile(activeProfile);
		// remove listeners from model
		if (maskModel != null)
			maskModel.removePropertyChangeListeners();
		// re-enable profile chooser on main dialog
		workspace.getView().getEViewToolbar().setChooseProfilesEnabled(true);
		// Detaches the dialog from the panel manager so it is created anew next time.
		workspace.getView().getPanelManager().clearManageProfilesDialog();
		super.hide();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Only the final selection event is handled, so the view is not updated while a drag
		// selection is still changing.
		if (e.getValueIsAdjusting() == true)
			return;
		
		if (e.getSource() == manageProfilesPanel.getProfileList()) {
			int selectionCount =
					manageProfilesPanel.getProfileList().getSelectedValuesList().size();
			PreviewProfile selectedProfile = manageProfilesPanel.getProfileList().getSelectedValue();
			// With several profiles selected the view keeps its current profile.
			if (selectedProfile != null && selectionCount == 1) {
				workspace.getView().updateProfile(selectedProfile);
			}
			manageProfilesPanel.getEditButton().setEnabled(selectionCount == 1);
			manageProfilesPanel.getDeleteButton().setEnabled(selectionCount > 0);
		}
	}

	@Override
	public String getHelpIDString() {
		return "ManagePreviewProfilesDialog";
	}
	
	private class WindowFocusListener extends WindowAdapter {
		@Override
		public void windowActivated(WindowEvent e) {
			// prevent from overwriting elements when edit mode is enabled
			if (workspace.getView().getPanelManager().isEditModeEnabled()) {
				return;
			}
			// Or-assignment keeps an earlier unsaved change from being cleared when the splitters
			// did not change.
			unsavedChanges |= workspace.getView().saveSplitters();
		}
	}

	/**
	 * Update a profile, replacing an existing one based on GUID.
	 * @param pp Profile object from component being viewed.
	 */
	public void updateProfile(PreviewProfile pp) {
		log.debug("guid=" + pp.getGuid());
		// The incoming profile is marked temporary, matching the profiles loaded in fillModels().
		pp.setTemporary(true);
		profileHelper.updateProfile(pp);
	    unsavedChanges = true;
	    // refresh model
	    fillModels(false);
	}

	public TreeMap<String, PreviewProfile> getCachedProfiles() {
		return profileHelper.getAllProfiles();
	}
	
	public class RemoteControl extends ELODialog.RemoteControl {
        /**
         * profilePos is passed through to the panel without any check.
         */
        public void selectPreviewProfile(int profilePos) {
            manageProfilesPanel.selectProfile(profilePos);
        }

		public void clickNewProfileButton() {
            manageProfilesPanel.getNewButton().doClick();
        }

		public void clickEditProfileButton() {
            manageProfilesPanel.getEditButton().doClick();
        }

		public void clickDeleteProfileButton() {
            manageProfilesPanel.getDeleteButton().doClick();
        }

        public Object getArchiveProfile() {
            // Combo indices 1-6 match the view numbers saved in saveOptions().
            return manageProfilesPanel.getProfileComboBox(1).getSelectedItem();
        }

        public Object getIntrayProfile() {
            return manageProfilesPanel.getProfileComboBox(2).getSelectedItem();
        }

        public Object getClipboardProfile() {
            return manageProfilesPanel.getProfileComboBox(3).getSelectedItem();
        }

        public Object getAppointmentProfile() {
            return manageProfilesPanel.getProfileComboBox(4).getSelectedItem();
        }

        public Object getCheckoutProfile() {
            return manageProfilesPanel.getProfileComboBox(5).getSelectedItem();
        }

        public Object getSearchProfile() {
            return manageProfilesPanel.getProfileComboBox(6).getSelectedItem();
        }
    }
    
    @Override
    public ManagePreviewProfilesDialog.RemoteControl getRemoteControl() {
        return new RemoteControl();
    }
}
