/*
 * Creates one ComposedSettings on the first call and returns that same instance afterwards.
 */
package de.brivetor.client.main.settings;

public class SettingsFactory {
	private static Settings instance = null;
	
	public static Settings createSettings() {
		if(instance == null) {
			instance = new ComposedSettings();
		}
		return instance;
	}
}
