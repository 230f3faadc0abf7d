package de.brivetor.client.maindialog.menus;

import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.function.Fct;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Decides per function number whether its menu or toolbar item is built, checking in order: script
 * button, DISABLED_ name, additional function, OS lists, licence, postbox, then the activation
 * vector.
 */
public class CreationDecision {
	private static Log log = LogFactory.getLog(CreationDecision.class);
	private Workspace workspace;
	private String createVector = null;

	private static final int[] DISABLED_FCTS_LINUX = { 106, 72, 104, 105, 52, 53, 73, 177, 206 };
	private static final int[] DISABLED_FCTS_MAC = { 72, 105, 52, 53, 73, 172, 206 };
	private static final int[] DISABLED_FCTS_WIN = { 177 };
	private static final int[] DISABLED_FCTS_FULLTEXT = { 73 };
	private static final int[] DISABLED_FCTS_CLOUD = { 159 };

	public CreationDecision(Workspace workspace) {
		this.workspace = workspace;
	}

	public boolean isFunctionToBeCreated(int functionNo) {
		boolean result;
		// The vector is read before any early return, so the first call always builds and caches
		// it.
		String vector = getCreateVector();

		// Script Buttons always will be created
		if (Fct.isScriptButtonNo(functionNo)) {
			return true;
		}

		// Disabled functions will not be created
		String fctName = Fct.string(functionNo);
		if (fctName.startsWith("DISABLED_")) {
			return false;
		}

		// Additional Functions always will be created
		if (Fct.isAdditionalFunction(functionNo)) {
			return true;
		}

		// Special OS Behavior: Function will not be created
		if (EloLookAndFeel.isWindows()) {
			for (int fctNo : DISABLED_FCTS_WIN) {
				if (functionNo == fctNo) {
					return false;
				}
			}
		}
		if (EloLookAndFeel.isLinux()) {
			for (int fctNo : DISABLED_FCTS_LINUX) {
				if (functionNo == fctNo) {
					return false;
				}
			}
		}
		if (EloLookAndFeel.isMacOSX()) {
			for (int fctNo : DISABLED_FCTS_MAC) {
				if (functionNo == fctNo) {
					return false;
				}
			}
		}

		// fulltext must be licensed
		if (!workspace.getConnectionInfo().hasFulltextLicence()) {
			for (int fctNo : DISABLED_FCTS_FULLTEXT) {
				if (functionNo == fctNo) {
					return false;
				}
			}
		}

		// server postbox must be available
		if (!TransferHelper.hasServerPostbox(workspace)) {
			for (int fctNo : DISABLED_FCTS_CLOUD) {
				if (functionNo == fctNo) {
					return false;
				}
			}
		}

		// Numbers at or past the vector length have no flag; with the padding that means
		// Fct.NextFunctionNo or more, or a longer stored setting.
		if (functionNo >= vector.length()) {
			// function number is not covered by the activation vector
			log.error("function " + functionNo + " is unknown, will not be created");
			result = false;
		} else if (workspace.getFunctionManager().getFunctionPosition(functionNo).equals("")) {
			// Function without toolbar/menu position will always be created!
			result = true;
		} else {
			// Normal behaviour: activation flag from the vector
			result = vector.charAt(functionNo) == '1';
		}

		return result;
	}

	private String getCreateVector() {
		// Cached for the lifetime of this object; later option changes are not seen.
		if (createVector == null) {
			String fctActivation = workspace.getConnectionInfo().getOptions().getString("EloJ.S.FctActivation");
			// User 0 gets an all-'1' vector of Fct.NextFunctionNo characters.
			if (workspace.getConnectionInfo().getActiveUserId() == 0) {
				// user 0 ignores the user menu settings, all functions are activated
				fctActivation = "";
			}
			// Pads the stored flags with '1' up to Fct.NextFunctionNo characters, so unset functions
			// default to active; e.g. a 200-character setting gets 8 ones. A longer setting gets no
			// padding.
			createVector = fctActivation + StringUtils.repeat('1', Fct.NextFunctionNo - fctActivation.length());
		}
		return createVector;
	}
}
