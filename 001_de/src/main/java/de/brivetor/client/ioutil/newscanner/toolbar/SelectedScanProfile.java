/*
 * Holds the user id and profile name of the last used scan profile and converts them to and from
 * one options string, where the id and the name are joined by ¶. Instances come only from
 * getFromOptions, because the setters are private.
 */
package de.brivetor.client.ioutil.newscanner.toolbar;

import de.brivetor.client.maindialog.Workspace;

public class SelectedScanProfile {
 
    private int userId;
    private String profileName;
    
    /**
     * User id that marks the preview entry; ProfileSelectionBox selects the preview when a
     * restored id equals it.
     */
    public static int USERID_PREVIEW_SCAN = -2;
    
    public int getUserId() {
        return userId;
    }

    private void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProfileName() {
        return profileName;
    }

    private void setProfileName(String profileName) {
        this.profileName = profileName;
    }
    
    public static SelectedScanProfile getFromOptions(Workspace workspace)
    {        
        SelectedScanProfile lastUsedScanProfile = new SelectedScanProfile();
        
        String optionsString = workspace.getConnectionInfo().getOptions().getString("EloJ.S.LastUsedScanProfile");
        
        // Splits at the first ¶, so "5¶Invoices" gives id 5 and name Invoices, and any later ¶
        // stays in the name; a null string or one without ¶ returns null.
        if (optionsString!=null && optionsString.indexOf("¶")!=-1)
        {
            String userIdString = optionsString.substring(0, optionsString.indexOf("¶"));
            String profileName = optionsString.substring(optionsString.indexOf("¶")+1, optionsString.length());
            lastUsedScanProfile.setProfileName(profileName);
            lastUsedScanProfile.setUserId(Integer.parseInt(userIdString));
        }
        else return null;
        
        return lastUsedScanProfile;
    }
    
    public static void writeToOptions(Workspace workspace, int userId, String profileName)
    {
        workspace.getConnectionInfo().getOptions().setString("EloJ.S.LastUsedScanProfile", userId+"¶"+profileName);
    }

    
    
}
