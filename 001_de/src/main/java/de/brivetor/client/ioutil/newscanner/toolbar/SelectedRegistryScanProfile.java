/*
 * Stores the selected profile's list index as text under one preferences key; getIndex defaults to
 * 0 and throws NumberFormatException when the stored text is not an integer.
 */
package de.brivetor.client.ioutil.newscanner.toolbar;

import de.brivetor.client.constants.ClientConstants;

import java.util.prefs.Preferences;

@Deprecated
public class SelectedRegistryScanProfile {
    private static final String SELECTED_SCANNER="selected_scanner";
    private static final Preferences preferences = ClientConstants.ELO_PREFERENCES;
    
    public static Integer getIndex() {
        return Integer.parseInt(preferences.get(SELECTED_SCANNER, "0"));
    }

    
    public static void setIndex(Integer index) {
        preferences.put(SELECTED_SCANNER, String.valueOf(index));
    }
   
}
