/*
 * Stores the chosen device's vendor-and-model label in a shared preferences node under one key;
 * getName returns null until a name is saved.
 */
package de.brivetor.client.ioutil.newscanner.sources.sane;

import de.brivetor.client.constants.ClientConstants;

import java.util.prefs.Preferences;

public class SelectedSaneDevice {
	
	private final static String SELECTED_SANE_DEVICE = "selected_sane_device";
	private final static Preferences preferences = ClientConstants.ELO_PREFERENCES;
	
	public static String getName(){
		return preferences.get(SELECTED_SANE_DEVICE, null);
	}
	
	public static void setName(String value){
		preferences.put(SELECTED_SANE_DEVICE, value);
	}

}
