/*
 * Ribbon combo box that lists the active user's scan profiles and keeps the workspace's selected
 * scan profile in step with the box. Depending on the scan method option, the list also holds a
 * preview entry or a default new profile. updateProfiles reloads the list from ScanProfileManager,
 * then restoreSelectedProfile picks an item: it tries the workspace selection first, then the
 * options string read through SelectedScanProfile, then the older preferences index. An item
 * listener writes each change back to the workspace, and copy builds a second box that shares the
 * model, renderer and listeners.
 */
package de.brivetor.client.ioutil.newscanner.toolbar;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelImpl;
import de.brivetor.client.ioutil.newscanner.persister.ScanProfileManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.RibbonComboBox;
import de.brivetor.ribbon.components.internal.BandComboBox;
import de.brivetor.ribbon.utils.ActionComponentUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProfileSelectionBox extends RibbonComboBox<ScanProfileModel> {

    private static final long serialVersionUID = 7022185850705164869L;

    private static final Log logger = LogFactory.getLog(ProfileSelectionBox.class); 
    
    private final ResourceBundle textLabels = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
    
    private ScanProfileManager scanProfileManager;
    private Workspace workspace;
    /**
     * Preview entry built once per box with user id USERID_PREVIEW_SCAN; the same instance is
     * re-added on every reload, so setSelectedItem can find it again.
     */
    private ScanProfileModel scanWithPreview;
    
    public ProfileSelectionBox(Workspace workspace) {
        super();
        this.scanProfileManager = ScanProfileManager.getInstance(workspace);     
        this.workspace = workspace;
        this.scanWithPreview = new ScanProfileModelImpl();
        this.scanWithPreview.setProfileName(textLabels.getString("de.brivetor.client.ioutil.newscanner.toolbar.ProfileSelectionBox.preview"));
        this.scanWithPreview.setUserId(SelectedScanProfile.USERID_PREVIEW_SCAN);
        // Fills the list before the listener exists, so the first selection reaches the workspace
        // through the final write in updateProfiles.
        updateProfiles();
        restoreSelectedProfile();
        getWrappedComponent().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Reads the box's current item instead of the event's item, so the workspace gets
                // whatever is selected after the change.
                ScanProfileModel selectedItem = (ScanProfileModel)getWrappedComponent().getSelectedItem();
                workspace.setSelectedScanProfile(selectedItem);
            }
        });
    }
    
    /**
     * Shares the manager, workspace and preview model with the original; it neither loads profiles
     * nor adds a listener, leaving copy to wire the model and listeners.
     */
    private ProfileSelectionBox(ProfileSelectionBox orig) {
        this.scanProfileManager = orig.scanProfileManager;     
        this.workspace = orig.workspace;
        this.scanWithPreview = orig.scanWithPreview;
    }
    
    private void restoreSelectedProfile()
    {
        // When neither source has a value, user id 0 and a null name match no profile, because
        // equals(null) is false for any named profile, so the method reaches the registry
        // fallback.
        int userId = 0;
        String profileName = null;
        
        SelectedScanProfile lastUsedScanProfileFromOptions = SelectedScanProfile.getFromOptions(workspace);
        // The workspace selection wins over the options string: with user 5 "Invoices" in the
        // workspace and 3¶Letters in the options, user 5's Invoices is searched.
        if (workspace.getSelectedScanProfile()!=null)
        {
            userId = workspace.getSelectedScanProfile().getUserId();
            profileName = workspace.getSelectedScanProfile().getProfileName();
        } else if (lastUsedScanProfileFromOptions!=null)
        {
            userId = lastUsedScanProfileFromOptions.getUserId();
            profileName = lastUsedScanProfileFromOptions.getProfileName();
        }
        
        if (userId == SelectedScanProfile.USERID_PREVIEW_SCAN) 
        {
            getWrappedComponent().setSelectedItem(scanWithPreview);
            return;
        }
        
        for (int i =0;i<getWrappedComponent().getItemCount();i++)
        {
            ScanProfileModel profile = getWrappedComponent().getItemAt(i);
            if (profile.getUserId() == userId && profile.getProfileName().equals(profileName))
            {
                getWrappedComponent().setSelectedItem(profile);
                return;
            }
        }
        
        //No selected profile from option restored
        if (lastUsedScanProfileFromOptions == null && workspace.getSelectedScanProfile()==null)
        {          
            // Reached only when neither source had a value; a stored profile that is no longer
            // listed selects the preview entry instead.
            restoreSelectedProfileFromRegistry();                   
        } else 
        {           
            //select Preview Scan
            getWrappedComponent().setSelectedItem(scanWithPreview);
        }
    }   
    
    /*
     * Keeping restore from registry only for backward compatible. 
     */
    @Deprecated
    private void restoreSelectedProfileFromRegistry()
    {
        try
        {
            // The preferences default "0" selects the first item, and an index outside
            // 0..itemCount-1 leaves the selection unchanged.
            int index = SelectedRegistryScanProfile.getIndex();
            if (isValid(index))
               getWrappedComponent().setSelectedIndex(index);
        }
        catch(NumberFormatException e1)
        {
            logger.warn("Could not restore the last selected profile: ", e1);
        }
        catch(Exception e2)
        {
            logger.warn("Could not restore the last selected profile: ", e2);
        }
    }
    
    private boolean isValid(int index)
    {
        return index >= 0 && index < getWrappedComponent().getItemCount();
    }
    
    public void updateProfiles() {         
        // Saved before the rebuild, because removing and adding items may fire item events that
        // change the workspace selection.
        ScanProfileModel previousProfile = workspace.getSelectedScanProfile();
        List<ScanProfileModel> models = scanProfileManager.load(workspace.getConnectionInfo().getActiveUser());
        getWrappedComponent().removeAllItems();
        for (ScanProfileModel scanProfileModel : models) {
            ((BandComboBox)getWrappedComponent()).addItem(scanProfileModel);
        }  
        // Any value other than 2 appends the preview entry as the last item.
        int scanMethod = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.ScanMethod");
        if (scanMethod!=2)
            ((BandComboBox)getWrappedComponent()).addItem(scanWithPreview);
        else if (models.isEmpty())
        {
            // SANE has no preview, so a user without profiles scans with a new default profile,
            // as the profile dialog creates it.
            ScanProfileModel newProfile = new ScanProfileModelImpl();
            newProfile.setProfileName(textLabels.getString("newScanProfile"));
            newProfile.setUserId(workspace.getConnectionInfo().getActiveUser().getId());
            ((BandComboBox)getWrappedComponent()).addItem(newProfile);
        }
        //restore last selected profile
        workspace.setSelectedScanProfile(previousProfile);
        // previousProfile was written back just before this call, so the restore reads the choice
        // from before the rebuild.
        restoreSelectedProfile();
        ScanProfileModel selectedItem = (ScanProfileModel)getWrappedComponent().getSelectedItem();
        // Publishes the restored item, so the workspace matches the box even if no item event
        // fired.
        workspace.setSelectedScanProfile(selectedItem);
    }
    
    public void selectPreviewScan() {
        // Selects the last item; after updateProfiles that is the preview entry whenever the scan
        // method option is not 2.
        getWrappedComponent().setSelectedIndex(getWrappedComponent().getItemCount() -1);
    }
    
    @Override
    public ActionComponent copy() {
        ProfileSelectionBox copy = new ProfileSelectionBox(this);
        copy.setName(getName());
        copy.setIcon(getIcon());
        copy.setToolTipText(getToolTipText());
        copy.setText(getText());
        copy.copy = true;
        // With the copied listeners, changes in the copy also update the workspace, and the shared
        // model makes both boxes show one list and one selection.
        Arrays.stream(getWrappedComponent().getItemListeners()).forEach(l -> copy.getWrappedComponent().addItemListener(l));
        ((BandComboBox)copy.getWrappedComponent()).setModel(((BandComboBox)getWrappedComponent()).getModel());
        ((BandComboBox)copy.getWrappedComponent()).setRenderer(((BandComboBox)getWrappedComponent()).getRenderer());
        ActionComponentUtils.transferProperties(this, copy);
        
        copy.copy = true;
        return copy;
    }
}
