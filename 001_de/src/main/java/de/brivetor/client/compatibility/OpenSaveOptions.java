/*
 * Turns a '|'-separated option string into chooser settings. Only the exact, case-sensitive token
 * AllowMultiSelect is recognized.
 */
package de.brivetor.client.compatibility;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFileChooser;

class OpenSaveOptions {
	private static final String ALLOW_MULTI_SELECT = "AllowMultiSelect";
	private static final String SEPARATOR = "\\|";

	private final String options;
	
	OpenSaveOptions(String options) {
		this.options = options;
	}
	
	void apply(JFileChooser fileChooser) {
		String[] exploded = options.split(SEPARATOR);
		Set<String> set = new HashSet<>();
		set.addAll(Arrays.asList(exploded));
		// Multi-selection is switched off when the token is absent. For example,
		// "AllowMultiSelect|X" enables it and "allowmultiselect" does not.
		fileChooser.setMultiSelectionEnabled(set.contains(ALLOW_MULTI_SELECT));
	}
}
