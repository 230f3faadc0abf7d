/*
 * Maps the selected entry of the options category list to a help identifier string. The selected
 * value is compared against fixed list keys. No selection gives the search help id, and any
 * unmatched key falls back to the general options dialog id.
 */
package de.brivetor.client.newoptiondialog.helper;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OptionsDialogHelpIdsHelper {

	private static final Log log = LogFactory.getLog(OptionsDialogHelpIdsHelper.class);
	
	public static String getHelpIdString(JList<String> baseOptionsList) {
		log.debug("called");
		// getSelectedValue gives null when nothing is selected; that case is handled first so the
		// equals calls below never run on null.
		String selBaseOption = baseOptionsList.getSelectedValue();
		log.debug("selBaseOption=" + selBaseOption);
		if (selBaseOption == null) {
			return "Options-Search";
		} else if (selBaseOption.equals("treeViewList")) {
			return "Options-View";
		} else if (selBaseOption.equals("treeColorThemeList")) {
			return "Options-ColorScheme";
		} else if (selBaseOption.equals("treeSwitchDialogsList")) {
			return "Options-Dialogs";
		} else if (selBaseOption.equals("treeIndexingList")) {
			return "Options-Indexing";
		} else if (selBaseOption.equals("treePreviewList")) {
			return "Options-Preview";
		} else if (selBaseOption.equals("QuickstartConfiguration")) {
			return "Options-Quickstart";
		} else if (selBaseOption.equals("treeAnnotationsList")) {
			return "Options-Annotations";
		} else if (selBaseOption.equals("treeExtendedList")) {
			return "Options-Extended";
		} else if (selBaseOption.equals("treeTechnikList")) {
			return "Options-Technical";
		} else if (selBaseOption.equals("treeFctActivationList")) {
			return "Options-DisableFunctions";
		} else {
			// Reached for any non-null key not matched above, including an empty string.
			return "OptionsDialog";
		}
	}

}
